/*
 * Finds the chat window's views by id once, in the view handed to the constructor. The rest of the
 * window then reads these final fields instead of looking views up again. Every field is set in
 * the constructor. voiceButton is not looked up on its own: it refers to the same view as
 * sendButton.
 */
package app.chat.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.R;

/**
 * The chat window's views (siq_fragment_chat): the message list, the input bar with its send,
 * attach and record controls, and the banners above it (queue, timer, offline, consent, reopen).
 */
public class ChatInputHolder {

    /**
     * The tappable attach control; attachIcon is the image shown inside the attach area.
     */
    public final View attachButton;
    /** What the window hides while the input row shows or the chat has ended. */
    public final View attachView;
    public final ImageView attachIcon;
    public final View consentBanner;
    public final View consentButton;
    public final TextView consentText;
    public final TextView consentTitle;
    public final View divider;
    public final TextView elapsedLabel;
    public final View emptyView;
    public final View endChatView;
    public final View inputPanel;
    public final View loadingView;
    /**
     * findViewById is generic, so each typed field is cast on assignment, and a layout view of
     * another class throws ClassCastException here.
     */
    public final EditText messageInput;
    public final View micButton;
    public final TextView offlineView;
    public final View promoButton;
    public final View promoContainer;
    public final TextView queueBanner;
    public final View recordButton;
    public final ImageView recordIcon;
    public final View recordPrompt;
    public final TextView recordTime;
    public final View recordingPanel;
    /**
     * The message list.
     */
    public final RecyclerView recyclerView;
    public final View reopenButton;
    public final View reopenContainer;
    public final View rootLayout;
    public final View sendButton;
    public final ImageView sendIcon;
    public final View timerContainer;
    public final TextView timerText;
    /**
     * Not a separate view: it is assigned the same object as sendButton, so listeners set on
     * either field act on one view.
     */
    public final View voiceButton;

    /**
     * The view must already hold the inflated layout. findViewById returns null for an id not
     * found under it, and that field then stays null for the holder's life.
     */
    public ChatInputHolder(View view) {
        attachButton = view.findViewById(R.id.siq_chat_attach_button);
        attachView = view.findViewById(R.id.siq_chat_attach_view);
        attachIcon = view.findViewById(R.id.siq_chat_attach_icon);
        consentBanner = view.findViewById(R.id.siq_chat_consent_banner);
        consentButton = view.findViewById(R.id.siq_chat_consent_button);
        consentText = view.findViewById(R.id.siq_chat_consent_text);
        consentTitle = view.findViewById(R.id.siq_chat_consent_title);
        divider = view.findViewById(R.id.siq_chat_divider);
        elapsedLabel = view.findViewById(R.id.siq_chat_elapsed_label);
        emptyView = view.findViewById(R.id.siq_chat_empty_view);
        endChatView = view.findViewById(R.id.siq_chat_end_chat_view);
        inputPanel = view.findViewById(R.id.siq_chat_input_panel);
        loadingView = view.findViewById(R.id.siq_chat_loading_view);
        messageInput = view.findViewById(R.id.siq_chat_message_input);
        micButton = view.findViewById(R.id.siq_chat_mic_button);
        offlineView = view.findViewById(R.id.siq_chat_offline_view);
        promoButton = view.findViewById(R.id.siq_chat_promo_button);
        promoContainer = view.findViewById(R.id.siq_chat_promo_container);
        queueBanner = view.findViewById(R.id.siq_chat_queue_banner);
        recordButton = view.findViewById(R.id.siq_chat_record_button);
        recordIcon = view.findViewById(R.id.siq_chat_record_icon);
        recordPrompt = view.findViewById(R.id.siq_chat_record_prompt);
        recordTime = view.findViewById(R.id.siq_chat_record_time);
        recordingPanel = view.findViewById(R.id.siq_chat_recording_panel);
        recyclerView = view.findViewById(R.id.siq_chat_recycler_view);
        reopenButton = view.findViewById(R.id.siq_chat_reopen_button);
        reopenContainer = view.findViewById(R.id.siq_chat_reopen_container);
        rootLayout = view.findViewById(R.id.siq_chat_root_layout);
        sendButton = view.findViewById(R.id.siq_chat_send_button);
        sendIcon = view.findViewById(R.id.siq_chat_send_icon);
        timerContainer = view.findViewById(R.id.siq_chat_timer_container);
        timerText = view.findViewById(R.id.siq_chat_timer_text);
        // the send button records while held: the recording's own end (its time up, a slide away) is sent to it
        voiceButton = sendButton;
    }
}
