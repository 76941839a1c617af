/*
 * Stand-in for the chat vendor's push (WMS) client library, which no registry serves: a request for chat ids, sent over the push socket.
 */
package com.support.chat.sdk.push.wms.api.client;

import java.util.Hashtable;

public class WmsChatIdsRequest extends WmsRequest {

    public WmsChatIdsRequest(WmsTransport transport, Hashtable params) {
        super(null, params);
        params.put("opr", "chatids");
    }
}
