package com.welvivel.hkionline.models.response;

import c.c.c.w.b_2;

import java.util.ArrayList;

public class GetAddressBookResponse  extends BaseResponse {

	/**
	 * Starts non-null and has no setter here.
	 */
	@b_2("ResponseData")
	public ResponseData responseData=new ResponseData();
	
	public ResponseData getResponseData() {
		return responseData;
	}

	public class ResponseData{
	@b_2("addresses")
	public ArrayList<SelectAddress> addressList;
	
		/**
		 * Starts the list empty, so getAddressBookList() is non-null unless the public field is
		 * reassigned.
		 */
		ResponseData(){
			addressList=new ArrayList<SelectAddress>();
		}

		/**
		 * Named differently from the field addressList it returns.
		 */
		public ArrayList<SelectAddress> getAddressBookList() {
			return addressList;
		}
		
	}
}
