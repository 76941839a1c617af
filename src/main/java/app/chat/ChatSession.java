/*
 * Holds one chat session's visitor details, question, page url, token, start time and its
 * LoaderTimer in public mutable fields that the constructor fills.
 */
package app.chat;

import app.pager.LoaderTimer;

public class ChatSession {

    /**
     * Boxed, but the constructor assigns it from a primitive, so it starts non-null.
     */
    public Boolean enabled;
    public String sessionId;
    public String visitorName;
    public String visitorEmail;
    public String phone;
    public String url;
    public String token;
    public String question;
    public long startTime;
    public LoaderTimer timer;
    /**
     * The constructor does not set this, so every new session starts with false.
     */
    public boolean removed;

    public ChatSession(String sessionId, String visitorName, String visitorEmail, String phone, String question, boolean enabled, String url, String token, long startTime, LoaderTimer timer) {
        this.sessionId = sessionId;
        this.visitorName = visitorName;
        this.visitorEmail = visitorEmail;
        this.phone = phone;
        this.question = question;
        this.enabled = enabled;
        this.url = url;
        this.token = token;
        this.startTime = startTime;
        this.timer = timer;
    }
}
