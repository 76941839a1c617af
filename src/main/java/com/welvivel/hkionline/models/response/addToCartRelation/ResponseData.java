/*
 * Top-level payload of the add-to-cart response. Gson fills it from JSON as two lists, the flat
 * cart lines and the primary/secondary groupings, plus one flag. Any list whose key is missing
 * stays null rather than empty, so callers must null-check before iterating.
 */
package com.welvivel.hkionline.models.response.addToCartRelation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseData{

	@SerializedName("shoppingCart")
	public List<ShoppingCartItem> shoppingCart;

	/**
	 * The key starts with a capital letter, unlike shoppingCart, and Gson needs that exact casing
	 * to bind it.
	 */
	@SerializedName("ShoppingCartModelWithPrimarySecondaryData")
	public List<ShoppingCartModelWithPrimarySecondaryDataItem> shoppingCartModelWithPrimarySecondaryData;

	@SerializedName("allMandatoryItemAdded")
	public boolean allMandatoryItemAdded;

	public List<ShoppingCartItem> getShoppingCart(){
		return shoppingCart;
	}

	public List<ShoppingCartModelWithPrimarySecondaryDataItem> getShoppingCartModelWithPrimarySecondaryData(){
		return shoppingCartModelWithPrimarySecondaryData;
	}

	public void setShoppingCart(List<ShoppingCartItem> shoppingCart){
		this.shoppingCart = shoppingCart;
	}

	public void setShoppingCartModelWithPrimarySecondaryData(List<ShoppingCartModelWithPrimarySecondaryDataItem> shoppingCartModelWithPrimarySecondaryData){
		this.shoppingCartModelWithPrimarySecondaryData = shoppingCartModelWithPrimarySecondaryData;
	}

	public void setAllMandatoryItemAdded(boolean allMandatoryItemAdded){
		this.allMandatoryItemAdded = allMandatoryItemAdded;
	}

	@Override
 	public String toString(){
		return 
			"ResponseData{" + 
			"shoppingCartModelWithPrimarySecondaryData = '" + shoppingCartModelWithPrimarySecondaryData + '\'' + 
			",shoppingCart = '" + shoppingCart + '\'' + 
			",allMandatoryItemAdded = '" + allMandatoryItemAdded + '\'' + 
			"}";
		}

    /**
     * Returns false when the key is absent, because that is the default for a primitive boolean.
     */
    public boolean isAllMandatoryItemAdded() {
        return allMandatoryItemAdded;
    }
}
