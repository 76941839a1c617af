/*
 * Clickable span for a phone number found in message text. A tap opens the dialer prefilled
 * through a `tel:` URI, and the span draws underlined in the colour it was built with.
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

public class PhoneLinkSpan extends ClickableSpan {
    public final String phoneNumber;
    public final Context context;
    public final int color;

    public PhoneLinkSpan(TextMessageHolder textMessageHolder, String phoneNumber, Context context, int color) {
        this.phoneNumber = phoneNumber;
        this.context = context;
        this.color = color;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // `ACTION_DIAL` only fills in the number and places no call. If starting the activity
        // fails, for example because no dialer is installed, the exception is logged instead of
        // thrown.
        try{
            final Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            context.startActivity(intent);
        }catch (Exception e){
          ChatUtils.logException(e);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(true);
        // A colour of 0 means "none given" and falls back to white. Because 0 is also fully
        // transparent, a transparent link colour cannot be requested.
        if(color==0){
            paint.setColor(Color.WHITE);
        }else{
            paint.setColor(color);
        }
    }
}
