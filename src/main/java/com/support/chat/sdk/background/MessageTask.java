package com.support.chat.sdk.background;

import app.chat.util.ChatUtils;
import chat.ui.ChatHelper;

import java.util.Hashtable;

/**
 * One item of a pushed message batch, handled on the event executor by its own mtype: 12 is a
 * chat message, 20 an operator event; others are dropped.
 */
public class MessageTask implements Runnable {

    public final Hashtable data;

    public MessageTask(Hashtable data) {
        this.data = data;
    }

    @Override
    public void run() {
        try {
            int type = ChatUtils.asInt(data.get("mtype"));
            if (type == 12) {
                ChatHelper.chatManager.handleChatMessage(data);
            } else if (type == 20) {
                ChatHelper.chatManager.handleAgentEvent(data);
            }
        } catch (Exception e) {
            ChatUtils.logException(e);
        }
    }
}
