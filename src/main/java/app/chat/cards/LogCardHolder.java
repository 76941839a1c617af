/*
 * Shows a card that explains a log request and, while the conversation's status is 2, a button
 * that opens a dialog listing log entries. The constructor sizes the card to the maximum
 * suggestion width and tints the button's background; bind sets the info text and shows or hides
 * the button. The click handler given to the constructor must be a ChatFragment, because the click
 * path casts it and reads its conversation and activity.
 */
package app.chat.cards;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LiveChatStrings;
import app.chat.ui.Fonts;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.ui.ListDialog;
import app.chat.dialog.ChatFragment;
import app.chat.ui.listeners.ItemSelectListener;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;

public class LogCardHolder extends ChatMessageViewHolder {
    public LinearLayout logLayout;
    public LinearLayout buttonLayout;
    public LinearLayout buttonParentLayout;
    public TextView infoText;
    public ChatActionHandler clickHandler;
    public TextView buttonText;
    public LogCardHolder(View itemView, boolean isRight, ChatActionHandler handler) {
        super(itemView, isRight);
        this.clickHandler = handler;
        logLayout = (LinearLayout) itemView.findViewById(IdRes.siq_msg_log);
        RelativeLayout.LayoutParams myparam = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        logLayout.setLayoutParams(myparam);
        infoText = (TextView) itemView.findViewById(IdRes.siq_log_info);
        infoText.setTypeface(Fonts.regular);
        buttonLayout = (LinearLayout) itemView.findViewById(IdRes.siq_log_button);
        buttonParentLayout = (LinearLayout) itemView.findViewById(IdRes.siq_log_button_parent);
        // SRC_ATOP keeps the shape of the parent's existing background drawable and only replaces
        // its color; the layout must give that view a background, or getBackground() returns null.
        buttonParentLayout.getBackground().setColorFilter(ViewUtils.getColor(buttonLayout.getContext(), ColorRes.siq_chat_log_buttonlayout_background_color), PorterDuff.Mode.SRC_ATOP);
        buttonText = (TextView) itemView.findViewById(IdRes.siq_log_button_text);
        buttonText.setTypeface(Fonts.medium);

    }
    @Override
    public void bind(Conversation chat, final ChatMessage message, boolean isLastItem) {
        super.bind(chat, message, isLastItem);
        infoText.setText(LiveChatStrings.livechat_requestlog_info);
        // A null chat or any status other than 2 hides the button, so a recycled row never keeps a
        // button from an earlier bind.
        if(chat != null && chat.status == 2) {
            buttonLayout.setVisibility(View.VISIBLE);

            buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickHandler != null) {
                        // The cast sits outside the try block; the handler passed in must be a
                        // ChatFragment.
                        ChatFragment fragment = (ChatFragment) clickHandler;
                        try {
                            // The status is checked again at tap time against the fragment's
                            // current conversation, since it may have changed after bind.
                            if(fragment.conversation == null || fragment.conversation.status != 2) {
                                return;
                            }
                            // The same entries list feeds both the selection listener and the
                            // dialog, so a selected position refers to the same entry in each.
                            ArrayList<String> entries = ViewUtils.getLogEntries();
                            ListDialog dialog = new ListDialog(fragment.getActivity(), new ItemSelectListener(fragment, entries));
                            dialog.setItems(entries);
                            dialog.alertDialog.setView(dialog.contentView);
                            dialog.alertDialog.show();
                            // The window is sized only after show(); for example, on a 1080 by
                            // 1920 px screen at 3x density the dialog becomes 900 by 1280 px.
                            Window window = dialog.alertDialog.getWindow();
                            // Screen width minus a 60dp margin, two thirds of the screen height
                            window.setLayout(Fonts.getScreenWidth() - Fonts.dpToPx(60), (int) (Fonts.getScreenHeight() / 1.5));
                        } catch (Exception e) {
                            // Any failure while building or showing the dialog is logged and the
                            // tap is dropped.
                            ChatUtils.logException(e);
                        }
                    }
                }
            });
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
    }

}
