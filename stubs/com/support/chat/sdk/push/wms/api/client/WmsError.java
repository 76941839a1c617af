/*
 * Stand-in for the chat vendor's push (WMS) client library, which no registry serves: a request the server refused.
 */
package com.support.chat.sdk.push.wms.api.client;

public class WmsError {

    public final int code;
    public final String message;

    public WmsError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
