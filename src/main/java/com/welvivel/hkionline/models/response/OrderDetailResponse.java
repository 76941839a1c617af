package com.welvivel.hkionline.models.response;

import c.c.c.w.b_2;

import java.util.ArrayList;

/**
 * Order detail lines. The list starts empty, and this class has no setter for it.
 */
public class OrderDetailResponse extends BaseResponse {

    @b_2("ResponseData")
    public ArrayList<OrderHistoryDetailVo> responseData = new ArrayList<>();


    public ArrayList<OrderHistoryDetailVo> getResponseData() {
        return responseData;
    }
}
