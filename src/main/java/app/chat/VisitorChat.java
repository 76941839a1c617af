/*
 * Holds one visitor chat's details in public fields that callers fill in directly. setChatStatus
 * turns a numeric status code into its text label, and toString renders every field as one line of
 * text.
 */
package app.chat;

/**
 * Model for LanlaNix visitor live chat
 */
public class VisitorChat {

    /**
     * Live chat ID
     */
    public String chatId;
    /**
     * Initial question / message
     */
    public String question;
    /**
     * Attender name
     */

    public String attenderName;
    /**
     * Attender email
     */
    public String attenderEmail;
    /**
     * Attender id
     */
    public String attenderId;
    /**
     * True when the chat's attender is a bot rather than a person; it starts as false.
     */
    public boolean isBotAttender;
    /**
     * Department name
     */
    public String departmentName;
    /**
     * Chat status
     */
    public String chatStatus;
    /**
     * Unread count
     */
    public int unreadCount = 0;
    /**
     * Feedback
     */
    public String feedback;
    /**
     * User rating
     */
    public String rating;

    /**
     * Position in the queue
     */
    public int queuePosition = 0;

    /**
     * Last Message
     */
    public String lastMessage;

    /**
     * Last Message time
     */
    public long lastMessageTime;

    /**
     * Last Message Sender
     */
    public String lastMessageSender;

    /**
     * Looks up the label by using the code as an index into the table below, so setChatStatus(2)
     * stores "CONNECTED". Codes 1 and 5 both give "WAITING", and 0 gives an empty string. Any code
     * below 0 or above 7 throws ArrayIndexOutOfBoundsException.
     */
    public void setChatStatus(int chatStatus) {
        String[] statusArray = {"", "WAITING", "CONNECTED", "MISSED", "CLOSED", "WAITING", "TRIGGERED", "PROACTIVE"};
        this.chatStatus = statusArray[chatStatus];
    }

    @Override
    public String toString() {
        // Numbers and booleans are quoted like the strings, and null fields print as null.
        return "VisitorChat { chatid = '" + chatId + '\'' +
                ", question = '" + question + '\'' +
                ", attenderName = '" + attenderName + '\'' +
                ", attenderEmail = '" + attenderEmail + '\'' +
                ", attenderId = '" + attenderId + '\'' +
                ", isBotAttender = '" + isBotAttender + '\'' +
                ", departmentName = '" + departmentName + '\'' +
                ", chatStatus = '" + chatStatus + '\'' +
                ", unreadCount = '" + unreadCount + '\'' +
                ", feedback = '" + feedback + '\'' +
                ", rating = '" + rating + '\'' +
                ", queuePosition = '" + queuePosition + '\'' +
                ", lastMessage = '" + lastMessage + '\'' +
                ", lastMessageTime = '" + lastMessageTime + '\'' +
                ", lastMessageSender = '" + lastMessageSender + '\'' + '}';
    }
}
