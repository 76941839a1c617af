/*
 * Stand-in for the chat vendor's push (WMS) client library, which no registry serves: a server's answer to a request: its status and its JSON body as tables.
 */
package com.support.chat.sdk.push.wms.api.client;

public class WmsResponse {

    public final int code;
    /** The body: Hashtable, ArrayList or a plain value. */
    public final Object data;

    public WmsResponse(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
