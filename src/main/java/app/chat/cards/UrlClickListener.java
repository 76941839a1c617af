/*
 * Click listener that opens one fixed URL through ChatUtils.openUrl when tapped.
 */
package app.chat.cards;

import android.view.View;

import app.chat.util.ChatUtils;

public class UrlClickListener implements View.OnClickListener {
	public final String url;

	public UrlClickListener(CardMessageViewHolder.CardActionsAdapter adapter, String url) {
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		ChatUtils.openUrl(url);
	}

}
