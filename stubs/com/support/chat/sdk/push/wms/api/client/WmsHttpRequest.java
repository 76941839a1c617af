/*
 * Stand-in for the chat vendor's push (WMS) client library, which no registry serves: a request sent over HTTP.
 */
package com.support.chat.sdk.push.wms.api.client;

import java.util.Hashtable;

public class WmsHttpRequest extends WmsRequest {

    public final WmsConfig config;

    public WmsHttpRequest(WmsConfig config, String url, Hashtable params) {
        super(url, params);
        this.config = config;
    }
}
