/*
 * Stand-in for the chat vendor's push (WMS) client library, which no registry serves: a request
 * that could not be made.
 */
package com.support.chat.sdk.push.wms.api.client;

public class WmsException extends Exception {

    public final String message;

    public WmsException(String message) {
        super(message);
        this.message = message;
    }
}
