/*
 * Stand-in for the chat vendor's push (WMS) client library, which no registry serves: the push socket as the way a request goes.
 */
package com.support.chat.sdk.push.wms.api.client;

public class WmsTransport {

    public static final WmsTransport defaultTransport = new WmsTransport();
}
