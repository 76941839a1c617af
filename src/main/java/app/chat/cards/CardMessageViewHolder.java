/*
 * Binds a chat message that carries a card: the formatted message text, an optional image or video
 * preview with provider name, title and favicon, and a vertical list of action rows. bind first
 * hides the optional views so a recycled holder starts clean, then shows whichever ones the card's
 * image data supports. CardActionsAdapter renders each action row. Client actions are looked up in
 * the shared CacheRegistry.tables list of session tables, where a matching session shows a
 * progress bar, a restarted timer or a result label. onFinish is the callback the adapter
 * registers on each timer it starts. It writes the timed-out state back into that list and redraws
 * the rows.
 */
package app.chat.cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.listeners.LoaderTimerListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

import app.chat.ChatSession;
import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.LiveChatSdk.ActionListenerHolder;
import app.chat.dialog.ChatFragment;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.MessageCard;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.pager.CacheRegistry;
import app.pager.LoaderTimer;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CardMessageViewHolder extends ChatMessageViewHolder {

	public final LinearLayout typeImageContainer;
	public final CardView cardView;
	public final ImageView cardImage;
	public final TextView cardText;
	public final LinearLayout actionsContainer;
	public final RecyclerView actionsList;
	public final LinearLayoutManager actionsLayoutManager;
	public final ChatActionHandler listener;
	/**
	 * Starts as the placeholder "type", which matches none of the click cases. bind overwrites it
	 * only when the card has an image; otherwise the value from an earlier bind stays.
	 */
	public String cardType = "type";
	public final RelativeLayout imageActionParent;
	public final LinearLayout fileProviderParent, fileProviderTextParent;
	public final TextView fileProviderText, fileProviderTitle;
	public final ImageView fileProviderIcon;
	public final RelativeLayout fileProviderTitleParent;
	public Hashtable cardData;
	/**
	 * Set from the card image on each bind that has one. The image click handler reads it when the
	 * type is "video".
	 */
	public String videoUrl = null;
	/**
	 * Replaced on each bind that shows actions; onFinish refreshes the list through this field.
	 */
	public CardActionsAdapter actionsAdapter;

	public CardMessageViewHolder(View itemView, boolean isSenderMessage, ChatActionHandler listener) {
		super(itemView, isSenderMessage);
		this.listener = listener;
		typeImageContainer = (LinearLayout) itemView.findViewById(IdRes.siq_chat_card_type_image);
		// Fixes the card width to getMaxSuggestionWidth(), with the height wrapping its content.
		// The params type assumes a RelativeLayout parent.
		typeImageContainer.setLayoutParams(new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
		cardView = (CardView) itemView.findViewById(IdRes.siq_cardview_background);
		cardView.setCardBackgroundColor(ViewUtils.getColor(cardView.getContext(), ColorRes.siq_chat_image_bordercolor_operator));
		cardImage = (ImageView) itemView.findViewById(IdRes.siq_chat_card_image);
		cardText = (TextView) itemView.findViewById(IdRes.siq_chat_card_text);
		cardText.setTypeface(Fonts.regular);
		actionsContainer = (LinearLayout) itemView.findViewById(IdRes.siq_chat_card_links_actionlist_parent);
		// SRC_ATOP tints the existing background drawable with the button color and keeps its
		// shape. This needs the view to have a background, since getBackground() returns null
		// otherwise.
		actionsContainer.getBackground().setColorFilter(ViewUtils.getColor(actionsContainer.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
		actionsList = (RecyclerView) itemView.findViewById(IdRes.siq_chat_card_links_actionlist);
		actionsList.getBackground().setColorFilter(ViewUtils.getColor(actionsList.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
		// Created once per holder and reattached on each bind that shows actions.
		actionsLayoutManager = new LinearLayoutManager(actionsList.getContext());
		imageActionParent = (RelativeLayout) itemView.findViewById(IdRes.siq_image_action_parent);
		fileProviderParent = (LinearLayout) itemView.findViewById(IdRes.siq_chat_fileprovider_parent);
		fileProviderParent.setBackgroundColor(ViewUtils.getColor(fileProviderParent.getContext(), ColorRes.siq_backgroundcolor));
		fileProviderTextParent = (LinearLayout) itemView.findViewById(IdRes.siq_chat_fileprovider_text_parent);
		fileProviderText = (TextView) itemView.findViewById(IdRes.siq_chat_fileprovider_text);
		fileProviderText.setTypeface(Fonts.regular);
		fileProviderText.setTextColor(ViewUtils.getColor(fileProviderText.getContext(), ColorRes.siq_chat_card_video_fileprovider_textcolor));

		fileProviderTitleParent = (RelativeLayout) itemView.findViewById(IdRes.siq_chat_fileprovider_title_parent);
		fileProviderTitle = (TextView) itemView.findViewById(IdRes.siq_chat_fileprovider_title);
		fileProviderTitle.setTypeface(Fonts.regular, Typeface.BOLD);
		fileProviderTitle.setTextColor(ViewUtils.getColor(fileProviderTitle.getContext(), ColorRes.siq_chat_card_video_fileprovider_title_textcolor));

		fileProviderIcon = (ImageView) itemView.findViewById(IdRes.siq_chat_fileprovider_icon);
	}

	@Override
	public void bind(Conversation conversation, final ChatMessage message, boolean isLastItem) {
		super.bind(conversation, message, isLastItem);
		// RecyclerView reuses holders, so every optional preview view is hidden first. Only the
		// branch below that fits this message shows them again.
		imageActionParent.setVisibility(View.GONE);
		fileProviderTitleParent.setVisibility(View.GONE);
		fileProviderIcon.setVisibility(View.GONE);
		fileProviderParent.setVisibility(View.GONE);
		Context context = itemView.getContext();
		String text = ChatUtils.formatMessage(message.text);
		int linkColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_linkcolor);
		int quoteColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_quotecolor);
		int bulletColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_bulletcolor);
		SpannableStringBuilder builder = ViewUtils.applyFormatting(context, new SpannableStringBuilder(text), linkColor, quoteColor, bulletColor, false);
		// Runs after applyFormatting, so it works on the already styled builder.
		ViewUtils.replaceWithLine(builder, "__________");
		cardText.setText(builder);
		String url;
		MessageCard card = message.card;
		if (card != null && card.image != null) {
			cardType = card.image.type;
		}
		if (card != null && card.image != null) {
			// A direct image URL wins over the video branch. The image loads into cardImage and
			// videoUrl is still read, so a tap on a "video" card that has a URL still opens the
			// video.
			if (card.image.url != null) {
				cardImage.setVisibility(View.VISIBLE);
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(card.image.url, cardImage);
				videoUrl = card.image.videoUrl;
			} else if (cardType.equalsIgnoreCase("video")) {
				cardImage.setVisibility(View.VISIBLE);
				imageActionParent.setVisibility(View.VISIBLE);

				videoUrl = card.image.videoUrl;
				cardData = card.image.data;
				// The thumbnail loads only when the string is non-empty, but cardImage is made
				// visible either way.
				url = ChatUtils.asString(cardData.get("thumbnail_url"));
				if (url.length() > 0) {
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, cardImage);
				}
				String name = ChatUtils.asString(cardData.get("provider_name"));
				// With no provider name, the host of the video URL is used instead. A malformed
				// URL throws, the stack trace is printed, and the name stays empty, which keeps
				// the provider row hidden.
				if (name.length() <= 0) {
					try {
						URL vUrl = new URL(videoUrl);
						name = vUrl.getHost();
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
				}
				final String providerUrl = ChatUtils.asString(cardData.get("provider_url"));
				if (name.length() > 0) {
					fileProviderParent.setVisibility(View.VISIBLE);
					fileProviderText.setText(name);
					// The click listener is cleared when there is no provider link, because a
					// reused holder may still carry one from an earlier message.
					if (providerUrl.length() > 0) {
						fileProviderTextParent.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ChatUtils.openUrl(providerUrl);
							}
						});
					} else {
						fileProviderTextParent.setOnClickListener(null);
					}
				}
				// containsKey guards the lookup, and a title that is present but empty still
				// leaves the title row hidden.
				if (cardData.containsKey("title")) {
					String title = ChatUtils.asString(cardData.get("title"));
					if (title.length() > 0) {
						fileProviderTitleParent.setVisibility(View.VISIBLE);
						fileProviderTitle.setText(title);
					}
				}
				if (cardData.containsKey("favicon_link")) {
					url = ChatUtils.asString(cardData.get("favicon_link"));
					if (url.length() > 0) {
						fileProviderIcon.setVisibility(View.VISIBLE);
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, fileProviderIcon);
					}
				}
			} else {
				// A card with an image that has neither a URL nor the video type shows no picture.
				cardImage.setVisibility(View.GONE);
			}
		} else {
			cardImage.setVisibility(View.GONE);
		}

		// A client action whose name has no registered listener is removed from the card's own
		// list, so the removal persists for later binds. After a removal the index steps back,
		// which keeps the loop from skipping the element shifted into slot i.
		if (card != null && card.image != null && card.image.actions != null) {
			ArrayList<Hashtable> actions = card.image.actions;
			for (int i = 0; i < actions.size(); i++) {
				Hashtable map = actions.get(i);
				if (map != null && "client_action".equalsIgnoreCase(ChatUtils.asString(map.get("type")))) {
					String actionName = ChatUtils.asString(map.get("clientaction_name"));
					if (!ActionListenerHolder.listeners.contains(actionName)) {
						actions.remove(i);
						i--;
					}
				}
			}
			// If filtering left no actions, the whole action area is hidden instead of showing an
			// empty list.
			if (actions.size() > 0) {
				actionsContainer.setVisibility(View.VISIBLE);
				actionsList.setLayoutManager(actionsLayoutManager);
				// A new adapter is made on each bind and holds the card's own filtered list.
				actionsAdapter = new CardActionsAdapter(actions, card.image, message);
				actionsList.setAdapter(actionsAdapter);
			} else {
				actionsContainer.setVisibility(View.GONE);
			}
		} else {
			actionsContainer.setVisibility(View.GONE);
		}

		// Set on every bind, so a recycled holder's old listener is replaced. It reads cardType
		// and videoUrl at tap time, not at bind time.
		cardImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Only "images" and "video" react to a tap. The "images" path casts listener
					// to ChatFragment.
					if (cardType.equalsIgnoreCase("images")) {
						((ChatFragment) listener).openBotCardImage(message);
					} else if (cardType.equalsIgnoreCase("video")) {
						ChatUtils.openUrl(videoUrl);
					}
				}
			}
		});

	}

	/**
	 * Renders one row per action table and listens to the timers it starts for client actions. The
	 * conversationId of message is the key for the cached sessions.
	 */
	public class CardActionsAdapter extends RecyclerView.Adapter implements LoaderTimerListener {

		public ArrayList items;
		public LoaderTimer countDownTimer;
		public ChatMessage message;

		public CardActionsAdapter(ArrayList actions, MessageCard.CardImage messageCard, ChatMessage message) {
			items = actions;
			this.message = message;
		}

		public class ActionViewHolder extends RecyclerView.ViewHolder {
			public LinearLayout actionLayout;
			public TextView labelView;
			public View divider;
			public ProgressBar progressBar;

			public ActionViewHolder(View itemView) {
				super(itemView);
				actionLayout = (LinearLayout) itemView.findViewById(IdRes.siq_chat_card_actions_parent);
				labelView = (TextView) itemView.findViewById(IdRes.siq_chat_card_action_label);
				labelView.setTypeface(Fonts.medium);
				divider = itemView.findViewById(IdRes.siq_chat_card_actions_divider);
				progressBar = (ProgressBar) itemView.findViewById(IdRes.siq_chat_card_action_progressbar);
			}
		}

		@Override
		public int getItemCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ActionViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.siq_widget_actions_item, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Any failure while binding, such as a missing "type" or a value of another class, is
			// caught below and logged. The row is left as far as it got.
			ActionViewHolder actionHolder = (ActionViewHolder) holder;
			try {
				ChatSession targetSession = null;
				Hashtable action = (Hashtable) items.get(position);
				final String label = (String) action.get("label");
				final String name = (String) action.get("name");
				String type = (String) action.get("type");
				final ChatMessage message = this.message;

				// Each row first gets its label in the accent color with the progress bar hidden.
				// The client-action branch may then change that state.
				actionHolder.labelView.setText(label);
				actionHolder.labelView.setVisibility(View.VISIBLE);
				actionHolder.labelView.setTextColor(ViewUtils.getColor(actionHolder.labelView.getContext(), ColorRes.colorAccent));
				actionHolder.progressBar.setVisibility(View.GONE);

				// url actions open their "link" value; client actions go through the session
				// lookup below.
				if (type.equalsIgnoreCase("url")) {
					String url1 = (String) action.get("link");
					actionHolder.actionLayout.setOnClickListener(new UrlClickListener(this, url1));
				} else if (type.equalsIgnoreCase("client_action")) {
					final String actionName = (String) action.get("clientaction_name");
					// Scans the shared session tables for an entry, keyed by this conversation,
					// whose question, phone and visitorEmail equal the action name, label and
					// name. The first match ends the scan.
					final ArrayList<Hashtable> tables = CacheRegistry.tables;
					if (tables != null && tables.size() > 0) {
						outer:
						for (int i = 0; i < tables.size(); i++) {
							Hashtable table = tables.get(i);
							if (table != null) {
								ChatSession chSession = (ChatSession) table.get(message.conversationId);
								if (chSession != null && chSession.question.equals(actionName) && chSession.phone.equals(label) &&
										chSession.visitorEmail.equals(name)) {
									boolean isTimerStarted = false;
									countDownTimer = chSession.timer;
									// Only a non-zero startTime can restart a timer. The seconds
									// left are timeoutDuration minus the whole seconds elapsed
									// since startTime.
									if (chSession.startTime != 0) {
										long startTime = chSession.startTime;
										// The timeout preference is read in milliseconds and
										// converted to seconds, defaulting to 30 s.
										int timeoutDuration = (int) Fonts.getPreferences().getLong("timeout", 30 * 1000) / 1000 /* in seconds*/;
										long timeLeft = 0;
										if (startTime > 0) {
											long currentTime = ChatHelper.getElapsedTime();
											timeLeft = currentTime - startTime;
											// Example: a 30000 ms timeout gives 30 s, and a start
											// 12500 ms ago gives 30 - 12 = 18. The new timer then
											// runs for 18000 ms and ticks every 1000 ms. A
											// negative startTime leaves timeLeft at 0 and starts
											// no timer.
											int secondsLeft = timeoutDuration - (int) (timeLeft / 1000);
											timeLeft = secondsLeft;
										}

										if (timeLeft != 0) {
											if (countDownTimer != null) {
												countDownTimer.cancel();
											}
											// Any timer already on the session is cancelled before
											// the replacement is stored back on it, and this
											// adapter is added as its listener.
											countDownTimer = new LoaderTimer((int) (timeLeft * 1000), 1000, chSession);
											countDownTimer.listeners.add(CardActionsAdapter.this);
											countDownTimer.start();
											chSession.timer = countDownTimer;

											isTimerStarted = true;
										}
									}
									// A non-null url marks a finished action. The row shows token
									// as its label, or the timed-out string when token is
									// "Timeout". The text is green for "success" and red for
									// "failure" or "timeout".
									if (chSession.url != null) {
										actionHolder.labelView.setVisibility(View.VISIBLE);
										if (chSession.token != null) {
											if (chSession.token.equalsIgnoreCase("Timeout")) {
												actionHolder.labelView.setText(actionHolder.labelView.getContext().getResources().getString(app.chat.LiveChatStrings.livechat_message_timedout));
											} else {
												actionHolder.labelView.setText(chSession.token);
											}

											if (chSession.url.equalsIgnoreCase("success")) {
												actionHolder.labelView.setTextColor(Color.GREEN);
											} else if (chSession.url.equalsIgnoreCase("failure") || chSession.url.equalsIgnoreCase("timeout")) {
												actionHolder.labelView.setTextColor(Color.RED);
											}
										}
										// After the result is shown, the matching entry is removed
										// from CacheRegistry.tables. isDelete is true, so the new
										// table is not added.
										targetSession = new ChatSession(message.conversationId, message.conversationId, name, label, actionName, false, null, null, 0, isTimerStarted ? countDownTimer : null);
										Hashtable sessionTable = new Hashtable();
										sessionTable.put(message.conversationId, targetSession);
										updateActionState(sessionTable, message, name, label, actionName, true);
										break outer;
									}
									// A match without a result shows the progress bar in place of
									// the label.
									actionHolder.progressBar.setVisibility(View.VISIBLE);
									actionHolder.labelView.setVisibility(View.GONE);
									break outer;
								}
								// Reached only for tables that don't match, and it hides the bar
								// that was already hidden above.
								actionHolder.progressBar.setVisibility(View.GONE);
							}
						}
					}
					// Every client action row gets this handler, matched or not, with the same
					// message, action name, label and name used for the lookup.
					actionHolder.actionLayout.setOnClickListener(new DuplicateCheckClickListener2(CardMessageViewHolder.CardActionsAdapter.this, message, actionName, label, name));
				}
				// The last row has no divider below it.
				if (position == getItemCount() - 1) {
					actionHolder.divider.setVisibility(View.GONE);
				} else {
					actionHolder.divider.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				// Errors are logged and not rethrown, so one bad action table doesn't stop the
				// other rows from binding.
				ChatUtils.logException(e);
			}
		}

		/**
		 * Finds the first table whose session for the message's conversation matches on question,
		 * phone and visitorEmail. It removes that table and, unless isDelete is set, appends
		 * session at the end. With no match the list is unchanged, and break follows the removal,
		 * so the shifted index is never read.
		 */
		public final void updateActionState(Hashtable session, ChatMessage message, String name, String label, String actionName, boolean isDelete) {
			ArrayList<Hashtable> tables = CacheRegistry.tables;
			for (int i = 0; i < tables.size(); i++) {
				Hashtable table = tables.get(i);

				if (table != null) {
					ChatSession chSession = (ChatSession) table.get(message.conversationId);
					if (chSession != null && chSession.question.equals(actionName) && chSession.phone.equals(label) && chSession.visitorEmail.equals(name)) {
						tables.remove(i);
						if (!isDelete) {
							tables.add(session);
						}
						CacheRegistry.tables = tables;
						break;
					}
				}
			}
		}

		@Override
		public void onTick(int millisUntilFinished) {

		}

		@Override
		public void onFinish(ChatSession chatSession) {
			// Marks the session with the url and token values that onBindViewHolder turns into the
			// red timed-out label. It also clears startTime, so a rebind starts no new timer.
			chatSession.enabled = false;
			chatSession.url = "timeout";
			chatSession.token = "Timeout";
			chatSession.startTime = 0;

			Hashtable table = new Hashtable();
			// The replacement table is keyed by sessionId, and the lookup below also uses
			// sessionId rather than conversationId. The first matching entry is removed and this
			// new table is appended at the end.
			table.put(chatSession.sessionId, chatSession);

			ArrayList<Hashtable> tables = CacheRegistry.tables;
			if (tables != null) {
				for (int i = 0; i < tables.size(); i++) {
					Hashtable table1 = tables.get(i);

					if (table1 != null) {
						ChatSession chSession = (ChatSession) table1.get(chatSession.sessionId);
						if (chSession != null && chSession.question.equals(chatSession.question)
								&& chSession.phone.equals(chatSession.phone)
								&& chSession.visitorEmail.equals(chatSession.visitorEmail)) {
							tables.remove(i);
							tables.add(table);

							CacheRegistry.tables = tables;
							break;
						}
					}
				}
			}
			// Refreshes the holder's current adapter so the rows rebind from the updated tables.
			if (actionsAdapter != null) {
				actionsAdapter.notifyDataSetChanged();
			}
		}
	}
}
