/*
 * Decodes the reply to a cart post: ResponseData gives the new subtotal, cart count and part
 * number, and top-level keys add an app-update flag, an error code and a list of exceed errors.
 * responseData starts as an empty holder, while errorCode and exceedErrorsData stay null and
 * appUpdateAvailable stays false when their keys are absent.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartPostResponse extends BaseResponse {

	@SerializedName("ResponseData")
	public CartPostResponseData responseData = new CartPostResponseData();
	@SerializedName("AppUpdateAvailable")
	public boolean appUpdateAvailable;
	@SerializedName("ErrorCode")
	public String errorCode;

	public String getErrorCode() {
		return errorCode;
	}

	public List<ExceedErrorsData> getExceedErrorsData() {
		return exceedErrorsData;
	}

	/**
	 * This field is declared below its getter, but Gson maps by name, so field order does not
	 * affect decoding.
	 */
	@SerializedName("ExceedErrorsData")
	public List<ExceedErrorsData> exceedErrorsData;

	public CartPostResponseData getResponseData() {
		return responseData;
	}

	public boolean isAppUpdateAvailable() {
		return appUpdateAvailable;
	}

	public void setAppUpdateAvailable(boolean appUpdateAvailable) {
		this.appUpdateAvailable = appUpdateAvailable;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setExceedErrorsData(List<ExceedErrorsData> exceedErrorsData) {
		this.exceedErrorsData = exceedErrorsData;
	}

	public class CartPostResponseData {
		/**
		 * subTotal and cartCount default to 0 and partNo to null when the reply leaves them out.
		 */
		public double subTotal;
		public int cartCount;
		public String partNo;

		public int getCartCount() {
			return cartCount;
		}

		public String getPartNo() {
			return partNo;
		}

		public double getSubTotal() {
			return subTotal;
		}

		public void setCartCount(int cartCount) {
			this.cartCount = cartCount;
		}

		public void setPartNo(String partNo) {
			this.partNo = partNo;
		}

		public void setSubTotal(double subTotal) {
			this.subTotal = subTotal;
		}

	}
}
