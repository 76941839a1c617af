/*
 * Clickable span that builds a mailto intent for the stored address and starts it when an app can
 * take it. It draws the link underlined in the given color.
 */
package app.chat.cards;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.chat.util.ChatUtils;

/**
 * Hyperlink that opens a mail client for an e-mail address.
 */
public class MailLinkSpan extends ClickableSpan {
    public final String email;
    public final int textColor;
    public final Context context;

    public MailLinkSpan(TextMessageHolder textMessageHolder, String email, Context context, int textColor) {
        this.email = email;
        this.context = context;
        this.textColor = textColor;
    }

    @Override
    public void onClick(@NonNull View widget) {
        try{
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + email));
            intent.putExtra(Intent.EXTRA_EMAIL, email);
            // resolveActivity returns null when no installed app handles mailto, so the tap then
            // does nothing instead of failing to start an activity.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }catch (Exception e){
            // Any exception thrown while building or starting the intent is logged, and the click
            // ends quietly.
            ChatUtils.logException(e);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
        // A color of 0 is treated as not given and falls back to white, so fully transparent black
        // can't be chosen.
        ds.setColor(this.textColor == 0 ? Color.WHITE : this.textColor);
    }
}
