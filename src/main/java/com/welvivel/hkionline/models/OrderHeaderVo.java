/*
 * Carries an order header with its totals, tax, shipping, payment and delivery details, and can be
 * passed between Android components as a Parcelable. One constructor takes every value directly;
 * the other rebuilds an instance from a Parcel and is the one CREATOR calls. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order and with the same types,
 * because a Parcel holds values by position, not by name. Totals are stored as given and never
 * recomputed here.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderHeaderVo implements Parcelable  {
	public boolean approvalRequested;
	public String carrierCode;
	public String companyName;
	public String contactName;
	/**
	 * Amounts are doubles, so a sum such as 0.1 plus 0.2 is not an exact decimal; this class
	 * stores values as received, without rounding.
	 */
	public double countyTax;
	public String creditCardApprDate;
	public String creditCardApprNo;
	public String creditCardType;
	public String deliveryType;
	public String freightTrackingNo;
	public String countryCode;
	public String currencyCode;
	public String customerACCNo;
	public String customerRef;
	public String isOCurrencyCode;
	public String instructions1;
	public String instructions2;
	/**
	 * orderNo is an int, unlike webOrderNo, which is a string; it travels through the parcel with
	 * writeInt and readInt.
	 */
	public int orderNo;
	public boolean paidByCreditCard;
	public String postCode;
	public String promProgName;
	public String provinceCode;
	public String repNo;
	public double salesTotal;
	/**
	 * Its getter is named getShipComplete rather than isShipComplete, unlike the other boolean
	 * accessors.
	 */
	public boolean shipComplete;
	public double shippingCharge;
	public double stainlessSteelSurcharge;
	public String status;
	public double total;
	public double totalOrderDiscount;
	public double totalTax;
	public String webOrderNo;
	public String companyCode;
	public String couponCode;

	
	/**
	 * Copies every argument into the field of the same name without checks. Parameters follow
	 * field declaration order, and many neighbours share a type, so a caller who mixes up two
	 * doubles or two strings gets no compile error.
	 */
	public OrderHeaderVo(boolean approvalRequested, String carrierCode,
			String companyName, String contactName, double countyTax,
			String creditCardApprDate, String creditCardApprNo,
			String creditCardType, String deliveryType,
			String freightTrackingNo, String countryCode, String currencyCode,
			String customerACCNo, String customerRef, String isOCurrencyCode,
			String instructions1, String instructions2, int orderNo,
			boolean paidByCreditCard, String postCode, String promProgName,
			String provinceCode, String repNo, double salesTotal,
			boolean shipComplete, double shippingCharge,
			double stainlessSteelSurcharge, String status, double total,
			double totalOrderDiscount, double totalTax, String webOrderNo,String companyCode, String couponCode) {
		super();
		this.approvalRequested = approvalRequested;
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
		this.currencyCode = currencyCode;
		this.customerACCNo = customerACCNo;
		this.customerRef = customerRef;
		this.isOCurrencyCode = isOCurrencyCode;
		this.instructions1 = instructions1;
		this.instructions2 = instructions2;
		this.orderNo = orderNo;
		this.paidByCreditCard = paidByCreditCard;
		this.postCode = postCode;
		this.promProgName = promProgName;
		this.provinceCode = provinceCode;
		this.repNo = repNo;
		this.salesTotal = salesTotal;
		this.shipComplete = shipComplete;
		this.shippingCharge = shippingCharge;
		this.stainlessSteelSurcharge = stainlessSteelSurcharge;
		this.status = status;
		this.total = total;
		this.totalOrderDiscount = totalOrderDiscount;
		this.totalTax = totalTax;
		this.webOrderNo = webOrderNo;
		this.companyCode = companyCode;
		this.couponCode = couponCode;
	}

	/**
	 * Setters only assign. Changing shippingCharge leaves total, salesTotal and totalTax as they
	 * were.
	 */
	public void setApprovalRequested(boolean approvalRequested) {
		this.approvalRequested = approvalRequested;
	}

	public void setCarrierCode(String carrierCode) {
		this.carrierCode = carrierCode;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setCountyTax(double countyTax) {
		this.countyTax = countyTax;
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

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public void setFreightTrackingNo(String freightTrackingNo) {
		this.freightTrackingNo = freightTrackingNo;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setCustomerACCNo(String customerACCNo) {
		this.customerACCNo = customerACCNo;
	}

	public void setCustomerRef(String customerRef) {
		this.customerRef = customerRef;
	}

	public void setIsOCurrencyCode(String isOCurrencyCode) {
		this.isOCurrencyCode = isOCurrencyCode;
	}

	public void setInstructions1(String instructions1) {
		this.instructions1 = instructions1;
	}

	public void setInstructions2(String instructions2) {
		this.instructions2 = instructions2;
	}

	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}

	public void setPaidByCreditCard(boolean paidByCreditCard) {
		this.paidByCreditCard = paidByCreditCard;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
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

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public void setTotalOrderDiscount(double totalOrderDiscount) {
		this.totalOrderDiscount = totalOrderDiscount;
	}

	public void setTotalTax(double totalTax) {
		this.totalTax = totalTax;
	}

	public void setWebOrderNo(String webOrderNo) {
		this.webOrderNo = webOrderNo;
	}

	/**
	 * Getters return the fields directly. Because the fields are public, they can also be read or
	 * changed without the accessors, so a setter is not the only way a value changes.
	 */
	public boolean isApprovalRequested() {
		return approvalRequested;
	}

	public String getCarrierCode() {
		return carrierCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getContactName() {
		return contactName;
	}

	public double getCountyTax() {
		return countyTax;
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

	public String getDeliveryType() {
		return deliveryType;
	}

	public String getFreightTrackingNo() {
		return freightTrackingNo;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getCustomerACCNo() {
		return customerACCNo;
	}

	public String getCustomerRef() {
		return customerRef;
	}

	public String getIsOCurrencyCode() {
		return isOCurrencyCode;
	}

	public String getInstructions1() {
		return instructions1;
	}

	public String getInstructions2() {
		return instructions2;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public boolean isPaidByCreditCard() {
		return paidByCreditCard;
	}

	public String getPostCode() {
		return postCode;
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

	public boolean getShipComplete() {
		return shipComplete;
	}

	public double getShippingCharge() {
		return shippingCharge;
	}

	public double getStainlessSteelSurcharge() {
		return stainlessSteelSurcharge;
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
	
	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
	
	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	@Override
	public int describeContents() {
		 
		// Returning 0 tells Android the parcel holds no file descriptors, which matches what is
		// written: only bytes, strings, doubles and one int.
		return 0;
	}

	// orderNo is written last, after couponCode
	@Override
	public void writeToParcel(Parcel arg0, int arg1) {

		// Each boolean is written as a byte, 1 for true and 0 for false, and read back with
		// readByte() != 0. All three flag positions must stay bytes on both sides.
		arg0.writeByte((byte) (approvalRequested ? 1 : 0));
		arg0.writeString(carrierCode);
		arg0.writeString(companyName);
		arg0.writeString(contactName);
		// Doubles go through writeDouble and readDouble at matching positions. A new field
		// inserted anywhere in this list needs its matching read at the same point in the Parcel
		// constructor, or every later value is read from the wrong offset.
		arg0.writeDouble(countyTax);
		arg0.writeString(creditCardApprDate);
		arg0.writeString(creditCardApprNo);
		arg0.writeString(creditCardType);
		arg0.writeString(deliveryType);
		arg0.writeString(freightTrackingNo);
		arg0.writeString(countryCode);
		arg0.writeString(currencyCode);
		arg0.writeString(customerACCNo);
		arg0.writeString(customerRef);
		arg0.writeString(isOCurrencyCode);
		arg0.writeString(instructions1);
		arg0.writeString(instructions2);
		arg0.writeByte((byte) (paidByCreditCard ? 1 : 0));
		arg0.writeString(postCode);
		arg0.writeString(promProgName);
		arg0.writeString(provinceCode);
		arg0.writeString(repNo);
		arg0.writeDouble(salesTotal);
		arg0.writeByte((byte) (shipComplete ? 1 : 0));
		arg0.writeDouble(shippingCharge);
		arg0.writeDouble(stainlessSteelSurcharge);
		arg0.writeString(status);
		arg0.writeDouble(total);
		arg0.writeDouble(totalOrderDiscount);
		arg0.writeDouble(totalTax);
		// webOrderNo, companyCode and couponCode come after the totals, both here and in the
		// reader. A field added to the class is lost across a parcel unless it gets a write here
		// and a read there.
		arg0.writeString(webOrderNo);
		arg0.writeString(companyCode);
		arg0.writeString(couponCode);
		arg0.writeInt(orderNo);
	}
	
	
	/**
	 * Android looks for this static field named CREATOR to unparcel the class. newArray only
	 * allocates an array of nulls of the requested size.
	 */
	public static final Parcelable.Creator<OrderHeaderVo> CREATOR= new Parcelable.Creator<OrderHeaderVo>()
	{
		@Override
		public OrderHeaderVo createFromParcel(Parcel parcel) {
			return new OrderHeaderVo(parcel);
		}

		@Override
		public OrderHeaderVo[] newArray(int size) {
			return new OrderHeaderVo[size];
		}	
	};
	
	/**
	 * Reads in exactly the order writeToParcel writes. After the first byte come fifteen strings
	 * and one double, and only then the paidByCreditCard byte, matching the writer position for
	 * position. For example, approvalRequested true is written as byte 1 and read back as true.
	 */
	public OrderHeaderVo(Parcel parcel) {
		approvalRequested = parcel.readByte() != 0;
		carrierCode = parcel.readString();
		companyName = parcel.readString();
		contactName = parcel.readString();
		countyTax = parcel.readDouble();
		creditCardApprDate = parcel.readString();
		creditCardApprNo = parcel.readString();
		creditCardType = parcel.readString();
		deliveryType = parcel.readString();
		freightTrackingNo = parcel.readString();
		countryCode = parcel.readString();
		currencyCode = parcel.readString();
		customerACCNo = parcel.readString();
		customerRef = parcel.readString();
		isOCurrencyCode = parcel.readString();
		instructions1 = parcel.readString();
		instructions2 = parcel.readString();
		paidByCreditCard = parcel.readByte() != 0;
		postCode = parcel.readString();
		promProgName = parcel.readString();
		provinceCode = parcel.readString();
		repNo=parcel.readString();
		salesTotal = parcel.readDouble();
		shipComplete = parcel.readByte() != 0;
		shippingCharge = parcel.readDouble();
		stainlessSteelSurcharge = parcel.readDouble();
		status = parcel.readString();
		total = parcel.readDouble();
		totalOrderDiscount = parcel.readDouble();
		totalTax = parcel.readDouble();
		webOrderNo = parcel.readString();
		companyCode = parcel.readString();
		couponCode = parcel.readString();
		// This read stays last because writeToParcel writes orderNo last; reading it anywhere
		// earlier shifts every later read onto the wrong value.
		orderNo = parcel.readInt();
	}
}
