/*
 * Decodes "ResponseData" into a nested object whose "pendingOrder" key supplies the list of
 * PendingOrderVo entries. Callers chain getResponseData().getPendingOrderList() to reach it.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.PendingOrderVo;

import java.util.ArrayList;

public class PendingOrderResponse extends BaseResponse {

    @SerializedName("ResponseData")
    public ResponseData responseData = new ResponseData();

    public ResponseData getResponseData() {
        return responseData;
    }


    public class ResponseData {

        /**
         * The JSON key is singular, while the field name ends in List.
         */
        @SerializedName("pendingOrder")
        public ArrayList<PendingOrderVo> pendingOrderList = new ArrayList<>();

        public ArrayList<PendingOrderVo> getPendingOrderList() {
            return pendingOrderList;
        }
    }

}
