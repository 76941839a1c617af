/*
 * Copies the text given at construction to the clipboard through ChatUtils each time the attached
 * view is clicked.
 */
package app.chat.cards;

import android.view.View;

import app.chat.util.ChatUtils;

public class CopyClickListener implements View.OnClickListener {
    public final String text;

    public CopyClickListener(CardMessageHolder.ActionsAdapter adapter, String text) {
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        ChatUtils.copyToClipboard(text);
    }
}
