/*
 * Stand-in for the chat vendor's push (WMS) client library, which no registry serves: who opens
 * the push socket.
 */
package com.support.chat.sdk.push.wms.api.client.request;

import java.util.HashMap;

public class ConnectRequest {

    public final String appId;
    public final HashMap<String, String> headers = new HashMap<>();
    public String userAgent;
    public String anonId;
    public String deviceId;

    public ConnectRequest(String appId) {
        this.appId = appId;
    }
}
