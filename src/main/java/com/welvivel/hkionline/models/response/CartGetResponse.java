/*
 * Decodes a cart reply: ResponseData holds the cart's item list and an all-mandatory-items flag,
 * while ExceedErrorsData sits beside it at the top level as a list of per-part limit errors. Only
 * responseData gets a default instance, so exceedErrorsData stays null when its key is missing and
 * callers must check it before iterating.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.response.addToCartRelation.ShoppingCartModelWithPrimarySecondaryDataItem;

import java.util.List;

public class CartGetResponse extends BaseResponse {

	@SerializedName("ResponseData")
	public CartGetResponseData responseData=new CartGetResponseData();

	@SerializedName("ExceedErrorsData")
	public List<ExceedErrorsData> exceedErrorsData;

	public List<ExceedErrorsData> getExceedErrorsData() {
		return exceedErrorsData;
	}

	public CartGetResponseData getResponseData() {
		return responseData;
	}

	public void setExceedErrorsData(List<ExceedErrorsData> exceedErrorsData) {
		this.exceedErrorsData = exceedErrorsData;
	}

	public void setResponseData(CartGetResponseData responseData) {
		this.responseData = responseData;
	}

	/**
	 * No constructor fills the item list, so it is null until JSON or
	 * setShoppingCartModelWithPrimarySecondaryData provides it.
	 */
	public class CartGetResponseData {
		@SerializedName("ShoppingCartModelWithPrimarySecondaryData")
		public List<ShoppingCartModelWithPrimarySecondaryDataItem> shoppingCartModelWithPrimarySecondaryData;
		/**
		 * False unless the reply says otherwise, and with no annotation its key follows the field
		 * name.
		 */
		public boolean allMandatoryItemAdded;
		public List<ShoppingCartModelWithPrimarySecondaryDataItem> getShoppingCartModelWithPrimarySecondaryData() {
			return shoppingCartModelWithPrimarySecondaryData;
		}
		public boolean isAllMandatoryItemAdded() {
			return allMandatoryItemAdded;
		}
		public void setAllMandatoryItemAdded(boolean allMandatoryItemAdded) {
			this.allMandatoryItemAdded = allMandatoryItemAdded;
		}
		public void setShoppingCartModelWithPrimarySecondaryData(List<ShoppingCartModelWithPrimarySecondaryDataItem> shoppingCartModelWithPrimarySecondaryData) {
			this.shoppingCartModelWithPrimarySecondaryData = shoppingCartModelWithPrimarySecondaryData;
		}
		
	
	}
}
