/*
 * Carries the ResponseData array as a list of ProvinceCollectionVo. Only a getter is provided, so
 * only parsing or direct field access replaces the list.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.ProvinceCollectionVo;

import java.util.ArrayList;

public class ProvinceGetResponse extends BaseResponse {

    @SerializedName("ResponseData")
    public ArrayList<ProvinceCollectionVo> responseData =new ArrayList<>();


    public ArrayList<ProvinceCollectionVo> getResponseData() {
        return responseData;
    }


}
