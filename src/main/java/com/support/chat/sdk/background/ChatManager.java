package com.support.chat.sdk.background;

import android.content.ContentResolver;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.LiveChatSdk;
import app.chat.model.Attachment;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.MessageCard;
import app.chat.send.QueuePositionThread;
import app.chat.util.ChatUtils;
import app.provider.MessageSyncer;
import app.provider.ProviderContract;
import chat.ui.ChatHelper;

import java.util.ArrayList;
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

    /** The chat screens list the chats again; the places of chats in the queue are asked for (pushes may have been missed). */
    public void syncConversations() {
        ArrayList<String> queued = new ArrayList<>();
        for (Conversation waiting : ChatUtils.getWaitingChats(false, null)) {
            if (waiting.showQueue) {
                queued.add(waiting.conversationKey);
            }
        }
        if (!queued.isEmpty()) {
            new QueuePositionThread(queued).send();
        }
        broadcast(new Intent("receivelivechat").putExtra("message", "refreshchatlist"));
    }

    /** An empty chid refreshes every chat shown. */
    public void refreshChat(String chid) {
        broadcast(new Intent("receivelivechat").putExtra("message", "refreshchat").putExtra("chid", chid));
    }

    /** An operator's message (mtype 12): stored, counted unread unless it is the visitor's own or the window shows the chat. */
    public void handleChatMessage(Hashtable data) {
        String chid = ChatUtils.normalizeChatId(ChatUtils.asString(data.get("chid")));
        Conversation conversation = ChatUtils.findConversation(chid);
        if (conversation == null) {
            return;
        }
        ChatMessage message = message(conversation.conversationKey, chid, data);
        String sender = message.sender, text = message.text;
        long time = message.time;
        ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
        MessageSyncer.INSTANCE.syncMessage(resolver, message);
        conversation.lastMessage = text;
        conversation.lastModifiedTime = time;
        if (!ChatUtils.isSelf(sender) && !chid.equals(app.chat.ui.Fonts.currentChatId)) {
            conversation.setUnreadCount(conversation.unreadCount + 1);
        }
        MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
        refreshChat(chid);
    }

    /**
     * The server's answer to a left message: the stored conversation and its messages take its
     * chat id, the conversation its status, and the messages count as sent; the chat screens refresh.
     */
    public void updateChat(Hashtable response, String conversationKey) {
        Object data = response == null ? null : response.get("data");
        Conversation conversation = ChatUtils.findConversationByConvId(conversationKey);
        if (data instanceof Hashtable && conversation != null) {
            Hashtable values = (Hashtable) data;
            if (values.containsKey("chat_id")) {
                conversation.chatId = ChatUtils.asString(values.get("chat_id"));
            }
            if (values.containsKey("status")) {
                conversation.status = ChatUtils.asInt(values.get("status"));
            }
            ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
            MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
            android.content.ContentValues sent = new android.content.ContentValues();
            sent.put("CHATID", conversation.chatId);
            sent.put("STATUS", ProviderContract.SendState.SENT.value());
            resolver.update(ProviderContract.ChatMessageTable.contentUri, sent, "CONVID=?", new String[]{conversationKey});
            refreshChat(conversation.chatId);
        }
        syncConversations();
    }

    /**
     * Messages of a chat read from its transcript, stored (a message already kept is updated by its
     * id); the chat screens are told when there were any, whatever refresh its callers pass.
     */
    public void syncMessages(String chid, String conversationKey, ArrayList<Hashtable<String, Object>> messages, boolean refresh) {
        ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
        for (Hashtable<String, Object> data : messages) {
            MessageSyncer.INSTANCE.syncMessage(resolver, message(conversationKey, chid, data));
        }
        if (!messages.isEmpty()) {
            refreshChat(chid);
        }
    }

    public void processTranscript(String conversationKey, String chid, ArrayList messages, boolean refresh) {
        syncMessages(chid, conversationKey, messages, refresh);
    }

    /** Queue positions the server gave, by conversation key (0 for a chat out of the queue). */
    public void updateQueuePosition(Hashtable positions) {
        if (positions == null) {
            return;
        }
        for (Object conversationId : positions.keySet()) {
            Conversation conversation = ChatUtils.findConversationByConvId(String.valueOf(conversationId));
            if (conversation != null) {
                conversation.queuePosition = ChatUtils.asInt(positions.get(conversationId));
                conversation.showQueue = conversation.queuePosition > 0;
                MessageSyncer.INSTANCE.syncConversation(LiveChatSdk.getInstance().context.getContentResolver(), conversation);
                refreshChat(conversation.chatId);
            }
        }
    }

    /**
     * A pushed message as stored: SENT, as the server has it (DELIVERED, 23, keeps the window's send
     * off); a bot's card is drawn as its kind's type, a file (its "msg" a table) as its kind's: image 3,
     * audio 7, video 38, any other 4.
     */
    static ChatMessage message(String conversationKey, String chid, Hashtable data) {
        String sender = ChatUtils.asString(data.get("sender"));
        long time = data.containsKey("time") ? ChatUtils.asLong(data.get("time")) : ChatHelper.getElapsedTime();
        Object meta = data.get("meta");
        MessageCard card = data.get("card") instanceof Hashtable ? new MessageCard((Hashtable) data.get("card")) : null;
        Attachment file = data.get("msg") instanceof Hashtable ? new Attachment((Hashtable) data.get("msg")) : null;
        int type = file != null ? (file.mimeType.contains("image") ? 3 : file.mimeType.contains("audio") ? 7 : file.mimeType.contains("video") ? 38 : 4)
                : ChatUtils.isSelf(sender) ? 1 : card != null ? card.toStatus(2) : 2;
        return new ChatMessage(conversationKey, chid, sender, ChatUtils.asString(data.get("dname")),
                ChatUtils.asString(data.get("msgid")), time, time, type, file != null ? file.fileName : ChatUtils.asString(data.get("msg")),
                ProviderContract.SendState.SENT.value(), false, meta instanceof Hashtable ? (Hashtable) meta : null, file, card);
    }

    /** An operator's event in a chat (mtype 20): its typing state. */
    public void handleAgentEvent(Hashtable data) {
        broadcast(new Intent("receivelivechat").putExtra("message", "ontyping")
                .putExtra("chid", ChatUtils.normalizeChatId(ChatUtils.asString(data.get("chid"))))
                .putExtra("typing", ChatUtils.asBoolean(data.get("typing"))));
    }

    public void handleMissedChat(Hashtable data) {
        setStatus(ChatUtils.normalizeChatId(ChatUtils.asString(data.get("chid"))), STATUS_MISSED, false);
    }

    /** The chat ended: the end is shown in it, then the row asking for the visitor's rating ("feedback_message_id"). */
    public void onChatEnded(String chid) {
        Conversation conversation = ChatUtils.findConversation(chid);
        if (conversation != null && conversation.status != STATUS_ENDED) {
            ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
            long time = ChatHelper.getElapsedTime();
            Hashtable end = new Hashtable();
            end.put("mode", "END_CHAT");
            MessageSyncer.INSTANCE.insertMessage(resolver, new ChatMessage(conversation.conversationKey, chid, "", null, "end_" + chid, time, 0L, 5, null,
                    ProviderContract.SendState.DELIVERED.value(), false, null, new Attachment(end), null));
            MessageSyncer.INSTANCE.delete(resolver, ProviderContract.ChatMessageTable.contentUri, "MSGID=? AND CHATID=?", new String[]{"feedback_message_id", chid});
            MessageSyncer.INSTANCE.insertMessage(resolver, new ChatMessage(conversation.conversationKey, chid, "", null, "feedback_message_id", time + 1, 0L, 25, null,
                    ProviderContract.SendState.DELIVERED.value(), false, null, new Attachment(new Hashtable()), null));
        }
        setStatus(chid, STATUS_ENDED, true);
    }

    public void onChatLeft(String chid) {
        setStatus(chid, STATUS_ENDED, false);
    }

    /** ended: the chat screens' refresh says the chat ended ("endchat"). */
    void setStatus(String chid, int status, boolean ended) {
        Conversation conversation = ChatUtils.findConversation(chid);
        if (conversation != null) {
            conversation.status = status;
            conversation.showQueue = false;
            MessageSyncer.INSTANCE.syncConversation(LiveChatSdk.getInstance().context.getContentResolver(), conversation);
        }
        Intent refresh = new Intent("receivelivechat").putExtra("message", "refreshchat").putExtra("chid", chid);
        broadcast(ended ? refresh.putExtra("endchat", true) : refresh);
    }

    void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
    }
}
