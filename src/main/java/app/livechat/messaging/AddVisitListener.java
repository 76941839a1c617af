/*
 * Sends the request that adds a visit and starts a conversation, then acts as that request's
 * listener to store the outcome. sendAddVisit builds a form map from the visitor preferences, the
 * chat and the message. It posts the map only while PushConnection is CONNECTED and then sets
 * ChatState.requestInFlight. A positive response carrying CU_ID writes the server ids, status and
 * queue or timer data into the conversation row, marks its messages sent, uploads any pending
 * attachment, broadcasts "refreshchat" and asks syncWorker to refresh the chat. Failure paths mark
 * the message failed or not sent unless onFinish is set, and most of them also clear
 * requestInFlight.
 */
package app.livechat.messaging;

import com.common.data.json.util.HashtableJson;
import app.api.ApiEndpoints;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.support.chat.sdk.background.ChatManager;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import app.background.UploadManager;
import app.chat.LiveChatSdk;
import app.chat.send.LeaveMessageThread;
import app.provider.MessageSyncer;
import app.provider.ProviderContract;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;

import app.text.StringUtils;
import com.support.chat.sdk.push.wms.api.client.WmsConfig;
import com.support.chat.sdk.push.wms.api.client.WmsError;
import com.support.chat.sdk.push.wms.api.client.WmsEventListener;
import com.support.chat.sdk.push.wms.api.client.WmsException;
import com.support.chat.sdk.push.wms.api.client.WmsHttpRequest;
import com.support.chat.sdk.push.wms.api.client.WmsRequest;
import com.support.chat.sdk.push.wms.api.client.WmsResponse;
import app.chat.model.Attachment;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;

import com.zoho.livechat.android.messaging.wms.common.exception.WMSEventException;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONObject;

/**
 * The same instance is set as the request's listener in sendAddVisit, so every callback works on
 * the chat, message and flags given to the constructor.
 */
public class AddVisitListener implements WmsEventListener {
  public Conversation chat;
  /**
   * Adds the "autotrigger" parameter to the request and, on success, selects status 5 instead of
   * 1.
   */
  public boolean autoTrigger;
  public ChatMessage message;
  /**
   * When true, the failure paths leave the message's status alone and do not sync it.
   */
  public boolean onFinish;

  public AddVisitListener(
      Conversation chatWrapper, ChatMessage message, boolean autoTrigger, boolean halfOnFinish) {
    this.chat = chatWrapper;
    this.message = message;
    this.autoTrigger = autoTrigger;
    this.onFinish = halfOnFinish;
  }

  @Override
  public void onAcknowledged(WmsResponse response) {

  }

