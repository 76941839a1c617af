package app.chat.sdk.core;

/**
 * Chat strings not among LiveChatStrings.
 */
public final class StringIds {
    public static final int livechat_messages_file_defaultextn = R.string.livechat_messages_file_defaultextn;
}
