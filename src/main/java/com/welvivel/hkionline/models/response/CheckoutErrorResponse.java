package com.welvivel.hkionline.models.response;

import c.c.c.w.b_2;

import java.util.List;

public class CheckoutErrorResponse extends BaseResponse {

	@b_2("ErrorCode")
	public String errorCode;
	@b_2("AppUpdateAvailable")
	public boolean appUpdateAvailable;
	/**
	 * Typed as Object, so callers must check the runtime type before casting.
	 */
	@b_2("ResponseData")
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
	 * Declared after its accessors; starts null when never set.
	 */
	@b_2("ExceedErrorsData")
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
