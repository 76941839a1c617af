/*
 * Sends a chat-ids request with the given chids string under the key "chids" on the default
 * transport, using itself as listener. Every callback is empty, so responses, errors and delivery
 * failures have no effect. A WmsException from sending is swallowed.
 */
package app.livechat.messaging;

import com.support.chat.sdk.push.wms.api.client.WmsTransport;
import com.support.chat.sdk.push.wms.api.client.WmsChatIdsRequest;
import com.support.chat.sdk.push.wms.api.client.WmsError;
import com.support.chat.sdk.push.wms.api.client.WmsEventListener;
import com.support.chat.sdk.push.wms.api.client.WmsException;
import com.support.chat.sdk.push.wms.api.client.WmsRequest;
import com.support.chat.sdk.push.wms.api.client.WmsResponse;

import java.util.Hashtable;

public class ChatIdsRequest implements WmsEventListener {

  public void requestChatIds(String chids){
    Hashtable hashtable = new Hashtable();
    hashtable.put("chids",chids);
    WmsRequest request = new WmsChatIdsRequest(WmsTransport.defaultTransport,hashtable);
    request.listener = this;
    try {
      // Unlike the other requests in this package, no connection state check is made before
      // sending.
      PushConnection.sendRequest(request);
    } catch (WmsException e) {
      // the chat ids are not requested when the request cannot be queued
    }
  }

  @Override
  public void onRequestNotSent(WmsRequest wmsRequest) {

  }

  @Override
  public void onAcknowledged(WmsResponse wmsResponse) {

  }

  @Override
  public void onError(WmsError wmsError) {

  }

  @Override
  public void onResponseUpdate(WmsResponse wmsResponse) {

  }

  @Override
  public void onResponse(WmsResponse wmsResponse, boolean b) {

  }

  @Override
  public void onDeliveryError(WmsRequest wmsRequest) {

  }
}
