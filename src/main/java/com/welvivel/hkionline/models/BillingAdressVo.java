/*
 * Holds one customer's address details as public fields with getter and setter pairs: three
 * address lines, city, company, country and province code and name, account number, email, phone,
 * post code, VAT number, two flags, a shipping country value and a zone id. It implements
 * Parcelable so it can be passed between Android components. writeToParcel writes the eighteen
 * values in a fixed sequence, and the Parcel constructor reads them back in that same sequence.
 * CREATOR is the hook Android calls to rebuild an instance, and the two booleans travel as single
 * bytes.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BillingAdressVo implements Parcelable {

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
    public String shippingCountryEUcod;
    public String zoneID;

    /**
     * Assigns each argument to the field of the same position, in declaration order, with no
     * checks; null strings are stored as given.
     */
    public BillingAdressVo(String address1, String address2, String address3, String city, String companyName, String countryCode, String countryName, String customerAccNo, String emailAddress, boolean isAnyBilling, String phoneNo, String postCode, String provinceCode, String provinceName, String vatNumber, boolean isAnyShipping, String shippingCountryEUcod, String zoneID) {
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
        this.shippingCountryEUcod = shippingCountryEUcod;
        this.zoneID = zoneID;
    }

    /**
     * Leaves every string null and both flags false, for callers that fill the object through
     * setters or by writing the public fields directly.
     */
    public BillingAdressVo() {
    }

    /**
     * The accessor names spell "Adress" while the fields spell "address", so getAdress1,
     * getAdress2 and getAdress3 read address1, address2 and address3, and a text search for one
     * spelling misses the other.
     */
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

    /**
     * Reads the emailAddress field; setEmailAdress writes the same field.
     */
    public String getEmailAdress() {
        return emailAddress;
    }

    /**
     * The boolean accessors use a get prefix (getIsAnyBilling, setIsAnyBilling) rather than the is
     * prefix.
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

    public String getVatNumber() {
        return vatNumber;
    }

    public boolean getIsAnyShipping() {
        return isAnyShipping;
    }

    public String getShippingCountryEUcod() {
        return shippingCountryEUcod;
    }

    public String getZoneID() {
        return zoneID;
    }

    public void setAdress1(String adress1) {
        this.address1 = adress1;
    }

    public void setAdress2(String adress2) {
        this.address2 = adress2;
    }

    public void setAdress3(String adress3) {
        this.address3 = adress3;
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

    public void setEmailAdress(String emailAdress) {
        this.emailAddress = emailAdress;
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

    public void setVatNumber(String vatNumber) {
        this.vatNumber = vatNumber;
    }

    public void setIsAnyShipping(boolean isAnyShipping) {
        this.isAnyShipping = isAnyShipping;
    }

    public void setShippingCountryEUcod(String shippingCountryEUcod) {
        this.shippingCountryEUcod = shippingCountryEUcod;
    }

    public void setZoneID(String zoneID) {
        this.zoneID = zoneID;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, because a Parcel has no field
     * names, only a position. Adding, removing or reordering a field here without the same change
     * in writeToParcel shifts every later value into the wrong field. For example, swapping city
     * and companyName on one side only would put the company name into city.
     */
    public BillingAdressVo(Parcel in) {
        address1 = in.readString();
        address2 = in.readString();
        address3 = in.readString();
        city = in.readString();
        companyName = in.readString();
        countryCode = in.readString();
        countryName = in.readString();
        customerAccNo = in.readString();
        emailAddress = in.readString();
        // Any non-zero byte becomes true; writeToParcel only ever writes 1 or 0.
        isAnyBilling = in.readByte() != 0;
        phoneNo = in.readString();
        postCode = in.readString();
        provinceCode = in.readString();
        provinceName = in.readString();
        vatNumber = in.readString();
        isAnyShipping = in.readByte() != 0;
        shippingCountryEUcod = in.readString();
        zoneID = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order, which the Parcel constructor must mirror: the three address lines, city,
        // company, country code and name, account number, email, the billing flag, phone, post
        // code, province code and name, VAT number, the shipping flag, the shipping country value
        // and the zone id.
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(address3);
        dest.writeString(city);
        dest.writeString(companyName);
        dest.writeString(countryCode);
        dest.writeString(countryName);
        dest.writeString(customerAccNo);
        dest.writeString(emailAddress);
        // Packs the flag into one byte, true as 1 and false as 0, matching the non-zero test on
        // read.
        dest.writeByte((byte) (isAnyBilling ? 1 : 0));
        dest.writeString(phoneNo);
        dest.writeString(postCode);
        dest.writeString(provinceCode);
        dest.writeString(provinceName);
        dest.writeString(vatNumber);
        dest.writeByte((byte) (isAnyShipping ? 1 : 0));
        dest.writeString(shippingCountryEUcod);
        dest.writeString(zoneID);
    }

    /**
     * Android looks up this static CREATOR field by name to unmarshal the class, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<BillingAdressVo> CREATOR = new Creator<BillingAdressVo>() {
        @Override
        public BillingAdressVo createFromParcel(Parcel in) {
            return new BillingAdressVo(in);
        }

        @Override
        public BillingAdressVo[] newArray(int size) {
            // Returns an array of the requested length with every slot null; the Parcel machinery
            // fills it afterwards.
            return new BillingAdressVo[size];
        }
    };
}
