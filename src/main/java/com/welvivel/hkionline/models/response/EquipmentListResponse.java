/*
 * Maps the ResponseData JSON array to a list of EquipmentListVo, and because the list starts
 * empty, a reply lacking that key yields an empty list, not null.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.EquipmentListVo;

import java.util.ArrayList;

public class EquipmentListResponse extends BaseResponse {

	@SerializedName("ResponseData")
	public ArrayList<EquipmentListVo> responseData = new ArrayList<>();

	public ArrayList<EquipmentListVo> getResponseData() {
		return responseData;
	}

	public void setResponseData(ArrayList<EquipmentListVo> responseData) {
		this.responseData = responseData;
	}
}
