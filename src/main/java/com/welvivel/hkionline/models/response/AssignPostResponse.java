/*
 * Wraps the ResponseData JSON object in an inner holder of an auth code, an order number, a limit
 * flag and a temporary order number, alongside whatever BaseResponse carries.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;

public class AssignPostResponse extends BaseResponse {

	/**
	 * Starts as an empty holder, so getResponseData() returns an object rather than null when the
	 * JSON has no ResponseData key, and a key that is present replaces it.
	 */
	@SerializedName("ResponseData")
	public AssignPostResponseData responseData = new AssignPostResponseData();
	
	public AssignPostResponseData getResponseData() {
		return responseData;
	}

	public class AssignPostResponseData {
		public String authCode;
		public int orderNo;
		public boolean orderLimitExceeded;
		/**
		 * BigInteger accepts numbers of any length, unlike orderNo, which must fit an int.
		 */
		public BigInteger tempOrderNo;

		public String getAuthCode() {
			return authCode;
		}
		public int getOrderNo() {
			return orderNo;
		}
		public BigInteger getTempOrderNo() {
			return tempOrderNo;
		}
		public boolean isOrderLimitExceeded() {
			return orderLimitExceeded;
		}
		public void setAuthCode(String authCode) {
			this.authCode = authCode;
		}
		public void setOrderLimitExceeded(boolean orderLimitExceeded) {
			this.orderLimitExceeded = orderLimitExceeded;
		}
		public void setOrderNo(int orderNo) {
			this.orderNo = orderNo;
		}
		public void setTempOrderNo(BigInteger tempOrderNo) {
			this.tempOrderNo = tempOrderNo;
		}
	}
}
