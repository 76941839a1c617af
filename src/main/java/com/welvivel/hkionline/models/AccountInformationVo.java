/*
 * Holds the amounts and contact details of an account's order as one mutable record. Every field
 * is public and also has a getter and setter, so direct field access and accessor calls read and
 * change the same state. The two constructors differ only in whether a delivery contact number is
 * supplied. No field is derived or checked here: every value stays exactly as the caller passed
 * it.
 */
package com.welvivel.hkionline.models;

public class AccountInformationVo {
    
    public String languageCode;
    public double taxAmount;
    public double orderValue;
    /**
     * A plain true/false flag; nothing in this class gives a meaning to either value.
     */
    public boolean paymentType;
    /**
     * Stored as given and never computed from orderValue, taxAmount and shippingSurCharge, so
     * callers that change one of those must update this too.
     */
    public double total;
    public String contactName;
    public String custRef;
    /**
     * Only the nine-argument constructor or the setter assigns this, so it stays null otherwise.
     */
    public String deliveryContactNumber;
    public double shippingSurCharge;
    
    /**
     * Leaves deliveryContactNumber null, so getDeliveryContactNumber returns null until
     * setDeliveryContactNumber is called.
     */
    public AccountInformationVo(String languageCode, double taxAmount, double orderValue,
            boolean paymentType, double total, String contactName, String custRef, double shippingSurCharge) {
        this.languageCode = languageCode;
        this.taxAmount = taxAmount;
        this.orderValue = orderValue;
        this.paymentType = paymentType;
        this.total = total;
        this.contactName = contactName;
        this.custRef = custRef;
        this.shippingSurCharge = shippingSurCharge;
    }

    /**
     * deliveryContactNumber comes between contactName and custRef; all three are Strings, so a
     * call with them in the wrong order still compiles but fills the wrong fields.
     */
    public AccountInformationVo(String languageCode, double taxAmount, double orderValue,
                                boolean paymentType, double total, String contactName, String deliveryContactNumber,
                                String custRef, double shippingSurCharge) {
        this.languageCode = languageCode;
        this.taxAmount = taxAmount;
        this.orderValue = orderValue;
        this.paymentType = paymentType;
        this.total = total;
        this.contactName = contactName;
        this.deliveryContactNumber = deliveryContactNumber;
        this.custRef = custRef;
        this.shippingSurCharge = shippingSurCharge;
    }

    public String getContactName() {
        return contactName;
    }

    public String getCustRef() {
        return custRef;
    }

    public String getDeliveryContactNumber() {
        return deliveryContactNumber;
    }

    public String getLanguageCode() {
        return languageCode;
    }
    public double getOrderValue() {
        return orderValue;
    }

    public double getShippingSurCharge() {
        return shippingSurCharge;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public double getTotal() {
        return total;
    }

    /**
     * Returns the paymentType flag unchanged; the is-prefix is the usual accessor form for a
     * boolean.
     */
    public boolean isPaymentType() {
        return paymentType;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setCustRef(String custRef) {
        this.custRef = custRef;
    }

    public void setDeliveryContactNumber(String deliveryContactNumber) {
        this.deliveryContactNumber = deliveryContactNumber;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setOrderValue(double orderValue) {
        this.orderValue = orderValue;
    }

    public void setPaymentType(boolean paymentType) {
        this.paymentType = paymentType;
    }

    public void setShippingSurCharge(double shippingSurCharge) {
        this.shippingSurCharge = shippingSurCharge;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
