/*
 * Decodes a ResponseData object holding vendor, equipment type and product lists plus an int type,
 * on top of BaseResponse's shared fields. The outer field starts as a data object built through
 * its constructor, so all three lists are empty, not null, until JSON or a setter replaces them.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.EquipmentTypeVO;
import com.welvivel.hkionline.models.ProductVo;
import com.welvivel.hkionline.models.VendorVO;

import java.util.ArrayList;

public class BrowseByResponse extends BaseResponse {

	@SerializedName("ResponseData")
	public BrowseByResponseData responseData=new BrowseByResponseData();
	
	public BrowseByResponseData getResponseData() {
		return responseData;
	}

	/**
	 * This is a non-static inner class, so each instance is tied to an enclosing BrowseByResponse,
	 * and here only that outer class creates one.
	 */
	public class BrowseByResponseData {
		public ArrayList<VendorVO> vendors;
		public ArrayList<EquipmentTypeVO> equipmentType;
		public ArrayList<ProductVo> productList;

		/**
		 * Carries no annotation, so its JSON key follows the field name under the Gson naming
		 * policy in use, and it stays 0 when absent.
		 */
		public int type;
		BrowseByResponseData(){
			vendors=new ArrayList<VendorVO>();
			equipmentType=new ArrayList<EquipmentTypeVO>();
			productList=new ArrayList<ProductVo>();
		}
		/**
		 * These getters hand back the live lists, so any change a caller makes shows up in this
		 * object.
		 */
		public ArrayList<EquipmentTypeVO> getEquipmentType() {
			return equipmentType;
		}
		public ArrayList<ProductVo> getProductList() {
			return productList;
		}
		public int getType() {
			return type;
		}
		public ArrayList<VendorVO> getVendors() {
			return vendors;
		}
		public void setEquipmentType(ArrayList<EquipmentTypeVO> equipmentType) {
			this.equipmentType = equipmentType;
		}
		public void setProductList(ArrayList<ProductVo> productList) {
			this.productList = productList;
		}
		public void setType(int type) {
			this.type = type;
		}
		public void setVendors(ArrayList<VendorVO> vendors) {
			this.vendors = vendors;
		}
		
		

	}
	
}
