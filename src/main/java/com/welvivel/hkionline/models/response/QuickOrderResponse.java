/*
 * Carries a single ProductVo from ResponseData. The field has no initializer, so it is null when
 * the key is absent or the object is built with new.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.ProductVo;

public class QuickOrderResponse extends BaseResponse {

    @SerializedName("ResponseData")
    public ProductVo responseData;

    public ProductVo getResponseData() {
        return responseData;
    }

    public void setResponseData(ProductVo responseData) {
        this.responseData = responseData;
    }
}
