/*
 * Renders one chat message row in a RecyclerView and, for the last message of an open
 * conversation, the interactive card controls under it. The constructor looks up and styles every
 * child view once; bind() then resets those views and rebuilds them for the given message, so a
 * recycled row keeps nothing from its previous message. Sender rows get an avatar (drawn from disk
 * or downloaded), a coloured name and card controls. The visitor's own rows get a "You" or name
 * label and a send-state line. Suggestions are built either as chips in a flow layout or as a
 * horizontal list fed by one of the three inner adapters, and taps are routed to the ChatFragment
 * held in actionListener.
 */
package app.chat.cards;

import chat.ui.ChatHelper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.ui.customviews.FlowLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;

import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.LiveChatStrings;
import app.api.ApiEndpoints;
import app.chat.ui.Fonts;
import app.provider.MessageSyncer;
import app.provider.ProviderContract;
import app.chat.dialog.ChatFragment;
import app.chat.emoji.EmojiParser;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.Department;
import app.livechat.messaging.SendMessageThread;
import app.chat.ui.ChatInputHolder;
import app.chat.ui.listeners.CardCallback;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import app.background.FileTransferManager;
import app.background.FileUtils;
import app.chat.util.ViewUtils;
import app.text.StringUtils;

/**
 * Holds the views of one message row, looked up once in the constructor and reused each time
 * RecyclerView recycles the row for another message.
 */
public class ChatMessageViewHolder extends RecyclerView.ViewHolder {

	public boolean isSelected;

	public RelativeLayout messageLayout, messageContainer, skipView, ratingLayout, stateLayout;
	public ImageView senderAvatar;
	public TextView timeTextView;
	public LinearLayout senderTimeContainer, skipParent;
	public LinearLayout senderNameContainer;
	public TextView senderNameTextView;
	public RecyclerView suggestionsList;
	public LinearLayoutManager suggestionsLayoutManager;
	public CardView botSkipCard;
	public FlowLayout suggestionFlowLayout;
	public TextView skipTextView;
	public ImageView ratingIcon, failedStatusIcon;
	public TextView stateTextView;
	/**
	 * Chooses which of bind's two branches runs. True lays the row out with avatar, coloured name
	 * and card controls; false lays it out as the visitor's own message with a send-state line.
	 */
	public boolean isSenderMessage;
	/**
	 * Every click handler in this class casts this listener to ChatFragment, so anything else
	 * assigned here throws ClassCastException on the first tap; when it is null, taps do nothing.
	 */
	public CardCallback actionListener;

	/**
	 * Applied as the bottom margin of messageLayout on every bind, so a new value takes effect
	 * only from the next bind.
	 */
	public int bottomMargin;

	/**
	 * The inflated view must contain every id looked up here, because several results are
	 * dereferenced at once to set a typeface or layout params.
	 */
	public ChatMessageViewHolder(View view, boolean isSender) {
		super(view);
		isSenderMessage = isSender;
		messageLayout = view.findViewById(IdRes.siq_main_msg_layout);
		senderAvatar = view.findViewById(IdRes.siq_sender_avatar);
		messageContainer = view.findViewById(IdRes.siq_msg_container);
		senderTimeContainer = view.findViewById(IdRes.siq_sender_time_container);
		timeTextView = view.findViewById(IdRes.siq_timetextview);
		timeTextView.setTypeface(Fonts.regular);

		senderNameContainer = view.findViewById(IdRes.siq_sender_name_container);
		senderNameTextView = view.findViewById(IdRes.siq_sender_name);
		senderNameTextView.setTypeface(Fonts.regular);


		suggestionsList = view.findViewById(IdRes.siq_suggestions_list);
		// Created once per holder and re-attached to the same suggestionsList on each bind that
		// shows the horizontal list.
		suggestionsLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
		suggestionFlowLayout = view.findViewById(IdRes.siq_suggestion_flowlayout);
		// Replaces the flow layout's XML params with LinearLayout params that add a 15dp bottom
		// gap below the chips.
		LinearLayout.LayoutParams fparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		fparams.setMargins(0,0,0, Fonts.dpToPx(15));
		suggestionFlowLayout.setLayoutParams(fparams);
		botSkipCard = view.findViewById(IdRes.siq_chat_card_bot_skip_layout);
		skipParent = view.findViewById(IdRes.siq_skip_parent);
		skipView = view.findViewById(IdRes.siq_skip_view);

		skipTextView = view.findViewById(IdRes.siq_skip_text);
		skipTextView.setTypeface(Fonts.regular);

		ratingLayout = view.findViewById(IdRes.siq_msg_rating_layout);
		ratingIcon = view.findViewById(IdRes.siq_msg_rating_icon);
		stateLayout = view.findViewById(IdRes.siq_msg_state_layout);
		stateTextView = view.findViewById(IdRes.siq_msg_state_textview);
		stateTextView.setTypeface(Fonts.regular);
		failedStatusIcon = view.findViewById(IdRes.siq_message_status_failed);
	}

