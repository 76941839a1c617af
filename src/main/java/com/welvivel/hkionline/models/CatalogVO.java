/*
 * Holds a catalog entry's title, image URL and id. Gson binds the JSON keys imageUrl, title and
 * catalogId to the m-prefixed fields, and the class is Parcelable. Both parcel directions use the
 * order title, image URL, id, which differs from the field declaration order.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;
import com.google.gson.annotations.SerializedName;

public class CatalogVO implements Parcelable {
    public static final Creator<CatalogVO> CREATOR = new Creator<CatalogVO>() {
        @Override
        public CatalogVO createFromParcel(Parcel in) {
            return new CatalogVO(in);
        }

        @Override
        public CatalogVO[] newArray(int size) {
            return new CatalogVO[size];
        }
    };
    /**
     * The SerializedName annotations tie the JSON keys to these fields, so renaming a field does
     * not change the JSON it reads or writes.
     */
    @SerializedName("imageUrl")
    public String mImageUrl;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("catalogId")
    public String mCatalogId;

    /**
     * Reads title, image URL and id, matching writeToParcel. No no-argument constructor is
     * declared.
     */
    public CatalogVO(Parcel in) {
        mTitle = in.readString();
        mImageUrl = in.readString();
        mCatalogId = in.readString();
    }

    public String getmTitle() {
        // Returns the title formatted by AppUtils.toTitleCase; the setter, the field and the
        // parcel hold the raw title.
        return AppUtils.toTitleCase(mTitle);
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmCatalogId() {
        return mCatalogId;
    }

    public void setmCatalogId(String mCatalogId) {
        this.mCatalogId = mCatalogId;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mTitle);
        parcel.writeString(mImageUrl);
        parcel.writeString(mCatalogId);
    }
}
