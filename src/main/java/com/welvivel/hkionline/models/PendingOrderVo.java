/*
 * Holds one pending order as three strings: customer name, last modified date and pending order
 * id. The constructor sets all three, and the setters may replace them later; the class is not
 * Parcelable, so it cannot be written to a Parcel as it stands.
 */
package com.welvivel.hkionline.models;

/**
 * Class hold the data related to Pending Order History
 */
public class PendingOrderVo {

    public String customerName, modifiedDate, pendingOrderId;

    public PendingOrderVo(String customerName, String modifiedDate, String pendingOrderId) {
        this.customerName = customerName;
        this.modifiedDate = modifiedDate;
        this.pendingOrderId = pendingOrderId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getPendingOrderId() {
        return pendingOrderId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setPendingOrderId(String pendingOrderId) {
        this.pendingOrderId = pendingOrderId;
    }
}
