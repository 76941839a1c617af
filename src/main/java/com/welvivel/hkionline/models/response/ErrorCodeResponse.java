/*
 * Adds only the top-level ErrorCode string to BaseResponse's fields, and it stays null when the
 * reply has no such key.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

public class ErrorCodeResponse extends BaseResponse {

    @SerializedName("ErrorCode")
	public String errorCode;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
