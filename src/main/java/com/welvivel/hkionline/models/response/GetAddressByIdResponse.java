package com.welvivel.hkionline.models.response;

import c.c.c.w.b_2;

import com.welvivel.hkionline.models.ShippingAddressByIdVo;

public class GetAddressByIdResponse  extends BaseResponse {

	/**
	 * Starts as a fresh instance, so getResponseData() is non-null unless the public field is
	 * reassigned.
	 */
	@b_2("ResponseData")
	public ShippingAddressByIdVo responseData=new ShippingAddressByIdVo();

	public ShippingAddressByIdVo getResponseData() {
		return responseData;
	}
}
