/*
 * Decodes the "ResponseData" key into a list of OrderHistoryDetailVo rows. Only a getter is
 * provided, and it returns that list itself.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderDetailResponse extends BaseResponse {

    @SerializedName("ResponseData")
    public ArrayList<OrderHistoryDetailVo> responseData = new ArrayList<>();


    public ArrayList<OrderHistoryDetailVo> getResponseData() {
        return responseData;
    }
}
