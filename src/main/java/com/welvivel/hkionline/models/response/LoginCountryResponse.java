package com.welvivel.hkionline.models.response;

import c.c.c.w.b_2;

import com.welvivel.hkionline.models.LoginCountryVo;

import java.util.ArrayList;

/**
 * Country list for login. It starts empty, so getResponseData returns an empty list rather than
 * null unless the setter stores null.
 */
public class LoginCountryResponse extends BaseResponse {
    @b_2("ResponseData")
    public ArrayList<LoginCountryVo> responseData = new ArrayList<>();

    public ArrayList<LoginCountryVo> getResponseData() {
        return responseData;
    }

    public void setResponseData(ArrayList<LoginCountryVo> responseData) {
        this.responseData = responseData;
    }
}
