/*
 * Wraps a product list reply. Gson reads the ResponseData array into a list of ProductVo, which
 * starts empty so getResponseData() is non-null on instances built with new.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.ProductVo;

import java.util.ArrayList;

public class ProductListResponse extends BaseResponse{

    @SerializedName("ResponseData")
    public ArrayList<ProductVo> responseData=new ArrayList<>();

    public ArrayList<ProductVo> getResponseData() {
        return responseData;
    }

    public void setResponseData(ArrayList<ProductVo> responseData) {
        this.responseData = responseData;
    }
}
