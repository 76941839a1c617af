/*
 * Maps the ResponseData JSON array to a list of ProductVo, and because the list starts empty, a
 * reply without that key gives an empty list instead of null.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.ProductVo;

import java.util.ArrayList;

public class FavoriteGetResponse extends BaseResponse {

	@SerializedName("ResponseData")
	public ArrayList< ProductVo> responseData = new ArrayList<>();

	public ArrayList< ProductVo> getResponseData() {
		return responseData;
	}

	public void setResponseData(ArrayList< ProductVo> responseData) {
		this.responseData = responseData;
	}
}
