/*
 * Stand-in for the chat vendor's push (WMS) client library, which no registry serves: a push event
 * that could not be handled.
 */
package com.zoho.livechat.android.messaging.wms.common.exception;

public class WMSEventException extends RuntimeException {

    public WMSEventException(String message) {
        super(message);
    }
}
