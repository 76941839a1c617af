/*
 * Holds the header of one order as a plain mutable record: identifiers, contact and delivery
 * details, card approval data, tax parts, charges and totals. It is not Parcelable, so it carries
 * no serialization order. Every field is public and also has an accessor, so both routes see the
 * same state. Nothing is computed, checked or defaulted here. Each total and tax value is kept
 * exactly as supplied, so the caller must keep the amounts consistent with one another.
 */
package com.welvivel.hkionline.models;

import java.math.BigInteger;

public class AssignOrderHeaderVo {
	
	/**
	 * A BigInteger holds order numbers of any size, beyond the range of a long; it is null only if
	 * the caller passes null.
	 */
	public BigInteger orderNo;
	public String carrierCode;
	public String companyName;
	public String contactName;
	public String countryCode;
	public double countyTax;
	/**
	 * Kept as a String, so the date is never parsed or checked for format here.
	 */
	public String creditCardApprDate;
	public String creditCardApprNo;
	public String creditCardType;
	public String customerACCNo;
	public String deliveryType;
	public String freightTrackingNo;
	public String instructions1;
	public String instructions2;
	public String isOCurrencyCode;
	public double localTax;
	public boolean paidByCreditCard;
	public String promProgName;
	public String provinceCode;
	public String repNo;
	/**
	 * Kept as a double, like every other amount in this class, so sums of amounts can carry binary
	 * rounding error.
	 */
	public double salesTotal;
	public boolean shipComplete;
	public double shippingCharge;
	public double stainlessSteelSurcharge;
	public double stateTax;
	public String status;
	/**
	 * Never derived from salesTotal, the charges, totalTax and totalOrderDiscount; it keeps
	 * whatever value the constructor or setter gave.
	 */
	public double total;
	public double totalOrderDiscount;
	/**
	 * Not summed from stateTax, countyTax and localTax here; the caller keeps these in agreement.
	 */
	public double totalTax;
	public String webOrderNo;
	public String companyCode;
	public String couponCode;

	/**
	 * The parameter order is not the field order: countryCode and customerACCNo come after
	 * freightTrackingNo, and orderNo comes near the middle. With about twenty String parameters, a
	 * misplaced argument still compiles and quietly fills the wrong field.
	 */
	public AssignOrderHeaderVo(String carrierCode, String companyName,
							   String contactName, double countyTax, String creditCardApprDate,
							   String creditCardApprNo, String creditCardType, String deliveryType,
							   String freightTrackingNo, String countryCode, String customerACCNo,
							   String isOCurrencyCode, String instructions1, String instructions2,
							   double localTax, BigInteger orderNo, boolean paidByCreditCard,
							   String promProgName, String provinceCode, String repNo, double salesTotal,
							   boolean shipComplete, double shippingCharge, double stainlessSteelSurcharge,
							   double stateTax, String status, double total, double totalOrderDiscount,
							   double totalTax, String webOrderNo, String companyCode, String couponCode) {
		// The assignments follow the parameter list, not the field declarations.
		this.carrierCode = carrierCode;
		this.companyName = companyName;
		this.contactName = contactName;
		this.countyTax = countyTax;
		this.creditCardApprDate = creditCardApprDate;
		this.creditCardApprNo = creditCardApprNo;
		this.creditCardType = creditCardType;
		this.deliveryType = deliveryType;
		this.freightTrackingNo = freightTrackingNo;
		this.countryCode = countryCode;
		this.customerACCNo = customerACCNo;
		this.isOCurrencyCode = isOCurrencyCode;
		this.instructions1 = instructions1;
		this.instructions2 = instructions2;
		this.localTax = localTax;
		// Keeps the caller's reference; a BigInteger cannot be changed after creation, so sharing
		// it cannot alter the order number later.
		this.orderNo = orderNo;
		this.paidByCreditCard = paidByCreditCard;
		this.promProgName = promProgName;
		this.provinceCode = provinceCode;
		this.repNo = repNo;
		this.salesTotal = salesTotal;
		this.shipComplete = shipComplete;
		this.shippingCharge = shippingCharge;
		this.stainlessSteelSurcharge = stainlessSteelSurcharge;
		this.stateTax = stateTax;
		this.status = status;
		this.total = total;
		this.totalOrderDiscount = totalOrderDiscount;
		this.totalTax = totalTax;
		this.webOrderNo = webOrderNo;
		this.companyCode = companyCode;
		this.couponCode = couponCode;
	}

