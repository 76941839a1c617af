/*
 * Carries one shipping address as a Parcelable, so Android can pass it between components inside a
 * Parcel. writeToParcel writes the Strings, three boolean bytes and one int in a fixed sequence,
 * and the Parcel constructor, reached through CREATOR, must read them back in that exact sequence.
 * Unlike the billing class, zoneID here is an int sent with writeInt, and there is no country name
 * or customer account number. Changing the order on only one side shifts every value read after
 * that point.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AssignShippingAddressVo implements Parcelable {
	
	public String address1;
	public String address2;
	public String address3;
	public String city;
	public String companyName;
	public String countryCode;
	public String emailAddress;
	public boolean isAnyBilling;
	public String phoneNo;
	public String postCode;
	public String provinceCode;
	public String provinceName;
	public String vatNumber;
	public String shippingCountryEUcode;
	/**
	 * An int here, written with writeInt and read with readInt, so it takes four bytes in the
	 * Parcel, unlike the one-byte flags.
	 */
	public int zoneID;
	public boolean isAnyShipping;
	public boolean isDefaultShippingAddress;

	/**
	 * isAnyShipping comes before shippingCountryEUcode here, while in the field list it comes
	 * after zoneID; all three booleans are positional, so swapping two of them compiles without
	 * error.
	 */
	public AssignShippingAddressVo(String address1, String address2,
			String address3, String city, String companyName,
			String countryCode, String emailAddress, boolean isAnyBilling,
			String phoneNo, String postCode, String provinceCode,
			String provinceName, String vatNumber, boolean isAnyShipping,
			String shippingCountryEUcode, int zoneID, boolean isDefaultShippingAddress) {
		this.address1 = address1;
		this.address2 = address2;
		this.address3 = address3;
		this.city = city;
		this.companyName = companyName;
		this.countryCode = countryCode;
		this.emailAddress = emailAddress;
		this.isAnyBilling = isAnyBilling;
		this.phoneNo = phoneNo;
		this.postCode = postCode;
		this.provinceCode = provinceCode;
		this.provinceName = provinceName;
		this.vatNumber = vatNumber;
		this.isAnyShipping = isAnyShipping;
		this.shippingCountryEUcode = shippingCountryEUcode;
		this.zoneID = zoneID;
		this.isDefaultShippingAddress = isDefaultShippingAddress;
	}

	/**
	 * Reads the values in the same sequence writeToParcel wrote them; reading the int or a byte at
	 * the wrong point misreads every value after it.
	 */
	public AssignShippingAddressVo(Parcel in) {

		this.address1 = in.readString();
		this.address2 = in.readString();
		this.address3 = in.readString();
		this.city = in.readString();
		this.companyName = in.readString();
		this.countryCode = in.readString();
		this.emailAddress = in.readString();
		// Any non-zero byte becomes true; the write side only ever writes 1 or 0.
		isAnyBilling = in.readByte() != 0;
		this.phoneNo = in.readString();
		this.postCode = in.readString();
		this.provinceCode = in.readString();
		this.provinceName = in.readString();
		this.vatNumber = in.readString();
		// The second flag byte sits between vatNumber and shippingCountryEUcode, matching where
		// writeToParcel puts it.
		isAnyShipping = in.readByte() != 0;
		this.shippingCountryEUcode = in.readString();
		this.zoneID = in.readInt();
		// The last value in the Parcel; a new field must be added after it on both sides, or in
		// the same position on both.
		this.isDefaultShippingAddress = in.readByte() != 0;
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
		dest.writeString(emailAddress);
		dest.writeByte((byte) (isAnyBilling ? 1 : 0));
		dest.writeString(phoneNo);
		dest.writeString(postCode);
		dest.writeString(provinceCode);
		dest.writeString(provinceName);
		dest.writeString(vatNumber);
		dest.writeByte((byte) (isAnyShipping ? 1 : 0));
		dest.writeString(shippingCountryEUcode);
		// Writes the int in the same slot that the constructor reads with readInt.
		dest.writeInt(zoneID);
		dest.writeByte((byte) (isDefaultShippingAddress ? 1 : 0));
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getAddress3() {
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

	public String getEmailAddress() {
		return emailAddress;
	}

	/**
	 * The accessor takes the field's own name, so isAnyBilling() reads the isAnyBilling field.
	 */
	public boolean isAnyBilling() {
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

	public String getVatNumber() {
		return vatNumber;
	}

	public boolean isAnyShipping() {
		return isAnyShipping;
	}

	public String getShippingCountryEUcode() {
		return shippingCountryEUcode;
	}

	public int getZoneID() {
		return zoneID;
	}

	public boolean isDefaultShippingAddress() {
		return isDefaultShippingAddress;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public void setAddress3(String address3) {
		this.address3 = address3;
	}

	/**
	 * The setter drops the is-prefix and is paired with the isAnyBilling() getter.
	 */
	public void setAnyBilling(boolean isAnyBilling) {
		this.isAnyBilling = isAnyBilling;
	}

	public void setAnyShipping(boolean isAnyShipping) {
		this.isAnyShipping = isAnyShipping;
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

	public void setDefaultShippingAddress(boolean isDefaultShippingAddress) {
		this.isDefaultShippingAddress = isDefaultShippingAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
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

	public void setShippingCountryEUcode(String shippingCountryEUcode) {
		this.shippingCountryEUcode = shippingCountryEUcode;
	}

	public void setVatNumber(String vatNumber) {
		this.vatNumber = vatNumber;
	}

	public void setZoneID(int zoneID) {
		this.zoneID = zoneID;
	}

	/**
	 * Android finds this static field by name when it rebuilds the object; createFromParcel hands
	 * the Parcel to the reading constructor.
	 */
	public static final Creator<AssignShippingAddressVo> CREATOR = new Creator<AssignShippingAddressVo>() {
		@Override
		public AssignShippingAddressVo createFromParcel(Parcel in) {
			return new AssignShippingAddressVo(in);
		}

		@Override
		public AssignShippingAddressVo[] newArray(int size) {
			return new AssignShippingAddressVo[size];
		}
	};

}
