/*
 * Carries the id of one pending order to mark as approved.
 */
package com.welvivel.hkionline.models.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApprovedPendingOrderPostRequest {

    public int pendingOrderId;
}
