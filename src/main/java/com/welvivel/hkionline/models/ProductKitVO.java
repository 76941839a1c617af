package com.welvivel.hkionline.models;

import app.util.AppUtils;

public class ProductKitVO {
/* Part details of a product kit
* globalPartNo: global part number
* partCode: Code of Product
* productName: Name of product
* quantity: Number of quantity
* */
    public String globalPartNo,partCode,productName;
    /**
     * quantity stays 0 until setQuantity is called, since no constructor sets it.
     */
    public int quantity;

    public String getGlobalPartNo() {
        return globalPartNo;
    }

    public String getPartCode() {
        return partCode;
    }

    public String getProductName() {
        // Only the returned name is title-cased; productName itself keeps the case it was set
        // with.
        return AppUtils.toTitleCase(productName);
    }

    public int getQuantity() {
        return quantity;
    }

    public void setGlobalPartNo(String globalPartNo) {
        this.globalPartNo = globalPartNo;
    }

    public void setPartCode(String partCode) {
        this.partCode = partCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
