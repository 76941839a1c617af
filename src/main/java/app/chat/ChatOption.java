/*
 * Declares ChatOption, whose constructor takes an action id, a label and a visitor-info flag.
 */
package app.chat;

public class ChatOption {
    public ChatOption(String actionId, String label, boolean sendVisitorInfo) {
    }
}
