/*
 * Holds one product's catalogue, pricing, discount and flag data and carries it between Android
 * components as a Parcelable. CREATOR hands the Parcel to the only constructor, which reads
 * twenty-two values in exactly the order writeToParcel writes them, so a new field must go at the
 * same position in both. Most getters return stored values; getProductName and getVendorName
 * instead pass the stored text through AppUtils.toTitleCase, while the raw text is what is kept
 * and parceled.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

/**
 * Hold the product related data
 */
public class ProductVo implements Parcelable {

    /**
     * The prices are doubles and go through the parcel with writeDouble and readDouble, so the
     * value read back is the value written.
     */
    public double price, rolloutPrice, discountValue;
    public String imageUrl, globalPartNo, partNo,
            productName, model, keywords, description,vendorName, vendorAccCode, subPart, status;
    public String discountText;
    public int discountType;
    /**
     * The false initializer runs before the constructor body, and the Parcel constructor then
     * replaces it with the parceled byte.
     */
    public boolean isReturnable, isPromotional, isSpecial, isStainless,isAddedInFavorite=false;
    /**
     * isRollout is a String, not a boolean, so it is parceled with writeString and keeps whatever
     * text it was given, including null.
     */
    public String isRollout;

    /**
     * Each boolean arrives as a single byte, and any nonzero byte reads as true. Strings and
     * numbers must be read in the sequence writeToParcel used, down to discountText last.
     */
    public ProductVo(Parcel in) {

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
        rolloutPrice = in.readDouble();
        status = in.readString();
        subPart = in.readString();
        vendorAccCode = in.readString();
        vendorName = in.readString();
        description = in.readString();
        keywords=in.readString();
        discountType = in.readInt();
        discountValue = in.readDouble();
        isAddedInFavorite=in.readByte() != 0;
        discountText = in.readString();
    }

    public static final Creator<ProductVo> CREATOR = new Creator<ProductVo>() {
        @Override
        public ProductVo createFromParcel(Parcel in) {
            return new ProductVo(in);
        }

        @Override
        public ProductVo[] newArray(int size) {
            return new ProductVo[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getDiscountText() {
        return discountText;
    }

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

    public String getKeywords() {
        return keywords;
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
        // Returns productName after AppUtils.toTitleCase. The field itself is not reassigned, so
        // writeToParcel still sends the text as set.
        return AppUtils.toTitleCase(productName);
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
        // vendorName gets the same treatment as productName: it is title-cased when read and left
        // as set in the field.
        return AppUtils.toTitleCase(vendorName);
    }

    public boolean isAddedInFavorite() {
        return isAddedInFavorite;
    }

    public boolean isPromotional() {
        return isPromotional;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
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

    public void setKeywords(String keywords) {
        this.keywords = keywords;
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

    public void setPromotional(boolean promotional) {
        isPromotional = promotional;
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

    /**
     * Returns 0 because the parcel holds only strings, numbers and bytes, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each boolean as one byte, 1 for true and 0 for false, to match the != 0 test on read.
     * The flags argument is not consulted.
     */
    @Override

    public void writeToParcel(Parcel dest, int flags) {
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
        dest.writeDouble(rolloutPrice);
        dest.writeString(status);
        dest.writeString(subPart);
        dest.writeString(vendorAccCode);
        dest.writeString(vendorName);
        dest.writeString(description);
        dest.writeString(keywords);
        dest.writeInt(discountType);
        dest.writeDouble(discountValue);
        // isAddedInFavorite and discountText must stay last here and last in the constructor;
        // reading them at any other position would give each value to the wrong field.
        dest.writeByte((byte) (isAddedInFavorite ? 1 : 0));
        dest.writeString(discountText);
    }
}
