/*
 * Holds the reply Gson builds for an add-to-cart relation call: a numeric code, a message and a
 * method name, plus a nested ResponseData payload and an untyped ExceedErrorsData value. Gson
 * fills the public fields directly by their serialized key names, and the getters and setters only
 * expose that same state.
 */
package com.welvivel.hkionline.models.response.addToCartRelation;

import com.google.gson.annotations.SerializedName;

public class AddToCartRelationResponse{

    /**
     * Typed as Object, so Gson picks the runtime type from the JSON itself: a map for an object, a
     * list for an array, a Double for a number, or a String, Boolean or null.
     */
    @SerializedName("ExceedErrorsData")
    public Object exceedErrorsData;

    /**
     * A missing or null ResponseCode leaves the default 0, which reads the same as a real code of
     * 0.
     */
    @SerializedName("ResponseCode")
    public int responseCode;

    @SerializedName("ResponseData")
    public ResponseData responseData;

    @SerializedName("ResponseMessage")
    public String responseMessage;

    @SerializedName("ResponseMethod")
    public String responseMethod;

    public Object getExceedErrorsData(){
        return exceedErrorsData;
    }

    public int getResponseCode(){
        return responseCode;
    }

    public ResponseData getResponseData(){
        return responseData;
    }

    public String getResponseMessage(){
        return responseMessage;
    }

    public String getResponseMethod(){
        return responseMethod;
    }

    public void setExceedErrorsData(Object exceedErrorsData){
        this.exceedErrorsData = exceedErrorsData;
    }

    public void setResponseCode(int responseCode){
        this.responseCode = responseCode;
    }

    public void setResponseData(ResponseData responseData){
        this.responseData = responseData;
    }

    public void setResponseMessage(String responseMessage){
        this.responseMessage = responseMessage;
    }

    public void setResponseMethod(String responseMethod){
        this.responseMethod = responseMethod;
    }

    /**
     * Wraps each value in single quotes, so an absent payload prints as responseData = 'null'.
     */
    @Override
    public String toString(){
        return
                "AddToCartRelationResponse{" +
                        "exceedErrorsData = '" + exceedErrorsData + '\'' +
                        ",responseCode = '" + responseCode + '\'' +
                        ",responseData = '" + responseData + '\'' +
                        ",responseMessage = '" + responseMessage + '\'' +
                        ",responseMethod = '" + responseMethod + '\'' +
                        "}";
    }
}
