/*
 * Carries the ResponseData array as a list of RolloutProductVo, a different element type from the
 * ProductVo lists in the other product replies. It starts empty and the setter replaces it whole.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.RolloutProductVo;

import java.util.ArrayList;

public class RolloutResponse extends BaseResponse {

    @SerializedName("ResponseData")
    public ArrayList<RolloutProductVo> responseData =new ArrayList<>();


    public ArrayList<RolloutProductVo> getResponseData() {
        return responseData;
    }

    public void setResponseData(ArrayList<RolloutProductVo> responseData) {
        this.responseData = responseData;
    }
}
