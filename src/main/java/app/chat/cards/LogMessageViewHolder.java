/*
 * Binds a log-type chat message: the row shows the message text and an inline button that opens
 * the pre-chat form. The constructor looks up the views once and applies width, background tint
 * and fonts. bind refreshes the text and shows the button only on the last item, so older log rows
 * never offer the form. A button click casts the action handler to ChatFragment and replaces the
 * articles frame with a PreChatFormFragment carrying the conversation's chat id.
 */
package app.chat.cards;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LiveChatStrings;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.dialog.ChatFragment;
import app.chat.dialog.PreChatFormFragment;
import app.chat.util.ViewUtils;
import app.chat.ui.Fonts;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;

public class LogMessageViewHolder extends ChatMessageViewHolder {

    public LinearLayout logLayout;
    public TextView logInfoText;
    public LinearLayout buttonParent;
    public TextView buttonText;
    public LinearLayout buttonLayout;
    public ChatActionHandler actionListener6;

    public LogMessageViewHolder(View view, boolean isSender, ChatActionHandler chatActionHandler) {
        super(view, isSender);
        this.actionListener6 = chatActionHandler;

        logLayout = (LinearLayout) view.findViewById(IdRes.siq_msg_log);

        // Width is capped at the same maximum suggestion width the image cards use; height follows
        // the content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        logLayout.setLayoutParams(params);

        logInfoText = view.findViewById(IdRes.siq_log_info);
        logInfoText.setTypeface(Fonts.regular);

        buttonLayout = view.findViewById(IdRes.siq_log_button);

        buttonParent = view.findViewById(IdRes.siq_log_button_parent);
        // SRC_ATOP tints the parent's background drawable, keeping its shape and changing only its
        // color.
        buttonParent.getBackground().setColorFilter(ViewUtils.getColor(buttonLayout.getContext(), ColorRes.siq_chat_log_buttonlayout_background_color), PorterDuff.Mode.SRC_ATOP);

        buttonText = view.findViewById(IdRes.siq_log_button_text);
        buttonText.setTypeface(Fonts.medium);
    }

    @Override
    public void bind(Conversation chatMsg, ChatMessage msg, boolean isLastItem) {
        super.bind(chatMsg, msg, isLastItem);

        logInfoText.setText(msg.text);

        buttonText.setText(LiveChatStrings.livechat_messages_prechatform_inline_button);
        
        // Visibility is set in both branches because holders are recycled, and a reused holder
        // would otherwise keep a previous row's button.
        if (isLastItem) {
            buttonLayout.setVisibility(View.VISIBLE);

            buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener6 != null) {
                        // The handler must be a ChatFragment; its conversation supplies the chat
                        // id passed to the form as "chid".
                        ChatFragment chatFragment = (ChatFragment) actionListener6;
                        Fragment fragment = new PreChatFormFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("chid", chatFragment.conversation.chatId);
                        fragment.setArguments(bundle);
                        // The transaction is skipped when the fragment has no activity to host it.
                        if (chatFragment.getActivity() != null) {
                            // commitAllowingStateLoss lets the swap happen even after the activity
                            // has saved its state, at the cost of the change being lost if that
                            // state is restored.
                            chatFragment.getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(IdRes.siq_articles_framelayout, fragment, PreChatFormFragment.class.getName())
                                    .commitAllowingStateLoss();
                        }
                    }
                }
            });
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
    }
}
