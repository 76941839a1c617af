/*
 * Renders a chat message that carries a sideways-scrolling row of products, each with an image, a
 * title, a subtitle and a column of action buttons. bind formats the message text, works out
 * maxActions from the card's products, then installs a ProductsAdapter. Each product bind filters
 * its actions and installs an ActionsAdapter whose rows are padded to maxActions, so the button
 * columns line up across products. Client actions read their state from the shared
 * CacheRegistry.tables list: a pending action gets a LoaderTimer countdown, a finished one shows
 * its outcome, and the cached entry is rewritten when the timer ends.
 */
package app.chat.cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.LiveChatStrings;
import app.chat.LiveChatSdk.ActionListenerHolder;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.MessageCard;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.pager.CacheRegistry;
import app.pager.LoaderTimer;

public class MultipleProductCardHolder extends ChatMessageViewHolder {

    public LinearLayout multipleProductParent;
    public LinearLayout multipleProductLayout;
    public LinearLayout textParent;
    public LinearLayout imagesListParent;
    /**
     * Largest number of showable actions among the products of the bound card. Every
     * ActionsAdapter reports this many rows, and bind recomputes it for each message.
     */
    public int maxActions = 0;
    /**
     * A horizontal manager, so the products scroll sideways in a single row.
     */
    public LinearLayoutManager imagesLayoutManager;
    public RecyclerView imagesList;
    public TextView textView;
    /**
     * Supplied by the creator and read by ProductClickListener, which casts it to ChatFragment to
     * open a product image.
     */
    public ChatActionHandler actionHandler;
    /**
     * Replaced on every bind; ActionsAdapter.onFinish refreshes whichever adapter this field holds
     * when a countdown ends.
     */
    public ProductsAdapter productsAdapter;
    /**
     * Holds the adapter created for the most recently bound product, while each product's list
     * keeps its own adapter.
     */
    public ActionsAdapter actionsAdapter;
    public LinearLayoutManager actionsLayoutManager;

    /**
     * Lists one product's actions as a column of maxActions rows. As a LoaderTimerListener it also
     * receives the end of a client action's countdown.
     */
    public class ActionsAdapter extends RecyclerView.Adapter implements LoaderTimerListener {

        /**
         * This product's action tables, with unregistered client actions already removed by
         * ProductsAdapter.
         */
        public ArrayList actions;
        public ChatMessage message;
        /**
         * The product id, which is compared with a cached session's visitorName.
         */
        public String cardId;
        /**
         * The last timer adopted or started while binding a client-action row.
         */
        public LoaderTimer timer;

