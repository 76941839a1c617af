/*
 * Decodes an address book: ResponseData holds an addresses array of SelectAddress entries, which
 * getAddressBookList() exposes.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetAddressBookResponse  extends BaseResponse {

	@SerializedName("ResponseData")
	public ResponseData responseData=new ResponseData();
	
	public ResponseData getResponseData() {
		return responseData;
	}

	public class ResponseData{
	@SerializedName("addresses")
	public ArrayList<SelectAddress> addressList;
	
		/**
		 * The constructor sets an empty list, so the default holder built with the outer object
		 * has no null list.
		 */
		ResponseData(){
			addressList=new ArrayList<SelectAddress>();
		}

		public ArrayList<SelectAddress> getAddressBookList() {
			return addressList;
		}
		
	}
}
