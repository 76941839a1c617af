/*
 * Wraps a list of ProductVo items decoded from the "ResponseData" key, on top of the base response
 * fields. setResponseData swaps in a new list reference.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.ProductVo;

import java.util.ArrayList;

public class NewArrivalResponse extends BaseResponse {

    @SerializedName("ResponseData")
    public ArrayList<ProductVo> responseData = new ArrayList<>();

    public ArrayList<ProductVo> getResponseData() {
        return responseData;
    }

    public void setResponseData(ArrayList<ProductVo> responseData) {
        this.responseData = responseData;
    }
}
