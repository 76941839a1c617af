/*
 * Stand-in for the chat vendor's push (WMS) client library, which no registry serves: how HTTP requests are sent.
 */
package com.support.chat.sdk.push.wms.api.client;

public class WmsConfig {

    public static final WmsConfig defaultConfig = new WmsConfig();
}
