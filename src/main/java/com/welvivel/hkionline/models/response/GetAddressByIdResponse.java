/*
 * Maps ResponseData to one ShippingAddressByIdVo, starting from a new empty instance so
 * getResponseData() returns an object when the key is missing.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.ShippingAddressByIdVo;

public class GetAddressByIdResponse  extends BaseResponse {

	@SerializedName("ResponseData")
	public ShippingAddressByIdVo responseData=new ShippingAddressByIdVo();

	public ShippingAddressByIdVo getResponseData() {
		return responseData;
	}
}
