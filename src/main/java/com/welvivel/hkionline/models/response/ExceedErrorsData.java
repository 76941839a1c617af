package com.welvivel.hkionline.models.response;

import c.c.c.w.b_2;

/**
 * One entry of the lists named exceedErrorsData in the cart and checkout responses.
 */
public class ExceedErrorsData {

    @b_2("PartNumber")
    public String partNumber;
    @b_2("IsDisplayQuantity")
    public boolean isDisplayQuantity;
    @b_2("QuantityLimit")
    public int quantityLimit;
    @b_2("Error")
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

    /**
     * The doubled "Is" arises from the boolean field already being named isDisplayQuantity.
     */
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
     * Labels the output "ErrorsItem" rather than the class name and quotes every value, numbers
     * too. With partNumber "A1" and quantityLimit 5 it gives ErrorsItem{partNumber =
     * 'A1',isDisplayQuantity = 'false',quantityLimit = '5',error = 'null'}.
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
