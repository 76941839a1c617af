/*
 * Holds one province as a code and a display name, and lets it travel between Android components
 * as a Parcelable. The parcel carries only these two strings, code first and then name, and the
 * Parcel constructor reads them back in that order.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Store Province Collection related data
 */
public class ProvinceCollectionVo implements Parcelable {

    public String provinceCode, provinceName;

    /**
     * Lets an instance be built field by field; both strings start as null.
     */
    public ProvinceCollectionVo() {
    }

    public ProvinceCollectionVo(Parcel in) {
        provinceCode = in.readString();
        provinceName = in.readString();
    }

    public static final Creator<ProvinceCollectionVo> CREATOR = new Creator<ProvinceCollectionVo>() {
        @Override
        public ProvinceCollectionVo createFromParcel(Parcel in) {
            return new ProvinceCollectionVo(in);
        }

        @Override
        public ProvinceCollectionVo[] newArray(int size) {
            return new ProvinceCollectionVo[size];
        }
    };

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The code must be written before the name to match the read order in the Parcel
        // constructor.
        dest.writeString(provinceCode);
        dest.writeString(provinceName);
    }
}