        public ActionsAdapter(String cardId, ArrayList actions, ChatMessage message) {
            this.cardId = cardId;
            this.actions = actions;
            this.message = message;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ActionViewHolder holder = new ActionViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.siq_widget_actions_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
            try {
                // Leading rows stay empty when this product has fewer actions than maxActions
                if (actionViewHolder.getAdapterPosition() >= (maxActions - actions.size())) {
                    // With maxActions 3 and two actions the offset is 1: row 0 stays blank, and
                    // rows 1 and 2 show actions 0 and 1.
                    final Hashtable actionItem = (Hashtable) actions.get(position - (maxActions - actions.size()));
                    String label = (String) actionItem.get("label");
                    // The action's name field is carried as the email value when matching cached
                    // sessions.
                    String email = (String) actionItem.get("name");

                    String type = (String) actionItem.get("type");
                    final ChatMessage chatMessage = message;
                    final String question = cardId;
                    actionViewHolder.label.setText(label);
                    actionViewHolder.label.setVisibility(View.VISIBLE);
                    // The label is reset to the accent colour and the spinner is hidden, because a
                    // recycled row may still show an earlier status colour or spinner.
                    actionViewHolder.label.setTextColor(ViewUtils.getColor(actionViewHolder.label.getContext(), ColorRes.colorAccent));
                    actionViewHolder.progressBar.setVisibility(View.GONE);

                    // A url action only needs a click handler built from its link; no cached state
                    // is read.
                    if (type.equalsIgnoreCase("url")) {
                        String link = (String) actionItem.get("link");
                        actionViewHolder.parent.setOnClickListener(new CopyOnClickListener(this, link));
                    } else if (type.equalsIgnoreCase("client_action")) {
                        String clientaction = (String) actionItem.get("clientaction_name");
                        ChatSession sessionToDelete = null;
                        Hashtable sessionsList = null;

                        boolean isTimer = false;

                        // Each cached table maps a conversation id to one ChatSession. A null or
                        // empty list leaves the row as a plain button.
                        ArrayList<Hashtable> list = CacheRegistry.tables;
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                Hashtable table = list.get(i);
                                if (table != null) {
                                    ChatSession session = (ChatSession) table.get(chatMessage.conversationId);
                                    // The session must record this exact action: visitorName equal
                                    // to the product id, question equal to the client action name,
                                    // phone equal to the label, and visitorEmail equal to the name
                                    // field.
                                    if (session != null && session.visitorName.equals(question) && session.question.equals(clientaction) && session.phone.equals(label) && session.visitorEmail.equals(email)) {
                                        // The session's existing timer is adopted so that it can
                                        // be cancelled if a fresh one is started.
                                        timer = session.timer;
                                        // A startTime of 0 means no countdown is pending for this
                                        // session.
                                        if (session.startTime != 0) {
                                            long startTime = session.startTime;
                                            // The timeout is stored in milliseconds and defaults
                                            // to 30000, which is 30 seconds.
                                            long timeout = Fonts.getPrefs().getLong("timeout", 30 * 1000);
                                            int seconds = (int) timeout / 1000;
                                            if (startTime > 0) {
                                                // Remaining seconds equal the timeout seconds minus
                                                // the whole seconds elapsed since startTime. For
                                                // example, a 30 s timeout started 12 s ago leaves
                                                // 18, giving an 18000 ms timer that ticks every 1000
                                                // ms.
                                                seconds = (int) (seconds - (int) ((ChatHelper.getElapsedTime() - startTime) / 1000));
                                            } else {
                                                // A negative startTime leaves no time, so no timer
                                                // is started.
                                                seconds = 0;
                                            }
                                            if (seconds != 0) {
                                                if (timer != null) {
                                                    // The old countdown is cancelled before it is
                                                    // replaced, so it does not also reach onFinish.
                                                    timer.cancel();
                                                }
                                                timer = new LoaderTimer(seconds * 1000, 1000L, session);
                                                // This adapter registers as a listener so that its
                                                // onFinish runs when the countdown ends.
                                                timer.listeners.add(this);
                                                timer.start();
                                                // The new timer is stored back on the session so the
                                                // next bind can find and cancel it.
                                                session.timer = timer;
                                                isTimer = true;
                                            }
                                        }
                                        // A non-null url holds the action's outcome. A null url
                                        // means the action is still running, so a spinner is shown
                                        // in place of the label.
                                        if (session.url != null) {
                                            actionViewHolder.label.setVisibility(View.VISIBLE);
                                            if (session.token != null) {
                                                // The token Timeout is shown as the localized
                                                // timed-out string; any other token is shown as it
                                                // is.
                                                if (session.token.equalsIgnoreCase("Timeout")) {
                                                    actionViewHolder.label.setText(actionViewHolder.label.getContext().getResources().getString(LiveChatStrings.livechat_message_timedout));
                                                } else {
                                                    actionViewHolder.label.setText(session.token);
                                                }

                                                // success turns the label green and failure or
                                                // timeout turns it red; any other value keeps the
                                                // accent colour.
                                                if (session.url.equalsIgnoreCase("success")) {
                                                    actionViewHolder.label.setTextColor(Color.GREEN);
                                                } else if (session.url.equalsIgnoreCase("failure") || session.url.equalsIgnoreCase("timeout")) {
                                                    actionViewHolder.label.setTextColor(Color.RED);
                                                }
                                            }
                                            // After the outcome is shown, a new ChatSession for
                                            // the same action is built. storeAction then runs with
                                            // removeAction true, so the matching cached table is
                                            // removed and this new table is not added.
                                            sessionToDelete = new ChatSession(chatMessage.conversationId, question, email, label, clientaction, false, null, null, 0L, isTimer ? timer : null);
                                            sessionsList = new Hashtable<>();
                                            sessionsList.put(chatMessage.conversationId, sessionToDelete);
                                            storeAction(sessionsList, chatMessage, question, email, label, clientaction, true);
                                        } else {
                                            actionViewHolder.progressBar.setVisibility(View.VISIBLE);
                                            actionViewHolder.label.setVisibility(View.GONE);
                                        }
                                        // Only the first matching session is used.
                                        break;
                                    } else {
                                        // Hides the spinner for tables that were scanned before a
                                        // match was found.
                                        actionViewHolder.progressBar.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        // Every client-action row gets this listener with the values used for
                        // matching, whether or not a session was found.
                        actionViewHolder.parent.setOnClickListener(new DuplicateMessageClickListener(this, chatMessage, question, clientaction, label, email));
                    }
                    // The last of the maxActions rows has no divider below it.
                    if (position == getItemCount() - 1) {
                        actionViewHolder.divider.setVisibility(View.GONE);
                    } else {
                        actionViewHolder.divider.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Blank leading rows get the operator bubble colour and no divider, so they
                    // read as empty space above the buttons.
                    actionViewHolder.divider.setVisibility(View.GONE);
                    actionViewHolder.parent.setBackgroundColor(ViewUtils.getColor(actionViewHolder.parent.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator));
                }
            } catch (Exception e) {
                // Any exception, such as a failed cast on malformed action data, is logged, and
                // the row keeps whatever was bound so far.
                ChatUtils.logException(e);
            }

        }

        @Override
        public int getItemCount() {
            // Null actions give no rows. Otherwise the shared maxActions, not actions.size(), sets
            // the row count, so every product's list has the same height.
            if (actions == null) return 0;
            return maxActions;
        }

        @Override
        public void onTick(int seconds) {

        }

        @Override
        public void onFinish(ChatSession session) {
            // copySession refers to the same object as session, so these writes change the session
            // in place wherever it is referenced.
            ChatSession copySession = session;
            copySession.enabled = false;
            // These values make the next bind show a red Timeout label, and a startTime of 0 stops
            // bind from starting another countdown.
            copySession.url = "timeout";
            copySession.token = "Timeout";
            copySession.startTime = 0L;
            Hashtable sessionsList;
            sessionsList = new Hashtable();
            // The replacement table is keyed by sessionId, and bind finds it only where that key
            // equals the message's conversationId.
            sessionsList.put(copySession.sessionId, copySession);

            ArrayList<Hashtable> list = CacheRegistry.tables;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Hashtable table = list.get(i);
                    if (table != null) {
                        ChatSession chatSession = (ChatSession) table.get(copySession.sessionId);
                        if (chatSession != null && chatSession.visitorName.equals(session.visitorName) && chatSession.question.equals(session.question) && chatSession.phone.equals(session.phone) && chatSession.visitorEmail.equals(session.visitorEmail)) {
                            // The matching table is removed and the replacement is appended at the
                            // end of the list. The loop breaks right away, so removing during the
                            // loop does not skip entries.
                            list.remove(i);
                            list.add(sessionsList);
                            CacheRegistry.tables = list;
                            break;
                        }
                    }
                }
            }
            // Rebinding every product rebuilds the action lists from the updated cache.
            productsAdapter.notifyDataSetChanged();
        }

        /**
         * Removes the first cached table whose entry under the message's conversation id matches
         * the four values, then appends sessionsList only when removeAction is false. Nothing
         * changes when no entry matches, and the cache list must not be null.
         */
        public final void storeAction(Hashtable sessionsList, ChatMessage chatMessage, String question, String email, String phone, String action, boolean removeAction) {
            Hashtable sessionToDelete;
            ArrayList<Hashtable> list = CacheRegistry.tables;
            for (int i = 0; i < list.size(); i++) {
                sessionToDelete = list.get(i);
                if (sessionToDelete != null) {
                    ChatSession deleteSession = (ChatSession) sessionToDelete.get(chatMessage.conversationId);
                    if (deleteSession != null && deleteSession.visitorName.equals(question) && deleteSession.question.equals(action) && deleteSession.phone.equals(phone) && deleteSession.visitorEmail.equals(email)) {
                        list.remove(i);
                        if (!removeAction) {
                            list.add(sessionsList);
                        }
                        CacheRegistry.tables = list;
                        return;
                    }
                }
            }
        }

        /**
         * One action row: a label, a progress bar shown while a client action is pending, and a
         * divider.
         */
        public class ActionViewHolder extends RecyclerView.ViewHolder {

            public TextView label;
            public LinearLayout parent;
            public View divider;
            public ProgressBar progressBar;

            public ActionViewHolder(View itemView) {
                super(itemView);
                parent = (LinearLayout) itemView.findViewById(IdRes.siq_chat_card_actions_parent);
                label = (TextView) itemView.findViewById(IdRes.siq_chat_card_action_label);
                label.setTypeface(Fonts.medium);
                divider = itemView.findViewById(IdRes.siq_chat_card_actions_divider);
                progressBar = (ProgressBar) itemView.findViewById(IdRes.siq_chat_card_action_progressbar);
            }
        }
    }

