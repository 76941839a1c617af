/*
 * Handles a tap on a bot suggestion. When the device is online, it hides the keyboard, stores the
 * suggestion text as an unsent visitor message, refreshes the chat and starts a SendMessageThread
 * for the active conversation. When offline, it only shows a no-internet toast. The owning
 * adapter's view-holder callback must be a ChatFragment, and taps are ignored when that callback
 * is null.
 */
package app.chat.cards;

import app.provider.MessageSyncer;

import android.content.ContentResolver;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.chat.ui.ChatInputHolder;
import app.chat.LiveChatStrings;
import app.chat.ui.listeners.CardCallback;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.dialog.ChatFragment;
import app.chat.util.ChatUtils;
import app.livechat.messaging.SendMessageThread;
import app.provider.ProviderContract;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;

public class SendMessageClickListener implements View.OnClickListener {


    public final ChatMessageViewHolder.BotSuggestionAdapter owner;
    public final String sourceTag;
    public final int enabled;

    public SendMessageClickListener(ChatMessageViewHolder.BotSuggestionAdapter adapter, String source, int enabledFlag) {
        this.owner = adapter;
        this.sourceTag = source;
        this.enabled = enabledFlag;
    }

    @Override
    public void onClick(View view) {
        CardCallback cardCallback = owner.viewHolder.actionListener;
        if (cardCallback != null) {

            String msg = sourceTag;
            // An enabled flag of 0 marks the suggestion as last. The send thread receives this as
            // the string "true" or "false".
            boolean last = enabled == 0;

            ChatFragment session = (ChatFragment) cardCallback;

            if (ChatUtils.isNetworkAvailable()) {
                ChatInputHolder chatInputState = session.views;
                if (chatInputState != null) {
                    EditText editText = chatInputState.messageInput;
                    if (editText != null) {
                        ChatUtils.hideKeyboard(editText);
                    }
                }
                ContentResolver contentResolver = session.getActivity().getContentResolver();
                // The elapsed time is used for both timestamps and, as text, as the client message
                // id.
                long currentTimeMillis = ChatHelper.getElapsedTime();
                String chatId = session.conversation.chatId;
                String senderName = session.conversation.attenderName;
                String time = ChatUtils.getVisitorId();
                int sendState = ProviderContract.SendState.NOTSENT.value();
                String cuid = "" + currentTimeMillis;
                String message = ChatUtils.getVisitorName();
                // The message carries the visitor id and name from ChatUtils, type 2, the
                // suggestion as text and the NOTSENT state. It is inserted through the provider
                // before the UI refresh, so the refreshed list already contains it.
                ChatMessage chatMessage = new ChatMessage(chatId, senderName, time, message, cuid, currentTimeMillis, currentTimeMillis, 2, msg, sendState, false, null, null, null);
                MessageSyncer.INSTANCE.insertMessage(contentResolver, chatMessage);
                session.refreshChatUi();
                // Conversation lookup order: first the stored proactive chat id when proactive
                // chat is enabled, then "temp_chid", then "trigger_temp_chid". Each step runs only
                // if the one before it found nothing.
                String proactiveChatId = Fonts.getPreferences().getString("proactive_chid", null);
                Conversation chat = null;
                if (!(proactiveChatId == null || !ChatUtils.isProactiveEnabled() || proactiveChatId == null)) {
                    chat = ChatUtils.findConversation(proactiveChatId);
                }
                if (chat == null) {
                    chat = ChatUtils.findConversation("temp_chid");
                }
                if (chat == null) {
                    chat = ChatUtils.findConversation("trigger_temp_chid");
                }
                SendMessageThread sendMessageThread = new SendMessageThread(chat, ChatUtils.getSessionId(), String.valueOf(last));
                // The fragment is attached as listener before start(), so it is in place for the
                // thread's whole run.
                sendMessageThread.listener = session;
                sendMessageThread.start();

            } else {
                android.widget.Toast.makeText(session.getContext(), LiveChatStrings.livechat_common_nointernet, android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }
}
