/*
 * View holder for informational chat rows; it looks up the info TextView once and sets its regular
 * typeface, leaving its text to be set elsewhere.
 */
package app.chat.cards;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.IdRes;
import app.chat.ui.Fonts;

public class InfoMessageViewHolder extends RecyclerView.ViewHolder {

    public TextView infoText;

    public InfoMessageViewHolder(View itemView) {
        super(itemView);

        infoText = (TextView) itemView.findViewById(IdRes.siq_info_msg);
        infoText.setTypeface(Fonts.regular);
    }

}
