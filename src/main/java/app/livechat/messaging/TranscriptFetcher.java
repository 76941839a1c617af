/*
 * Fetches a visitor's chat transcript with an HTTP GET over the push connection and hands the
 * returned entries to the sync worker. fetchTranscript builds the query from the constructor
 * fields and stored preferences and sends only while connected, with this object as listener.
 * onResponse reads the "d" list and calls processTranscript with a conversation id taken from
 * convId or from the stored conversation for chatId. The other callbacks do nothing, so failures
 * are not reported.
 */
package app.livechat.messaging;

import app.api.ApiEndpoints;
import com.common.data.json.util.HashtableJson;
import android.content.SharedPreferences;
import android.util.Log;

import com.support.chat.sdk.background.ChatManager;
import app.chat.util.ChatUtils;
import app.chat.LiveChatSdk;
import com.support.chat.sdk.push.wms.api.client.WmsConfig;
import com.support.chat.sdk.push.wms.api.client.WmsError;
import com.support.chat.sdk.push.wms.api.client.WmsEventListener;
import com.support.chat.sdk.push.wms.api.client.WmsException;
import com.support.chat.sdk.push.wms.api.client.WmsHttpRequest;
import com.support.chat.sdk.push.wms.api.client.WmsRequest;
import com.support.chat.sdk.push.wms.api.client.WmsResponse;
import app.chat.model.Conversation;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;

import com.zoho.livechat.android.messaging.wms.common.exception.WMSEventException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.TimeZone;

public class TranscriptFetcher implements WmsEventListener {
  public String convId;
  public String chatId;
  public String visitorId;
  public String uniqueVisitorId;
  /**
   * Sent as "ftime" only when positive; 0 or a negative value omits it, so no start time is given.
   */
  public long fromTime;

  public TranscriptFetcher(String convId, String chatId, String visitorId, String uniqueVisitorId, long fromTime) {
    this.convId = convId;
    this.chatId = chatId;
    this.visitorId = visitorId;
    this.uniqueVisitorId = uniqueVisitorId;
    this.fromTime = fromTime;
  }

  @Override
  public void onRequestNotSent(WmsRequest request) {

  }

  @Override
  public void onAcknowledged(WmsResponse response) {

  }

  @Override
  public void onResponse(WmsResponse response, boolean positive) {
    if (positive && response != null) {
      // The response data goes through a JSON serialize and parse round trip, and the transcript
      // entries are read from the "d" key of the result.
      Hashtable hashtable1 = (Hashtable) HashtableJson.parse(HashtableJson.serialize(response.data));
      ArrayList transcriptList = (ArrayList) hashtable1.get("d");
      // A missing or empty list means processTranscript is not called at all.
      if (transcriptList != null && !transcriptList.isEmpty()) {
        String transConvId;
        ChatManager worker;
        // Without convId, chatId must match a stored conversation. Its conversationKey (the ack
        // key) is then used as the conversation id.
        if (convId != null) {
          worker = ChatHelper.syncWorker;
          transConvId = convId;
        } else {
          Conversation conversation = ChatUtils.findConversation(chatId);
          worker = ChatHelper.syncWorker;
          transConvId = conversation.conversationKey;
        }
        worker.processTranscript(transConvId, chatId, transcriptList, false);
      }
    }
  }

  @Override
  public void onDeliveryError(WmsRequest request) {

  }

  @Override
  public void onError(WmsError wmsError) {

  }

  @Override
  public void onResponseUpdate(WmsResponse response) {

  }

  public void fetchTranscript() {

    SharedPreferences spref = Fonts.getPreferences();

    Hashtable params = new Hashtable();
    if (visitorId != null) {
      params.put("visitorid", visitorId);
    }
    if (uniqueVisitorId != null) {
      params.put("uvid", uniqueVisitorId);
    }
    // The "annonid" preference must be set, since a Hashtable rejects a null value.
    params.put("uid", spref.getString("annonid", null));
    // The device time zone's current offset from UTC in minutes (e.g. 330 for UTC+5:30).
    params.put("tzoffset", String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis())/60000));
    params.put("type", "mobile");
    if (fromTime > 0) {
      params.put("ftime", String.valueOf(fromTime));
    }
    // When not connected, no request is sent and no callback fires.
    if (PushConnection.state == PushConnection.ConnectionState.CONNECTED) {
      String url = ApiEndpoints.getBaseUrl() + "/getvisitortranscript.mls";
      WmsHttpRequest request = new WmsHttpRequest(WmsConfig.defaultConfig, url, params);
      request.method = "GET";
      request.listener = this;
      try {
        request.addHeader("X-Pex-Agent", Fonts.getPexAgent());
        request.addHeader("X-Mobilisten-Version-Name", "4.2.2");
        request.addHeader("X-Mobilisten-Platform", ChatUtils.getPlatform());
        // The app and access keys are read from preferences here, and a missing key is passed to
        // addHeader as null.
        String key = spref.getString("lanlanix_appkey", null);
        String accKey = spref.getString("lanlanix_accesskey", null);
        request.addHeader("X-appkey", key);
        request.addHeader("X-accesskey", accKey);
        request.addHeader("X-bundleid", LiveChatSdk.getInstance().context.getPackageName());
        PushConnection.sendRequest(request);
      } catch (WmsException e) {
        // Send failures are only logged, and no listener method is called for them.
        Log.e("SupportChat", e.message);
      }  catch (WMSEventException e) {
        Log.e("SupportChat", e.getMessage());
      }
    }
  }
}
