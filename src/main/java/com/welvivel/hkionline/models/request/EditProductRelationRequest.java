package com.welvivel.hkionline.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the relation data (mandatory, optional and recommended items) of one cart line.
 */
public class EditProductRelationRequest {

    @SerializedName("CID")
    public String cid;

    public void setCid(String cid) {
        this.cid = cid;
    }
}
