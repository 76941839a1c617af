/*
 * Describes one part to add to a cart by cart id, part numbers, quantity, rollout program code and
 * unit price, with plain getters and setters over public fields.
 */
package com.welvivel.hkionline.models.request;

public class CartPostRequest {

    /**
     * A long, unlike the int ids in the pending-order and address requests; an unset value reads
     * as 0.
     */
    public long cartId;
    public String globalPartNo;
    public String partNo;
    public int quantity;
    public String rolloutProgramCode;
    /**
     * A double, so a price such as 0.1 is held as the nearest binary value.
     */
    public double unitPrice;

    public long getCartId() {
        return cartId;
    }

    public void setCartId(long cartId) {
        this.cartId = cartId;
    }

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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getRolloutProgramCode() {
        return rolloutProgramCode;
    }

    public void setRolloutProgramCode(String rolloutProgramCode) {
        this.rolloutProgramCode = rolloutProgramCode;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }
}
