/*
 * Holds a vendor's name, account code, logo and two display flags. The name and account code can
 * be filled from JSON by Gson under the keys given in the annotations. Four of the values travel
 * through a Parcel: writeToParcel and the Parcel constructor write and read the title, the id, the
 * hide flag and the logo in that order. isSelected is not parcelled and is rebuilt as false.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;
import com.google.gson.annotations.SerializedName;

public class VendorVO implements Parcelable {

    /**
     * Gson fills mTitle from the JSON key vendorName and mManufacturerId from vendorAccCode, so
     * the field names themselves do not have to match the JSON.
     */
    @SerializedName(value = "vendorName")
    public String mTitle;
    @SerializedName(value = "vendorAccCode")
    public String mManufacturerId;
    public boolean isHideName;
    /**
     * isSelected is not written to the Parcel, so a VendorVO rebuilt through CREATOR always starts
     * with isSelected set to false.
     */
    public boolean isSelected = false;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String logo;

    public boolean isHideName() {
        return isHideName;
    }

    public void setHideName(boolean hideName) {
        isHideName = hideName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns mTitle passed through AppUtils.toTitleCase rather than the raw stored value, which
     * setTitle stores unchanged.
     */
    public String getTitle() {
        return AppUtils.toTitleCase(mTitle);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getmManufacturerId() {
        return mManufacturerId;
    }

    public void setmManufacturerId(String mManufacturerId) {
        this.mManufacturerId = mManufacturerId;
    }

    /**
     * Reads the title, the id, the hide flag as an int where nonzero means true, and the logo, in
     * the same order writeToParcel writes them.
     */
    public VendorVO(Parcel in) {
        mTitle = in.readString();
        mManufacturerId = in.readString();
        isHideName = in.readInt() != 0;
        logo = in.readString();
    }

    public static final Creator<VendorVO> CREATOR = new Creator<VendorVO>() {
        @Override
        public VendorVO createFromParcel(Parcel in) {
            return new VendorVO(in);
        }

        @Override
        public VendorVO[] newArray(int size) {
            return new VendorVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mTitle);
        parcel.writeString(mManufacturerId);
        // The hide flag is written as the int 1 or 0, which the Parcel constructor turns back into
        // a boolean.
        parcel.writeInt(isHideName ? 1 : 0);
        parcel.writeString(logo);
    }
}
