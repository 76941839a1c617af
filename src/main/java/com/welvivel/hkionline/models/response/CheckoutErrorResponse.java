/*
 * Decodes an error reply whose ResponseData has no fixed shape, alongside an error code, an
 * app-update flag and an exceed-errors list.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckoutErrorResponse extends BaseResponse {

	@SerializedName("ErrorCode")
	public String errorCode;
	@SerializedName("AppUpdateAvailable")
	public boolean appUpdateAvailable;
	/**
	 * Typed as Object, so Gson builds generic maps, lists or primitive values from whatever JSON
	 * arrives, and callers must check the runtime type before casting.
	 */
	@SerializedName("ResponseData")
	public Object responseData;


	public String getErrorCode() {
		return errorCode;
	}

	public void setExceedErrorsData(List<ExceedErrorsData> exceedErrorsData) {
		this.exceedErrorsData = exceedErrorsData;
	}

	public List<ExceedErrorsData> getExceedErrorsData() {
		return exceedErrorsData;
	}

	/**
	 * Stays null when the ExceedErrorsData key is absent.
	 */
	@SerializedName("ExceedErrorsData")
	public List<ExceedErrorsData> exceedErrorsData;

	public boolean isAppUpdateAvailable() {
		return appUpdateAvailable;
	}

	public void setAppUpdateAvailable(boolean appUpdateAvailable) {
		this.appUpdateAvailable = appUpdateAvailable;
	}

	public Object getResponseData() {
		return responseData;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setResponseData(Object responseData) {
		this.responseData = responseData;
	}
}
