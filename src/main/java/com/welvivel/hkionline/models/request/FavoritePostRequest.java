/*
 * Carries one part number, the whole body of a favorite-item request.
 */
package com.welvivel.hkionline.models.request;

public class FavoritePostRequest {
	
	public String partNo;

	public String getPartNo() {
		return partNo;
	}

	public void setPartNo(String partNo) {
		this.partNo = partNo;
	}
}
