/*
 * Renders a chat message that carries a card, made of formatted text, an optional image, a list of
 * links and a list of action buttons. The constructor finds and tints the card's containers once
 * per holder, and bind fills them for each message, hiding the lists first so that a recycled row
 * keeps no earlier content. Link rows open their URL on tap. An action row either opens a link or
 * runs a client action, whose state lives as ChatSession entries in the shared
 * CacheRegistry.tables list, keyed by chat id and matched on the action name, label and name. A
 * LoaderTimer counts down a pending client action's remaining timeout; when it finishes, it writes
 * a timed-out session back into that list and refreshes the actions list so the row shows the
 * result.
 */
package app.chat.cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.listeners.LoaderTimerListener;

import java.util.ArrayList;
import java.util.Hashtable;

import app.chat.ChatSession;
import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.LiveChatStrings;
import app.chat.LiveChatSdk.ActionListenerHolder;
import app.chat.dialog.ChatFragment;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.MessageCard;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.pager.CacheRegistry;
import app.pager.LoaderTimer;

/**
 * Row holder for card messages; views are looked up once in the constructor and reused by every
 * bind of a recycled row.
 */
public class ChatCardViewHolder2 extends ChatMessageViewHolder {
    public TextView text;
    public ImageView image;
    public RecyclerView linksList;
    public RecyclerView actionsList;
    public LinearLayout linksLayout;
    public LinearLayout actionsLayout;
    public LinearLayout actionsLayoutParent;
    public LinearLayout linksTypeLayout;
    public LinearLayout linksHolder;
    /**
     * Adapter attached by the latest bind, kept so a finished timer can refresh the rows.
     */
    public ActionsAdapter actionsAdapter;
    /**
     * Each list has its own layout manager, made once and reused on every bind, since one manager
     * can be attached to only one RecyclerView.
     */
    public LinearLayoutManager linksLayoutManager;
    public LinearLayoutManager actionsLayoutManager;
    /**
     * Receives card image taps; it must be a ChatFragment, because the image click listener casts
     * it to one.
     */
    public ChatActionHandler actionHandler;

