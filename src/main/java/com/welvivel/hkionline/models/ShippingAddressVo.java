/*
 * Holds a full customer shipping address, including contact, tax, province and zone details and
 * three flags, and carries it across Android components as a Parcel. The object can be built from
 * the all-argument constructor, from setters after the no-argument constructor, or from a Parcel
 * through CREATOR. writeToParcel and the Parcel constructor share a fixed sequence of sixteen
 * strings, three flag bytes and one int. A field added to one of the two methods must be added at
 * the same position in the other.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingAddressVo implements Parcelable{

    /**
     * Copies each argument into the field of the same name. Note that the argument order differs
     * from the Parcel order, for example isDefaultShippingAddress comes last here but zoneID is
     * just before it in both.
     */
    public ShippingAddressVo(String address1, String address2, String address3, String city, String companyName, String countryCode, String countryName, String customerAccNo, String emailAddress, boolean isAnyBilling, String phoneNo, String postCode, String provinceCode, String provinceName, String vatNumber, boolean isAnyShipping, String shippingCountryEUcode, int zoneID, boolean isDefaultShippingAddress) {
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
        this.isAnyShipping = isAnyShipping;
        this.shippingCountryEUcode = shippingCountryEUcode;
        this.zoneID = zoneID;
        this.isDefaultShippingAddress = isDefaultShippingAddress;
    }


    public String address1;
    public String address2;
    public String address3;
    public String city;
    public String companyName;
    public String countryCode;
    public String countryName;
    public String customerAccNo;
    public String emailAddress;
    public boolean isAnyBilling;
    public String phoneNo;
    public String postCode;
    public String provinceCode;
    public String provinceName;
    public String vatNumber;
    public boolean isAnyShipping;
    public String shippingCountryEUcode;
    /**
     * The only int field, parcelled with writeInt and readInt rather than as a string.
     */
    public int zoneID;
    public boolean isDefaultShippingAddress;


    /**
     * Reads values in the exact order writeToParcel writes them. Each boolean comes back from a
     * single byte, where any nonzero byte gives true, so a written 1 becomes true and 0 becomes
     * false. A mismatch in order would not fail at once but would read, for example, a string slot
     * as a byte and corrupt every later field.
     */
    public ShippingAddressVo(Parcel in) {
        address1 = in.readString();
        address2 = in.readString();
        address3 = in.readString();
        city = in.readString();
        companyName = in.readString();
        countryCode = in.readString();
        countryName = in.readString();
        customerAccNo = in.readString();
        emailAddress = in.readString();
        // The byte for isAnyBilling sits between emailAddress and phoneNo, matching the write
        // side.
        isAnyBilling = in.readByte() != 0;
        phoneNo = in.readString();
        postCode = in.readString();
        provinceCode = in.readString();
        provinceName = in.readString();
        vatNumber = in.readString();
        isAnyShipping = in.readByte() != 0;
        shippingCountryEUcode = in.readString();
        // zoneID is read as an int just before the last flag byte, mirroring the write order.
        zoneID = in.readInt();
        isDefaultShippingAddress = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild a ShippingAddressVo, or an array of them, from a Parcel through the
     * Parcel constructor.
     */
    public static final Creator<ShippingAddressVo> CREATOR = new Creator<ShippingAddressVo>() {
        @Override
        public ShippingAddressVo createFromParcel(Parcel in) {
            return new ShippingAddressVo(in);
        }

        @Override
        public ShippingAddressVo[] newArray(int size) {
            return new ShippingAddressVo[size];
        }
    };

    /**
     * Leaves the strings null, the flags false and zoneID zero until setters fill them.
     */
    public ShippingAddressVo() {

    }

    public String getAdress1() {
        return address1;
    }

    public void setAdress1(String Address1) {
        address1 = Address1;
    }


    public String getAdress2() {
        return address2;
    }

    public void setAdress2(String Address2) {
        address2 = Address2;
    }

    public String getAdress3() {
        return address3;
    }

    public void setAdress3(String Address3) {
        address3 = Address3;
    }



    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }


    public String getCompanyName() {

        return companyName;
    }

    public void setCompanyName(String companyName) {

        this.companyName = companyName;
    }


    public String getCountryCode() {

        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {

        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCustomerAccNo() {

        return customerAccNo;
    }

    public void setCustomerAccNo(String customerAccNo) {
        this.customerAccNo = customerAccNo;
    }

    public String getEmailAddress() {

        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public boolean getIsAnyBilling() {

        return isAnyBilling;
    }

    public void setIsAnyBilling(boolean isAnyBilling) {
        this.isAnyBilling = isAnyBilling;
    }

    public String getPhoneNo() {

        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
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

    public String getProvinceName() {

        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getVatNumber() {
        return vatNumber;
    }

    public void setVatNumber(String vatNumber) {
        this.vatNumber = vatNumber;
    }

    public boolean isAnyShipping() {
        return isAnyShipping;
    }

    public void setAnyShipping(boolean anyShipping) {
        isAnyShipping = anyShipping;
    }

    public String getShippingCountryEUcode() {
        return shippingCountryEUcode;
    }

    public void setShippingCountryEUcode(String shippingCountryEUcode) {
        this.shippingCountryEUcode = shippingCountryEUcode;
    }

    public int getZoneID() {
        return zoneID;
    }

    public void setZoneID(int zoneID) {
        this.zoneID = zoneID;
    }

        public boolean isDefaultShippingAddress() {
        return isDefaultShippingAddress;
    }

    public void setDefaultShippingAddress(boolean defaultShippingAddress) {
        isDefaultShippingAddress = defaultShippingAddress;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the sequence the Parcel constructor reads. The three booleans are
     * written as one byte each, and zoneID as an int.
     */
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
        // A Parcel here stores a boolean as a byte, so true is written as 1 and false as 0. The
        // reader treats any nonzero byte as true.
        dest.writeByte((byte) (isAnyBilling ? 1 : 0));
        dest.writeString(phoneNo);
        dest.writeString(postCode);
        dest.writeString(provinceCode);
        dest.writeString(provinceName);
        dest.writeString(vatNumber);
        // The byte for isAnyShipping follows vatNumber on both sides.
        dest.writeByte((byte) (isAnyShipping ? 1 : 0));
        dest.writeString(shippingCountryEUcode);
        // zoneID and the final flag byte must stay last to match the read order in the Parcel
        // constructor.
        dest.writeInt(zoneID);
        dest.writeByte((byte) (isDefaultShippingAddress ? 1 : 0));
    }
}
