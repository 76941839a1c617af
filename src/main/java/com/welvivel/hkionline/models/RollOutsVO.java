/*
 * Holds one rollout entry (title, description, image URL, program id, rollout info id and three
 * form strings) and carries it between Android components as a Parcelable. The @SerializedName
 * annotations let Gson map JSON keys without the m prefix to the m-prefixed fields. The Parcel
 * constructor and writeToParcel share one order that starts with the title and differs from the
 * declaration order, so both must change together.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;
import com.google.gson.annotations.SerializedName;

public class RollOutsVO implements Parcelable{
    /**
     * Gson reads the JSON key named in each annotation, so renaming a field keeps the mapping, but
     * changing an annotation string changes which key fills the field.
     */
    @SerializedName("description")
    public String mDescription;

    @SerializedName("form1")
    public String mForm1;

    @SerializedName("form2")
    public String mForm2;

    @SerializedName("form3")
    public String mForm3;

    @SerializedName("imageUrl")
    public String mImageUrl;

    @SerializedName("programId")
    public String mProgramId;

    @SerializedName("rollOutInfoId")
    public String mRollOutInfoId;

    @SerializedName("title")
    public String mTitle;

    /**
     * Reads the title first, then the description, image URL, the two ids and the three forms. A
     * Parcel is read by position, so this order must match writeToParcel exactly.
     */
    public RollOutsVO(Parcel in) {
        mTitle = in.readString();
        mDescription = in.readString();
        mImageUrl = in.readString();
        mProgramId = in.readString();
        mRollOutInfoId = in.readString();
        mForm1 = in.readString();
        mForm2 = in.readString();
        mForm3 = in.readString();
    }

    public static final Creator<RollOutsVO> CREATOR = new Creator<RollOutsVO>() {
        @Override
        public RollOutsVO createFromParcel(Parcel in) {
            return new RollOutsVO(in);
        }

        @Override
        public RollOutsVO[] newArray(int size) {
            return new RollOutsVO[size];
        }
    };

    public String getmDescription() {
        return mDescription;
    }

    public String getmForm1() {
        return mForm1;
    }

    public String getmForm2() {
        return mForm2;
    }

    public String getmForm3() {
        return mForm3;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public String getmProgramId() {
        return mProgramId;
    }

    public String getmRollOutInfoId() {
        return mRollOutInfoId;
    }

    public String getmTitle() {
        // Title-cases the title through AppUtils.toTitleCase when it is read; the stored and
        // parceled value stays as set.
        return AppUtils.toTitleCase(mTitle);
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public void setmForm1(String mForm1) {
        this.mForm1 = mForm1;
    }

    public void setmForm2(String mForm2) {
        this.mForm2 = mForm2;
    }

    public void setmForm3(String mForm3) {
        this.mForm3 = mForm3;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public void setmProgramId(String mProgramId) {
        this.mProgramId = mProgramId;
    }

    public void setmRollOutInfoId(String mRollOutInfoId) {
        this.mRollOutInfoId = mRollOutInfoId;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Follows the constructor's read order, with the three form strings last.
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeString(mImageUrl);
        dest.writeString(mProgramId);
        dest.writeString(mRollOutInfoId);
        dest.writeString(mForm1);
        dest.writeString(mForm2);
        dest.writeString(mForm3);
    }
}
