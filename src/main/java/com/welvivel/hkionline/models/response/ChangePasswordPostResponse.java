package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a password change: the new token, or the error code "reusedpwd".
 */
public class ChangePasswordPostResponse extends ErrorCodeResponse {

    @SerializedName("ResponseData")
    public ChangePasswordResponseData responseData;

    public ChangePasswordResponseData getResponseData() {
        return responseData;
    }

    public static class ChangePasswordResponseData {

        @SerializedName("Token")
        public String token;

        public String getToken() {
            return token;
        }
    }
}
