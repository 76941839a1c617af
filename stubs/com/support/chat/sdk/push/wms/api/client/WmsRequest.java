/*
 * Stand-in for the chat vendor's push (WMS) client library, which no registry serves: a request
 * the client sends, over HTTP to its URL (form parameters, headers) or, without a URL, over the
 * push socket.
 */
package com.support.chat.sdk.push.wms.api.client;

import java.util.HashMap;
import java.util.Hashtable;

public class WmsRequest {

    public final String url;
    public final Hashtable params;
    public final HashMap<String, String> headers = new HashMap<>();
    public String method = "GET";
    public WmsEventListener listener;

    public WmsRequest(String url, Hashtable params) {
        this.url = url;
        this.params = params;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
