/*
 * Models one cart line: product identifiers, image, line count, quantity, prices and discount,
 * plus display state for errors and a maximum quantity. It is Parcelable, but the parcel carries
 * only fifteen values in a fixed order. showError, showMaxQuantity, maxQuantity, errorText,
 * availability, isStainless and isAddedInFavorite are not written. getFinalPrice picks the unit
 * price to show from discount and unitPrice, and getProductName passes the stored name through
 * AppUtils.toTitleCase. The only constructor declared takes a Parcel, so in the shown code
 * instances are built through CREATOR.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

public class CartVo implements Parcelable {
    /**
     * The two display flags start false; the Parcel constructor does not read them, so a parcelled
     * copy always starts with them false.
     */
    public boolean showError = false;
    public boolean showMaxQuantity = false;
    public long maxQuantity;
    public long cartId;
    public String globalPartNo;
    public String errorText;
    public String image;
    public String partNo;
    public String productName;
    public String rollOutCode;
    public String promotionID;
    public String unspc;
    public int lines;
    public int pendingOrderId;
    public int quantity;
    public int storeUserId;
    public double discount;
    public double totalPrice;
    public double unitPrice;
    public boolean isAddedInFavorite;
    public boolean availability;
    public boolean isStainless;

    /**
     * Sets isAddedInFavorite to false explicitly, then reads the fifteen values in the order
     * writeToParcel writes them. Any change of order or membership must be made on both sides.
     */
    public CartVo(Parcel in) {
        isAddedInFavorite = false;
        cartId = in.readLong();
        discount = in.readDouble();
        globalPartNo = in.readString();
        image = in.readString();
        lines = in.readInt();
        partNo = in.readString();
        pendingOrderId = in.readInt();
        productName = in.readString();
        promotionID = in.readString();
        quantity = in.readInt();
        rollOutCode = in.readString();
        storeUserId = in.readInt();
        totalPrice = in.readDouble();
        unitPrice = in.readDouble();
        // Fields not read here keep their Java defaults in the rebuilt object: maxQuantity is 0,
        // availability and isStainless are false, and errorText is null.
        unspc = in.readString();
    }

    public static final Creator<CartVo> CREATOR = new Creator<CartVo>() {
        @Override
        public CartVo createFromParcel(Parcel in) {
            return new CartVo(in);
        }

        @Override
        public CartVo[] newArray(int size) {
            return new CartVo[size];
        }
    };

    public void setCartId(long cartId) {
        this.cartId = cartId;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setGlobalPartNo(String globalPartNo) {
        this.globalPartNo = globalPartNo;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public void setPartNo(String partNo) {
        this.partNo = partNo;
    }

    public void setPendingOrderId(int pendingOrderId) {
        this.pendingOrderId = pendingOrderId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPromotionID(String promotionID) {
        this.promotionID = promotionID;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRollOutCode(String rollOutCode) {
        this.rollOutCode = rollOutCode;
    }

    public void setStoreUserId(int storeUserId) {
        this.storeUserId = storeUserId;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUnspc(String unspc) {
        this.unspc = unspc;
    }

    public void setAddedInFavorite(boolean addedInFavorite) {
        isAddedInFavorite = addedInFavorite;
    }

    public void setAvailability(boolean availability) {
        this.availability = availability;
    }

    public boolean isStainless() {
        return isStainless;
    }

    public void setStainless(boolean stainless) {
        isStainless = stainless;
    }

    public long getCartId() {
        return cartId;
    }

    public double getDiscount() {
        return discount;
    }

    public String getGlobalPartNo() {
        return globalPartNo;
    }

    public String getImage() {
        return image;
    }

    public int getLines() {
        return lines;
    }

    public String getPartNo() {
        return partNo;
    }

    public int getPendingOrderId() {
        return pendingOrderId;
    }

    public String getProductName() {
        // Returns the name as formatted by AppUtils.toTitleCase, while the productName field and
        // the parcel keep the raw value. Code that compares names should note which form it reads.
        return AppUtils.toTitleCase(this.productName);
    }

    public String getPromotionID() {
        return promotionID;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRollOutCode() {
        return rollOutCode;
    }

    public int getStoreUserId() {
        return storeUserId;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public String getUnspc() {
        return unspc;
    }

    public boolean isAddedInFavorite() {
        return isAddedInFavorite;
    }

    public boolean isAvailability() {
        return availability;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public long getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(long maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public boolean isShowError() {
        return showError;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    public boolean isShowMaxQuantity() {
        return showMaxQuantity;
    }

    public void setShowMaxQuantity(boolean showMaxQuantity) {
        this.showMaxQuantity = showMaxQuantity;
    }

    /**
     * Uses discount as the price only when it is non-zero and below unitPrice; otherwise it
     * returns unitPrice. For example, with unitPrice 10.0: a discount of 8.0 gives 8.0, 0.0 gives
     * 10.0, and 12.0 gives 10.0. The result is boxed into a Double.
     */
    public Double getFinalPrice() {
        return (this.discount != 0 && discount < unitPrice) ? discount : unitPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order, which the Parcel constructor mirrors: cartId, discount, globalPartNo,
        // image, lines, partNo, pendingOrderId, productName, promotionID, quantity, rollOutCode,
        // storeUserId, totalPrice, unitPrice, unspc.
        parcel.writeLong(cartId);
        parcel.writeDouble(discount);
        parcel.writeString(globalPartNo);
        parcel.writeString(image);
        parcel.writeInt(lines);
        parcel.writeString(partNo);
        parcel.writeInt(pendingOrderId);
        parcel.writeString(productName);
        parcel.writeString(promotionID);
        parcel.writeInt(quantity);
        parcel.writeString(rollOutCode);
        parcel.writeInt(storeUserId);
        parcel.writeDouble(totalPrice);
        parcel.writeDouble(unitPrice);
        parcel.writeString(unspc);
    }
}
