/*
 * Click listener that passes the text given at construction to `ChatUtils.openUrl` each time the
 * view is tapped.
 */
package app.chat.cards;

import android.view.View;

import app.chat.util.ChatUtils;

public class MessageClickListener implements View.OnClickListener {

    public final String text;

    public MessageClickListener(ChatCardViewHolder2.ActionsAdapter owner, final String text) {
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        ChatUtils.openUrl(text);
    }
}