	public String getCarrierCode() {
		return carrierCode;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getContactName() {
		return contactName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public double getCountyTax() {
		return countyTax;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public String getCreditCardApprDate() {
		return creditCardApprDate;
	}

	public String getCreditCardApprNo() {
		return creditCardApprNo;
	}

	public String getCreditCardType() {
		return creditCardType;
	}

	public String getCustomerACCNo() {
		return customerACCNo;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public String getFreightTrackingNo() {
		return freightTrackingNo;
	}

	public String getInstructions1() {
		return instructions1;
	}

	public String getInstructions2() {
		return instructions2;
	}

	public String getIsOCurrencyCode() {
		return isOCurrencyCode;
	}

	public double getLocalTax() {
		return localTax;
	}

	/**
	 * Returns the stored BigInteger itself, or null if none was given.
	 */
	public BigInteger getOrderNo() {
		return orderNo;
	}

	public String getPromProgName() {
		return promProgName;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public String getRepNo() {
		return repNo;
	}

	public double getSalesTotal() {
		return salesTotal;
	}

	/**
	 * Returns the shipComplete flag; it uses a get-prefix, while paidByCreditCard uses is.
	 */
	public boolean getShipComplete() {
		return shipComplete;
	}

	public double getShippingCharge() {
		return shippingCharge;
	}

	public double getStainlessSteelSurcharge() {
		return stainlessSteelSurcharge;
	}

	public double getStateTax() {
		return stateTax;
	}

	public String getStatus() {
		return status;
	}

	public double getTotal() {
		return total;
	}

	public double getTotalOrderDiscount() {
		return totalOrderDiscount;
	}

	public double getTotalTax() {
		return totalTax;
	}

	public String getWebOrderNo() {
		return webOrderNo;
	}

	/**
	 * True when the order was marked as paid by card; the card type and approval fields are
	 * separate and are not checked against this flag.
	 */
	public boolean isPaidByCreditCard() {
		return paidByCreditCard;
	}

	public void setCarrierCode(String carrierCode) {
		this.carrierCode = carrierCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setCountyTax(double countyTax) {
		this.countyTax = countyTax;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public void setCreditCardApprDate(String creditCardApprDate) {
		this.creditCardApprDate = creditCardApprDate;
	}

	public void setCreditCardApprNo(String creditCardApprNo) {
		this.creditCardApprNo = creditCardApprNo;
	}

	public void setCreditCardType(String creditCardType) {
		this.creditCardType = creditCardType;
	}

	public void setCustomerACCNo(String customerACCNo) {
		this.customerACCNo = customerACCNo;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public void setFreightTrackingNo(String freightTrackingNo) {
		this.freightTrackingNo = freightTrackingNo;
	}

	public void setInstructions1(String instructions1) {
		this.instructions1 = instructions1;
	}

	public void setInstructions2(String instructions2) {
		this.instructions2 = instructions2;
	}

	public void setIsOCurrencyCode(String isOCurrencyCode) {
		this.isOCurrencyCode = isOCurrencyCode;
	}

	public void setLocalTax(double localTax) {
		this.localTax = localTax;
	}

	/**
	 * Replaces the order number; no check that it is positive or unique.
	 */
	public void setOrderNo(BigInteger orderNo) {
		this.orderNo = orderNo;
	}

	public void setPaidByCreditCard(boolean paidByCreditCard) {
		this.paidByCreditCard = paidByCreditCard;
	}

	public void setPromProgName(String promProgName) {
		this.promProgName = promProgName;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public void setRepNo(String repNo) {
		this.repNo = repNo;
	}

	public void setSalesTotal(double salesTotal) {
		this.salesTotal = salesTotal;
	}

	public void setShipComplete(boolean shipComplete) {
		this.shipComplete = shipComplete;
	}

	public void setShippingCharge(double shippingCharge) {
		this.shippingCharge = shippingCharge;
	}

	public void setStainlessSteelSurcharge(double stainlessSteelSurcharge) {
		this.stainlessSteelSurcharge = stainlessSteelSurcharge;
	}

	public void setStateTax(double stateTax) {
		this.stateTax = stateTax;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Overwrites the total alone; the amounts that make it up are not adjusted to match.
	 */
	public void setTotal(double total) {
		this.total = total;
	}

	public void setTotalOrderDiscount(double totalOrderDiscount) {
		this.totalOrderDiscount = totalOrderDiscount;
	}

	/**
	 * Overwrites totalTax alone; stateTax, countyTax and localTax keep their old values.
	 */
	public void setTotalTax(double totalTax) {
		this.totalTax = totalTax;
	}

	public void setWebOrderNo(String webOrderNo) {
		this.webOrderNo = webOrderNo;
	}
}