	/**
	 * Caps the width of one suggestion chip at 270dp, converted to pixels; the chip's text view is
	 * given this minus 10dp.
	 */
	public int getMaxSuggestionWidth() {
		return Fonts.dpToPx(270);
	}

	/**
	 * Rebuilds the whole row for one message; isLastItem decides whether card controls may appear,
	 * and conversation may be null, which suppresses them.
	 */
	public void bind(Conversation conversation, final ChatMessage message, boolean isLastItem) {

		// Recycled rows may still show the previous message's controls, so every optional block is
		// hidden first and only the branches below turn them back on.
		suggestionsList.setVisibility(View.GONE);
		suggestionFlowLayout.setVisibility(View.GONE);
		botSkipCard.setVisibility(View.GONE);
		ratingLayout.setVisibility(View.GONE);

		// Margins are reset to just bottomMargin, clearing any start or end offset left by the
		// previous message.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messageLayout.getLayoutParams();
		layoutParams.setMargins(0, 0, 0, bottomMargin);
		layoutParams.setMarginStart(0);
		layoutParams.setMarginEnd(0);

		RelativeLayout.LayoutParams timeContainerParams = (RelativeLayout.LayoutParams) senderTimeContainer.getLayoutParams();
		RelativeLayout.LayoutParams nameContainerParams = (RelativeLayout.LayoutParams) senderNameContainer.getLayoutParams();

		// Sender rows carry the avatar, name colour and card controls; the visitor's rows skip all
		// of this and go to the send-state branch below.
		if (isSenderMessage) {
			// The avatar is only refreshed when the layout shows it; a hidden avatar keeps
			// whatever drawable it had.
			if (senderAvatar.getVisibility() == View.VISIBLE) {
				senderAvatar.getBackground().setColorFilter(ViewUtils.getColor(senderAvatar.getContext(), ColorRes.siq_backgroundcolor), PorterDuff.Mode.SRC_ATOP);

				Drawable defaultActionImage;
				if (message.isBot) {
					defaultActionImage = AppCompatResources.getDrawable(messageContainer.getContext(), DrawableIds.lanlanix_vector_bot_default);
				} else {
					if ("DARK".equalsIgnoreCase(ViewUtils.getThemeName(messageContainer.getContext()))) {
						defaultActionImage = AppCompatResources.getDrawable(messageContainer.getContext(), DrawableIds.lanlanix_operator_default_dark);
					} else {
						defaultActionImage = AppCompatResources.getDrawable(messageContainer.getContext(), DrawableIds.lanlanix_operator_default_light);
					}
				}

				// Avatar bitmaps are cached in memory only, rotated according to EXIF data and
				// decoded as RGB_565, which uses 2 bytes per pixel instead of 4.
				com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
				optionsBuilder.cacheInMemory(true);
				optionsBuilder.cacheOnDisk(false);
				optionsBuilder.considerExifParams(true);
				optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
				optionsBuilder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
				com.nostra13.universalimageloader.core.DisplayImageOptions options = optionsBuilder.build();

				// The bot or operator default is set before any load starts, so it stays visible
				// while the real avatar loads or if loading fails.
				senderAvatar.setImageDrawable(defaultActionImage);

				boolean isAdminFlow = false;

				// Card messages whose sender starts with "$" are system generated and get the system avatar
				if(message.card != null  && message.card.image != null && message.sender != null && message.sender.startsWith("$")){
					isAdminFlow = true;
					if (ViewUtils.getThemeName(senderAvatar.getContext()).equalsIgnoreCase("DARK")) {
						defaultActionImage = AppCompatResources.getDrawable(messageContainer.getContext(), DrawableIds.siq_system_generated_dark);
					} else {
						defaultActionImage = AppCompatResources.getDrawable(messageContainer.getContext(), DrawableIds.siq_system_generated);
					}
					senderAvatar.setImageDrawable(defaultActionImage);
				}

				// System-generated senders keep their fixed avatar; any other non-null sender
				// loads a picture keyed by the sender string, and a null sender keeps the default.
				if(!isAdminFlow && message.sender != null){
					FileUtils fileUtils = FileUtils.INSTANCE;

					final File file = fileUtils.getFileFromDisk(message.sender);
					// The disk file is used only when ChatState also reports the sender as cached;
					// a file present on disk without that flag is downloaded again.
					if (ChatState.isCached(message.sender) && file.exists()) {
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ChatUtils.toUri(file), senderAvatar, options);
					} else {
						String actionImageUrl = ApiEndpoints.getFileUrl(message.sender);
						// Starts the download into the same file that the cached path reads,
						// passing this holder, the options and the message to CardImageLoader,
						// which receives the transfer's result.
						FileTransferManager.getInstance().startTransfer(actionImageUrl, message.sender, 0L, new CardImageLoader(this, file, options, message));
					}
				}
			}

			senderNameTextView.setVisibility(View.VISIBLE);
			// The name row shows the sender's name, formatted and emoji-parsed.
			final String finalVisitorName = ChatUtils.formatMessage(message.displayName);
			EmojiParser emojiParser = EmojiParser.getInstance();
			Spannable emojiSpannable = emojiParser.parse(finalVisitorName);
			senderNameTextView.setText(emojiSpannable);

			int textColor;

			// Red is used only when both conditions hold: the card has an image and the sender
			// starts with "$". Every other case uses the theme's sender-name colour.
			if(message.card != null  && message.card.image != null){
				if(message.sender != null && message.sender.startsWith("$")){
					textColor = Color.RED;
				} else {
					textColor = ViewUtils.getColor(senderNameTextView.getContext(), ColorRes.siq_chat_message_sendername_textcolor);
				}
			} else {
				textColor = ViewUtils.getColor(senderNameTextView.getContext(), ColorRes.siq_chat_message_sendername_textcolor);
			}

			senderNameTextView.setTextColor(textColor);

			// Example: 10dp normally; in RTL 40dp is added, giving 50dp, applied to both the name
			// row and the time row.
			int leftMargin = Fonts.dpToPx(10);
			if (ChatUtils.isRtl()) {
				leftMargin += Fonts.dpToPx(40);
			}
			nameContainerParams.setMargins(leftMargin, 0, 0, Fonts.dpToPx(4));

			timeContainerParams.setMargins(leftMargin, Fonts.dpToPx(4), 0, 0);

			// When start and end margins are set they take precedence over left and right on
			// devices that resolve layout direction, so both forms are written to keep LTR and RTL
			// layouts in step.
			nameContainerParams.setMarginStart(leftMargin);
			nameContainerParams.setMarginEnd(0);

			timeContainerParams.setMarginStart(leftMargin);
			timeContainerParams.setMarginEnd(0);

			// Only attachments with a non-zero size are checked; message.text must be non-null
			// here because its length is read.
			if(message.attachment != null && message.attachment.size != 0) {
				int textlength = message.text.length() <= 18 ? message.text.length() : 18;
				SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
				Long timestamp = message.time;
				String time = dateFormat.format(timestamp);
				String attachmentName = message.attachment.fileName != null && message.attachment.fileName.length() > 0 ? message.attachment.fileName : ChatUtils.getAttachmentName(timeTextView.getContext(), message.attachment.size);
				// Example: text of 6 characters and an 8-character time such as "09:30 AM" give a
				// limit of 6 + 8 - 5 = 9, so a 5-character name like "a.pdf" passes. The time
				// container's margins are then replaced by a 70px bottom margin, which also drops
				// the left margin set above.
				if (attachmentName.length() <= ((textlength + time.length()) - 5)) {
					timeContainerParams.setMargins(0, 0, 0, 70);
				}
			}

			// Card controls are built only when the conversation is non-null, its status is not 4
			// and the message is the chat's last (isLastItem). In every other case they stay
			// hidden from the reset at the top.
			if (conversation != null && conversation.status != 4 && isLastItem) {

				// Cards of type 23 never get controls, even when all of the conversation
				// conditions above hold.
				if(message.card != null && message.type != 23) {

					// Interactive cards either show a skip-only control or offer choices taken
					// from departments or buttons; non-interactive cards offer their own options
					// plus an optional skip.
					if (message.card.isInteractive) {
						// A skippable card with no buttons shows only the skip pill; its options
						// are not shown in this case.
						if (message.card.isSkippable && message.card.buttons == null) {
							botSkipCard.setVisibility(View.VISIBLE);

							int skipBgColor = ViewUtils.getColor(skipParent.getContext(), ColorRes.siq_chat_card_skiplayout_backgroundcolor);
							int skipBorderColor = ColorRes.siq_chat_card_skiplayout_strokecolor;
							float radius = Fonts.dpToPx(20);
							int strokeWidth = Fonts.dpToPx(1.5f);
							int elevation = 0;



							StringUtils.setCardStyle(botSkipCard.getContext(), skipBorderColor, elevation, skipBgColor, radius, strokeWidth,skipParent);

							// Unlike the non-interactive skip below, this handler does the whole
							// send itself: it clears the draft, stores a local "-" message and
							// starts its own send thread.
							skipView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (actionListener != null) {
										ChatFragment chatFragment = (ChatFragment) actionListener;
										// Without a network connection nothing is stored or sent
										// and only a toast is shown.
										if (ChatUtils.isNetworkAvailable()) {
											ChatInputHolder inputHolder = chatFragment.views;
											if (inputHolder != null) {
												EditText messageEditText = inputHolder.messageInput;
												if (messageEditText != null) {
													ChatUtils.hideKeyboard(messageEditText);
												}
											}
											ContentResolver contentResolver = chatFragment.getActivity().getContentResolver();
											Conversation currentConversation = chatFragment.conversation;
											// The draft is cleared and lastModifiedTime bumped
											// before syncing, so the stored conversation no longer
											// holds the text the visitor had typed.
											currentConversation.draft = "";
											currentConversation.lastModifiedTime = ChatHelper.getElapsedTime();
											MessageSyncer.INSTANCE.syncConversation(contentResolver, chatFragment.conversation);
											if (inputHolder != null && inputHolder.messageInput != null) {
												inputHolder.messageInput.setText("");
											}

											// Store the skip locally as a pending "-" message, then send it
											long time = ChatHelper.getElapsedTime();
											Conversation chatConversation = chatFragment.conversation;
											String chatId = chatConversation.chatId;
											String conversationId = chatConversation.conversationId;
											String senderId = ChatUtils.getVisitorId();
											// The local copy starts as NOTSENT, so the visitor's
											// row shows the "sending..." state until its status
											// changes.
											int sendState = ProviderContract.SendState.NOTSENT.value();
											// The message id is the elapsed time turned into a
											// string, the same value used for both time fields of
											// the message.
											String messageId = StringUtils.appendLong("", time);
											String senderName = ChatUtils.getVisitorName();
											ChatMessage skipMessage = new ChatMessage(chatId, conversationId, senderId, senderName, messageId, time, time, 2,
													"-", sendState, false, null, null, null);
											// The row is inserted and the UI refreshed before the
											// thread starts, so the skip appears at once whatever
											// the network outcome; the fragment is the thread's
											// listener.
											MessageSyncer.INSTANCE.insertMessage(contentResolver, skipMessage);
											chatFragment.refreshChatUi();
											SendMessageThread sendMessageThread = new SendMessageThread(chatFragment.conversation, ChatUtils.getVisitorId(), "-");
											Hashtable<String, Object> meta = new Hashtable<>();
											meta.put("type", "skip");
											meta.put("value", "-");
											sendMessageThread.meta = meta;
											sendMessageThread.listener = chatFragment;
											sendMessageThread.start();
										} else {
											Toast.makeText(chatFragment.getContext(), LiveChatStrings.livechat_common_nointernet, Toast.LENGTH_SHORT).show();
										}
									}
								}
							});
						} else {
							// Options here only trigger the department picker; the chips come from
							// ChatUtils.getDepartments, not from the card's own option list.
							if (message.card.options != null) {
								ArrayList<Department> departmentsList = ChatUtils.getDepartments(false, null);

								// An empty department list shows nothing, so the card then has no
								// visible choices.
								if (departmentsList.size() > 0) {
									if ("VERTICAL".equalsIgnoreCase(ViewUtils.getSuggestionLayout(messageLayout.getContext()))) {
										suggestionFlowLayout.setVisibility(View.VISIBLE);
										// The same flow layout is reused across binds, so old
										// chips must be removed before new ones are added, or they
										// would pile up.
										suggestionFlowLayout.removeAllViews();
										for (int i = 0; i < departmentsList.size(); i++) {
											final Department department = departmentsList.get(i);
											View view = (LayoutInflater.from(itemView.getContext())).inflate(LayoutRes.siq_item_dept_selection, null);

											FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
											params.setMargins(Fonts.dpToPx(0), Fonts.dpToPx(0), Fonts.dpToPx(6), Fonts.dpToPx(6));
											LinearLayout layout = view.findViewById(IdRes.siq_dept_suggestion_parent);
											layout.setLayoutParams(params);
											int backgroundColor = ViewUtils.getColor(layout.getContext(), ColorRes.siq_backgroundcolor);
											int strokeColor = ColorRes.siq_chat_card_department_suggestion_bordercolor;
											int elevation = 0;
											float radius = Fonts.dpToPx(20);
											int strokeWidth = Fonts.dpToPx(1.5f);
											StringUtils.setCardStyle(layout.getContext(), strokeColor, elevation, backgroundColor, radius, strokeWidth, layout);
											LinearLayout container = view.findViewById(IdRes.siq_dept_suggestion_view);
											View statusView = view.findViewById(IdRes.siq_dept_suggestion_status);
											GradientDrawable drawable = new GradientDrawable();
											drawable.setShape(GradientDrawable.OVAL);
											// The round status dot uses the available colour when
											// the department reports itself available and the
											// unavailable colour otherwise.
											drawable.setColor(department.isAvailable() ? ViewUtils.getColor(statusView.getContext(), ColorRes.siq_chat_department_suggestion_available_statusviewcolor) : ViewUtils.getColor(statusView.getContext(), ColorRes.siq_chat_department_suggestion_unavailable_statusviewcolor));
											ViewCompat.setBackground(statusView, drawable);

											TextView nameTextView = view.findViewById(IdRes.siq_dept_suggestion_text);
											String departmentName = ChatUtils.formatMessage(department.name);
											// The raw department name is shown only when
											// formatting returns null.
											nameTextView.setText(departmentName != null ? departmentName : department.name);
											suggestionFlowLayout.addView(view);
											// Tapping a chip hands the whole Department object to
											// the fragment rather than a text value.
											container.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													if (actionListener != null) {
														((ChatFragment) actionListener).sendMessage(department);
													}
												}
											});
										}
									} else {
										suggestionsList.setVisibility(View.VISIBLE);
										// The 44dp left padding, together with clipToPadding
										// false, starts the first item past the avatar column
										// while letting items scroll into the padding.
										suggestionsList.setPadding(Fonts.dpToPx(44), 0, 0, 0);
										suggestionsList.setClipToPadding(false);
										suggestionsList.setLayoutManager(suggestionsLayoutManager);
										RecyclerView.Adapter suggestionAdapter = new DepartmentAdapter(departmentsList);
										suggestionsList.setAdapter(suggestionAdapter);
									}
								}
							} else if (message.card.buttons != null) {
								suggestionsList.setVisibility(View.VISIBLE);
								suggestionsList.setPadding(Fonts.dpToPx(44), 0, 0, 0);
								suggestionsList.setClipToPadding(false);
								suggestionsList.setLayoutManager(suggestionsLayoutManager);
								RecyclerView.Adapter suggestionAdapter = new BotSuggestionAdapter(message.card.buttons);
								suggestionsList.setAdapter(suggestionAdapter);
							}
						}
					} else {
						// Only a non-empty option list is shown; both flow and list modes read the
						// same options.
						if (message.card.options != null && message.card.options.size() > 0){
							if ("VERTICAL".equalsIgnoreCase(ViewUtils.getSuggestionLayout(messageLayout.getContext()))) {
								suggestionFlowLayout.setVisibility(View.VISIBLE);
								suggestionFlowLayout.removeAllViews();

								for(int i=0; i < message.card.options.size();i++) {
									String buttonText = "";
									String option = "";
									// Hashtable options supply a "text" label and an "id"; any
									// other option is turned into a string by asString and has an
									// empty id.
									if (message.card.options.get(i) instanceof Hashtable) {
										Hashtable<String, Object> optionHash = (Hashtable<String, Object>) message.card.options.get(i);
										buttonText = ChatUtils.asString(optionHash.get("text"));
										option = ChatUtils.asString(optionHash.get("id")); // put values from id keys
									} else {
										buttonText = ChatUtils.asString(message.card.options.get(i));
									}

									final String value = buttonText;
									final String id = option;

									View layout = (LayoutInflater.from(itemView.getContext())).inflate(LayoutRes.siq_item_bot_suggestions, null);
									FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
									LinearLayout view = layout.findViewById(IdRes.siq_suggestion_parent);
									view.setLayoutParams(params);

									int backgroundColor = ViewUtils.getColor(view.getContext(), ColorRes.siq_chat_card_suggestionview_backgroundcolor);
									int strokeColor = ColorRes.siq_chat_card_suggestionview_strokecolor;
									int elevation = 0;
									float radius = Fonts.dpToPx(20);
									int strokeWidth = Fonts.dpToPx(1.5f);
									StringUtils.setCardStyle(view.getContext(), strokeColor, elevation, backgroundColor, radius, strokeWidth, view);
									RelativeLayout container = layout.findViewById(IdRes.siq_suggestion_view);
									TextView suggestionTextView = layout.findViewById(IdRes.siq_suggestion_text);
									suggestionTextView.setTypeface(Fonts.regular);

									// Example: 270dp minus 10dp leaves at most 260dp of text, so
									// long labels wrap inside a chip instead of widening it.
									suggestionTextView.setMaxWidth(getMaxSuggestionWidth() - Fonts.dpToPx(10));
									suggestionTextView.setText(buttonText);
									suggestionFlowLayout.addView(layout);
									container.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if (actionListener != null) {
												Hashtable<String, Object> meta = new Hashtable<>();
												meta.put("type", "suggestions");
												meta.put("value", value);
												// An empty id is left out, so plain string options
												// send only type and value.
												if(id != null && id.length() >0){
													meta.put("id",id);    //Makes sure the option id is send along with the value in the meta
												}
												((ChatFragment) actionListener).sendCardMessage(value,meta);
											}
										}
									});
								}

							} else {
								// Non-vertical layouts show the options as a horizontally
								// scrolling list.
								suggestionsList.setVisibility(View.VISIBLE);
								suggestionsList.setPadding(Fonts.dpToPx(44), 0, 0, 0);
								suggestionsList.setClipToPadding(false);
								suggestionsList.setLayoutManager(suggestionsLayoutManager);
								suggestionsList.setAdapter(new SimpleSuggestionAdapter(message.card.options));
							}
						}

						// A skippable card also needs a non-null skipLabel here, whereas the
						// interactive branch shows skip without any label.
						if (message.card.skipLabel != null && message.card.isSkippable) {
							botSkipCard.setVisibility(View.VISIBLE);
							int skipBgColor = ViewUtils.getColor(botSkipCard.getContext(), ColorRes.siq_chat_card_skiplayout_backgroundcolor);
							int skipBorderColor = ColorRes.siq_chat_card_skiplayout_strokecolor;
							float radius = Fonts.dpToPx(20);
							int strokeWidth = Fonts.dpToPx(1.5f);
							int elevation = 0;
							StringUtils.setCardStyle(botSkipCard.getContext(), skipBorderColor, elevation, skipBgColor, radius, strokeWidth, skipParent);

							skipView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// This skip delegates the whole send to the fragment's
									// sendMessage with the same "-" value and skip meta as the
									// interactive path.
									if (actionListener != null) {
										Hashtable<String, Object> meta = new Hashtable<>();
										meta.put("type", "skip");
										meta.put("value", "-");
										((ChatFragment) actionListener).sendMessage("-",meta);
									}
								}
							});
						}
					}
				}
			}
		} else {
			senderNameTextView.setVisibility(View.VISIBLE);
			failedStatusIcon.setVisibility(View.GONE);

			// A missing preferences object counts as the setting being off, so "You" is shown.
			boolean isVisitorMode = Fonts.getPrefs() != null ? Fonts.getPrefs().getBoolean("visitor_name", false) : false;
			// The "You" label is shown unless the visitor_name setting is on and the sender's name
			// is non-blank.
			if(!isVisitorMode ||  ChatUtils.isBlank(message.displayName)) {
				Resources res = senderNameTextView.getContext().getResources();
				senderNameTextView.setText(res.getString(LiveChatStrings.livechat_messages_you));
			} else {
				final String finalVisitorName = ChatUtils.formatMessage(message.displayName);
				EmojiParser emojiParser = EmojiParser.getInstance();
				Spannable emojiSpannable = emojiParser.parse(finalVisitorName);
				senderNameTextView.setText(emojiSpannable);
			}

			RelativeLayout.LayoutParams stateParams = (RelativeLayout.LayoutParams) stateLayout.getLayoutParams();

			// Visitor rows sit on the end side, so these margins use end offsets of 5dp instead of
			// the sender side's start offsets.
			timeContainerParams.setMargins(0, Fonts.dpToPx(4), Fonts.dpToPx(10), 0);
			nameContainerParams.setMargins(0, 0, Fonts.dpToPx(10), Fonts.dpToPx(4));

			timeContainerParams.setMarginStart(0);
			timeContainerParams.setMarginEnd(Fonts.dpToPx(5));

			nameContainerParams.setMarginStart(0);
			nameContainerParams.setMarginEnd(Fonts.dpToPx(5));

			stateParams.setMarginStart(0);
			stateParams.setMarginEnd(Fonts.dpToPx(5));

			// Only these six send states change the status line; any other value leaves
			// stateTextView as the previous bind left it, while failedStatusIcon stays hidden from
			// the reset above.
			if (message.status == ProviderContract.SendState.DELIVERED.value()
					|| message.status == ProviderContract.SendState.SENT.value()) {
				stateTextView.setVisibility(View.VISIBLE);
				Resources res = stateTextView.getContext().getResources();
				stateTextView.setText(res.getString(LiveChatStrings.livechat_message_status_sent));
			} else if (message.status == ProviderContract.SendState.ONPROGRESS.value()
					|| message.status == ProviderContract.SendState.SENDING.value()
					|| message.status == ProviderContract.SendState.NOTSENT.value()) {
				stateTextView.setVisibility(View.VISIBLE);
				Resources res = stateTextView.getContext().getResources();
				stateTextView.setText(res.getString(LiveChatStrings.livechat_message_status_sending) + "...");
			} else if (message.status == ProviderContract.SendState.FAILURE.value()) {
				stateTextView.setVisibility(View.GONE);
				failedStatusIcon.setVisibility(View.VISIBLE);
			}

		}

		// Both row types end with the timestamp: time only for today, otherwise the date followed
		// by the time.
		Context context = timeTextView.getContext();
		String date;

		Long timeVal = message.time;
		Calendar timeVisitor = Calendar.getInstance();
		// The calendar is moved back to local midnight at the start of the current day.
		timeVisitor.set(Calendar.HOUR_OF_DAY, 0);
		timeVisitor.set(Calendar.MINUTE, 0);
		timeVisitor.set(Calendar.SECOND, 0);
		timeVisitor.set(Calendar.MILLISECOND, 0);
		// The check is strict, so a message stamped exactly at midnight is shown with its date
		// rather than as today.
		if (timeVal.longValue() > timeVisitor.getTimeInMillis()) {
			date = context.getResources().getString(LiveChatStrings.livechat_day_today);
		} else {

			SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy");
			simpleDateFormat1.format(System.currentTimeMillis());
			// After format(), the formatter's calendar holds the formatted instant, and field 1 of
			// a Calendar is the year, so readable1 is the current year and readable2 the message's
			// year.
			int readable1 = simpleDateFormat1.getCalendar().get(1);

			SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy");
			simpleDateFormat2.format(timeVal.longValue());
			int readable2 = simpleDateFormat2.getCalendar().get(1);

			// A date in the current year uses "MMM dd"; an older one adds a two-digit year with
			// "MMM dd, yy".
			SimpleDateFormat dateFormat = readable1 == readable2 ? new SimpleDateFormat("MMM dd") : new SimpleDateFormat("MMM dd, yy");
			date = dateFormat.format(timeVal);
		}

		Long timestamp = message.time;
		// "hh" is a 12-hour clock, so the AM/PM marker from "aa" is needed to tell morning from
		// evening.
		SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aa");
		String time = dateFormat.format(timestamp);

		// The today case is recognised by comparing against the same string resource rather than
		// by a flag, and only then is the date dropped.
		if (date.equals(timeTextView.getContext().getResources().getString(LiveChatStrings.livechat_day_today))) {
			timeTextView.setText(time);
		} else {
			String timeDisplay = StringUtils.join(date, ", ", time);
			timeTextView.setText(timeDisplay);
		}
	}

	/**
	 * Lists button labels of an interactive card horizontally; each item must be a String, because
	 * bind casts it directly.
	 */
	public class BotSuggestionAdapter extends RecyclerView.Adapter {
		/** The message row these suggestions belong to. */
		public final ChatMessageViewHolder viewHolder = ChatMessageViewHolder.this;
		public ArrayList items;

		public BotSuggestionAdapter(ArrayList items) {
			this.items = items;
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = (LayoutInflater.from(parent.getContext())).inflate(LayoutRes.siq_item_bot_suggestions, parent, false);
			return new SuggestionViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			SuggestionViewHolder suggestionViewHolder = (SuggestionViewHolder) holder;
			// A non-String item throws ClassCastException here.
			String buttonText = (String) items.get(position);
			int viewPos = position;
			suggestionViewHolder.textView.setText(buttonText);
			// SendMessageClickListener receives this adapter, the label and the item's position.
			suggestionViewHolder.container.setOnClickListener(new SendMessageClickListener(this, buttonText, viewPos));
		}

		@Override
		public int getItemCount() {
			// A null list is treated as empty rather than failing.
			if (items == null) {
				return 0;
			}
			return items.size();
		}

		public class SuggestionViewHolder extends RecyclerView.ViewHolder {
			public LinearLayout layout;
			public RelativeLayout container;
			public TextView textView;

			/**
			 * Card styling is done once when the holder is created, so each bind only sets the
			 * text and click listener.
			 */
			public SuggestionViewHolder(View view) {
				super(view);

				layout = view.findViewById(IdRes.siq_suggestion_parent);
				int backgroundColor = ViewUtils.getColor(layout.getContext(), ColorRes.siq_chat_card_suggestionview_backgroundcolor);
				int strokeColor = ColorRes.siq_chat_card_suggestionview_strokecolor;
				int elevation = 0;
				float radius = Fonts.dpToPx(20);
				int strokeWidth = Fonts.dpToPx(1.5f);
				StringUtils.setCardStyle(layout.getContext(), strokeColor, elevation, backgroundColor, radius, strokeWidth, layout);
				container = view.findViewById(IdRes.siq_suggestion_view);

				textView = view.findViewById(IdRes.siq_suggestion_text);
				textView.setTypeface(Fonts.regular);

			}
		}
	}

	/**
	 * Lists plain suggestion options. A Hashtable item shows its "text" value, any other item is
	 * cast to String, and a null list shows no rows.
	 */
	public class SimpleSuggestionAdapter extends RecyclerView.Adapter {
		/** The message row these suggestions belong to. */
		public final ChatMessageViewHolder outer = ChatMessageViewHolder.this;
		public ArrayList items;

		public SimpleSuggestionAdapter(ArrayList items) {
			this.items = items;
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = (LayoutInflater.from(parent.getContext())).inflate(LayoutRes.siq_item_bot_suggestions, parent, false);
			return new OptionViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			OptionViewHolder suggestionViewHolder = (OptionViewHolder) holder;
			Object item = items.get(position);
			String option = item instanceof Hashtable ? ChatUtils.asString(((Hashtable) item).get("text")) : (String) item;
			suggestionViewHolder.textView.setText(option);
			// OptionClickListener receives this adapter and the label resolved above.
			suggestionViewHolder.container.setOnClickListener(new OptionClickListener(this, option));
		}

		@Override
		public int getItemCount() {
			if (items == null) {
				return 0;
			}
			return items.size();
		}

		public class OptionViewHolder extends RecyclerView.ViewHolder {
			public LinearLayout layout;
			public RelativeLayout container;
			public TextView textView;

			public OptionViewHolder(View view) {
				super(view);

				layout = view.findViewById(IdRes.siq_suggestion_parent);
				int backgroundColor = ViewUtils.getColor(layout.getContext(), ColorRes.siq_chat_card_suggestionview_backgroundcolor);
				int strokeColor = ColorRes.siq_chat_card_suggestionview_strokecolor;
				int elevation = 0;
				float radius = Fonts.dpToPx(20);
				int strokeWidth = Fonts.dpToPx(1.5f);
				StringUtils.setCardStyle(layout.getContext(), strokeColor, elevation, backgroundColor, radius, strokeWidth, layout);
				container = view.findViewById(IdRes.siq_suggestion_view);

				textView = view.findViewById(IdRes.siq_suggestion_text);
				textView.setTypeface(Fonts.regular);

			}
		}
	}

	/**
	 * Shows departments in a horizontal list, used by the interactive card path when the
	 * suggestion layout is not vertical.
	 */
	public class DepartmentAdapter extends RecyclerView.Adapter {
		/** The message row these departments belong to. */
		public final ChatMessageViewHolder viewHolder = ChatMessageViewHolder.this;
		public ArrayList<Department> departments;

		public DepartmentAdapter(ArrayList<Department> departments) {
			this.departments = departments;
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = (LayoutInflater.from(parent.getContext())).inflate(LayoutRes.siq_item_dept_selection, parent, false);
			return new DepartmentViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			DepartmentViewHolder suggestionViewHolder = (DepartmentViewHolder) holder;
			Department department = departments.get(position);
			// Formatting may return null, in which case the unformatted name is shown.
			String departmentName = ChatUtils.formatMessage(department.name);
			if(departmentName != null) {
				suggestionViewHolder.textView.setText(departmentName);
			} else {
				suggestionViewHolder.textView.setText(department.name);
			}

			// A new oval is built on every bind so the dot's colour follows each department's
			// current availability.
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(GradientDrawable.OVAL);
			drawable.setColor(department.isAvailable() ? ViewUtils.getColor(suggestionViewHolder.statusView.getContext(), ColorRes.siq_chat_department_suggestion_available_statusviewcolor) : ViewUtils.getColor(suggestionViewHolder.statusView.getContext(), ColorRes.siq_chat_department_suggestion_unavailable_statusviewcolor));
			ViewCompat.setBackground(suggestionViewHolder.statusView, drawable);
			// The tap target is the inner container, not the whole item, and it hands the
			// Department to ChoiceClickListener.
			suggestionViewHolder.container.setOnClickListener(new ChoiceClickListener(this, department));
		}

		@Override
		public int getItemCount() {
			if (departments == null) {
				return 0;
			}
			return departments.size();
		}

		public class DepartmentViewHolder extends RecyclerView.ViewHolder {
			public LinearLayout layout, container;
			public View statusView;
			public TextView textView;

			/**
			 * Styles the pill once at creation with the background colour and department border
			 * colour, matching the chips built in the flow layout path.
			 */
			public DepartmentViewHolder(View view) {
				super(view);

				layout = view.findViewById(IdRes.siq_dept_suggestion_parent);
				int backgroundColor = ViewUtils.getColor(layout.getContext(), ColorRes.siq_backgroundcolor);
				int strokeColor = ColorRes.siq_chat_card_department_suggestion_bordercolor;
				int elevation = 0;
				float radius = Fonts.dpToPx(20);
				int strokeWidth = Fonts.dpToPx(1.5f);
				StringUtils.setCardStyle(layout.getContext(), strokeColor, elevation, backgroundColor, radius, strokeWidth, layout);
				container = view.findViewById(IdRes.siq_dept_suggestion_view);

				textView = view.findViewById(IdRes.siq_dept_suggestion_text);
				textView.setTypeface(Fonts.regular);
				statusView = view.findViewById(IdRes.siq_dept_suggestion_status);
			}
		}
	}
}