    /**
     * Sets the layout sizes and the 12 dp rounded operator-coloured backgrounds once per holder;
     * bind only changes content.
     */
    public MultipleProductCardHolder(View itemView, boolean isNumberRequired, ChatActionHandler actionHandler)
    {
        super(itemView, isNumberRequired);
        this.actionHandler = actionHandler;

        multipleProductParent = itemView.findViewById(IdRes.siq_chat_card_type_multiple_product_parent);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        multipleProductParent.setLayoutParams(params);
        multipleProductParent.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(multipleProductParent.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator), Fonts.dpToPx(12), 0, 0));


        multipleProductLayout = itemView.findViewById(IdRes.siq_chat_card_type_multiple_product_layout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        multipleProductLayout.setLayoutParams(layoutParams);

        textParent = itemView.findViewById(IdRes.siq_chat_card_text_parent);
        // The text bubble's width is fixed at getMaxSuggestionWidth().
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        textParent.setLayoutParams(params1);
        textParent.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(textParent.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator), Fonts.dpToPx(12), 0, 0));

        textView = itemView.findViewById(IdRes.siq_chat_card_text);
        textView.setTypeface(Fonts.regular);

        imagesListParent = itemView.findViewById(IdRes.siq_chat_card_images_recyclerview_parent);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, Fonts.dpToPx(4), 0, Fonts.dpToPx(16));
        imagesListParent.setLayoutParams(params2);

        imagesList = itemView.findViewById(IdRes.siq_chat_card_images_list);
        imagesLayoutManager = new LinearLayoutManager(imagesList.getContext(), RecyclerView.HORIZONTAL, false);
        imagesList.setLayoutManager(imagesLayoutManager);

    }

    @Override
    public void bind(Conversation conversation, ChatMessage chatMessage, boolean isLastItem) {
        super.bind(conversation, chatMessage, isLastItem);

        Context conText = itemView.getContext();
        // The message text is HTML-unescaped, then styled with the theme's link, quote and code
        // colours, and the underscore marker is handed to ViewUtils.replaceWithLine.
        String text = ChatUtils.unescapeHtml(chatMessage.text);
        SpannableStringBuilder ss = new SpannableStringBuilder(text);
        int linkColor = ViewUtils.getColor(conText, ColorRes.siq_chat_message_linkcolor);
        int quoteColor = ViewUtils.getColor(conText, ColorRes.siq_chat_message_quotecolor);
        int codeColor = ViewUtils.getColor(conText, ColorRes.siq_chat_message_bulletcolor);
        ss = ViewUtils.applyFormatting(conText, ss, linkColor, quoteColor, codeColor, false);
        ViewUtils.replaceWithLine(ss, "__________");
        textView.setText(ss);
        MessageCard chatCard = chatMessage.card;
        // Reset for each message so that a recycled holder does not keep an earlier card's row
        // count; with no card or no products it stays 0.
        maxActions = 0;
        if (chatCard != null) {
            ArrayList items = null;
            MessageCard.CardImage cardImage = chatCard.image;
            if (cardImage != null) {
                items = cardImage.items;
                if (items != null && items.size() > 0) {
                    // Count the actions each product can show; client actions count only when registered
                    for (int i = 0; i < items.size(); i++) {
                        Object item = items.get(i);
                        Hashtable table = (Hashtable) item;
                        ArrayList actions = (ArrayList) table.get("actions");
                        if (actions != null) {
                            // For example, a product with a url action and a registered client
                            // action counts 2, and a product with one url action counts 1.
                            // maxActions is then 2, and the second product's single button gets
                            // one blank row above it.
                            int l = 0;
                            for (int j = 0; j < actions.size(); j++) {
                                Object actionItem = actions.get(j);
                                Hashtable actionTable = (Hashtable) actionItem;
                                if ("client_action".equalsIgnoreCase(ChatUtils.asString(actionTable.get("type")))) {
                                    String key = ChatUtils.asString(actionTable.get("clientaction_name"));
                                    // This is the same registration test that ProductsAdapter uses
                                    // to remove actions, so no product keeps more actions than
                                    // maxActions.
                                    if (ActionListenerHolder.listeners.contains(key)) {
                                        l++;
                                    }
                                } else {
                                    l++;
                                }

                            }
                            if (maxActions < l) {
                                maxActions = l;
                            }
                        }
                    }


                    for (int i = 0; i < items.size(); i++) {
                        items = chatCard.image.items;
                        // The new adapter replaces the previous one, and this field is the one
                        // that ActionsAdapter.onFinish refreshes.
                        productsAdapter = new ProductsAdapter(items,chatMessage);
                        imagesList.setAdapter(productsAdapter);
                        productsAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Binds one product card per item of the card's image items. Each item is a Hashtable holding
     * image, title, subtitle, id and actions.
     */
    public class ProductsAdapter extends RecyclerView.Adapter
    {
        public final ChatMessage message;
        public ArrayList items;

        public ProductsAdapter(ArrayList items, ChatMessage message) {
            this.items = items;
            this.message = message;

        }

        // Gives listeners in this package access to the card holder owning this adapter
        MultipleProductCardHolder getCardHolder() {
            return MultipleProductCardHolder.this;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.siq_item_innerview_mutiple_product, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ProductViewHolder multipleCardsViewHolder = (ProductViewHolder)holder;

            // Only the first product shows the padding layer, and the else branch clears it on
            // recycled holders.
            if(multipleCardsViewHolder.getAdapterPosition()==0)
            {
                multipleCardsViewHolder.paddingLayer.setVisibility(View.VISIBLE);
            }
            else
            {
                multipleCardsViewHolder.paddingLayer.setVisibility(View.GONE);
            }

            Hashtable innerObject = (Hashtable) items.get(position);
            String imageUrl = (String) innerObject.get("image");
            if (imageUrl != null) {
                // The image is loaded through the shared ImageLoader only when a URL is present;
                // without one the view keeps whatever it showed before.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, multipleCardsViewHolder.image);
            }
            String title = ChatUtils.asString(innerObject.get("title"));
            multipleCardsViewHolder.title.setText(title);
            String subtitle = ChatUtils.asString(innerObject.get("subtitle"));
            multipleCardsViewHolder.subtitle.setText(subtitle);
            // Clearing the old adapter stops a recycled holder from showing stale actions when
            // this product has none.
            multipleCardsViewHolder.actionsList.setAdapter(null);
            ArrayList actions = (ArrayList) innerObject.get("actions");
            if (actions != null) {
                // Client actions without a registered listener are removed from the card's own
                // list, so the removal lasts for later binds. The i-- rechecks the index that the
                // next entry has shifted into.
                for (int i = 0; i < actions.size(); i++) {
                    Hashtable actionObject = (Hashtable) actions.get(i);
                    if (actionObject == null) continue;
                    if ("client_action".equalsIgnoreCase(ChatUtils.asString(actionObject.get("type")))) {
                        String key = ChatUtils.asString(actionObject.get("clientaction_name"));
                        if (!ActionListenerHolder.listeners.contains(key)) {
                            actions.remove(actionObject);
                            i--;
                        }
                    }
                }
                // A list left empty by filtering gets no adapter.
                if (actions.size() > 0) {
                    actionsLayoutManager = new LinearLayoutManager(multipleCardsViewHolder.actionsList.getContext());
                    multipleCardsViewHolder.actionsList.setLayoutManager(actionsLayoutManager);
                    // The product id becomes cardId, which is matched against a cached session's
                    // visitorName.
                    actionsAdapter = new ActionsAdapter(ChatUtils.asString(innerObject.get("id")), actions, message);
                    multipleCardsViewHolder.actionsList.setAdapter(actionsAdapter);
                }
            }

            // Clicking the image opens this product in the carousel through ProductClickListener.
            multipleCardsViewHolder.image.setOnClickListener(new ProductClickListener(ProductsAdapter.this, multipleCardsViewHolder));

        }

        @Override
        public int getItemCount() {
            if(items == null) return 0;
            return  items.size();
        }

        public class ProductViewHolder extends RecyclerView.ViewHolder
        {
            public ImageView image;
            public TextView title;
            public TextView subtitle;
            public RecyclerView actionsList;
            public LinearLayout imagesParent;
            public LinearLayout paddingLayer;

            public ProductViewHolder(View itemView) {
                super(itemView);

                imagesParent = itemView.findViewById(IdRes.siq_chat_card_images_parent);
                // Each product card is 30 dp wider than getMaxSuggestionWidth(), with an 8 dp gap
                // after each card.
                int w = getMaxSuggestionWidth() +Fonts.dpToPx(30);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,0, Fonts.dpToPx(8),0);
                imagesParent.setLayoutParams(params);
                imagesParent.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(imagesParent.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator), Fonts.dpToPx(12), 0, 0));


                paddingLayer = itemView.findViewById(IdRes.paddingLayer);

                image = itemView.findViewById(IdRes.siq_chat_card_image);

                title = itemView.findViewById(IdRes.siq_chat_card_title_text);
                title.setTypeface(Fonts.medium);

                subtitle = itemView.findViewById(IdRes.siq_chat_card_subtitle_text);
                subtitle.setTypeface(Fonts.regular);

                actionsList = ((RecyclerView) itemView.findViewById(IdRes.siq_chat_card_actions_list));
                // The actions list's background drawable is tinted with the card button colour,
                // and SRC_ATOP keeps the drawable's own shape.
                actionsList.getBackground().setColorFilter(ViewUtils.getColor(actionsList.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
            }
        }

    }

}
