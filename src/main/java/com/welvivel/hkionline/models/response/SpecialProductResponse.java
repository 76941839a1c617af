/*
 * Unwraps a two-level reply: ResponseData is an object, and Gson reads its products array into a
 * list of SpecialProductVo held by the inner ResponseData class.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.SpecialProductVo;

import java.util.ArrayList;

public class SpecialProductResponse extends BaseResponse {

    @SerializedName("ResponseData")
    public ResponseData responseData = new ResponseData();

    public ResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }


    /**
     * This class is non-static, so building one outside parsing needs an outer instance. Both the
     * holder and its list start non-null, so getResponseData().getSpecialProductVoArrayList() on a
     * fresh instance returns an empty list rather than null.
     */
    public class ResponseData {

        @SerializedName("products")
        public ArrayList<SpecialProductVo> specialProductVoArrayList = new ArrayList<>();

        public ArrayList<SpecialProductVo> getSpecialProductVoArrayList() {
            return specialProductVoArrayList;
        }

        public void setSpecialProductVoArrayList(ArrayList<SpecialProductVo> specialProductVoArrayList) {
            this.specialProductVoArrayList = specialProductVoArrayList;
        }

    }
}
