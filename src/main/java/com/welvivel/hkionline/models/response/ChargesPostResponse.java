/*
 * Decodes a ResponseData object into ChargesPostResponseData and lets the whole response travel
 * through an Android Parcel. writeToParcel and the private Parcel constructor, reached through
 * CREATOR, handle only responseData, so anything held by BaseResponse comes back at its defaults
 * after unparceling.
 */
package com.welvivel.hkionline.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.ChargesPostResponseData;

public class ChargesPostResponse extends BaseResponse implements Parcelable {

	@SerializedName("ResponseData")
	public ChargesPostResponseData responseData = new ChargesPostResponseData();
	


	/**
	 * Must read exactly what writeToParcel writes, in the same order, and the class loader of
	 * ChargesPostResponseData lets the parcel rebuild that type.
	 */
	private ChargesPostResponse(Parcel p) {
		responseData = p.readParcelable(ChargesPostResponseData.class.getClassLoader());
	}

	public ChargesPostResponseData getResponseData() {
		return responseData;
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int i) {
		dest.writeParcelable(responseData, i);

	}


	public static final Creator<ChargesPostResponse> CREATOR = new Creator<ChargesPostResponse>() {
		public ChargesPostResponse createFromParcel(Parcel in) {
			return new ChargesPostResponse(in);
		}

		public ChargesPostResponse[] newArray(int size) {
			return new ChargesPostResponse[size];
		}
	};
}
