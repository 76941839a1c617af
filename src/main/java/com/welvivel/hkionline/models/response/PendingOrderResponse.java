package com.welvivel.hkionline.models.response;

import c.c.c.w.b_2;

import com.welvivel.hkionline.models.PendingOrderVo;

import java.util.ArrayList;

/**
 * The pending orders are one level down, inside ResponseData, not directly on the response.
 */
public class PendingOrderResponse extends BaseResponse {

    @b_2("ResponseData")
    public ResponseData responseData = new ResponseData();

    public ResponseData getResponseData() {
        return responseData;
    }


    public class ResponseData {

        /**
         * Starts empty, so a fresh instance returns an empty list rather than null.
         */
        @b_2("pendingOrder")
        public ArrayList<PendingOrderVo> pendingOrderList = new ArrayList<>();

        public ArrayList<PendingOrderVo> getPendingOrderList() {
            return pendingOrderList;
        }
    }

}
