/*
 * Click handler that copies the text it was built with to the clipboard through ChatUtils on every
 * tap.
 */
package app.chat.cards;

import android.view.View;

import app.chat.util.ChatUtils;

public class CopyOnClickListener implements View.OnClickListener {
    public final String text;
    public CopyOnClickListener(MultipleProductCardHolder.ActionsAdapter adapter, String text) {
        this.text = text;
    }
    @Override
    public void onClick(View v) {
        ChatUtils.copyToClipboard(text);
    }
}
