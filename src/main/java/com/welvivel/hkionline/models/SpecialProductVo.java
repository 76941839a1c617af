/*
 * Holds a special product's display name, link, company and part number as plain public strings
 * with getters and setters, and has no parcelling or logic of its own.
 */
package com.welvivel.hkionline.models;

public class SpecialProductVo {

    public String displayName;
    /**
     * The URL and the uppercase Company and PartNo field names are used as they stand by the
     * getters and setters below.
     */
    public String URL;
    public String Company;
    public String PartNo;

    public String getCompany() {
        return Company;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPartNo() {
        return PartNo;
    }

    public String getURL() {
        return URL;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPartNo(String partNo) {
        PartNo = partNo;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
