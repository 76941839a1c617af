/*
 * Carries a list of LoginCountryVo entries read from the JSON key "ResponseData", alongside the
 * base response fields. The setter replaces the whole list, and the getter returns the stored list
 * itself.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.LoginCountryVo;

import java.util.ArrayList;

public class LoginCountryResponse extends BaseResponse {
    @SerializedName("ResponseData")
    public ArrayList<LoginCountryVo> responseData = new ArrayList<>();

    public ArrayList<LoginCountryVo> getResponseData() {
        return responseData;
    }

    public void setResponseData(ArrayList<LoginCountryVo> responseData) {
        this.responseData = responseData;
    }
}
