/*
 * Holds one per-part limit error read from JSON: a part number, whether to show the quantity, the
 * quantity limit and an error text, each under its own capitalised key.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

public class ExceedErrorsData {

    @SerializedName("PartNumber")
    public String partNumber;
    /**
     * Because the field already begins with "is", its getter comes out as isIsDisplayQuantity.
     */
    @SerializedName("IsDisplayQuantity")
    public boolean isDisplayQuantity;
    @SerializedName("QuantityLimit")
    public int quantityLimit;
    @SerializedName("Error")
    public String error;

    public String getError() {
        return error;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public int getQuantityLimit() {
        return quantityLimit;
    }

    public boolean isIsDisplayQuantity() {
        return isDisplayQuantity;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setIsDisplayQuantity(boolean isDisplayQuantity) {
        this.isDisplayQuantity = isDisplayQuantity;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public void setQuantityLimit(int quantityLimit) {
        this.quantityLimit = quantityLimit;
    }

    /**
     * Builds a debug string: for partNumber A1, isDisplayQuantity true, quantityLimit 5 and error
     * Too many, it gives ErrorsItem{partNumber = 'A1',isDisplayQuantity = 'true',quantityLimit =
     * '5',error = 'Too many'}, and null strings print as null.
     */
    @Override
    public String toString() {
        return
                "ErrorsItem{" +
                        "partNumber = '" + partNumber + '\'' +
                        ",isDisplayQuantity = '" + isDisplayQuantity + '\'' +
                        ",quantityLimit = '" + quantityLimit + '\'' +
                        ",error = '" + error + '\'' +
                        "}";
    }
}
