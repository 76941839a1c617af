/*
 * Holds one recommended opt-out cart line as Gson builds it from a JSON response. Each public
 * field is bound to a JSON key by @SerializedName, so the keys must match the server's spelling
 * and casing exactly, while the Java names may differ. The getters and setters only read and write
 * those fields, and toString dumps them for logging. Nothing here checks or converts values: a key
 * absent from the JSON leaves a String or Object field null, an int field 0 and a boolean false.
 */
package com.welvivel.hkionline.models.response.addToCartRelation;

import com.google.gson.annotations.SerializedName;

public class RecommendedOptOutItem{

	@SerializedName("availability")
	public boolean availability;

	@SerializedName("CID")
	public String cID;

	@SerializedName("CartGroupName")
	public String cartGroupName;

	@SerializedName("cartId")
	public int cartId;

	/**
	 * Declared as Object, so Gson keeps whatever JSON shape arrives: a number becomes a Double, a
	 * string a String, a JSON object a map, and JSON null stays null. Callers must check the
	 * runtime type before using it.
	 */
	@SerializedName("discount")
	public Object discount;

	@SerializedName("globalPartNo")
	public String globalPartNo;

	@SerializedName("image")
	public String image;

	@SerializedName("IsPrimaryProduct")
	public boolean isPrimaryProduct;

	@SerializedName("isStainless")
	public boolean isStainless;

	@SerializedName("lines")
	public int lines;

	/**
	 * Also Object, so the same rule holds: the value's Java type depends on what the server sends,
	 * and a cast without a type check can throw ClassCastException.
	 */
	@SerializedName("OPTIONALMANDATORYGROUPID")
	public Object oPTIONALMANDATORYGROUPID;

	/**
	 * Gson matches this key letter for letter. Changing the annotation's spelling would leave the
	 * field null on every response.
	 */
	@SerializedName("PRIMARTYPARTNUMBER")
	public String pRIMARTYPARTNUMBER;

	@SerializedName("PRIMARYCARTID")
	public int pRIMARYCARTID;

	@SerializedName("PRODUCTTYPEID")
	public int pRODUCTTYPEID;

	@SerializedName("partNo")
	public String partNo;

	@SerializedName("productName")
	public String productName;

	@SerializedName("quantity")
	public int quantity;

	@SerializedName("rollOutCode")
	public String rollOutCode;

	@SerializedName("ShowEditOnPrimaryProduct")
	public boolean showEditOnPrimaryProduct;

	@SerializedName("storeUserId")
	public int storeUserId;

	/**
	 * Object rather than a number type, so any price arithmetic must first inspect and convert the
	 * value. Gson turns a JSON number into a Double, a JSON string into a String.
	 */
	@SerializedName("totalPrice")
	public Object totalPrice;

	@SerializedName("unitPrice")
	public Object unitPrice;

	public boolean isAvailability(){
		return availability;
	}

	public String getCID(){
		return cID;
	}

	public String getCartGroupName(){
		return cartGroupName;
	}

	public int getCartId(){
		return cartId;
	}

	public Object getDiscount(){
		return discount;
	}

	public String getGlobalPartNo(){
		return globalPartNo;
	}

	public String getImage(){
		return image;
	}

	/**
	 * The getter name is "is" plus the field name isPrimaryProduct, which gives the doubled
	 * prefix.
	 */
	public boolean isIsPrimaryProduct(){
		return isPrimaryProduct;
	}

	public boolean isIsStainless(){
		return isStainless;
	}

	public int getLines(){
		return lines;
	}

	public Object getOPTIONALMANDATORYGROUPID(){
		return oPTIONALMANDATORYGROUPID;
	}

	public String getPRIMARTYPARTNUMBER(){
		return pRIMARTYPARTNUMBER;
	}

	public int getPRIMARYCARTID(){
		return pRIMARYCARTID;
	}

	public int getPRODUCTTYPEID(){
		return pRODUCTTYPEID;
	}

	public String getPartNo(){
		return partNo;
	}

	public String getProductName(){
		return productName;
	}

	public int getQuantity(){
		return quantity;
	}

	public String getRollOutCode(){
		return rollOutCode;
	}

	public boolean isShowEditOnPrimaryProduct(){
		return showEditOnPrimaryProduct;
	}

	public int getStoreUserId(){
		return storeUserId;
	}

	public Object getTotalPrice(){
		return totalPrice;
	}

	public Object getUnitPrice(){
		return unitPrice;
	}

	public void setAvailability(boolean availability){
		this.availability = availability;
	}

	public void setCID(String cID){
		this.cID = cID;
	}

	public void setCartGroupName(String cartGroupName){
		this.cartGroupName = cartGroupName;
	}

	public void setCartId(int cartId){
		this.cartId = cartId;
	}

	public void setDiscount(Object discount){
		this.discount = discount;
	}

	public void setGlobalPartNo(String globalPartNo){
		this.globalPartNo = globalPartNo;
	}

	public void setImage(String image){
		this.image = image;
	}

	public void setIsPrimaryProduct(boolean isPrimaryProduct){
		this.isPrimaryProduct = isPrimaryProduct;
	}

	public void setIsStainless(boolean isStainless){
		this.isStainless = isStainless;
	}

	public void setLines(int lines){
		this.lines = lines;
	}

	public void setOPTIONALMANDATORYGROUPID(Object oPTIONALMANDATORYGROUPID){
		this.oPTIONALMANDATORYGROUPID = oPTIONALMANDATORYGROUPID;
	}

	public void setPRIMARTYPARTNUMBER(String pRIMARTYPARTNUMBER){
		this.pRIMARTYPARTNUMBER = pRIMARTYPARTNUMBER;
	}

	public void setPRIMARYCARTID(int pRIMARYCARTID){
		this.pRIMARYCARTID = pRIMARYCARTID;
	}

	public void setPRODUCTTYPEID(int pRODUCTTYPEID){
		this.pRODUCTTYPEID = pRODUCTTYPEID;
	}

	public void setPartNo(String partNo){
		this.partNo = partNo;
	}

	public void setProductName(String productName){
		this.productName = productName;
	}

	public void setQuantity(int quantity){
		this.quantity = quantity;
	}

	public void setRollOutCode(String rollOutCode){
		this.rollOutCode = rollOutCode;
	}

	public void setShowEditOnPrimaryProduct(boolean showEditOnPrimaryProduct){
		this.showEditOnPrimaryProduct = showEditOnPrimaryProduct;
	}

	public void setStoreUserId(int storeUserId){
		this.storeUserId = storeUserId;
	}

	public void setTotalPrice(Object totalPrice){
		this.totalPrice = totalPrice;
	}

	public void setUnitPrice(Object unitPrice){
		this.unitPrice = unitPrice;
	}

	@Override
 	public String toString(){
		// Each value is wrapped in single quotes, numbers and booleans included. A quantity of 2
		// prints as quantity = '2', and a null image prints as image = 'null'. Fields appear in a
		// different order from their declarations.
		return 
			"RecommendedOptOutItem{" + 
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
