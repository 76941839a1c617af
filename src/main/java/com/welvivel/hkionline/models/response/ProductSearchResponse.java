/*
 * Carries search results as a list of ProductVo read from the ResponseData key. Declaring the
 * field after its accessors has no effect on Gson binding.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.ProductVo;

import java.util.ArrayList;

public class ProductSearchResponse extends BaseResponse{

    public ArrayList<ProductVo> getResponseData() {
        return responseData;
    }

    public void setResponseData(ArrayList<ProductVo> responseData) {
        this.responseData = responseData;
    }

    @SerializedName("ResponseData")
    public ArrayList<ProductVo> responseData=new ArrayList<>();
}
