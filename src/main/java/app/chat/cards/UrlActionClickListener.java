package app.chat.cards;

import android.view.View;

import app.chat.util.ChatUtils;

/**
 * A product card's link action: a tap opens the link.
 */
public class UrlActionClickListener implements View.OnClickListener {

    public final CardMessageHolder.ActionsAdapter adapter;
    public final String url;

    public UrlActionClickListener(CardMessageHolder.ActionsAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        ChatUtils.openUrl(url);
    }
}
