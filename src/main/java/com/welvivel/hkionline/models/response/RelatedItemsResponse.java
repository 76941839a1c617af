/*
 * Carries related products as a ProductVo list from ResponseData, starting empty. setResponseData
 * swaps the reference, so earlier holders of the old list keep its entries.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.ProductVo;

import java.util.ArrayList;

public class RelatedItemsResponse extends BaseResponse {

    @SerializedName("ResponseData")
    public ArrayList<ProductVo> responseData=new ArrayList<>();

    public ArrayList<ProductVo> getResponseData() {
        return responseData;
    }

    public void setResponseData(ArrayList<ProductVo> responseData) {
        this.responseData = responseData;
    }
}
