/*
 * Collects what is needed to price an order's charges: product flags, destination and origin
 * codes, total weight and shipping method, delivery address and contact, payment choice, original
 * price total, coupon and account number. Each value sits in a public field with a matching
 * accessor pair, and no field carries a serialization name, so a field-based mapper uses the Java
 * field names as keys. The class does no checks or computation; unset strings stay null, numbers
 * 0.0 and flags false.
 */
package com.welvivel.hkionline.models.request;

public class ChargesPostRequest {
	
	/**
	 * The field keeps its is prefix, but isAnalyticProduct() and setAnalyticProduct() follow
	 * JavaBeans naming, so bean-based tools see a property named analyticProduct while field-based
	 * tools see isAnalyticProduct; the same split applies to isDefaultShippingAddress and
	 * isPayOnline.
	 */
	public boolean isAnalyticProduct;
	/**
	 * Held as text, not a number, so any arithmetic on it needs parsing by the caller.
	 */
	public String markUp; 
	public String clas;
	public String countryCode;
	public String provinceCode;
	public String originZipCode;
	public String postCode;
	/**
	 * No unit is fixed here; the class only stores the value as set.
	 */
	public double totalWeight;
	public String shippingMethod;
	public String custRef;
	/**
	 * Stored independently of the address fields; setting it true neither clears nor fills
	 * address1 to address3.
	 */
	public boolean isDefaultShippingAddress;
	public String address1;
	public String address2;
	public String address3;
	public String city;
	public String companyName;
	public String contactName;
	public String deliveryContactPhoneNumber;
	public boolean isPayOnline;
	/**
	 * A free string; nothing here ties it to isPayOnline being true.
	 */
	public String cardType;
	/**
	 * A double like totalWeight, kept exactly as given with no rounding to currency precision.
	 */
	public double totalOriginalPrice;
	/**
	 * Unlike the three is-prefixed flags, this field's name matches the property name that
	 * isShipComplete() and setShipComplete() imply.
	 */
	public boolean shipComplete;
	public String couponCode;
	public String customerAccNo;
	public String serviceCode;

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public boolean isAnalyticProduct() {
        return isAnalyticProduct;
    }

    public void setAnalyticProduct(boolean analyticProduct) {
        isAnalyticProduct = analyticProduct;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getClas() {
        return clas;
    }

    public void setClas(String clas) {
        this.clas = clas;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCustomerAccNo() {
        return customerAccNo;
    }

    public void setCustomerAccNo(String customerAccNo) {
        this.customerAccNo = customerAccNo;
    }

    public String getCustRef() {
        return custRef;
    }

    public void setCustRef(String custRef) {
        this.custRef = custRef;
    }

    public String getDeliveryContactPhoneNumber() {
        return deliveryContactPhoneNumber;
    }

    public void setDeliveryContactPhoneNumber(String deliveryContactPhoneNumber) {
        this.deliveryContactPhoneNumber = deliveryContactPhoneNumber;
    }

    public boolean isDefaultShippingAddress() {
        return isDefaultShippingAddress;
    }

    public void setDefaultShippingAddress(boolean defaultShippingAddress) {
        isDefaultShippingAddress = defaultShippingAddress;
    }

    public String getMarkUp() {
        return markUp;
    }

    public void setMarkUp(String markUp) {
        this.markUp = markUp;
    }

    public boolean isPayOnline() {
        return isPayOnline;
    }

    /**
     * Writes the isPayOnline field; there is no setIsPayOnline, so code written against that name
     * will not compile.
     */
    public void setPayOnline(boolean payOnline) {
        isPayOnline = payOnline;
    }

    public String getOriginZipCode() {
        return originZipCode;
    }

    public void setOriginZipCode(String originZipCode) {
        this.originZipCode = originZipCode;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public boolean isShipComplete() {
        return shipComplete;
    }

    public void setShipComplete(boolean shipComplete) {
        this.shipComplete = shipComplete;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public double getTotalOriginalPrice() {
        return totalOriginalPrice;
    }

    public void setTotalOriginalPrice(double totalOriginalPrice) {
        this.totalOriginalPrice = totalOriginalPrice;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }
}
