/*
 * Carries a buyer's name, email and phone together with a global part number and store number for
 * a special product purchase, exposed through public fields and matching getters and setters.
 */
package com.welvivel.hkionline.models.request;

public class SpecialProdBuyPostRequest {

    /**
     * Contact fields are plain strings with no format check; unset ones stay null.
     */
    public String customerName;
    public String email;
    public String globalPartNo;
    public String phone;
    public String storeNo;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGlobalPartNo() {
        return globalPartNo;
    }

    public void setGlobalPartNo(String globalPartNo) {
        this.globalPartNo = globalPartNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }
}
