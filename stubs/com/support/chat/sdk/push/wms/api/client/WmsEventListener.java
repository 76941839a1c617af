/*
 * Stand-in for the chat vendor's push (WMS) client library, which no registry serves: how a request sent through the client went.
 */
package com.support.chat.sdk.push.wms.api.client;

import java.util.Hashtable;

public interface WmsEventListener {

    void onRequestNotSent(WmsRequest request);

    void onAcknowledged(WmsResponse response);

    /** positive: the server answered with a success status. */
    void onResponse(WmsResponse response, boolean positive);

    void onDeliveryError(WmsRequest request);

    void onError(WmsError error);

    void onResponseUpdate(WmsResponse response);
}
