/*
 * Opens its data string through ChatUtils.openUrl when clicked; the adapter argument passed in is
 * not stored.
 */
package app.chat.cards;

import android.view.View;

import app.chat.util.ChatUtils;

public class LinkClickListener implements View.OnClickListener {
    public final String data;

    public LinkClickListener(ChatCardViewHolder.ActionsAdapter unused, String data) {
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        ChatUtils.openUrl(data);
    }
}
