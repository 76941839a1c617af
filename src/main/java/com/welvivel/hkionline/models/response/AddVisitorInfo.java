/*
 * Carries four string codes that Gson maps to JSON keys spelled exactly like the fields, and a
 * missing key leaves its field null.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

public class AddVisitorInfo {

	@SerializedName("countryCode")
	public String countryCode;
	@SerializedName("departmentCode")
	public String departmentCode;
	@SerializedName("languageCode")
	public String languageCode;

	@SerializedName("storeNumber")
	public String storeNumber;
}
