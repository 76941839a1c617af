/*
 * Stand-in for the chat vendor's push (WMS) client library, which no registry serves: what the
 * push connection hears from its socket.
 */
package com.support.chat.sdk.push.wms.api.client;

import java.util.Hashtable;

public interface WmsListener {

    void onConnected();

    /** One frame from the server: a JSON object, as a table. */
    void onMessage(Hashtable message);

    void onDisconnected();

    void onError();
}
