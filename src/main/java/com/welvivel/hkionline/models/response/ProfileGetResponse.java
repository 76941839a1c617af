/*
 * Carries one ProfileVo read from ResponseData. Unlike its siblings, it extends ErrorCodeResponse,
 * so its inherited fields come from that class.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.ProfileVo;

public class ProfileGetResponse extends ErrorCodeResponse {

    @SerializedName("ResponseData")
    public ProfileVo responseData=new ProfileVo();

    public ProfileVo getResponseData() {
        return responseData;
    }

    public void setResponseData(ProfileVo responseData) {
        this.responseData = responseData;
    }
}
