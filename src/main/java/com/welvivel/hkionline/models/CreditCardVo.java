/*
 * Holds card payment details and makes them Parcelable: card number, type, security code, expiry
 * month and year as strings, the customer name, two address lines, city, post code, province and
 * phone, together with a total and two surcharges. Instances come from the fifteen-argument
 * constructor or from a parcel; no no-argument constructor is declared. The constructor
 * parameters, writeToParcel and the Parcel constructor all use one order: address1, address2,
 * cCSurcharge, cardNo, cardType, city, customerName, cvvNo, month, phone, postCode, provinceName,
 * sSsurcharge, totalPrice, year.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditCardVo implements Parcelable{

    public String address1;
    public String address2;
    public String cardNo;
    public String cardType;
    public String city;
    public String customerName;
    public String cvvNo;
    /**
     * Month and year are kept as plain strings with no parsing or range check, so their format is
     * whatever the caller supplies.
     */
    public String month;
    public String phone;
    public String postCode;
    public String provinceName;
    public String year;

    /**
     * Declared above its field; Java does not depend on the order of member declarations, so
     * moving it changes nothing.
     */
    public double getTotalPrice() {
        return totalPrice;
    }

    public double totalPrice;

    public double getcCSurcharge() {
        return cCSurcharge;
    }

    public void setcCSurcharge(double cCSurcharge) {
        this.cCSurcharge = cCSurcharge;
    }

    public double getsSsurcharge() {
        return sSsurcharge;
    }

    public void setsSsurcharge(double sSsurcharge) {
        this.sSsurcharge = sSsurcharge;
    }

    /**
     * Both surcharges are doubles that sit at different positions in the constructor and the
     * parcel. The compiler does not catch a swap between them or with totalPrice.
     */
    public double cCSurcharge;
    public double sSsurcharge;

    /**
     * Takes arguments in the parcel order, not the field declaration order. cCSurcharge is the
     * third argument, sSsurcharge the thirteenth and totalPrice the fourteenth, so a call that
     * passes (…, 2.0 third, …, 1.0 thirteenth, 50.0 fourteenth, …) stores cCSurcharge 2.0,
     * sSsurcharge 1.0 and totalPrice 50.0.
     */
    public CreditCardVo(String address1, String address2, double cCSurcharge, String cardNo, String cardType, String city, String customerName, String cvvNo, String month, String phone, String postCode, String provinceName, double sSsurcharge, double totalPrice, String year) {
        this.address1 = address1;
        this.address2 = address2;
        this.cCSurcharge = cCSurcharge;
        this.cardNo = cardNo;
        this.cardType = cardType;
        this.city = city;
        this.customerName = customerName;
        this.cvvNo = cvvNo;
        this.month = month;
        this.phone = phone;
        this.postCode = postCode;
        this.provinceName = provinceName;
        this.sSsurcharge = sSsurcharge;
        this.totalPrice = totalPrice;
        this.year = year;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCity() {
        return city;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCvvNo() {
        return cvvNo;
    }

    public String getMonth() {
        return month;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getYear() {
        return year;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCvvNo(String cvvNo) {
        this.cvvNo = cvvNo;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Reads all fifteen values in the exact order writeToParcel writes them. Inserting a field on
     * one side only would shift every later value, for example moving the total into year's slot.
     */
    public CreditCardVo(Parcel in) {
        address1 = in.readString();
        address2 = in.readString();
        cCSurcharge = in.readDouble();
        cardNo = in.readString();
        cardType = in.readString();
        city = in.readString();
        customerName = in.readString();
        cvvNo = in.readString();
        month = in.readString();
        phone = in.readString();
        postCode = in.readString();
        provinceName = in.readString();
        sSsurcharge = in.readDouble();
        totalPrice = in.readDouble();
        year = in.readString();
    }

    /**
     * Android finds this static field by name to unmarshal CreditCardVo; createFromParcel
     * delegates to the Parcel constructor, and newArray returns a null-filled array.
     */
    public static final Creator<CreditCardVo> CREATOR = new Creator<CreditCardVo>() {
        @Override
        public CreditCardVo createFromParcel(Parcel in) {
            return new CreditCardVo(in);
        }

        @Override
        public CreditCardVo[] newArray(int size) {
            return new CreditCardVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, including the card number and security code, in the shared order that
     * the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeDouble(cCSurcharge);
        dest.writeString(cardNo);
        dest.writeString(cardType);
        dest.writeString(city);
        dest.writeString(customerName);
        dest.writeString(cvvNo);
        dest.writeString(month);
        dest.writeString(phone);
        dest.writeString(postCode);
        dest.writeString(provinceName);
        dest.writeDouble(sSsurcharge);
        dest.writeDouble(totalPrice);
        dest.writeString(year);
    }
}
