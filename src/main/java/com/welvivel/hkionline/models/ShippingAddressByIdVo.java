/*
 * Holds a shipping address as seven strings that can be filled from a constructor, from setters or
 * from a Parcel. writeToParcel writes those seven fields in a fixed order, and the Parcel
 * constructor reads them back in that same order through CREATOR. Any field added to the Parcel
 * form has to be added at the same position in both methods.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingAddressByIdVo  implements Parcelable{

    /**
     * Stores only the seven address arguments. The other arguments have no matching field in this
     * class, so their values are not kept and are not parcelled.
     */
    public ShippingAddressByIdVo(String address1, String address2, String address3, String city, String company, String country, String zipCode, String phoneNo, String customerAccNo, boolean isAnyBilling, String emailAddress, String shippingCountryEUcode, String vatNumber, String provinceCode, String provinceName, boolean isDefaultShippingAddress, String countryName, int zoneID, boolean isAnyShipping) {
        Address1 = address1;
        Address2 = address2;
        Address3 = address3;
        City = city;
        Company = company;
        Country = country;
        ZipCode = zipCode;
    }

    public String Address1;
    public String Address2;
    public String Address3;
    public String City;
    public String Company;
    public String Country,ZipCode;

    /**
     * Reads the seven fields in exactly the order writeToParcel writes them. The Parcel has no
     * field names, so a change in order on either side would shift values, for example putting
     * City into Address3.
     */
    public ShippingAddressByIdVo(Parcel in) {
        Address1 = in.readString();
        Address2 = in.readString();
        Address3 = in.readString();
        City = in.readString();
        Company = in.readString();
        Country = in.readString();
        ZipCode = in.readString();
    }

    public static final Creator<ShippingAddressByIdVo> CREATOR = new Creator<ShippingAddressByIdVo>() {
        @Override
        public ShippingAddressByIdVo createFromParcel(Parcel in) {
            return new ShippingAddressByIdVo(in);
        }

        @Override
        public ShippingAddressByIdVo[] newArray(int size) {
            return new ShippingAddressByIdVo[size];
        }
    };

    /**
     * Leaves every field null so the address can be filled through the setters.
     */
    public ShippingAddressByIdVo() {

    }


    public String getAdress1() {
        return Address1;
    }

    public void setAdress1(String Address1) {
        this.Address1 = Address1;
    }


    public String getAdress2() {
        return Address2;
    }

    public void setAdress2(String Address2) {
        this.Address2 = Address2;
    }

    public String getAdress3() {
        return Address3;
    }

    public void setAdress3(String Address3) {
        this.Address3 = Address3;
    }



    public String getCity() {
        return City;
    }


    public void setCity(String city) {
        this.City = city;
    }



    public String getCompany() {

        return Company;
    }

    public void setCompany(String company) {

        this.Company = company;
    }


    public String getCountry() {

        return Country;
    }

    public void setCountry(String country) {
        this.Country = country;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        this.ZipCode = zipCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes only the seven string fields; a null field is written as a null string and read
        // back as null.
        dest.writeString(Address1);
        dest.writeString(Address2);
        dest.writeString(Address3);
        dest.writeString(City);
        dest.writeString(Company);
        dest.writeString(Country);
        dest.writeString(ZipCode);


    }
}
