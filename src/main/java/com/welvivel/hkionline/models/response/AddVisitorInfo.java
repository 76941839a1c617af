package com.welvivel.hkionline.models.response;

import c.c.c.w.b_2;

/**
 * Holder of four string fields, each null until assigned; no constructor or accessors, so callers
 * read and write the fields directly.
 */
public class AddVisitorInfo {

	@b_2("countryCode")
	public String countryCode;
	@b_2("departmentCode")
	public String departmentCode;
	@b_2("languageCode")
	public String languageCode;

	/**
	 * Kept as String like the other codes, so leading zeros or letters in a store number survive.
	 */
	@b_2("storeNumber")
	public String storeNumber;
}
