package com.support.chat.sdk.background;

import android.content.ContentResolver;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.LiveChatSdk;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.util.ChatUtils;
import app.provider.MessageSyncer;
import app.provider.ProviderContract;
import chat.ui.ChatHelper;

import java.util.Hashtable;

/**
 * Applies what the push connection hears to the stored chats, and tells the chat screens
 * ("receivelivechat" broadcasts) to show it.
 */
public class ChatManager {

    /** Conversation status of a chat no operator picked up. */
    public static final int STATUS_MISSED = 3;
    /** Conversation status of a chat that has ended. */
    public static final int STATUS_ENDED = 4;

    public void syncConversations() {
        broadcast(new Intent("receivelivechat").putExtra("message", "refreshchatlist"));
    }

    /** An empty chid refreshes every chat shown. */
    public void refreshChat(String chid) {
        broadcast(new Intent("receivelivechat").putExtra("message", "refreshchat").putExtra("chid", chid));
    }

    /** An operator's message (mtype 12): stored, counted unread unless it is the visitor's own. */
    public void handleChatMessage(Hashtable data) {
        String chid = ChatUtils.normalizeChatId(ChatUtils.asString(data.get("chid")));
        Conversation conversation = ChatUtils.findConversation(chid);
        if (conversation == null) {
            return;
        }
        String sender = ChatUtils.asString(data.get("sender"));
        String text = ChatUtils.asString(data.get("msg"));
        long time = data.containsKey("time") ? ChatUtils.asLong(data.get("time")) : ChatHelper.getElapsedTime();
        Object meta = data.get("meta");
        ChatMessage message = new ChatMessage(conversation.conversationKey, chid, sender, ChatUtils.asString(data.get("dname")),
                ChatUtils.asString(data.get("msgid")), time, time, ChatUtils.isSelf(sender) ? 1 : 2, text,
                ProviderContract.SendState.DELIVERED.value(), false, meta instanceof Hashtable ? (Hashtable) meta : null, null, null);
        ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
        MessageSyncer.INSTANCE.syncMessage(resolver, message);
        conversation.lastMessage = text;
        conversation.lastModifiedTime = time;
        if (!ChatUtils.isSelf(sender)) {
            conversation.setUnreadCount(conversation.unreadCount + 1);
        }
        MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
        refreshChat(chid);
    }

    /** An operator's event in a chat (mtype 20): its typing state. */
    public void handleAgentEvent(Hashtable data) {
        broadcast(new Intent("receivelivechat").putExtra("message", "ontyping")
                .putExtra("chid", ChatUtils.normalizeChatId(ChatUtils.asString(data.get("chid"))))
                .putExtra("typing", ChatUtils.asBoolean(data.get("typing"))));
    }

    public void handleMissedChat(Hashtable data) {
        setStatus(ChatUtils.asString(data.get("chid")), STATUS_MISSED);
    }

    public void onChatEnded(String chid) {
        setStatus(chid, STATUS_ENDED);
    }

    public void onChatLeft(String chid) {
        setStatus(chid, STATUS_ENDED);
    }

    void setStatus(String chid, int status) {
        Conversation conversation = ChatUtils.findConversation(chid);
        if (conversation != null) {
            conversation.status = status;
            conversation.showQueue = false;
            MessageSyncer.INSTANCE.syncConversation(LiveChatSdk.getInstance().context.getContentResolver(), conversation);
        }
        refreshChat(chid);
    }

    void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
    }
}
