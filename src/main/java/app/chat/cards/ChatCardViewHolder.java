/*
 * Binds a bot card message: formatted text, an optional description, an optional image loaded by
 * URL, a list of article links and a list of action buttons. On each call, bind builds a fresh
 * ArticlesAdapter. It also drops client actions with no registered listener and builds a fresh
 * ActionsAdapter, which it keeps in actionsAdapter. Client action state lives in
 * CacheRegistry.tables as single-entry tables keyed by id. ActionsAdapter reads it to show a
 * spinner, a result or a resumed countdown. When a LoaderTimer ends, onFinish rewrites the entry
 * as timed out and refreshes actionsAdapter so the rows rebind.
 */
package app.chat.cards;

import android.content.Context;
import android.content.SharedPreferences;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatSession;
import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.LiveChatStrings;
import app.chat.LiveChatSdk;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import com.zoho.livechat.android.listeners.LoaderTimerListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class ChatCardViewHolder extends ChatMessageViewHolder {
    public LinearLayout cardRoot;
    public TextView title,description;
    public RecyclerView articlesList,actionsList;
    public ActionsAdapter actionsAdapter;
    public LinearLayout articlesParent,actionsParent;
    public TextView articlesTitle;
    public LinearLayoutManager articlesLayoutManager,actionsLayoutManager;

    public ImageView image;
    public ChatActionHandler actionHandler;


    /**
     * Adapter for the card's article links; each item is cast to a Hashtable that maps an article
     * id to its title.
     */
    public class ArticlesAdapter extends RecyclerView.Adapter{
        /** The card these articles belong to. */
        public final ChatCardViewHolder cardHolder = ChatCardViewHolder.this;

        public ArrayList items;

        public ArticlesAdapter(ArrayList items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.siq_widget_articles_item, parent, false);
            return new ArticleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ArticleViewHolder hld = (ArticleViewHolder) holder;
            // Only the first key the iterator returns is used, so a table with several entries
            // shows one article. An empty table leaves the recycled row's text and click listener
            // as they were.
            Hashtable<String,String> hash = (Hashtable<String, String>) items.get(position);
            Iterator<String> keys = hash.keySet().iterator();
            if(keys.hasNext()){
                    String articleId = keys.next();
                    String articleTitle = hash.get(articleId);
                    hld.name.setText(articleTitle);
                    // The click listener gets this adapter and the article id, not the title.
                    hld.parent.setOnClickListener(new ArticleIdClickListener(ArticlesAdapter.this, articleId));
            }

        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }


        public class ArticleViewHolder extends RecyclerView.ViewHolder{

            public ImageView image;
            public TextView name;
            public LinearLayout parent;

            public ArticleViewHolder(@NonNull View itemView) {
                super(itemView);
                parent = itemView.findViewById(IdRes.siq_chat_card_article_item_parent);
                image = itemView.findViewById(IdRes.siq_chat_card_article_image);
                image.setImageDrawable(image.getContext().getResources().getDrawable(DrawableIds.lanlanix_widget_article));
                name = itemView.findViewById(IdRes.siq_chat_card_article_name);
                name.setTypeface(Fonts.regular);
                name.setTextColor(ViewUtils.getColor(name.getContext(), ColorRes.colorAccent));
            }
        }
    }

    /**
     * Adapter for the card's buttons. It also listens to LoaderTimer so it learns when a client
     * action's countdown ends.
     */
    public class ActionsAdapter extends RecyclerView.Adapter implements LoaderTimerListener {

        public ArrayList items;
        public ChatMessage message;

        public LoaderTimer timer;

        public ActionsAdapter(ArrayList items, MessageCard.CardImage content,ChatMessage message) {
            this.items = items;
            this.message = message;

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.siq_widget_actions_item, parent, false);
            return new ActionViewHolder(view);
        }

        /**
         * Marks the timed-out session with url "timeout", token "Timeout" and startTime 0. It then
         * swaps it into the shared cache in place of the entry for the same action.
         */
        @Override
        public void onFinish(ChatSession session) {
            session.removed = false;
            session.url = "timeout";
            session.token = "Timeout";
            session.startTime = 0;
            // The session is wrapped in a new single-entry table keyed by its sessionId, the same
            // shape every CacheRegistry table has.
            Hashtable<String,ChatSession> oppor = new Hashtable<>();
            oppor.put(session.sessionId, session);
            ArrayList<Hashtable<String,ChatSession>> tables = CacheRegistry.tables;
            if (tables != null) {
                for (int i = 0; i < tables.size(); i++) {
                    Hashtable<String,ChatSession> hash = tables.get(i);
                    if(hash == null){
                        continue;
                    }
                    ChatSession item = hash.get(session.sessionId);
                    // An entry matches only when the id, question, phone and visitorEmail all
                    // agree. As the lookup in onBindViewHolder shows, those fields hold the
                    // action's clientaction_name, label and name.
                    if(item != null && item.question.equals(session.question) && item.phone.equals(session.phone) && item.visitorEmail.equals(session.visitorEmail)){
                        // The matching table is removed and the new one appended, so the entry
                        // moves to the end of the list. The break stops after the first match,
                        // which also keeps the loop index valid after the removal.
                        tables.remove(i);
                        tables.add(oppor);
                        break;
                    }
                }
            }
            CacheRegistry.tables = tables;
            // actionsAdapter is the outer holder's field set in bind. The rebind it triggers shows
            // the "Timeout" token as the timed-out string in red.
            if(actionsAdapter != null){
                actionsAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ActionViewHolder hld = (ActionViewHolder) holder;
            try {
                // Any failure in this block, such as a missing type key leaving itemType null, is
                // caught below and only logged, so the row stays partly bound.
                Hashtable<String, String> hash = (Hashtable<String, String>) items.get(position);
                String label = hash.get("label");
                String itemName = hash.get("name");
                String itemType = hash.get("type");
                hld.label.setText(label);
                // Label, color and spinner are reset first because a recycled row may still show
                // the state of another action.
                hld.label.setVisibility(View.VISIBLE);
                hld.label.setTextColor(ViewUtils.getColor(hld.label.getContext(), ColorRes.colorAccent));
                hld.progressBar.setVisibility(View.GONE);
                ChatMessage chatMessage = message;
                if (itemType.equalsIgnoreCase("url")) {
                    String link = hash.get("link");
                    // URL actions need no cached state; the click listener just receives the link.
                    hld.parent.setOnClickListener(new LinkClickListener(ActionsAdapter.this, link));
                } else if (itemType.equalsIgnoreCase("client_action")) {
                    String clientActionName = hash.get("clientaction_name");

                    // Looks for the cached session under this message's id whose question, phone
                    // and visitorEmail equal this action's clientaction_name, label and name.
                    ArrayList<Hashtable<String, ChatSession>> tables = CacheRegistry.tables;
                    if (tables != null && tables.size() > 0) {
                        for (int i = 0; i < tables.size(); i++) {
                            Hashtable<String, ChatSession> oppor = tables.get(i);
                            if(oppor != null) {
                                ChatSession skill = oppor.get(chatMessage.messageId);
                                if (skill != null && skill.question.equals(clientActionName) && skill.phone.equals(label) && skill.visitorEmail.equals(itemName)) {
                                    timer = skill.timer;
                                    boolean timerResumeReqd = false;
                                    // A nonzero startTime means the action is still counting down,
                                    // so the timer is rebuilt from how much of the timeout is
                                    // left.
                                    if (skill.startTime != 0) {
                                        long timestamp = skill.startTime;
                                        SharedPreferences preferences = Fonts.getPreferences();
                                        // The cast applies to the long before the division, so the
                                        // default of 30000 ms gives 30 seconds.
                                        int repeatSeconds = (int) preferences.getLong("timeout", 30000L) / 1000;
                                        // seconds left of the action's timeout since it was started
                                        int secondsLeft = timestamp > 0 ? repeatSeconds - (int) ((ChatHelper.getElapsedTime() - timestamp) / 1000L) : 0;
                                        // Example: with startTime 10000 and an elapsed time of
                                        // 22000, secondsLeft is 30 - 12 = 18. An 18000 ms timer
                                        // with 1000 ms ticks then replaces any old one and is
                                        // stored back on the session. A result of exactly 0 starts
                                        // no timer.
                                        if (secondsLeft != 0) {
                                            timerResumeReqd = true;
                                            if (timer != null) {
                                                timer.cancel();
                                            }
                                            timer = new LoaderTimer(secondsLeft * 1000, 1000L, skill);
                                            // Registering this adapter makes onFinish run when the
                                            // new timer ends.
                                            timer.listeners.add(ActionsAdapter.this);
                                            timer.start();
                                            skill.timer = timer;
                                        }
                                    }
                                    // A null url means no result yet, so a spinner replaces the
                                    // label.
                                    if (skill.url == null) {
                                        hld.progressBar.setVisibility(View.VISIBLE);
                                        hld.label.setVisibility(View.GONE);
                                    } else {
                                        hld.label.setVisibility(View.VISIBLE);
                                        // token holds the text to show and url holds the outcome.
                                        // "success" paints green, "failure" or "timeout" paint
                                        // red, and any other url keeps the accent color set above.
                                        if (skill.token != null) {
                                            if (skill.token.equalsIgnoreCase("Timeout")) {
                                                hld.label.setText(hld.label.getContext().getResources().getString(LiveChatStrings.livechat_message_timedout));
                                            } else {
                                                hld.label.setText(skill.token);
                                            }
                                            if (skill.url.equalsIgnoreCase("success")) {
                                                hld.label.setTextColor(Color.GREEN);
                                            } else if (skill.url.equalsIgnoreCase("failure")
                                                    || skill.url.equalsIgnoreCase("timeout")) {
                                                hld.label.setTextColor(Color.RED);
                                            }
                                        }
                                        // Once a result has been shown, a fresh session without a
                                        // result is built, carrying the resumed timer if there is
                                        // one. Because resumable is true, storeAction only removes
                                        // the matching cached entry and does not store this one,
                                        // so later binds show the plain label again.
                                        skill = new ChatSession(message.messageId, message.messageId, itemName, label, clientActionName, false, null, null, 0, timerResumeReqd ? timer : null);
                                        oppor = new Hashtable<>();
                                        oppor.put(message.messageId, skill);
                                        storeAction(oppor, message, itemName, label, clientActionName, true);
                                    }
                                    // Only the first matching entry is used.
                                    break;
                                } else {
                                    // A table with no match for this action keeps the spinner
                                    // hidden, and the scan moves on.
                                    hld.progressBar.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    // The click listener is set whether or not a cached entry was found, and it
                    // carries the message and the action's name, label and item name.
                    ActionClickListener clickListener = new ActionClickListener(this, chatMessage, clientActionName, label, itemName);

                        hld.parent.setOnClickListener(clickListener);

                }
                // Only the last row hides its divider.
                if (position == getItemCount() - 1) {
                    hld.divider.setVisibility(View.GONE);
                } else {
                    hld.divider.setVisibility(View.VISIBLE);
                }
            } catch (Exception ee) {
                ChatUtils.logException(ee);
            }
        }


        /**
         * Finds the table under message.messageId whose question, phone and visitorEmail equal
         * skillName, visitorPhone and visitorName, and removes it. It appends oppor in its place
         * only when resumable is false. With no match, nothing changes. CacheRegistry.tables must
         * not be null here, because the loop reads its size before any check.
         */
        public final void storeAction(final Hashtable<String,ChatSession> oppor, ChatMessage message,String visitorName, final String visitorPhone, String skillName, boolean resumable) {
            Fonts.getPreferences();
            ArrayList<Hashtable<String,ChatSession>> tables = CacheRegistry.tables;
            for (int i = 0; i < tables.size(); i++) {
                Hashtable<String,ChatSession> hash = tables.get(i);
                if(hash == null){
                    continue;
                }
                ChatSession item = hash.get(message.messageId);
                if(item != null && item.question.equals(skillName) && item.phone.equals(visitorPhone) && item.visitorEmail.equals(visitorName)){
                    tables.remove(i);
                    if(!resumable){
                        tables.add(oppor);
                    }
                    break;
                }
            }
            CacheRegistry.tables = tables;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Ticks are ignored; only the end of a countdown changes what the rows show.
         */
        @Override
        public void onTick(int secondsLeft) {

        }

        public class ActionViewHolder extends RecyclerView.ViewHolder{

            public LinearLayout parent;
            public TextView label;
            public View divider;
            public ProgressBar progressBar;

            public ActionViewHolder(@NonNull View itemView) {
                super(itemView);
                parent = itemView.findViewById(IdRes.siq_chat_card_actions_parent);
                label = itemView.findViewById(IdRes.siq_chat_card_action_label);
                label.setTypeface(Fonts.medium);
                divider = itemView.findViewById(IdRes.siq_chat_card_actions_divider);
                progressBar = itemView.findViewById(IdRes.siq_chat_card_action_progressbar);
            }
        }
    }

    /**
     * Looks up every view once and sets the card's width to getMaxSuggestionWidth() with wrapped
     * height. Both action containers must have a background drawable, because each is tinted with
     * the button background color using SRC_ATOP.
     */
    public ChatCardViewHolder(@NonNull View itemView, boolean sender,ChatActionHandler listener) {
        super(itemView, sender);
        actionHandler = listener;
        cardRoot = itemView.findViewById(IdRes.siq_chat_card_type_articles);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(),ViewGroup.LayoutParams.WRAP_CONTENT);
        cardRoot.setLayoutParams(params);

        image = itemView.findViewById(IdRes.siq_chat_card_image);
        title = itemView.findViewById(IdRes.siq_chat_card_text);
        title.setTypeface(Fonts.medium);
        description = itemView.findViewById(IdRes.siq_chat_card_description);
        description.setTypeface(Fonts.regular);

        articlesParent = itemView.findViewById(IdRes.siq_chat_card_articles_list_parent);
        articlesTitle = itemView.findViewById(IdRes.siq_chat_card_articles_title);
        articlesTitle.setTypeface(Fonts.medium);
        articlesList = itemView.findViewById(IdRes.siq_chat_card_articles_list);
        articlesLayoutManager = new LinearLayoutManager(articlesList.getContext());

        actionsParent = itemView.findViewById(IdRes.siq_chat_card_links_actionlist_parent);
        Drawable backGroundDrawable  = actionsParent.getBackground();
        backGroundDrawable.setColorFilter(ViewUtils.getColor(actionsParent.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        actionsList = itemView.findViewById(IdRes.siq_chat_card_links_actionlist);
        Drawable drawable  = actionsList.getBackground();
        drawable.setColorFilter(ViewUtils.getColor(actionsList.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        actionsLayoutManager = new LinearLayoutManager(actionsList.getContext());
    }

    /**
     * Rebinds every section from the message. A section whose data is null or empty is hidden, so
     * a recycled holder never shows another message's parts.
     */
    @Override
    public void bind(final Conversation conversation, final ChatMessage message, final boolean isLastItem) {
        super.bind(conversation, message, isLastItem);
        Context cx = itemView.getContext();
        SpannableStringBuilder textWithMarkup = formatText(cx, ChatUtils.unescapeHtml(message.text));

        title.setText(textWithMarkup);
        MessageCard content = message.card;

        // message.card and its image must be non-null. Only the description, articles, image url
        // and actions inside the image may be missing.
        String descriptionData = message.card.image.description;
        if(descriptionData != null){
            description.setVisibility(View.VISIBLE);
            SpannableStringBuilder descriptionWithMarkup = formatText(cx, ChatUtils.unescapeHtml(descriptionData));
            description.setText(descriptionWithMarkup);
        }else {
            description.setVisibility(View.GONE);
        }

        ArrayList articlesData = message.card.image.articles;
        if(articlesData != null && articlesData.size() > 0){
            articlesParent.setVisibility(View.VISIBLE);
            // The articles title can be hidden by the card while its list still shows.
            if(content.image.hideArticlesTitle){
                articlesTitle.setVisibility(View.GONE);
            }else{
                articlesTitle.setVisibility(View.VISIBLE);
            }
            articlesList.setLayoutManager(articlesLayoutManager);
            // A new ArticlesAdapter is made on every bind, so no article rows carry over from a
            // previous message.
            ArticlesAdapter adapter = new ArticlesAdapter(articlesData);
            articlesList.setAdapter(adapter);
        }else{
            articlesParent.setVisibility(View.GONE);
        }

        if(content.image.url != null){
            image.setVisibility(View.VISIBLE);
            com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
            // The image is loaded asynchronously by the shared Universal Image Loader instance
            // into this ImageView.
            imageLoader.displayImage(content.image.url,image);
        }else{
            image.setVisibility(View.GONE);
        }

           ArrayList actions = content.image.actions;
        if(actions == null){
            actionsParent.setVisibility(View.GONE);
        }else {
            // drop every client action that is not registered
            actions = new ArrayList(actions);
            // The i-- after a removal rechecks the index the next item shifted into. For example,
            // with [a, b] where a is unregistered, a is removed, i returns to 0, and b is checked
            // next.
            for (int i = 0; i < actions.size(); i++) {
                Hashtable action = (Hashtable) actions.get(i);
                if (action != null && "client_action".equalsIgnoreCase(ChatUtils.asString(action.get("type")))) {
                    String actionName = ChatUtils.asString(action.get("clientaction_name"));
                    // A client action stays only if its name is in
                    // LiveChatSdk.ActionListenerHolder.listeners. Actions of other types are
                    // always kept.
                    if (!LiveChatSdk.ActionListenerHolder.listeners.contains(actionName)) {
                        // This edits a copy, so the card's own list keeps every action.
                        actions.remove(i);
                        i--;
                    }
                }
            }
            // If every action was dropped, the whole actions section is hidden.
            if (actions.size() > 0) {
                actionsParent.setVisibility(View.VISIBLE);
                actionsList.setLayoutManager(actionsLayoutManager);
                // The adapter is kept in the field so onFinish can refresh this card's rows when a
                // timer ends.
                ActionsAdapter actionsAdapter = this.actionsAdapter = new ActionsAdapter(actions, content.image, message);
                actionsList.setAdapter(actionsAdapter);
            } else {
                actionsParent.setVisibility(View.GONE);
            }
        }

        // The handler is cast to ChatFragment, so an image click works only when the holder was
        // built with one.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChatFragment) actionHandler).openBotCardImage(message);
            }
        });
    }

    /**
     * Resolves the link, quote and bullet colors from resources and applies ViewUtils formatting
     * with them. It then passes the result to ViewUtils.replaceWithLine with a run of ten
     * underscores. bind uses it for both the title and the description.
     */
    public final SpannableStringBuilder formatText(Context cx, String textToFormat){
        int linkColor = ViewUtils.getColor(cx, ColorRes.siq_chat_message_linkcolor);
        int quoteColor = ViewUtils.getColor(cx, ColorRes.siq_chat_message_quotecolor);
        int bulletColor = ViewUtils.getColor(cx, ColorRes.siq_chat_message_bulletcolor);
        SpannableStringBuilder textWithMarkup = new SpannableStringBuilder(textToFormat);
        textWithMarkup = ViewUtils.applyFormatting(cx, textWithMarkup, linkColor, quoteColor, bulletColor, false);
        ViewUtils.replaceWithLine(textWithMarkup, "__________");
        return textWithMarkup;
    }

}
