/*
 * Models one cart line that Gson parses from the relation reply, with prices, quantity, part
 * numbers, cart ids, an image, a group name and several display flags. Gson writes the public
 * fields by reflection using the exact, case-sensitive spellings in each SerializedName, so a key
 * sent with other casing is ignored and the field keeps its default. The accessors read and write
 * those same fields with no checks or conversion. Its keys and field types match OptionalItem one
 * for one, so the same JSON object parses into either class.
 */
package com.welvivel.hkionline.models.response.addToCartRelation;

import com.google.gson.annotations.SerializedName;

public class MandatoryItem{

    /**
     * Declared as Object, so the JSON decides the runtime type: a number becomes a Double (12
     * arrives as 12.0), a string stays a String, and null stays null, so callers must check the
     * type before doing arithmetic.
     */
    @SerializedName("unitPrice")
    public Object unitPrice;

    @SerializedName("image")
    public String image;

    /**
     * Gson reads this as a JSON integer; an absent or null key keeps 0, and a fractional value
     * such as 1.5 makes parsing fail with a JsonSyntaxException.
     */
    @SerializedName("quantity")
    public int quantity;

    /**
     * Taken as sent, like unitPrice; nothing here derives it from unitPrice and quantity, so the
     * two can disagree.
     */
    @SerializedName("totalPrice")
    public Object totalPrice;

    /**
     * The key must arrive in upper case exactly as written, or the field stays 0.
     */
    @SerializedName("PRODUCTTYPEID")
    public int pRODUCTTYPEID;

    @SerializedName("cartId")
    public int cartId;

    /**
     * This key starts with a capital letter, unlike its lower-case neighbours, and the match is
     * exact.
     */
    @SerializedName("CartGroupName")
    public String cartGroupName;

    /**
     * Untyped like the prices, so it may be a Double, a String, a nested map or null, depending on
     * the reply.
     */
    @SerializedName("discount")
    public Object discount;

    /**
     * A missing key leaves false, which reads the same as an explicit false.
     */
    @SerializedName("availability")
    public boolean availability;

    /**
     * The key spelling is matched exactly as written here; correcting it on one side only would
     * leave the field null.
     */
    @SerializedName("PRIMARTYPARTNUMBER")
    public String pRIMARTYPARTNUMBER;

    @SerializedName("productName")
    public String productName;

    /**
     * Untyped, so an integer id in the JSON comes back as a Double, for example 3 as 3.0.
     */
    @SerializedName("OPTIONALMANDATORYGROUPID")
    public Object oPTIONALMANDATORYGROUPID;

    @SerializedName("globalPartNo")
    public String globalPartNo;

    /**
     * Read through isIsPrimaryProduct, because the boolean getter adds an "is" prefix to a name
     * that already starts with "is".
     */
    @SerializedName("IsPrimaryProduct")
    public boolean isPrimaryProduct;

    @SerializedName("ShowEditOnPrimaryProduct")
    public boolean showEditOnPrimaryProduct;

    @SerializedName("isStainless")
    public boolean isStainless;

    /**
     * Defaults to 0 when absent, as do cartId, lines and storeUserId.
     */
    @SerializedName("PRIMARYCARTID")
    public int pRIMARYCARTID;

    @SerializedName("lines")
    public int lines;

    @SerializedName("storeUserId")
    public int storeUserId;

    /**
     * The upper-case key CID maps to the lower-case field cID; setCID and getCID use the same
     * field.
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
     * Returns the raw Object as Gson built it, so any cast to a number has to allow for Double.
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
     * Returns false when the key was absent, the same as an explicit false.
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
     * Quotes every value, numbers and booleans included, so quantity 2 prints as quantity = '2'.
     * rollOutCode is printed before cID and partNo, not in declaration order.
     */
    @Override
    public String toString() {
        return
                "MandatoryItem{" +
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
