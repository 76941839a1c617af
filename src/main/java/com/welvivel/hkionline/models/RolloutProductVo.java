/*
 * Holds one product row of a rollout, with pricing, discount, requirement and flag fields, and
 * carries it between Android components as a Parcelable. CREATOR passes the Parcel to the only
 * constructor, which reads twenty-two values in the same order writeToParcel writes them. That
 * order is alphabetical by field name except for isAddedInFavorite at the end, and it begins with
 * an int where ProductVo begins with a string, so the two parcels are not interchangeable. Unlike
 * ProductVo, every getter here returns its field as stored, with no title-casing.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the product related data
 */
public class RolloutProductVo implements Parcelable {

    public int discountType;
    public double price, rolloutPrice, discountValue;
    /**
     * productOrder and qtyReq hold text as given and are parceled with writeString; nothing in
     * this class parses them as numbers.
     */
    public String  globalPartNo, imageUrl,
            partNo, productName, model, productOrder, qtyReq, vendorName, vendorAccCode, subPart, status;
    public boolean isReturnable, isPromotional, isSpecial, isStainless,isAddedInFavorite=false;
    public String isRollout;
    /**
     * req is separate from qtyReq and is parceled as one byte between qtyReq and rolloutPrice.
     */
    public boolean req;

    /**
     * Starts with the int and double discount fields, unlike ProductVo. Any value read out of
     * place shifts every later field, because a Parcel is read by position.
     */
    public RolloutProductVo(Parcel in) {
        discountType = in.readInt();
        discountValue = in.readDouble();
        globalPartNo = in.readString();
        imageUrl = in.readString();
        isPromotional = in.readByte() != 0;
        isReturnable = in.readByte() != 0;
        isRollout = in.readString();
        isSpecial = in.readByte() != 0;
        isStainless = in.readByte() != 0;
        model = in.readString();
        partNo = in.readString();
        price = in.readDouble();
        productName = in.readString();
        productOrder = in.readString();
        qtyReq = in.readString();
        // req follows the same byte rule as the other flags: any nonzero byte is true.
        req = in.readByte()!=0;
        rolloutPrice = in.readDouble();
        status = in.readString();
        subPart = in.readString();
        vendorAccCode = in.readString();
        vendorName = in.readString();
        // Read last to match its final position in writeToParcel; this replaces the false
        // initializer.
        isAddedInFavorite=in.readByte() != 0;
    }

    public static final Creator<RolloutProductVo> CREATOR = new Creator<RolloutProductVo>() {
        @Override
        public RolloutProductVo createFromParcel(Parcel in) {
            return new RolloutProductVo(in);
        }

        @Override
        public RolloutProductVo[] newArray(int size) {
            return new RolloutProductVo[size];
        }
    };

    public int getDiscountType() {
        return discountType;
    }

    public double getDiscountValue() {
        return discountValue;
    }

    public String getGlobalPartNo() {
        return globalPartNo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsRollout() {
        return isRollout;
    }

    public String getModel() {
        return model;
    }

    public String getPartNo() {
        return partNo;
    }

    public double getPrice() {
        return price;
    }

    public String getProductName() {
        // Returns productName unformatted, whereas ProductVo title-cases its product name.
        return productName;
    }

    public String getProductOrder() {
        return productOrder;
    }

    public String getQtyReq() {
        return qtyReq;
    }

    public double getRolloutPrice() {
        return rolloutPrice;
    }

    public String getStatus() {
        return status;
    }

    public String getSubPart() {
        return subPart;
    }

    public String getVendorAccCode() {
        return vendorAccCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public boolean isAddedInFavorite() {
        return isAddedInFavorite;
    }

    public boolean isPromotional() {
        return isPromotional;
    }

    public boolean isReq() {
        return req;
    }

    public boolean isReturnable() {
        return isReturnable;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public boolean isStainless() {
        return isStainless;
    }

    public void setAddedInFavorite(boolean addedInFavorite) {
        isAddedInFavorite = addedInFavorite;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public void setDiscountValue(double discountValue) {
        this.discountValue = discountValue;
    }

    public void setGlobalPartNo(String globalPartNo) {
        this.globalPartNo = globalPartNo;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsRollout(String isRollout) {
        this.isRollout = isRollout;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPartNo(String partNo) {
        this.partNo = partNo;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductOrder(String productOrder) {
        this.productOrder = productOrder;
    }

    public void setPromotional(boolean promotional) {
        isPromotional = promotional;
    }

    public void setQtyReq(String qtyReq) {
        this.qtyReq = qtyReq;
    }

    public void setReq(boolean req) {
        this.req = req;
    }

    public void setReturnable(boolean returnable) {
        isReturnable = returnable;
    }

    public void setRolloutPrice(double rolloutPrice) {
        this.rolloutPrice = rolloutPrice;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    public void setStainless(boolean stainless) {
        isStainless = stainless;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubPart(String subPart) {
        this.subPart = subPart;
    }

    public void setVendorAccCode(String vendorAccCode) {
        this.vendorAccCode = vendorAccCode;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean goes out as byte 1 or 0, matching the != 0 test on read. The flags argument is
     * ignored, and describeContents returns 0 since no file descriptors are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(discountType);
        dest.writeDouble(discountValue);
        dest.writeString(globalPartNo);
        dest.writeString(imageUrl);
        dest.writeByte((byte) (isPromotional ? 1 : 0));
        dest.writeByte((byte) (isReturnable ? 1 : 0));
        dest.writeString(isRollout);
        dest.writeByte((byte) (isSpecial ? 1 : 0));
        dest.writeByte((byte) (isStainless ? 1 : 0));
        dest.writeString(model);
        dest.writeString(partNo);
        dest.writeDouble(price);
        dest.writeString(productName);
        dest.writeString(productOrder);
        dest.writeString(qtyReq);
        dest.writeByte((byte) (req? 1 : 0));
        dest.writeDouble(rolloutPrice);
        dest.writeString(status);
        dest.writeString(subPart);
        dest.writeString(vendorAccCode);
        dest.writeString(vendorName);
        // Must stay the final write to match the last read in the Parcel constructor.
        dest.writeByte((byte) (isAddedInFavorite ? 1 : 0));
    }
}
