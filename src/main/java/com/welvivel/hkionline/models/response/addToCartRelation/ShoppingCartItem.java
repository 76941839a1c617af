/*
 * Holds one line of the shopping cart as Gson maps it from JSON, with every field tied to a server
 * key by @SerializedName. It carries the same keys as RecommendedOptOutItem, and the getters,
 * setters and toString only copy values in and out. No field is checked or derived. Missing keys
 * leave references null, ints 0 and booleans false, so a 0 cartId cannot be told apart from an
 * absent one.
 */
package com.welvivel.hkionline.models.response.addToCartRelation;

import com.google.gson.annotations.SerializedName;

public class ShoppingCartItem{

	@SerializedName("availability")
	public boolean availability;

	@SerializedName("CID")
	public String cID;

	@SerializedName("CartGroupName")
	public String cartGroupName;

	@SerializedName("cartId")
	public int cartId;

	/**
	 * Object, so its runtime type follows the JSON: a Double for a number, a String for a string,
	 * a map for an object, or null. Callers must test the type before casting.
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
	 * Kept as Object, so whatever shape the server sends is stored untouched.
	 */
	@SerializedName("OPTIONALMANDATORYGROUPID")
	public Object oPTIONALMANDATORYGROUPID;

	/**
	 * Declared as Object here, while RecommendedOptOutItem declares the same key as String. This
	 * class therefore accepts a number, a string or an object under this key without a parse
	 * error.
	 */
	@SerializedName("PRIMARTYPARTNUMBER")
	public Object pRIMARTYPARTNUMBER;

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
	 * Object, so a price may arrive as a Double or a String depending on the JSON; convert it
	 * before doing any sums.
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

	/**
	 * Returns Object to match the field, so callers reading a part number must convert it
	 * themselves, for example with String.valueOf.
	 */
	public Object getPRIMARTYPARTNUMBER(){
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

	public void setPRIMARTYPARTNUMBER(Object pRIMARTYPARTNUMBER){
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
		// Every value is printed inside single quotes, including ints and booleans. With cartId 15
		// and a null discount, the output holds cartId = '15' and discount = 'null'.
		return 
			"ShoppingCartItem{" + 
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
