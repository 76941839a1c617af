/*
 * Holds chat settings read from four JSON keys. isZohoChatEnabled is a boxed Boolean, so it stays
 * null rather than false when its key is missing.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

public class ZohoInfo{

    @SerializedName("accessKeyZohoChat")
    public String accessKeyZohoChat;

    @SerializedName("appKeyZohoChat")
    public String appKeyZohoChat;

    @SerializedName("isZohoChatEnabled")
    public Boolean isZohoChatEnabled;

    @SerializedName("addVisitorInfo")
    public AddVisitorInfo addVisitorInfo;
}
