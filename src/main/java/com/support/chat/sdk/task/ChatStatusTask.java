/*
 * A Thread that, once started, sends one PUT to the chat server saying whether the visitor's chat
 * is waiting. It logs any exception instead of throwing it.
 */
package com.support.chat.sdk.task;

import app.api.ApiEndpoints;
import app.chat.util.ChatUtils;

/**
 * Tells the chat server whether the visitor's chat still waits for an operator
 * (PUT <base>/visitor/v2/<portal>/visitors/<visitorId>/chatstatus?waiting=...).
 */
public class ChatStatusTask extends Thread {

    public final String visitorId;
    public final boolean waiting;

    public ChatStatusTask(String visitorId, boolean waiting) {
        this.visitorId = visitorId;
        this.waiting = waiting;
    }

    @Override
    public void run() {
        try {
            // For visitorId "v1" and waiting false, the path ends in
            // "/visitors/v1/chatstatus?waiting=false", since the boolean prints as true or false.
            String address = ApiEndpoints.getBaseUrl() + String.format("/visitor/v2/%1$s/visitors/%2$s/chatstatus?waiting=%3$s",
                    ChatUtils.getPortalName(), visitorId, waiting);
            ChatUtils.send("PUT", address);
        } catch (Exception e) {
            ChatUtils.logException(e);
        }
    }
}
