/*
 * Holds a service reply of four fields: a numeric code, a nested ResponseData object, a message
 * and a method string. Gson fills them from the JSON keys named in the SerializedName annotations.
 * The same fields cross Android component boundaries through Parcelable. writeToParcel writes them
 * in a fixed order, and the Parcel constructor, CREATOR and readFromParcel read them back in that
 * same order.
 */
package com.welvivel.hkionline.models.response.getProductRelation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CartMandatoryItemsResponse implements Parcelable {

    @Override
    public String toString() {
        return "CartMandatoryItemsResponse{" +
                "responseCode = '" + responseCode + '\'' +
                ",responseData = '" + responseData + '\'' +
                ",responseMessage = '" + responseMessage + '\'' +
                ",responseMethod = '" + responseMethod + '\'' +
                "}";
    }

    /**
     * Each annotation gives the exact JSON key Gson matches, so a Java field can be renamed freely
     * but the annotation text must keep the server's spelling.
     */
    @SerializedName("ResponseCode")
    public int responseCode;

    @SerializedName("ResponseData")
    public ResponseData responseData;

    @SerializedName("ResponseMessage")
    public String responseMessage;

    @SerializedName("ResponseMethod")
    public String responseMethod;

    /**
     * Reads in the order writeToParcel writes: int, Parcelable, String, String. Reordering either
     * side shifts every later read onto the wrong value.
     */
    public CartMandatoryItemsResponse(Parcel in) {
        responseCode = in.readInt();
        // ResponseData's class loader lets the Parcel find that type's creator when it rebuilds
        // the nested object.
        responseData = in.readParcelable(ResponseData.class.getClassLoader());
        responseMessage = in.readString();
        responseMethod = in.readString();
    }

    public static final Creator<CartMandatoryItemsResponse> CREATOR = new Creator<CartMandatoryItemsResponse>() {
        @Override
        public CartMandatoryItemsResponse createFromParcel(Parcel in) {
            return new CartMandatoryItemsResponse(in);
        }

        @Override
        public CartMandatoryItemsResponse[] newArray(int size) {
            return new CartMandatoryItemsResponse[size];
        }
    };

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getResponseMethod() {
        return responseMethod;
    }

    public void setResponseMethod(String responseMethod) {
        this.responseMethod = responseMethod;
    }

    /**
     * Refills an existing instance with the same reads as the Parcel constructor, so a change to
     * the field order must be made here, there and in writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        responseCode = source.readInt();
        responseData = source.readParcelable(ResponseData.class.getClassLoader());
        responseMessage = source.readString();
        responseMethod = source.readString();
    }

    /**
     * Gson creates instances through this constructor; responseCode then starts at 0 and the other
     * fields at null until set.
     */
    public CartMandatoryItemsResponse() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.responseCode);
        dest.writeParcelable(this.responseData, flags);
        dest.writeString(this.responseMessage);
        dest.writeString(this.responseMethod);
    }
}
