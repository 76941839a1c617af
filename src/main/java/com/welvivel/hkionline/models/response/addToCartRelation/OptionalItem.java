/*
 * Models one optional cart line from the relation reply, with prices, quantity, part numbers, cart
 * ids, an image, a group name and display flags. Gson sets the public fields through their exact,
 * case-sensitive key names, and any key that is absent or cased differently leaves the Java
 * default: 0, false or null. Getters and setters only pass those fields through. Its keys and
 * types are the same as MandatoryItem's, so one JSON shape serves both.
 */
package com.welvivel.hkionline.models.response.addToCartRelation;

import com.google.gson.annotations.SerializedName;

public class OptionalItem{

    /**
     * Untyped, so Gson turns a JSON number into a Double (for example 5 becomes 5.0) and keeps
     * strings as Strings; check the type before casting.
     */
    @SerializedName("unitPrice")
    public Object unitPrice;

    @SerializedName("image")
    public String image;

    /**
     * Parsed as an int; a value such as 2.5 makes Gson throw a JsonSyntaxException, and an absent
     * or null key leaves 0.
     */
    @SerializedName("quantity")
    public int quantity;

    /**
     * Stored as received; no code here multiplies unitPrice by quantity, so the two can disagree.
     */
    @SerializedName("totalPrice")
    public Object totalPrice;

    /**
     * This all-caps key must match exactly, or the field stays 0.
     */
    @SerializedName("PRODUCTTYPEID")
    public int pRODUCTTYPEID;

    @SerializedName("cartId")
    public int cartId;

    /**
     * Unlike most keys here, this one begins with a capital letter.
     */
    @SerializedName("CartGroupName")
    public String cartGroupName;

    /**
     * May hold a Double, a String, a map or null, whatever form the reply uses.
     */
    @SerializedName("discount")
    public Object discount;

    /**
     * Absent in the reply means false here.
     */
    @SerializedName("availability")
    public boolean availability;

    /**
     * The serialized spelling is kept as written; the JSON key must match it character for
     * character.
     */
    @SerializedName("PRIMARTYPARTNUMBER")
    public String pRIMARTYPARTNUMBER;

    @SerializedName("productName")
    public String productName;

    /**
     * Kept as Object, so a numeric group id arrives as a Double such as 7.0 rather than an int.
     */
    @SerializedName("OPTIONALMANDATORYGROUPID")
    public Object oPTIONALMANDATORYGROUPID;

    @SerializedName("globalPartNo")
    public String globalPartNo;

    /**
     * Exposed through isIsPrimaryProduct, since the boolean getter prefixes "is" to a name that
     * already has it.
     */
    @SerializedName("IsPrimaryProduct")
    public boolean isPrimaryProduct;

    @SerializedName("ShowEditOnPrimaryProduct")
    public boolean showEditOnPrimaryProduct;

    @SerializedName("isStainless")
    public boolean isStainless;

    /**
     * Like cartId, lines and storeUserId, this stays 0 when the key is missing.
     */
    @SerializedName("PRIMARYCARTID")
    public int pRIMARYCARTID;

    @SerializedName("lines")
    public int lines;

    @SerializedName("storeUserId")
    public int storeUserId;

    /**
     * Fed from the upper-case key CID into the lower-case field cID.
     */
    @SerializedName("CID")
    public String cID;

    @SerializedName("partNo")
    public String partNo;

    @SerializedName("rollOutCode")
    public String rollOutCode;

    public String getCID() {
        return cID;
    }

    public String getCartGroupName() {
        return cartGroupName;
    }

    public int getCartId() {
        return cartId;
    }

    public Object getDiscount() {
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

    /**
     * Hands back Gson's raw value unchanged, so a numeric id is a Double.
     */
    public Object getOPTIONALMANDATORYGROUPID() {
        return oPTIONALMANDATORYGROUPID;
    }

    public String getPRIMARTYPARTNUMBER() {
        return pRIMARTYPARTNUMBER;
    }

    public int getPRIMARYCARTID() {
        return pRIMARYCARTID;
    }

    public int getPRODUCTTYPEID() {
        return pRODUCTTYPEID;
    }

    public String getPartNo() {
        return partNo;
    }

    public String getProductName() {
        return productName;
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

    public Object getTotalPrice() {
        return totalPrice;
    }

    public Object getUnitPrice() {
        return unitPrice;
    }

    public boolean isAvailability() {
        return availability;
    }

    /**
     * Returns false both for an explicit false and for a missing key.
     */
    public boolean isIsPrimaryProduct() {
        return isPrimaryProduct;
    }

    public boolean isIsStainless() {
        return isStainless;
    }

    public boolean isShowEditOnPrimaryProduct() {
        return showEditOnPrimaryProduct;
    }

    public void setAvailability(boolean availability) {
        this.availability = availability;
    }

    public void setCID(String CID) {
        this.cID = CID;
    }

    public void setCartGroupName(String cartGroupName) {
        this.cartGroupName = cartGroupName;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public void setDiscount(Object discount) {
        this.discount = discount;
    }

    public void setGlobalPartNo(String globalPartNo) {
        this.globalPartNo = globalPartNo;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsPrimaryProduct(boolean isPrimaryProduct) {
        this.isPrimaryProduct = isPrimaryProduct;
    }

    public void setIsStainless(boolean isStainless) {
        this.isStainless = isStainless;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public void setOPTIONALMANDATORYGROUPID(Object OPTIONALMANDATORYGROUPID) {
        this.oPTIONALMANDATORYGROUPID = OPTIONALMANDATORYGROUPID;
    }

    public void setPRIMARTYPARTNUMBER(String PRIMARTYPARTNUMBER) {
        this.pRIMARTYPARTNUMBER = PRIMARTYPARTNUMBER;
    }

    public void setPRIMARYCARTID(int PRIMARYCARTID) {
        this.pRIMARYCARTID = PRIMARYCARTID;
    }

    public void setPRODUCTTYPEID(int PRODUCTTYPEID) {
        this.pRODUCTTYPEID = PRODUCTTYPEID;
    }

    public void setPartNo(String partNo) {
        this.partNo = partNo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRollOutCode(String rollOutCode) {
        this.rollOutCode = rollOutCode;
    }

    public void setShowEditOnPrimaryProduct(boolean showEditOnPrimaryProduct) {
        this.showEditOnPrimaryProduct = showEditOnPrimaryProduct;
    }

    public void setStoreUserId(int storeUserId) {
        this.storeUserId = storeUserId;
    }

    public void setTotalPrice(Object totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUnitPrice(Object unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Every value is wrapped in single quotes, including ints and booleans, so cartId 10 prints as
     * cartId = '10'. rollOutCode appears ahead of cID and partNo, unlike the field order.
     */
    @Override
    public String toString() {
        return
                "OptionalItem{" +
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
