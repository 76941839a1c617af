package app.chat.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.chat.util.ChatUtils;

/**
 * A link in a dialog's text (the consent's "learn more") that opens its address.
 */
public class UrlClickSpan extends ClickableSpan {

    public final ChatFragment owner;
    public final String url;

    public UrlClickSpan(ChatFragment owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(@NonNull View widget) {
        ChatUtils.openUrl(url);
    }
}
