/*
 * Maps one recommended opt-in entry from the same JSON shape as a primary cart item, using the
 * same @SerializedName keys. Unlike PrimaryProduct, unitPrice, totalPrice, discount and
 * OPTIONALMANDATORYGROUPID are typed Object, so Gson keeps whatever JSON value arrives, and
 * callers must check the runtime type. The class is not Parcelable and has no UI state fields; it
 * is plain getters, setters and toString.
 */
package com.welvivel.hkionline.models.response.addToCartRelation;

import com.google.gson.annotations.SerializedName;

public class RecommendedOptInItem {

/**
 * Typed Object, so Gson stores a JSON number as a Double, a string as a String, and null as null.
 * For example, 12.5 becomes Double 12.5 and "12.5" stays a String.
 */
@SerializedName("unitPrice")
public Object unitPrice;
@SerializedName("image")
public String image;
@SerializedName("quantity")
public int quantity;
@SerializedName("totalPrice")
public Object totalPrice;
/**
 * A primitive int defaults to 0 when the key is absent, so 0 cannot be told apart from a missing
 * value.
 */
@SerializedName("PRODUCTTYPEID")
public int pRODUCTTYPEID;
@SerializedName("cartId")
public int cartId;
@SerializedName("CartGroupName")
public String cartGroupName;
@SerializedName("discount")
public Object discount;
@SerializedName("availability")
public boolean availability;
@SerializedName("PRIMARTYPARTNUMBER")
public String pRIMARTYPARTNUMBER;
@SerializedName("productName")
public String productName;
/**
 * Declared Object rather than String as in PrimaryProduct, so a numeric group id arrives as a
 * Double, for example 3 becomes 3.0.
 */
@SerializedName("OPTIONALMANDATORYGROUPID")
public Object oPTIONALMANDATORYGROUPID;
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
 * The raw Object is returned unchanged, and callers must cast or convert it after checking whether
 * it is a Double, a String or null.
 */
public Object getUnitPrice() {
return unitPrice;
}

public void setUnitPrice(Object unitPrice) {
this.unitPrice = unitPrice;
}

public String getImage() {
return image;
}

public void setImage(String image) {
this.image = image;
}

public int getQuantity() {
return quantity;
}

public void setQuantity(int quantity) {
this.quantity = quantity;
}

public int getLines() {
return lines;
}

public void setLines(int lines) {
this.lines = lines;
}

public Object getTotalPrice() {
return totalPrice;
}

public void setTotalPrice(Object totalPrice) {
this.totalPrice = totalPrice;
}

public int getPRODUCTTYPEID() {
return pRODUCTTYPEID;
}

public void setPRODUCTTYPEID(int pRODUCTTYPEID) {
this.pRODUCTTYPEID = pRODUCTTYPEID;
}

public int getCartId() {
return cartId;
}

public void setCartId(int cartId) {
this.cartId = cartId;
}

public String getCartGroupName() {
return cartGroupName;
}

public void setCartGroupName(String cartGroupName) {
this.cartGroupName = cartGroupName;
}

public Object getDiscount() {
return discount;
}

public void setDiscount(Object discount) {
this.discount = discount;
}

public boolean isAvailability() {
return availability;
}

public void setAvailability(boolean availability) {
this.availability = availability;
}

public String getPRIMARTYPARTNUMBER() {
return pRIMARTYPARTNUMBER;
}

public void setPRIMARTYPARTNUMBER(String pRIMARTYPARTNUMBER) {
this.pRIMARTYPARTNUMBER = pRIMARTYPARTNUMBER;
}

public String getProductName() {
return productName;
}

public void setProductName(String productName) {
this.productName = productName;
}

/**
 * The getter and setter names here use upper-case OPTIONALMANDATORYGROUPID, while PrimaryProduct
 * uses setoPTIONALMANDATORYGROUPID; code that handles both classes has to call each by its own
 * name.
 */
public Object getOPTIONALMANDATORYGROUPID() {
return oPTIONALMANDATORYGROUPID;
}

public void setOPTIONALMANDATORYGROUPID(Object oPTIONALMANDATORYGROUPID) {
this.oPTIONALMANDATORYGROUPID = oPTIONALMANDATORYGROUPID;
}

public String getGlobalPartNo() {
return globalPartNo;
}

public void setGlobalPartNo(String globalPartNo) {
this.globalPartNo = globalPartNo;
}

public boolean isIsPrimaryProduct() {
return isPrimaryProduct;
}

public void setIsPrimaryProduct(boolean isPrimaryProduct) {
this.isPrimaryProduct = isPrimaryProduct;
}

public boolean isShowEditOnPrimaryProduct() {
return showEditOnPrimaryProduct;
}

public void setShowEditOnPrimaryProduct(boolean showEditOnPrimaryProduct) {
this.showEditOnPrimaryProduct = showEditOnPrimaryProduct;
}

public boolean isIsStainless() {
return isStainless;
}

public void setIsStainless(boolean isStainless) {
this.isStainless = isStainless;
}

public int getPRIMARYCARTID() {
return pRIMARYCARTID;
}

public void setPRIMARYCARTID(int pRIMARYCARTID) {
this.pRIMARYCARTID = pRIMARYCARTID;
}

public int getStoreUserId() {
return storeUserId;
}

public void setStoreUserId(int storeUserId) {
this.storeUserId = storeUserId;
}

public String getRollOutCode() {
return rollOutCode;
}

public void setRollOutCode(String rollOutCode) {
this.rollOutCode = rollOutCode;
}

public String getCID() {
return cID;
}

public void setCID(String cID) {
this.cID = cID;
}

public String getPartNo() {
return partNo;
}

public void setPartNo(String partNo) {
this.partNo = partNo;
}

    /**
     * Quotes every value, including numbers and booleans. An Object field prints through its own
     * toString, so a Double price appears as, for example, '12.5', and null appears as 'null'.
     */
    @Override
    public String toString() {
        return "RecommendedOptInItem{" +
                "unitPrice = '" + unitPrice + '\'' +
                ",image = '" + image + '\'' +
                ",quantity = '" + quantity + '\'' +
                ",totalPrice = '" + totalPrice + '\'' +
                ",pRODUCTTYPEID = '" + pRODUCTTYPEID + '\'' +
                ",cartId = '" + cartId + '\'' +
                ",cartGroupName = '" + cartGroupName + '\'' +
                ",discount = '" + discount + '\'' +
                ",availability = '" + availability + '\'' +
                ",pRIMARTYPARTNUMBER = '" + pRIMARTYPARTNUMBER + '\'' +
                ",productName = '" + productName + '\'' +
                ",oPTIONALMANDATORYGROUPID = '" + oPTIONALMANDATORYGROUPID + '\'' +
                ",globalPartNo = '" + globalPartNo + '\'' +
                ",isPrimaryProduct = '" + isPrimaryProduct + '\'' +
                ",showEditOnPrimaryProduct = '" + showEditOnPrimaryProduct + '\'' +
                ",isStainless = '" + isStainless + '\'' +
                ",pRIMARYCARTID = '" + pRIMARYCARTID + '\'' +
                ",lines = '" + lines + '\'' +
                ",storeUserId = '" + storeUserId + '\'' +
                ",rollOutCode = '" + rollOutCode + '\'' +
                ",cID = '" + cID + '\'' +
                ",partNo = '" + partNo + '\'' +
                "}";
    }
}
