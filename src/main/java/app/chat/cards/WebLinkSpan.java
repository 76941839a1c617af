/*
 * Clickable span that opens its URL with an `ACTION_VIEW` intent and draws underlined in its given
 * colour. When no activity can be started, it logs the error and shows a short toast.
 */
package app.chat.cards;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.chat.util.ChatUtils;

public class WebLinkSpan extends ClickableSpan {
    public final String url;
    public final Context context;
    public final int color;

    public WebLinkSpan(TextMessageHolder textMessageHolder, String url, Context context, int color) {
        this.url = url;
        this.context = context;
        this.color = color;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Any failure to start the activity, such as no app handling the URL, is logged. A short
        // toast then tells the user the page cannot be opened, instead of the exception being
        // thrown.
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }catch (Exception e){
            ChatUtils.logException(e);
            Toast.makeText(context,"You don't have an application to open this web page",Toast.LENGTH_SHORT).show();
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
