/*
 * Stand-in for the chat vendor's push (WMS) client library, which no registry serves: the connect
 * request of an app visitor.
 */
package com.support.chat.sdk.push.wms.api.client.request;

public class DefaultConnectRequest extends ConnectRequest {

    public DefaultConnectRequest(String appId) {
        super(appId);
    }
}
