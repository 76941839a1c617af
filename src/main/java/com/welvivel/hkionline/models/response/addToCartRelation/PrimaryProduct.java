/*
 * Holds one cart line item that Gson builds from a JSON response, and makes it Parcelable so it
 * can be passed between Android components. Gson fills the annotated fields through the no-arg
 * constructor. The Parcel constructor, readFromParcel and writeToParcel all share one fixed field
 * order. Besides the server fields, the object carries UI state (showError, showMaxQuantity,
 * errorText, maxQuantity), and that state is written into and restored from the Parcel along with
 * the rest. Getters and setters are plain field accessors.
 */
package com.welvivel.hkionline.models.response.addToCartRelation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PrimaryProduct implements Parcelable {


    /**
     * Prices and discount are doubles, so JSON numbers with fractions map directly; a missing key
     * leaves 0.0 because Gson skips absent fields.
     */
    @SerializedName("unitPrice")
    public double unitPrice;
    @SerializedName("image")
    public String image;

    public void setCID(String cID) {
        this.cID = cID;
    }

    @SerializedName("quantity")
    public int quantity;
    @SerializedName("totalPrice")
    public double totalPrice;
    @SerializedName("PRODUCTTYPEID")
    public int pRODUCTTYPEID;
    @SerializedName("cartId")
    public int cartId;
    @SerializedName("CartGroupName")
    public String cartGroupName;
    @SerializedName("discount")
    public double discount;
    @SerializedName("availability")
    public boolean availability;
    /**
     * The spelling in this key is what Gson looks up in the JSON, and the field, getter and setter
     * use the same spelling.
     */
    @SerializedName("PRIMARTYPARTNUMBER")
    public String pRIMARTYPARTNUMBER;
    @SerializedName("productName")
    public String productName;
    @SerializedName("OPTIONALMANDATORYGROUPID")
    public String oPTIONALMANDATORYGROUPID;
    @SerializedName("globalPartNo")
    public String globalPartNo;
    @SerializedName("IsPrimaryProduct")
    public boolean isPrimaryProduct;
    @SerializedName("ShowEditOnPrimaryProduct")
    public boolean showEditOnPrimaryProduct;
    @SerializedName("isStainless")
    public boolean isStainless;
    @SerializedName("PRIMARYCARTID")
    public int pRIMARYCARTID;
    @SerializedName("lines")
    public int lines;
    @SerializedName("storeUserId")
    public int storeUserId;
    @SerializedName("rollOutCode")
    public String rollOutCode;
    @SerializedName("CID")
    public String cID;
    @SerializedName("partNo")
    public String partNo;

    /**
     * Gson uses an available no-arg constructor when it builds instances. Both UI flags therefore
     * start false before any JSON values are applied.
     */
    public PrimaryProduct() {
        this.showError = false;
        this.showMaxQuantity = false;
    }


    public boolean showError;
    public boolean showMaxQuantity;

    public String errorText;

    /**
     * Declared long and carried with writeLong/readLong, so the Parcel slot is 8 bytes wide;
     * changing the type needs matching changes in all three Parcel methods.
     */
    public long maxQuantity;

    @SerializedName("promotionID")
    public String promotionID;

    public void setPromotionID(String promotionID) {
        this.promotionID = promotionID;
    }

    public String getPromotionID() {
        return promotionID;
    }

    /**
     * Rebuilds an instance from a Parcel by reading values in exactly the order writeToParcel
     * wrote them. A Parcel has no field names, so any difference in order or type makes later
     * fields read the wrong bytes. The two flags are set false first, then overwritten by the
     * values read near the end.
     */
    public PrimaryProduct(Parcel in) {
        this.showError = false;
        this.showMaxQuantity = false;
        unitPrice = in.readDouble();
        image = in.readString();
        quantity = in.readInt();
        totalPrice = in.readDouble();
        pRODUCTTYPEID = in.readInt();
        cartId = in.readInt();
        cartGroupName = in.readString();
        discount = in.readDouble();
        // Booleans travel as single bytes. For example, true is written as 1 and read back as 1 !=
        // 0, which gives true, while 0 gives false.
        availability = in.readByte() != 0;
        pRIMARTYPARTNUMBER = in.readString();
        productName = in.readString();
        oPTIONALMANDATORYGROUPID = in.readString();
        globalPartNo = in.readString();
        isPrimaryProduct = in.readByte() != 0;
        showEditOnPrimaryProduct = in.readByte() != 0;
        isStainless = in.readByte() != 0;
        pRIMARYCARTID = in.readInt();
        lines = in.readInt();
        storeUserId = in.readInt();
        rollOutCode = in.readString();
        cID = in.readString();
        partNo = in.readString();
        // The UI state is part of the Parcel layout too, so an error banner or quantity limit
        // survives being passed to another screen.
        showError = in.readByte() != 0;
        showMaxQuantity = in.readByte() != 0;
        errorText = in.readString();
        maxQuantity = in.readLong();
        // The last value read must be the last value written; promotionID is appended after
        // maxQuantity in both places.
        promotionID = in.readString();
    }

    /**
     * Fills an existing instance from a Parcel using the same order as the Parcel constructor.
     * Every field is overwritten, including the UI flags, so the old state of the object does not
     * survive.
     */
    public void readFromParcel(Parcel in) {
        unitPrice = in.readDouble();
        image = in.readString();
        quantity = in.readInt();
        totalPrice = in.readDouble();
        pRODUCTTYPEID = in.readInt();
        cartId = in.readInt();
        cartGroupName = in.readString();
        discount = in.readDouble();
        availability = in.readByte() != 0;
        pRIMARTYPARTNUMBER = in.readString();
        productName = in.readString();
        oPTIONALMANDATORYGROUPID = in.readString();
        globalPartNo = in.readString();
        isPrimaryProduct = in.readByte() != 0;
        showEditOnPrimaryProduct = in.readByte() != 0;
        isStainless = in.readByte() != 0;
        pRIMARYCARTID = in.readInt();
        lines = in.readInt();
        storeUserId = in.readInt();
        rollOutCode = in.readString();
        cID = in.readString();
        partNo = in.readString();
        showError = in.readByte() != 0;
        showMaxQuantity = in.readByte() != 0;
        errorText = in.readString();
        maxQuantity = in.readLong();
        promotionID = in.readString();
    }

    /**
     * Android looks up this static field by the exact name CREATOR to recreate instances when
     * unparcelling, and it delegates to the Parcel constructor.
     */
    public static final Creator<PrimaryProduct> CREATOR = new Creator<PrimaryProduct>() {
        @Override
        public PrimaryProduct createFromParcel(Parcel in) {
            return new PrimaryProduct(in);
        }

        @Override
        public PrimaryProduct[] newArray(int size) {
            return new PrimaryProduct[size];
        }
    };

    public String getCID() {
        return cID;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public String getImage() {
        return image;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getLines() {
        return lines;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getPRODUCTTYPEID() {
        return pRODUCTTYPEID;
    }

    public int getCartId() {
        return cartId;
    }

    public String getCartGroupName() {
        return cartGroupName;
    }

    public double getDiscount() {
        return discount;
    }

    public boolean isAvailability() {
        return availability;
    }

    public String getpRIMARTYPARTNUMBER() {
        return pRIMARTYPARTNUMBER;
    }

    public String getProductName() {
        return productName;
    }

    public String getoPTIONALMANDATORYGROUPID() {
        return oPTIONALMANDATORYGROUPID;
    }

    public String getGlobalPartNo() {
        return globalPartNo;
    }

    public boolean isIsPrimaryProduct() {
        return isPrimaryProduct;
    }

    public boolean isShowEditOnPrimaryProduct() {
        return showEditOnPrimaryProduct;
    }

    public boolean isIsStainless() {
        return isStainless;
    }

    public int getPRIMARYCARTID() {
        return pRIMARYCARTID;
    }

    public int getStoreUserId() {
        return storeUserId;
    }

    public String getRollOutCode() {
        return rollOutCode;
    }

    public String getPartNo() {
        return partNo;
    }

    public boolean isShowError() {
        return showError;
    }

    public boolean isShowMaxQuantity() {
        return showMaxQuantity;
    }

    public String getErrorText() {
        return errorText;
    }

    public long getMaxQuantity() {
        return maxQuantity;
    }


    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setPRODUCTTYPEID(int pRODUCTTYPEID) {
        this.pRODUCTTYPEID = pRODUCTTYPEID;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public void setCartGroupName(String cartGroupName) {
        this.cartGroupName = cartGroupName;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setAvailability(boolean availability) {
        this.availability = availability;
    }

    public void setpRIMARTYPARTNUMBER(String pRIMARTYPARTNUMBER) {
        this.pRIMARTYPARTNUMBER = pRIMARTYPARTNUMBER;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setoPTIONALMANDATORYGROUPID(String oPTIONALMANDATORYGROUPID) {
        this.oPTIONALMANDATORYGROUPID = oPTIONALMANDATORYGROUPID;
    }

    public void setGlobalPartNo(String globalPartNo) {
        this.globalPartNo = globalPartNo;
    }

    public void setIsPrimaryProduct(boolean isPrimaryProduct) {
        this.isPrimaryProduct = isPrimaryProduct;
    }

    public void setShowEditOnPrimaryProduct(boolean showEditOnPrimaryProduct) {
        this.showEditOnPrimaryProduct = showEditOnPrimaryProduct;
    }

    public void setIsStainless(boolean isStainless) {
        this.isStainless = isStainless;
    }

    public void setPRIMARYCARTID(int pRIMARYCARTID) {
        this.pRIMARYCARTID = pRIMARYCARTID;
    }

    public void setStoreUserId(int storeUserId) {
        this.storeUserId = storeUserId;
    }

    public void setRollOutCode(String rollOutCode) {
        this.rollOutCode = rollOutCode;
    }

    public void setPartNo(String partNo) {
        this.partNo = partNo;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    public void setShowMaxQuantity(boolean showMaxQuantity) {
        this.showMaxQuantity = showMaxQuantity;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setMaxQuantity(long maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so no special contents flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lists every field, including the UI state and promotionID, and wraps string values in single
     * quotes so that null and empty values can be told apart in logs.
     */
    @Override
    public String toString() {
        return "PrimaryProduct{" +
                "unitPrice=" + unitPrice +
                ", image='" + image + '\'' +
                ", quantity=" + quantity +
                ", totalPrice=" + totalPrice +
                ", pRODUCTTYPEID=" + pRODUCTTYPEID +
                ", cartId=" + cartId +
                ", cartGroupName='" + cartGroupName + '\'' +
                ", discount=" + discount +
                ", availability=" + availability +
                ", pRIMARTYPARTNUMBER='" + pRIMARTYPARTNUMBER + '\'' +
                ", productName='" + productName + '\'' +
                ", oPTIONALMANDATORYGROUPID='" + oPTIONALMANDATORYGROUPID + '\'' +
                ", globalPartNo='" + globalPartNo + '\'' +
                ", isPrimaryProduct=" + isPrimaryProduct +
                ", showEditOnPrimaryProduct=" + showEditOnPrimaryProduct +
                ", isStainless=" + isStainless +
                ", pRIMARYCARTID=" + pRIMARYCARTID +
                ", lines=" + lines +
                ", storeUserId=" + storeUserId +
                ", rollOutCode='" + rollOutCode + '\'' +
                ", cID='" + cID + '\'' +
                ", partNo='" + partNo + '\'' +
                ", showError=" + showError +
                ", showMaxQuantity=" + showMaxQuantity +
                ", errorText='" + errorText + '\'' +
                ", maxQuantity=" + maxQuantity +
                ", promotionID='" + promotionID + '\'' +
                '}';
    }

    /**
     * Writes the fields in the order the Parcel constructor and readFromParcel expect. Adding,
     * removing or reordering a line here requires the same change in both readers. The flags
     * argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(unitPrice);
        dest.writeString(image);
        dest.writeInt(quantity);
        dest.writeDouble(totalPrice);
        dest.writeInt(pRODUCTTYPEID);
        dest.writeInt(cartId);
        dest.writeString(cartGroupName);
        dest.writeDouble(discount);
        // Parcel writes the boolean as a byte, 1 for true and 0 for false, and the readers turn it
        // back with != 0.
        dest.writeByte((byte) (availability ? 1 : 0));
        dest.writeString(pRIMARTYPARTNUMBER);
        dest.writeString(productName);
        dest.writeString(oPTIONALMANDATORYGROUPID);
        dest.writeString(globalPartNo);
        dest.writeByte((byte) (isPrimaryProduct ? 1 : 0));
        dest.writeByte((byte) (showEditOnPrimaryProduct ? 1 : 0));
        dest.writeByte((byte) (isStainless ? 1 : 0));
        dest.writeInt(pRIMARYCARTID);
        dest.writeInt(lines);
        dest.writeInt(storeUserId);
        dest.writeString(rollOutCode);
        dest.writeString(cID);
        dest.writeString(partNo);
        dest.writeByte((byte) (showError ? 1 : 0));
        dest.writeByte((byte) (showMaxQuantity ? 1 : 0));
        // writeString accepts null, and readString returns null for it, so a missing error text
        // round-trips as null rather than as an empty string.
        dest.writeString(errorText);
        dest.writeLong(maxQuantity);
        dest.writeString(promotionID);
    }
}