    public ChatCardViewHolder2(View rootView, boolean opposite, ChatActionHandler handler) {
        super(rootView, opposite);
        this.actionHandler = handler;
        this.linksTypeLayout = (LinearLayout) rootView.findViewById(IdRes.siq_chat_card_type_links);
        // The links container is fixed to the holder's maximum suggestion width and wraps its
        // content vertically.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.getMaxSuggestionWidth(),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.linksTypeLayout.setLayoutParams(layoutParams);
        this.linksLayout = (LinearLayout) rootView.findViewById(IdRes.siq_chat_card_type_links_layout);
        this.linksLayout.setBackground(this.linksLayout.getContext().getResources().getDrawable(DrawableIds.lanlanix_actions_card_bg));
        Drawable drawable = this.linksLayout.getBackground();
        // SRC_ATOP tints the card background with the operator message color while keeping the
        // drawable's shape.
        drawable.setColorFilter(ViewUtils.getColor(this.linksLayout.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator), PorterDuff.Mode.SRC_ATOP);

        this.image = (ImageView) rootView.findViewById(IdRes.siq_chat_card_image);
        this.text = (TextView) rootView.findViewById(IdRes.siq_chat_card_text);
        this.text.setTypeface(Fonts.regular);

        this.linksList = (RecyclerView) rootView.findViewById(IdRes.siq_chat_card_links_list);
        // The links list, action layout and action list are tinted through their existing layout
        // backgrounds, so the layout must give each of them one.
        Drawable drawable2 = this.linksList.getBackground();
        drawable2.setColorFilter(ViewUtils.getColor(this.linksList.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        this.linksLayoutManager = new LinearLayoutManager(this.linksList.getContext());

        this.actionsLayoutParent = (LinearLayout) rootView.findViewById(IdRes.siq_chat_card_links_actionlist_parent);
        this.actionsLayoutParent.setBackground(this.actionsLayoutParent.getContext().getResources().getDrawable(DrawableIds.lanlanix_actions_card_bg));
        Drawable drawable3 = this.actionsLayoutParent.getBackground();
        drawable3.setColorFilter(ViewUtils.getColor(this.actionsLayoutParent.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator), PorterDuff.Mode.SRC_ATOP);
        this.actionsLayout = (LinearLayout) rootView.findViewById(IdRes.siq_chat_card_links_actionlist_layout);
        drawable3 = this.actionsLayout.getBackground();
        drawable3.setColorFilter(ViewUtils.getColor(this.actionsLayout.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator), PorterDuff.Mode.SRC_ATOP);
        this.actionsList = (RecyclerView) rootView.findViewById(IdRes.siq_chat_card_links_actionlist);
        drawable2 = this.actionsList.getBackground();
        drawable2.setColorFilter(ViewUtils.getColor(this.actionsList.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        this.actionsLayoutManager = new LinearLayoutManager(this.actionsList.getContext());

        this.linksHolder = (LinearLayout) rootView.findViewById(IdRes.siq_links_holder);
        this.linksHolder.setBackground(this.linksHolder.getContext().getResources().getDrawable(DrawableIds.lanlanix_actions_card_bg));
        Drawable drawable4 = this.linksHolder.getBackground();
        drawable4.setColorFilter(ViewUtils.getColor(this.linksHolder.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void bind(Conversation conversation, final ChatMessage chatMessage, boolean isLastItem) {
        super.bind(conversation, chatMessage, isLastItem);
        Context context = this.itemView.getContext();
        // Message text is formatted first, then styled with the configured link, quote and bullet
        // colors.
        SpannableStringBuilder builder = ViewUtils.applyFormatting(context, new SpannableStringBuilder(ChatUtils.formatMessage(chatMessage.text)), ViewUtils.getColor(context, ColorRes.siq_chat_message_linkcolor), ViewUtils.getColor(context, ColorRes.siq_chat_message_quotecolor), ViewUtils.getColor(context, ColorRes.siq_chat_message_bulletcolor), false);
        // The run of underscores in the formatted text is handed to replaceWithLine before the
        // text is shown.
        ViewUtils.replaceWithLine(builder, "__________");
        this.text.setText(builder);

        MessageCard messageCard = chatMessage.card;
        // Both lists are hidden before any check, so a message without links or actions never
        // shows the lists of the message this row held before.
        this.linksList.setVisibility(View.GONE);
        this.actionsLayoutParent.setVisibility(View.GONE);
        if (messageCard != null && messageCard.image != null) {
            // The links list is shown only for a non-empty list; an empty or null list leaves it
            // hidden.
            if (messageCard.image.links != null && messageCard.image.links.size() > 0) {
                this.linksList.setVisibility(View.VISIBLE);
                this.linksList.setLayoutManager(this.linksLayoutManager);
                this.linksList.setAdapter(new LinksAdapter( messageCard.image.links));
            }

            // A null actions list leaves the actions area hidden from the reset above.
            if (messageCard.image.actions != null) {
                Hashtable hashtable = null;
                // drop client actions that have no registered handler
                for(int i = 0; i < messageCard.image.actions.size(); i++) {
                    // Each removal shifts the rest of the list left, so i is stepped back to
                    // recheck the same index. The card model's own list is edited in place, so
                    // later binds of this message see the shortened list. Null entries and
                    // non-client actions are kept.
                    hashtable = (Hashtable) messageCard.image.actions.get(i);
                    if (hashtable != null
                            && "client_action".equalsIgnoreCase(ChatUtils.asString(hashtable.get("type")))) {
                        String key = ChatUtils.asString(hashtable.get("clientaction_name"));
                        if (!ActionListenerHolder.listeners.contains(key)) {
                            messageCard.image.actions.remove(i);
                            i--;
                        }
                    }
                }
                // If every action was dropped, for example the only entry was an unhandled client
                // action, the actions area stays hidden.
                if (messageCard.image.actions.size() > 0) {
                    this.actionsLayoutParent.setVisibility(View.VISIBLE);
                    this.actionsList.setLayoutManager(this.actionsLayoutManager);
                    this.actionsAdapter = new ActionsAdapter(messageCard.image.actions,messageCard.image,chatMessage);
                    this.actionsList.setAdapter(this.actionsAdapter);
                } else {
                    this.actionsLayoutParent.setVisibility(View.GONE);
                }
            }
        }

        // The image shows only when the card has an image URL; otherwise it is hidden.
        if (messageCard != null && messageCard.image != null && messageCard.image.url != null) {
            this.image.setVisibility(View.VISIBLE);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(messageCard.image.url, this.image);
        } else {
            this.image.setVisibility(View.GONE);
        }

        // The tap listener is set even when the image is hidden and passes the whole message so
        // the handler can open the card image.
        this.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ChatFragment) actionHandler).openBotCardImage(chatMessage);

            }
        });
    }

    /**
     * Adapter for the card's link rows; each element is a Hashtable read by the keys text, url and
     * icon.
     */
    public class LinksAdapter extends  RecyclerView.Adapter {

        public ArrayList links;

        public LinksAdapter(ArrayList links) {
            this.links = links;
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows instead of failing.
            return this.links == null ? 0 : this.links.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LinkViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.siq_widget_links_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            LinkViewHolder linkViewHolder = (LinkViewHolder) holder;
            Hashtable hashtable = (Hashtable)links.get(position);

            String label = (String) hashtable.get("text");
            String url = (String) hashtable.get("url");
            String icon = (String) hashtable.get("icon");

            // A blank label falls back to the URL; for example a label of "  " trims to length 0,
            // so the row shows the url value.
            if(label != null && label.trim().length() > 0) {
                linkViewHolder.text.setText(label);
            }else{
                linkViewHolder.text.setText(url);
            }

            if (icon != null) {
                // A loaded icon has the tint cleared, because a recycled row may still carry the
                // tint applied to the default icon below.
                linkViewHolder.image.clearColorFilter();
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(icon, linkViewHolder.image);
            } else {
                linkViewHolder.image.setImageDrawable(linkViewHolder.image.getContext().getResources().getDrawable(DrawableIds.lanlanix_linkicon_default));
                linkViewHolder.image.setColorFilter(ViewUtils.getColor(linkViewHolder.image.getContext(), ColorRes.siq_chat_card_links_iconcolor));
            }

            // Without a URL the listener is cleared, so a recycled row cannot open the previous
            // link.
            if(url != null)
                linkViewHolder.parentLayout.setOnClickListener(new MessageTapListener(this, url));
            else
                linkViewHolder.parentLayout.setOnClickListener(null);

            // The divider is hidden only under the last row; with three links, rows 0 and 1 show
            // it and row 2 does not.
            if (position == getItemCount() - 1) {
                linkViewHolder.divider.setVisibility(View.GONE);
            }else {
                linkViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Holds the views of one link row, found once when the row is inflated.
         */
        public class LinkViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView text;
            public View divider;
            public LinearLayout parentLayout;

            public LinkViewHolder(View itemView) {
                super(itemView);
                parentLayout = itemView.findViewById(IdRes.siq_chat_card_link_parent);
                image = itemView.findViewById(IdRes.siq_chat_card_link_image);
                text = itemView.findViewById(IdRes.siq_chat_card_link_text);
                text.setTypeface(Fonts.medium);
                divider = itemView.findViewById(IdRes.siq_chat_card_link_divider);
            }
        }
    }

    /**
     * Adapter for the card's action rows; it also listens to the countdown timer of a pending
     * client action.
     */
    public class ActionsAdapter extends  RecyclerView.Adapter implements LoaderTimerListener {

        public ArrayList actions ;
        public ChatMessage message;
        /**
         * Timer of the matched client action, shared with its cached session so later binds can
         * cancel it.
         */
        public LoaderTimer currentTimer;

        /**
         * The card image argument is not stored; only the actions and the message are kept.
         */
        public ActionsAdapter(ArrayList actions, MessageCard.CardImage cardImage, ChatMessage chatMessage) {
            this.actions = actions;
            message = chatMessage;
        }

        @Override
        public int getItemCount() {
            return this.actions == null ? 0 : this.actions.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ActionViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.siq_widget_actions_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ActionViewHolder actionViewHolder = (ActionViewHolder) holder;

            // Any exception while binding a row is logged, and the row keeps whatever state was
            // set up to that point.
            try {
                Hashtable hashtable = (Hashtable)actions.get(position);
                String label = (String) hashtable.get("label");
                String name = (String) hashtable.get("name");
                String type = (String) hashtable.get("type");

                ChatMessage chatMessage = message;

                // Label, color, visibility and progress bar are reset first, because a recycled
                // row may still show another action's result or spinner.
                actionViewHolder.label.setText(label);
                actionViewHolder.label.setVisibility(View.VISIBLE);
                actionViewHolder.label.setTextColor(ViewUtils.getColor(actionViewHolder.label.getContext(),ColorRes.colorAccent));
                actionViewHolder.progressBar.setVisibility(View.GONE);

                if(type.equalsIgnoreCase("url")) {
                    String url = (String) hashtable.get("link");
                    actionViewHolder.parentLayout.setOnClickListener(new MessageClickListener(this, url));
                }else if(type.equalsIgnoreCase("client_action")) {
                    final String actionName = (String) hashtable.get("clientaction_name");

                    boolean timerStarted = false;
                    int time = 0;

                    // The cached tables are scanned for a session stored under this message's chat
                    // id whose question, phone and visitorEmail equal the action name, label and
                    // name; only the first match is used.
                    ArrayList<Hashtable> tables = CacheRegistry.tables;
                    ChatSession sessionCheck = null;

                    if (tables != null && tables.size() > 0) {
                        for (int i = 0; i < tables.size(); i++) {

                            Hashtable table = tables.get(i);
                            if (table == null) continue;
                            sessionCheck = (ChatSession) table.get(chatMessage.chatId);
                            if (sessionCheck != null && sessionCheck.question.equals(actionName) && sessionCheck.phone.equals(label) && sessionCheck.visitorEmail.equals(name)) {
                                currentTimer = sessionCheck.timer;
                                if (sessionCheck.startTime != 0) {
                                    // The preference holds milliseconds and is cut to whole
                                    // seconds; the default 30000 gives 30.
                                    final int timeout = (int)Fonts.getPreferences().getLong("timeout", 30000) / 1000;
                                    // seconds left of the action's timeout
                                    if (sessionCheck.startTime > 0) {
                                        // For example, with a 30-second timeout and 12,500 ms
                                        // elapsed since startTime, 12 whole seconds have passed,
                                        // so time is 18.
                                        time = timeout - (int)((ChatHelper.getElapsedTime() - sessionCheck.startTime) / 1000);
                                    } else {
                                        time = 0;
                                    }
                                    // Any timer already held by the session is cancelled before a
                                    // new one is made and kept on the session, so each action keeps
                                    // at most one running timer. The new timer counts the remaining
                                    // seconds (converted back to milliseconds) and reports to this
                                    // adapter.
                                    if (time != 0) {
                                        if(currentTimer != null) {
                                            currentTimer.cancel();
                                        }
                                        // With time 18, this timer runs for 18000 ms and ticks
                                        // every 1000 ms.
                                        currentTimer = new LoaderTimer(time * 1000,1000,sessionCheck);
                                        currentTimer.listeners.add(this);
                                        currentTimer.start();
                                        sessionCheck.timer = currentTimer;
                                        timerStarted = true;
                                    }
                                }

                                // A non-null url marks a finished action, whose outcome is shown
                                // in place of the pending state.
                                if (sessionCheck.url != null) {
                                    actionViewHolder.label.setVisibility(View.VISIBLE);
                                    if (sessionCheck.token != null) {
                                        // The token "Timeout" shows the localized timed-out text;
                                        // any other token is shown as written.
                                        if (sessionCheck.token.equalsIgnoreCase("Timeout")) {
                                            actionViewHolder.label.setText(actionViewHolder.label.getContext().getResources().getString(LiveChatStrings.livechat_message_timedout));
                                        } else {
                                            actionViewHolder.label.setText(sessionCheck.token);
                                        }

                                        // Green marks success, red marks failure or timeout, and
                                        // any other value keeps the accent color set above.
                                        if (sessionCheck.url.equalsIgnoreCase("success")) {
                                            actionViewHolder.label.setTextColor(Color.GREEN);
                                        } else if (sessionCheck.url.equalsIgnoreCase("failure") || sessionCheck.url.equalsIgnoreCase("timeout")) {
                                            actionViewHolder.label.setTextColor(Color.RED);
                                        }
                                    }

                                    // the result has been shown once, so the cached entry is reset
                                    sessionCheck = new ChatSession(chatMessage.chatId,chatMessage.chatId,name,label,actionName,false, null, null, 0,timerStarted ? currentTimer : null);
                                    // The fresh session keeps the timer only when this bind
                                    // started one.
                                    Hashtable updatedTable = new Hashtable();
                                    updatedTable.put(chatMessage.chatId,sessionCheck);
                                    // With add set, the matched table is dropped and this one
                                    // appended at the end of the list.
                                    replaceAction(updatedTable,chatMessage,name,label,actionName,true);
                                    break;
                                } else
                                    actionViewHolder.progressBar.setVisibility(View.VISIBLE);
                                    // Reached only when url is null, since the branch above always
                                    // breaks, so a pending action shows its spinner in place of
                                    // the label.
                                    actionViewHolder.label.setVisibility(View.GONE);
                                    break;
                            }else {
                                // A table without a matching session leaves the spinner hidden,
                                // and the scan continues.
                                actionViewHolder.progressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Every client action row gets a tap listener, whether or not a cached session
                    // was found.
                    actionViewHolder.parentLayout.setOnClickListener(new SessionCheckClickListener(this, chatMessage, actionName, label, name));
                } else {
                    // Other action types get no tap handling, so a recycled row loses its previous
                    // listener.
                    actionViewHolder.parentLayout.setOnClickListener(null);
                }

                if (position == getItemCount() - 1) {
                    actionViewHolder.divider.setVisibility(View.GONE);
                }else {
                    actionViewHolder.divider.setVisibility(View.VISIBLE);
                }
            }catch(Exception e) {
                ChatUtils.logException(e);
            }
        }

        /**
         * Finds the first cached table whose session for the message's chat id matches the action,
         * label and name, and removes it. When add is set, the given table is appended at the end
         * of the list, so the replacement changes the entry's position. CacheRegistry.tables must
         * be non-null here. The loop stops right after the removal, so the index shift cannot skip
         * an entry.
         */
        @SuppressWarnings("unchecked")
        public final void replaceAction(Hashtable updaeTable,ChatMessage chatMessage,String email,String phone,String action,boolean add){

            ArrayList<Hashtable> tables =CacheRegistry.tables;
            for (int i = 0; i < tables.size(); i++) {

                Hashtable table = tables.get(i);
                if(table == null) continue;
                ChatSession entry = (ChatSession)table.get(chatMessage.chatId);
                if (entry != null && entry.question.equals(action) && entry.phone.equals(phone) && entry.visitorEmail.equals(email)) {
                    tables.remove(i);
                    if(add) {
                        tables.add(updaeTable);
                    }

                    CacheRegistry.tables = tables;
                    break;
                }
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onFinish(ChatSession session) {

            // Called when a countdown ends: the session is marked disabled and timed out, which a
            // later bind shows as the timed-out text in red.
            session.enabled = false;
            session.url = "timeout";
            session.token = "Timeout";
            session.startTime = 0;

            // The replacement table is keyed by the session's sessionId, which the match below
            // also uses as the lookup key.
            Hashtable table = new Hashtable();
            table.put(session.sessionId,session);
            ArrayList<Hashtable> tables =CacheRegistry.tables;

            // A null cache is skipped, but the list is still refreshed.
            if(tables != null) {
                for (int i = 0; i < tables.size(); i++) {
                    Hashtable entry = tables.get(i);
                    if(entry == null) continue;
                    ChatSession sessionCheck = (ChatSession)entry.get(session.sessionId);
                    if(sessionCheck == null) continue;
                    if (sessionCheck.question.equals(session.question) && sessionCheck.phone.equals(session.phone) && sessionCheck.visitorEmail.equals(session.visitorEmail)) {
                        tables.remove(i);
                        tables.add(table);
                        CacheRegistry.tables = tables;
                        break;
                    }
                }
            }
            // Refreshes the adapter that the latest bind attached, which rebinds every row and
            // shows the timed-out state.
            if(actionsAdapter != null) {
                actionsAdapter.notifyDataSetChanged();
            }
        }


        /**
         * Per-second ticks change nothing; only onFinish drives the row's display.
         */
        @Override
        public void onTick(int leftTime) {

        }

        /**
         * Holds the views of one action row, found once when the row is inflated.
         */
        public class ActionViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout parentLayout;
            public TextView label;
            public View divider;
            public ProgressBar progressBar;

            public ActionViewHolder(View itemView) {
                super(itemView);
                parentLayout = itemView.findViewById(IdRes.siq_chat_card_actions_parent);
                label = itemView.findViewById(IdRes.siq_chat_card_action_label);
                label.setTypeface(Fonts.medium);
                divider = itemView.findViewById(IdRes.siq_chat_card_actions_divider);
                progressBar = itemView.findViewById(IdRes.siq_chat_card_action_progressbar);
            }

        }
    }
}