  @Override
  public void onResponse(WmsResponse response, boolean positive) {
    // Negative or null responses are ignored, and requestInFlight is not cleared on this path.
    if (response != null && positive) {
      // Only the first entry of the "d" list is read; the key present in its "objString" map picks
      // the branch: CU_ID for success, then "exception", then "ERROR".
      Hashtable data = (Hashtable) ((ArrayList) ((Hashtable) response.data).get("d")).get(0);
      Hashtable object = (Hashtable) data.get("objString");
      if (object.containsKey("CU_ID")) {
        ChatManager worker = ChatHelper.syncWorker;
        String convId = chat.conversationKey;
        String visitorId = ChatUtils.asString(object.get("CU_ID"));
        String visitId = ChatUtils.asString(object.get("VISIT_ID"));
        String chatId = ChatUtils.asString(object.get("CHID"));
        String rChatId = ChatUtils.asString(object.get("RCHID"));
        String departmentId = ChatUtils.asString(object.get("DEPARTMENT"));
        ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
        ContentValues values = new ContentValues();
        // The conversation is found by chat.conversationKey, the same key sent as ack_key in addVisit. If
        // no row matches, the success path does nothing.
        Conversation conversation = ChatUtils.findConversationByConvId(convId);
        if (conversation != null) {
          values.put("DEPTID", departmentId);
          values.put("VISITID", visitId);
          // When the stored conversation has status 2, only the department and visit id are
          // written and the message rows are left untouched. Otherwise, with autoTrigger true,
          // STATUS becomes 5.
          if (conversation.status != 2) {
            values.put("CHATID", chatId);
            values.put("RCHATID", rChatId);
            values.put("VISITORID", visitorId);
            // CONVERSATION_ID gets the same visitor id value as VISITORID.
            values.put("CONVERSATION_ID", visitorId);
            values.put("STATUS", Integer.valueOf(autoTrigger ? 5 : 1));
          }
          if (data.containsKey("module")) {
            if (data.get("module").toString().equalsIgnoreCase("chat_queue")) {
              values.put("SHOW_QUEUE", Boolean.TRUE);
              values.put("QUEUEPOSITION", ChatUtils.asInt(object.get("current_position")));
              boolean hasResponseTime = object.containsKey("average_response_time");
              // queue duration in seconds, 60 unless the server sends an average response time
              long queueEndTime = 60L;
              // The default of 60 is replaced only when the field is present, non-empty and parses
              // to a positive value. For example, an empty string keeps 60.
              if (hasResponseTime) {
                String responseTime = ChatUtils.asString(object.get("average_response_time"));
                if (responseTime != null && responseTime.length() > 0
                    && StringUtils.parseScaled(responseTime, 1000L) > 0L) {
                  queueEndTime = StringUtils.parseScaled(responseTime, 1000L);
                }
              }
              values.put("QUEUE_END_TIME", Long.valueOf(queueEndTime));
              values.put("QUEUE_START_TIME", ChatHelper.getElapsedTime());
              // Writes the values gathered so far, including the queue fields; the update below
              // writes the same values again.
              resolver.update(ProviderContract.ChatConversationTable.contentUri, values, "CONVID=?", new String[]{convId});
            } else if (data.get("module").toString().equalsIgnoreCase("addvisitor")
                && ChatUtils.getWaitingTimerDuration() > 0L) {
              values.put("WAITING_TIMER_START_TIME", ChatHelper.getElapsedTime());
            }
          }
          // Runs for every module value and when the "module" key is absent, so the department and
          // visit id are always stored once the conversation is found.
          resolver.update(ProviderContract.ChatConversationTable.contentUri, values, "CONVID=?", new String[]{convId});
          // activeChat.question is copied only when a chat listener is registered.
          if (LiveChatSdk.ChatSettings.chatListener != null) {
            ChatHelper.activeChat.question = conversation.question;
          }
          if (conversation.status != 2) {
            ContentValues messageValues = new ContentValues();
            messageValues.put("CHATID", chatId);
            messageValues.put("RCHATID", rChatId);
            // Every message row of this conversation, matched by CONVID, gets the new chat ids and
            // SENT status, not just this.message.
            messageValues.put("STATUS", Integer.valueOf(ProviderContract.SendState.SENT.value()));
            resolver.update(ProviderContract.ChatMessageTable.contentUri, messageValues, "CONVID=?", new String[]{convId});
          }
          Attachment attachment = ChatHelper.pendingAttachment;
          if (attachment != null) {
            // An image gives type 3. Otherwise the mime type decides: "audio/mpeg" gives 7,
            // "video/mp4" gives 38 and anything else gives 4. mimeType must be non-null whenever
            // image is null.
            int type = attachment.image != null ? 3
                : attachment.mimeType.contains("audio") ? 7
                : attachment.mimeType.contains("video") ? 38 : 4;
            String anonId = ChatUtils.getVisitorId();
            long time = attachment.time;
            int sendingStatus = ProviderContract.SendState.SENDING.value();
            String visitorName = ChatUtils.getVisitorName();
            // The message uid is the attachment time as a decimal string, for example 12345
            // becomes "12345".
            String messageUid = StringUtils.createBuilder("").append(attachment.time).toString();
            ChatMessage fileMessage = new ChatMessage(convId, chatId, anonId, visitorName, messageUid,
                time, time, type, null, sendingStatus, false, null, attachment, null);
            // The row is stored as SENDING before the upload starts. pendingAttachment is then
            // cleared so a later successful response does not send it again.
            MessageSyncer.INSTANCE.syncMessage(resolver, fileMessage);
            UploadManager.getInstance().startUpload(conversation, attachment.file, fileMessage, false);
            ChatHelper.pendingAttachment = null;
          }
          if (ChatUtils.isProactiveEnabled() && ChatUtils.isTriggerPending()) {
            ChatUtils.clearTrigger();
          }
          ChatUtils.triggerEvent("CHAT_OPEN", conversation);
          Intent customIntent = new Intent("receivelivechat");
          customIntent.putExtra("message", "refreshchat");
          customIntent.putExtra("chid", chatId);
          customIntent.putExtra("rchid", rChatId);
          // The broadcast asks for the waiting timer only when the conversation does not skip it.
          if (!conversation.skipWaitingTimer) {
            customIntent.putExtra("StartWaitingTimer", true);
          }
          LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(customIntent);
          worker.refreshChat(chatId);
        }
      } else if (object.containsKey("exception")) {
        if (!onFinish) {
          message.status = ProviderContract.SendState.FAILURE.value();
          ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
          MessageSyncer.INSTANCE.syncMessage(resolver, message);
        }
        Intent customIntent = new Intent("receivelivechat");
        customIntent.putExtra("message", "onInvalidOperation");
        LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(customIntent);
        // Cleared here, in onDeliveryError, in onError and on EMBEDOFFLINE, but not on the success
        // path or in onRequestNotSent.
        ChatState.requestInFlight = false;
      } else if (object.containsKey("ERROR")) {
        String errorMessage = ChatUtils.asString(object.get("ERROR"));
        // Only EMBEDOFFLINE is handled: it hands the chat's question, department and conversation
        // key to LeaveMessageThread. Any other ERROR value leaves requestInFlight set.
        if (errorMessage.equalsIgnoreCase("EMBEDOFFLINE")) {
          ChatState.requestInFlight = false;
          new LeaveMessageThread(
              ChatUtils.getVisitorId(), chat.question,
              chat.departmentId, chat.conversationKey).start();
        }
      }
    }
  }

