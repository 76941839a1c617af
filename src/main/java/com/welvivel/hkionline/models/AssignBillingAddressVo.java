/*
 * Carries one billing address as a Parcelable, so Android can pass it between components inside a
 * Parcel. writeToParcel flattens the fields in a fixed order and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The two must stay in step: a field added,
 * removed or moved in one but not the other shifts every value read after it. The boolean is sent
 * as one byte because the reads and writes here use only strings and bytes.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AssignBillingAddressVo implements Parcelable {
	
	public String address1;
	public String address2;
	public String address3;
	public String city;
	public String companyName;
	public String countryCode;
	public String countryName;
	public String customerAccNo;
	public String emailAddress;
	/**
	 * Sent through the Parcel as a single byte, 1 for true and 0 for false.
	 */
	public boolean isAnyBilling;
	public String phoneNo;
	public String postCode;
	public String provinceCode;
	public String provinceName;
	public String vatNumber;
	public String shippingCountryEUcod;
	public String zoneID;

	/**
	 * Seventeen positional parameters, sixteen of them Strings, so a swap between neighbours
	 * compiles silently; the order matches the field order and the Parcel order.
	 */
	public AssignBillingAddressVo(String address1, String address2,
			String address3, String city, String companyName,
			String countryCode, String countryName, String customerAccNo,
			String emailAddress, boolean isAnyBilling, String phoneNo,
			String postCode, String provinceCode, String provinceName,
			String vatNumber, String shippingCountryEUcod, String zoneID) {
		this.address1 = address1;
		this.address2 = address2;
		this.address3 = address3;
		this.city = city;
		this.companyName = companyName;
		this.countryCode = countryCode;
		this.countryName = countryName;
		this.customerAccNo = customerAccNo;
		this.emailAddress = emailAddress;
		this.isAnyBilling = isAnyBilling;
		this.phoneNo = phoneNo;
		this.postCode = postCode;
		this.provinceCode = provinceCode;
		this.provinceName = provinceName;
		this.vatNumber = vatNumber;
		this.shippingCountryEUcod = shippingCountryEUcod;
		this.zoneID = zoneID;
	}

	/**
	 * Rebuilds an instance from a Parcel written by writeToParcel. Each read takes the next value
	 * in sequence, so this order must match writeToParcel exactly.
	 */
	public AssignBillingAddressVo(Parcel in) {
		this.address1 = in.readString();
		this.address2 = in.readString();
		this.address3 = in.readString();
		this.city = in.readString();
		this.companyName = in.readString();
		this.countryCode = in.readString();
		this.countryName = in.readString();
		this.customerAccNo = in.readString();
		this.emailAddress = in.readString();
		// Any non-zero byte becomes true; writeToParcel only ever writes 1 or 0.
		isAnyBilling = in.readByte() != 0;
		this.phoneNo = in.readString();
		this.postCode = in.readString();
		this.provinceCode = in.readString();
		this.provinceName = in.readString();
		this.vatNumber = in.readString();
		this.shippingCountryEUcod = in.readString();
		this.zoneID = in.readString();
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(address1);
		dest.writeString(address2);
		dest.writeString(address3);
		dest.writeString(city);
		dest.writeString(companyName);
		dest.writeString(countryCode);
		dest.writeString(countryName);
		dest.writeString(customerAccNo);
		dest.writeString(emailAddress);
		// Encodes the flag as 1 for true and 0 for false, matching the non-zero test on the read
		// side.
		dest.writeByte((byte) (isAnyBilling ? 1 : 0));
		dest.writeString(phoneNo);
		dest.writeString(postCode);
		dest.writeString(provinceCode);
		dest.writeString(provinceName);
		dest.writeString(vatNumber);
		dest.writeString(shippingCountryEUcod);
		dest.writeString(zoneID);
	}

	public String getAdress1() {
		return address1;
	}

	public String getAdress2() {
		return address2;
	}

	public String getAdress3() {
		return address3;
	}

	public String getCity() {
		return city;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getCustomerAccNo() {
		return customerAccNo;
	}

	public String getEmailAdress() {
		return emailAddress;
	}

	/**
	 * Returns the billing flag written to the Parcel as a byte.
	 */
	public boolean getIsAnyBilling() {
		return isAnyBilling;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getPostCode() {
		return postCode;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getShippingCountryEUcod() {
		return shippingCountryEUcod;
	}

	public String getVatNumber() {
		return vatNumber;
	}

	public String getZoneID() {
		return zoneID;
	}

	public void setAdress1(String address1) {
		this.address1 = address1;
	}

	public void setAdress2(String address2) {
		this.address2 = address2;
	}

	public void setAdress3(String address3) {
		this.address3 = address3;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public void setCustomerAccNo(String customerAccNo) {
		this.customerAccNo = customerAccNo;
	}

	public void setEmailAdress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setIsAnyBilling(boolean isAnyBilling) {
		this.isAnyBilling = isAnyBilling;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setShippingCountryEUcod(String shippingCountryEUcod) {
		this.shippingCountryEUcod = shippingCountryEUcod;
	}

	public void setVatNumber(String vatNumber) {
		this.vatNumber = vatNumber;
	}

	public void setZoneID(String zoneID) {
		this.zoneID = zoneID;
	}

	/**
	 * Android finds this static field by name when it rebuilds the object from a Parcel.
	 * createFromParcel hands the Parcel to the reading constructor.
	 */
	public static final Creator<AssignBillingAddressVo> CREATOR = new Creator<AssignBillingAddressVo>() {
		@Override
		public AssignBillingAddressVo createFromParcel(Parcel in) {
			return new AssignBillingAddressVo(in);
		}

		@Override
		public AssignBillingAddressVo[] newArray(int size) {
			return new AssignBillingAddressVo[size];
		}
	};

}
