/*
 * Decodes filter options: ResponseData maps its vendors and equipmentType arrays onto vendorList
 * and equipmentTypeList, which the data constructor first sets to empty lists.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.EquipmentTypeVO;
import com.welvivel.hkionline.models.VendorVO;

import java.io.Serializable;
import java.util.ArrayList;

public class FiltersResponse extends BaseResponse {

	/**
	 * The Java field is named filtersResponseData, but the JSON key is ResponseData and the getter
	 * keeps the shorter name getResponseData.
	 */
	@SerializedName("ResponseData")
	public FiltersResponseData filtersResponseData=new FiltersResponseData();
	
	public FiltersResponseData getResponseData() {
		return filtersResponseData;
	}

	public class FiltersResponseData implements Serializable{
		/**
		 * SerializedName ties these fields to the JSON keys vendors and equipmentType, so the Java
		 * names can change without altering the wire format.
		 */
		@SerializedName("vendors")
		public ArrayList<VendorVO> vendorList;
		@SerializedName("equipmentType")
		public ArrayList<EquipmentTypeVO> equipmentTypeList;
		
		FiltersResponseData(){
			vendorList=new ArrayList<>();
			equipmentTypeList=new ArrayList<>();
		}
		public ArrayList<EquipmentTypeVO> getEquipmentTypeList() {
			return equipmentTypeList;
		}
		public ArrayList<VendorVO> getVendorList() {
			return vendorList;
		}
		public void setEquipmentTypeList(
				ArrayList<EquipmentTypeVO> equipmentTypeList) {
			this.equipmentTypeList = equipmentTypeList;
		}
		public void setVendorList(ArrayList<VendorVO> vendorList) {
			this.vendorList = vendorList;
		}
		
		
	}
}
