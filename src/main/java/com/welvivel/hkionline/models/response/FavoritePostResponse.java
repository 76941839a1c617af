/*
 * Decodes the reply to a favourite post: ResponseData gives whether the part was already added,
 * the favourite count and the part number.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

public class FavoritePostResponse extends BaseResponse {

	/**
	 * Starts as an empty holder, so getResponseData() returns an object even without a
	 * ResponseData key, and since there is no setter, only JSON or direct field access replaces
	 * it.
	 */
	@SerializedName("ResponseData")
	public FavoritePostResponseData responseData = new FavoritePostResponseData();

	public FavoritePostResponseData getResponseData() {
		return responseData;
	}

	public class FavoritePostResponseData {
		public boolean alreadyAdded;
		public int favoriteCount;
		public String partNo;

		public int getFavoriteCount() {
			return favoriteCount;
		}

		public String getPartNo() {
			return partNo;
		}

		public boolean isAlreadyAdded() {
			return alreadyAdded;
		}

		public void setAlreadyAdded(boolean alreadyAdded) {
			this.alreadyAdded = alreadyAdded;
		}

		public void setFavoriteCount(int favoriteCount) {
			this.favoriteCount = favoriteCount;
		}

		public void setPartNo(String partNo) {
			this.partNo = partNo;
		}

	}
}
