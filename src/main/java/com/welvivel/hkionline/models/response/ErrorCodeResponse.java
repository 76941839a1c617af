package com.welvivel.hkionline.models.response;

import c.c.c.w.b_2;

public class ErrorCodeResponse extends BaseResponse {

    /**
     * Null when never set; this class carries no other field of its own.
     */
    @b_2("ErrorCode")
	public String errorCode;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
