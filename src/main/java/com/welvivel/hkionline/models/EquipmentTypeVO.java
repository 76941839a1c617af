/*
 * Describes one equipment type. It can be filled from JSON through the Gson field names and passed
 * between Android components as a Parcelable. The parcel carries title, type id and logo.
 * writeToParcel writes them and the Parcel constructor, which CREATOR calls, reads them back in
 * the same order. The selection flag is not in the parcel, so a rebuilt copy starts unselected.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;
import com.google.gson.annotations.SerializedName;

public class EquipmentTypeVO implements Parcelable {
	
	/**
	 * Which is to represent whether the item is selected or not.
	 */	
	public boolean isSelected=false;
	
	
	@SerializedName("equipmentTypeName")
	public String mTitle;
	
	@SerializedName("equipmentType")
	public String mEquipmentTypeId;
	
	public String logo;
	
	
	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	
	public EquipmentTypeVO(Parcel in) {
		 
		mTitle = in.readString();
		mEquipmentTypeId= in.readString();
		logo = in.readString();
	}
	
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Returns the stored title after passing it through AppUtils.toTitleCase, while setTitle
	 * stores its argument unchanged.
	 */
	public String getTitle() {
		return AppUtils.toTitleCase(mTitle);
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getmEquipmentTypeId() {
		return mEquipmentTypeId;
	}

	public void setmEquipmentTypeId(String mEquipmentTypeId) {
		this.mEquipmentTypeId = mEquipmentTypeId;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeString(mTitle);
		arg0.writeString(mEquipmentTypeId);
		arg0.writeString(logo);
		
	}	
	
	public static final Parcelable.Creator<EquipmentTypeVO> CREATOR = new Parcelable.Creator<EquipmentTypeVO>() {
        @Override
        public EquipmentTypeVO createFromParcel(Parcel in) {
			return new EquipmentTypeVO(in);
        }
        @Override
        public EquipmentTypeVO[] newArray(int size) {
            return new EquipmentTypeVO[size];
        }
    };

}
