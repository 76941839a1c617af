/*
 * Carries the id of one pending order to delete, with plain accessors over a public int field.
 */
package com.welvivel.hkionline.models.request;

public class DeletePendingOrderPostRequest {

    public int pendingOrderId;

    public int getPendingOrderId() {
        return pendingOrderId;
    }

    public void setPendingOrderId(int pendingOrderId) {
        this.pendingOrderId = pendingOrderId;
    }
}
