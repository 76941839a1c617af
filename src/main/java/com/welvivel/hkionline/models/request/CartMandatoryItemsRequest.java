/*
 * Holds one cart line item whose JSON keys are capitalized, with each SerializedName annotation
 * mapping a key to a lower-case field; getters, setters and a debugging string sit on top of the
 * public fields.
 */
package com.welvivel.hkionline.models.request;

import com.google.gson.annotations.SerializedName;

public class CartMandatoryItemsRequest {
	
	/**
	 * Gson matches the capitalized key here, so renaming the field keeps the JSON contract while
	 * changing the annotation value breaks it; a key absent from the JSON leaves the field null, 0
	 * or 0.0.
	 */
	@SerializedName("Status")
	public String status;
	@SerializedName("RollOutCode")
	public String rollOutCode;
	@SerializedName("PartNo")
	public String partNo;
	@SerializedName("Price")
	public double price;
	@SerializedName("SubPartNo")
	public String subPartNo;
	@SerializedName("Quantity")
	public int quantity;
	@SerializedName("GlobalPartNo")
	public String globalPartNo;

    public String getGlobalPartNo() {
        return globalPartNo;
    }

    public void setGlobalPartNo(String globalPartNo) {
        this.globalPartNo = globalPartNo;
    }

    public String getPartNo() {
        return partNo;
    }

    public void setPartNo(String partNo) {
        this.partNo = partNo;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRollOutCode() {
        return rollOutCode;
    }

    public void setRollOutCode(String rollOutCode) {
        this.rollOutCode = rollOutCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubPartNo() {
        return subPartNo;
    }

    public void setSubPartNo(String subPartNo) {
        this.subPartNo = subPartNo;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Quotes every value, numbers included, so price 12.5 and quantity 3 appear as price = '12.5'
     * and quantity = '3'.
     */
    @Override
    public String toString() {
        return "CartMandatoryItemsRequest{" +
                "status = '" + status + '\'' +
                ",rollOutCode = '" + rollOutCode + '\'' +
                ",partNo = '" + partNo + '\'' +
                ",price = '" + price + '\'' +
                ",subPartNo = '" + subPartNo + '\'' +
                ",quantity = '" + quantity + '\'' +
                ",globalPartNo = '" + globalPartNo + '\'' +
                "}";
    }
}
