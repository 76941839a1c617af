/*
 * Pairs a country code with a country name and makes the pair Parcelable. The code is written and
 * read first and the name second, and CREATOR rebuilds instances from that order.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryVo implements Parcelable {

    public String countryCode;
    public String countryName;

    /**
     * Leaves both strings null, for callers that fill them through the setters or the public
     * fields.
     */
    public CountryVo(){}

    /**
     * Reads countryCode and then countryName, mirroring writeToParcel; both sides must change
     * together.
     */
    public CountryVo(Parcel in) {
        countryCode = in.readString();
        countryName = in.readString();
    }

    public static final Creator<CountryVo> CREATOR = new Creator<CountryVo>() {
        @Override
        public CountryVo createFromParcel(Parcel in) {
            return new CountryVo(in);
        }

        @Override
        public CountryVo[] newArray(int size) {
            return new CountryVo[size];
        }
    };

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(countryCode);
        parcel.writeString(countryName);
    }
}
