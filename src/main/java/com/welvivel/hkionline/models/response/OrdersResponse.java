/*
 * Decodes the "ResponseData" key into a list of OrderHistoryVo entries, next to the base response
 * fields. The list is exposed only through a getter that returns the stored list.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.OrderHistoryVo;

import java.util.ArrayList;

public class OrdersResponse extends BaseResponse {

    @SerializedName("ResponseData")
    public ArrayList<OrderHistoryVo> responseData = new ArrayList<>();

    public ArrayList<OrderHistoryVo> getResponseData() {
        return responseData;
    }
}