  @Override
  public void onRequestNotSent(WmsRequest request) {
    // Marks the message NOTSENT with no broadcast and without touching requestInFlight.
    if (!onFinish) {
      ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
      message.status = ProviderContract.SendState.NOTSENT.value();
      MessageSyncer.INSTANCE.syncMessage(resolver, message);
    }
  }

  @Override
  public void onDeliveryError(WmsRequest request) {
    // Marks the message failed and clears the flag, but sends no broadcast, unlike onError.
    if (!onFinish) {
      ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
      message.status = ProviderContract.SendState.FAILURE.value();
      MessageSyncer.INSTANCE.syncMessage(resolver, message);
    }
    ChatState.requestInFlight = false;
  }

  @Override
  public void onError(WmsError wmsError) {
    if (!onFinish) {
      ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
      message.status = ProviderContract.SendState.FAILURE.value();
      MessageSyncer.INSTANCE.syncMessage(resolver, message);
    }
    Intent customIntent = new Intent("receivelivechat");
    customIntent.putExtra("message", "onInvalidOperation");
    LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(customIntent);
    ChatState.requestInFlight = false;
  }

  @Override
  public void onResponseUpdate(WmsResponse response) {

  }

  /**
   * Values put into a Hashtable must be non-null, so the optional fields are guarded. name,
   * deptid, ques, annonid, msgid and ack_key must all be present or put throws.
   */
  public void sendAddVisit() {
    Hashtable map = new Hashtable();
    map.put("name", ChatUtils.getVisitorName());
    if (LiveChatSdk.VisitorPrefs.getEmail() != null) {
      map.put("email", LiveChatSdk.VisitorPrefs.getEmail());
    }
    if (LiveChatSdk.VisitorPrefs.getPhone() != null) {

      map.put("phone", LiveChatSdk.VisitorPrefs.getPhone());
    }
    map.put("deptid", chat.departmentId);
    map.put("ques", chat.question);
    if (message.meta != null) {
      // The message metadata travels as one JSON string under "meta".
      String meta = new JSONObject(message.meta).toString();
      map.put("meta", meta);
    }
    map.put("annonid", ChatUtils.getVisitorId());
    if (ChatUtils.getUvid() != null) map.put("uvid", ChatUtils.getUvid());
    if (ChatUtils.getAppCode() != null) map.put("embeduname", ChatUtils.getAppCode());
    if (ChatUtils.getLsid() != null) map.put("lsid", ChatUtils.getLsid());
    if (chat.visitorId != null) map.put("visitorid", chat.visitorId);
    if (!LiveChatSdk.VisitorPrefs.values.isEmpty()) {
      // All stored visitor preference values are sent together as serialized "cinfo", and only
      // when there is at least one.
      map.put("cinfo", HashtableJson.serialize(LiveChatSdk.VisitorPrefs.values));
    }
    if (chat.attenderEmail != null) {
      map.put("attenderemail", chat.attenderEmail);
    } else {
      LiveChatSdk.ChatSettings.getAppId();
    }
    if (chat.attenderId != null) {
      map.put("attender", chat.attenderId);
    }
    if (autoTrigger) {
      map.put("autotrigger", "true");
    }
    if (ChatUtils.getAvuid() != null) map.put("avuid", ChatUtils.getAvuid());
    if (ChatUtils.getCvuid() != null) map.put("cvuid", ChatUtils.getCvuid());
    if (ChatUtils.getZldp() != null) map.put("_zldp", ChatUtils.getZldp());
    // The subscribe value is sent once: the flag is reset here, so later calls omit it until it is
    // requested again.
    if (ChatState.subscribeRequested) {
      map.put("subscribe", String.valueOf(ChatState.subscribeValue));
      ChatState.subscribeRequested = false;
    }
    map.put("includebots", "true");
    map.put("isbotchat", "true");
    map.put("msgid", message.messageId);
    map.put("questionasmessage", "true");
    // The conversation key sent as ack_key is the key onResponse uses to find the row to update.
    map.put("ack_key", chat.conversationKey);
    // When not connected, nothing is sent, no callback fires, the message status is unchanged and
    // requestInFlight is not set.
    if (PushConnection.state == PushConnection.ConnectionState.CONNECTED) {
      try {
        String url = ApiEndpoints.getBaseUrl() + "/addvist.wms";
        WmsRequest request = new WmsHttpRequest(WmsConfig.defaultConfig, url, map);
        ((WmsHttpRequest) request).addHeader("X-Pex-Agent", Fonts.getPexAgent());
        ((WmsHttpRequest) request).addHeader("X-appkey", ChatUtils.getAppKey());
        ((WmsHttpRequest) request).addHeader("X-accesskey", ChatUtils.getAccessKey());
        ((WmsHttpRequest) request).addHeader("X-bundleid", LiveChatSdk.getInstance().context.getPackageName());
        ((WmsHttpRequest) request).addHeader("X-Mobilisten-Version", "300");
        ((WmsHttpRequest) request).addHeader("X-Mobilisten-Version-Name", "4.2.2");
        ((WmsHttpRequest) request).addHeader("X-Mobilisten-Platform", ChatUtils.getPlatform());
        ((WmsHttpRequest) request).method = "POST";
        ((WmsHttpRequest) request).listener = this;
        PushConnection.sendRequest(request);
        // Set only after sendRequest returns without throwing.
        ChatState.requestInFlight = true;
      }  catch (WmsException e) {
        // the visit is not added when the request cannot be queued
        if (!onFinish) {
          ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
          message.status = ProviderContract.SendState.FAILURE.value();
          MessageSyncer.INSTANCE.syncMessage(resolver, message);
        }
      } catch (WMSEventException e) {
        e.getMessage();
      }
    }
  }
}
