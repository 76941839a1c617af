/*
 * Holds charge figures as doubles: shipping, tax, a discount value and two surcharges, plus a flag
 * marking the coupon code as invalid. The class is Parcelable. The parcel order is cCSurcharge,
 * the flag, sSsurcharge, shippingAmount, taxAmount and discountValue, which differs from the field
 * declaration order. The private Parcel constructor and writeToParcel must therefore be kept in
 * the same order by hand.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargesPostResponseData implements Parcelable {

    public static final Creator<ChargesPostResponseData> CREATOR = new Creator<ChargesPostResponseData>() {
        @Override
        public ChargesPostResponseData createFromParcel(Parcel in) {
            return new ChargesPostResponseData(in);
        }

        @Override
        public ChargesPostResponseData[] newArray(int size) {
            return new ChargesPostResponseData[size];
        }
    };
    public double shippingAmount;
    public double taxAmount;
    public boolean isCouponCodeInvalid;
    public double discountValue;
    public double cCSurcharge;
    public double sSsurcharge;

    /**
     * Leaves every amount at 0.0 and the coupon flag false until the setters or the public fields
     * are used.
     */
    public ChargesPostResponseData() {
    }

    /**
     * Private, so outside code rebuilds instances from a Parcel only through CREATOR. It reads in
     * the exact order writeToParcel writes.
     */
    private ChargesPostResponseData(Parcel in) {
        cCSurcharge = in.readDouble();
        // A non-zero byte means the coupon was flagged invalid; writeToParcel writes 1 or 0.
        isCouponCodeInvalid = in.readByte() != 0;
        sSsurcharge = in.readDouble();
        shippingAmount = in.readDouble();
        taxAmount = in.readDouble();
        discountValue = in.readDouble();
    }

    public double getShippingAmount() {
        return shippingAmount;
    }

    public void setShippingAmount(double shippingAmount) {
        this.shippingAmount = shippingAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public boolean isCouponCodeInvalid() {
        return isCouponCodeInvalid;
    }

    public void setCouponCodeInvalid(boolean couponCodeInvalid) {
        isCouponCodeInvalid = couponCodeInvalid;
    }

    public double getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(double discountValue) {
        this.discountValue = discountValue;
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(cCSurcharge);
        // Writes the flag as one byte, true as 1 and false as 0, in second position to match the
        // read side.
        dest.writeByte((byte) (isCouponCodeInvalid ? 1 : 0));
        dest.writeDouble(sSsurcharge);
        dest.writeDouble(shippingAmount);
        dest.writeDouble(taxAmount);
        dest.writeDouble(discountValue);
    }
}
