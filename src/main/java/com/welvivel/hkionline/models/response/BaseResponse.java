/*
 * Holds the status fields that Gson reads from a server response, with a getter and a setter for
 * each.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * The status part that every response body of the shop's server carries.
 */
public class BaseResponse {

    /**
     * A body without ResponseCode leaves this at 0, and a missing message or method stays null,
     * because Gson only sets the keys it finds.
     */
    @SerializedName("ResponseCode")
    public int responseCode;

    @SerializedName("ResponseMessage")
    public String responseMessage;

    @SerializedName("ResponseMethod")
    public String responseMethod;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getResponseMethod() {
        return responseMethod;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setResponseMethod(String responseMethod) {
        this.responseMethod = responseMethod;
    }
}
