package com.support.chat.sdk;

/**
 * The chat the visitor has open, as the chat window shows it.
 */
public class ActiveChat {

    public String departmentName;
    public String question;
    public String attenderName;
    public String attenderEmail;
    public String attenderId;
    public String attenderImageKey;
    public String lastMessage;
    public int unreadCount;
    public int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
