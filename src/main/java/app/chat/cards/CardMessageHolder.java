/*
 * Renders a chat message that carries a card: the formatted message text, a horizontally snapping
 * image carousel with a page indicator, a title and subtitle, and a vertical list of action
 * buttons. bind clears both lists and both captions, then rebuilds them from the message's card,
 * so a reused holder never shows a previous message's content. ImagesAdapter's scroll listener
 * keeps currentIndex on the fully visible image page, and ActionsAdapter reads it to put that
 * image's id into the sessions it builds. Client action buttons look up per-message ChatSession
 * entries in the shared CacheRegistry.tables list to show a spinner, a result label or a countdown
 * LoaderTimer. onFinish writes a timed-out session back to that list and redraws the actions.
 */
package app.chat.cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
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

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.zoho.commons.PagerScrollingIndicator;
import com.zoho.livechat.android.listeners.LoaderTimerListener;

import java.util.ArrayList;
import java.util.Hashtable;

import app.pager.CacheRegistry;
import app.pager.LoaderTimer;
import app.pager.PagerHelper;
import app.chat.ChatSession;
import app.chat.sdk.core.R;
import app.chat.LiveChatSdk.ActionListenerHolder;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.MessageCard;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Holds the views for one card message; the constructor applies fixed styling once and bind fills
 * in per-message content, so styling is not repeated on each reuse.
 */
public class CardMessageHolder extends ChatMessageViewHolder {
    public LinearLayout singleProductParent;
    public RecyclerView imagesList;
    public ImagesAdapter imagesAdapter;
    public ActionsAdapter actionsAdapter;
    public TextView titleText, subtitleText;
    public RecyclerView actionsList;
    public LinearLayoutManager actionsLayoutManager, imagesLayoutManager;
    /**
     * Position of the image page last seen fully visible; starts at 0 and becomes -1
     * (RecyclerView.NO_POSITION) while the carousel rests between pages, which ActionsAdapter
     * treats as no image.
     */
    public int currentIndex = 0;
    public LinearLayout textParent, imagesListParent, scrollingIndicatorParent;
    public TextView textView;
    /**
     * Receives image taps through openCarouselImage; when null, taps do nothing.
     */
    public ChatActionHandler listener;
    /**
     * One shared listener instance, so ImagesAdapter can remove and re-add it on every bind
     * without stacking duplicates.
     */
    private final RecyclerView.OnScrollListener pageScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            currentIndex = imagesLayoutManager.findFirstCompletelyVisibleItemPosition();
        }
    };

    public CardMessageHolder(View itemView, boolean isSender, ChatActionHandler listener) {
        super(itemView, isSender);
        this.listener = listener;

        singleProductParent = itemView.findViewById(R.id.siq_chat_card_type_single_product);
        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        singleProductParent.setLayoutParams(lparams);

        textParent = itemView.findViewById(R.id.siq_chat_card_text_parent);
        // Text and carousel containers both get a rounded rectangle background built from the
        // operator bubble color and a 12dp size argument.
        GradientDrawable textDrawable = ViewUtils.createRoundedBackground(GradientDrawable.RECTANGLE, ViewUtils.getColor(textParent.getContext(), R.color.siq_chat_message_backgroundcolor_operator), Fonts.dpToPx(12f), Color.TRANSPARENT, 0);
        textParent.setBackground(textDrawable);

        imagesListParent = itemView.findViewById(R.id.siq_chat_card_images_list_parent);
        GradientDrawable drawable = ViewUtils.createRoundedBackground(GradientDrawable.RECTANGLE, ViewUtils.getColor(imagesListParent.getContext(), R.color.siq_chat_message_backgroundcolor_operator), Fonts.dpToPx(12f), Color.TRANSPARENT, 0);
        imagesListParent.setBackground(drawable);

        RelativeLayout.LayoutParams lparams2 = new RelativeLayout.LayoutParams(getMaxSuggestionWidth() + Fonts.dpToPx(20), RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These params replace the ones set above, so the card's width ends up as the maximum
        // suggestion width plus 20dp, with height wrapping its content.
        singleProductParent.setLayoutParams(lparams2);

        FrameLayout root = (FrameLayout) itemView.findViewById(R.id.siq_chat_card_images_list_layout);

        scrollingIndicatorParent = (LinearLayout) itemView.findViewById(R.id.scrollingIndicatorParent);
        GradientDrawable scrollingDrawable = ViewUtils.createRoundedBackground(GradientDrawable.RECTANGLE, ViewUtils.getColor(scrollingIndicatorParent.getContext(), R.color.siq_scrollingindicator_backgroundcolor), Fonts.dpToPx(12f), Color.TRANSPARENT, 0);
        scrollingIndicatorParent.setBackground(scrollingDrawable);


        imagesList = (RecyclerView) itemView.findViewById(R.id.siq_chat_card_images_list);
        // A horizontal layout plus PagerSnapHelper make the carousel settle on one image per
        // swipe; the manager is attached to the list only in bind, when there are images.
        imagesLayoutManager = new LinearLayoutManager(imagesList.getContext(), LinearLayoutManager.HORIZONTAL, false);
        SnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(imagesList);

        textView = (TextView) itemView.findViewById(R.id.siq_chat_card_text);
        textView.setTypeface(Fonts.regular);

        titleText = (TextView) itemView.findViewById(R.id.siq_chat_card_title_text);
        titleText.setTypeface(Fonts.medium);

        subtitleText = (TextView) itemView.findViewById(R.id.siq_chat_card_subtitle_text);
        subtitleText.setTypeface(Fonts.regular);

        actionsList = (RecyclerView) itemView.findViewById(R.id.siq_chat_card_actions_list);
        // Tints the existing background drawable of the actions list with the button color;
        // SRC_ATOP keeps the drawable's shape while replacing its color.
        actionsList.getBackground().setColorFilter(ViewUtils.getColor(actionsList.getContext(), R.color.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        actionsLayoutManager = new LinearLayoutManager(actionsList.getContext());
    }

    @Override
    public void bind(final Conversation conversation, ChatMessage chatMessage, boolean isLastItem) {
        super.bind(conversation, chatMessage, isLastItem);
        Context context = itemView.getContext();
        @ColorInt int defaultColor = ViewUtils.getColor(context, R.color.siq_chat_message_linkcolor);
        @ColorInt int quoteTextColor = ViewUtils.getColor(context, R.color.siq_chat_message_quotecolor);
        @ColorInt int bulletColor = ViewUtils.getColor(context, R.color.siq_chat_message_bulletcolor);

        // Text passes through formatMessage, then applyFormatting with the link, quote and bullet
        // colors, then replaceWithLine with the underscore marker; the final builder is what the
        // TextView shows.
        String text = ChatUtils.formatMessage(chatMessage.text);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb = ViewUtils.applyFormatting(context, ssb, defaultColor, quoteTextColor, bulletColor, false);
        ViewUtils.replaceWithLine(ssb, "__________");
        textView.setText(ssb);

        // Cleared first because holders are reused: a message without a card, images or actions
        // would otherwise keep the adapters and captions of the message bound before.
        imagesList.setAdapter(null);
        actionsList.setAdapter(null);
        titleText.setText(null);
        subtitleText.setText(null);
        if (chatMessage.card != null && chatMessage.card.image != null) {
            MessageCard card = chatMessage.card;
            // The carousel is filled only for a non-empty image list; with zero images the list
            // keeps the null adapter set above.
            if (card.image.images != null && card.image.images.size() > 0) {
                imagesList.setLayoutManager(imagesLayoutManager);
                imagesAdapter = new ImagesAdapter(card.image, chatMessage);
                imagesList.setAdapter(imagesAdapter);
                PagerScrollingIndicator pager = itemView.findViewById(R.id.scrollingIndicator);
                pager.b(imagesList, new PagerHelper());
            }
            titleText.setText(card.image.title);
            subtitleText.setText(card.image.subtitle);
            if (card.image.actions != null) {
                // This is a copy of card.cardImage.actions, so the removal below trims only the
                // list handed to ActionsAdapter.
                ArrayList cardActions = new ArrayList(card.image.actions);
                // Drop every client action that has no registered listener
                for (int i = 0; i < cardActions.size(); i++) {
                    Hashtable action = (Hashtable) cardActions.get(i);
                    if (action != null && "client_action".equalsIgnoreCase(ChatUtils.asString(action.get("type")))) {
                        String actionName = ChatUtils.asString(action.get("clientaction_name"));
                        if (!ActionListenerHolder.listeners.contains(actionName)) {
                            // remove(i--) steps the index back so the element that slides into
                            // slot i is checked next; e.g. with [unregistered client action, url
                            // action] the first is removed at i=0 and the url action is then
                            // checked at i=0.
                            cardActions.remove(i--);
                        }
                    }
                }
                // If every action was filtered out, no adapter is set and the actions list stays
                // empty.
                if (cardActions.size() > 0) {
                    actionsList.setLayoutManager(actionsLayoutManager);
                    actionsAdapter = new ActionsAdapter(cardActions, card.image, chatMessage);
                    actionsList.setAdapter(actionsAdapter);
                }
            }
        }
    }

    /**
     * Adapter over the card's image entries, each a Hashtable whose "image" key holds the URL; as
     * an inner class it uses the holder's imagesList, pageScrollListener and listener.
     */
    public class ImagesAdapter extends RecyclerView.Adapter {
        /** The card these images belong to. */
        public final CardMessageHolder outer = CardMessageHolder.this;
        /**
         * Same list object as cardImage.images; null counts as zero items.
         */
        public ArrayList images;
        public ChatMessage message;

        public ImagesAdapter(MessageCard.CardImage cardImage, ChatMessage message) {
            this.images = cardImage.images;
            this.message = message;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.siq_widget_images_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ImageViewHolder viewHolder = (ImageViewHolder) holder;
            try {
                // Reads the holder's current adapter position rather than position; if that is
                // NO_POSITION (-1), get throws and the exception is logged, leaving the page
                // unloaded.
                Hashtable childObj = (Hashtable) images.get(viewHolder.getAdapterPosition());
                String imageUrl = (String) childObj.get("image");
                viewHolder.imageView.setVisibility(View.VISIBLE);
                // A missing "image" key leaves the image view visible but not loaded; loading goes
                // through Universal Image Loader's shared instance.
                if (imageUrl != null) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, viewHolder.imageView);
                }
                // Remove-then-add keeps exactly one registration of the shared scroll listener,
                // even though this runs for every page bound.
                imagesList.removeOnScrollListener(pageScrollListener);
                imagesList.addOnScrollListener(pageScrollListener);
            } catch (Exception e) {
                ChatUtils.logException(e);
            }
            // The tap listener is set outside the try, so taps still work if binding failed; it
            // reads the adapter position at tap time, so it reports the page's current index.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    int position = viewHolder.getAdapterPosition();
                    if (listener != null) {
                        listener.openCarouselImage(message, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return (images == null) ? 0 : images.size();
        }

        /**
         * Styles each page once at creation: a plain background on the outer layout and the
         * operator bubble color tinted onto the card view's background.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public LinearLayout typeLayout;
            public androidx.cardview.widget.CardView cardLayout;

            public ImageViewHolder(View itemView) {
                super(itemView);
                typeLayout = itemView.findViewById(R.id.siq_chat_card_type_image);
                typeLayout.setBackgroundColor(ViewUtils.getColor(typeLayout.getContext(), R.color.siq_backgroundcolor));
                cardLayout = itemView.findViewById(R.id.siq_chat_card_type_image_layout);
                cardLayout.getBackground().setColorFilter(ViewUtils.getColor(cardLayout.getContext(), R.color.siq_chat_message_backgroundcolor_operator), PorterDuff.Mode.SRC_ATOP);
                ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.siq_chat_card_image_progressBar);
                imageView = (ImageView) itemView.findViewById(R.id.siq_chat_card_image);
            }
        }
    }

    /**
     * Adapter over the filtered action Hashtables; it also listens to LoaderTimer, so a client
     * action's countdown ending can mark its session timed out.
     */
    public class ActionsAdapter extends RecyclerView.Adapter implements  LoaderTimerListener{
        public ArrayList actions;
        public MessageCard.CardImage card;
        public ChatMessage message;
        /**
         * Timer of the last session matched during binding; it is replaced whenever a new
         * countdown starts.
         */
        public LoaderTimer timer;


        public ActionsAdapter(ArrayList actions, MessageCard.CardImage card, ChatMessage message) {
            this.actions = actions;
            this.card = card;
            this.message = message;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ActionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.siq_widget_actions_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ActionViewHolder viewHolder = (ActionViewHolder) holder;
            try {
                // Keys label, name and type give the button text, the value matched against
                // visitorEmail, and the action kind.
                Hashtable item = (Hashtable) actions.get(position);
                final String action = (String) item.get("label");
                final String question = (String) item.get("name");
                final String type = (String) item.get("type");
                final ChatMessage message = this.message;
                // The button's id comes from the image page that was last fully visible, which the
                // scroll listener in ImagesAdapter keeps in currentIndex. Without a matching image
                // the id is null.
                final String id = (card.images != null && currentIndex >= 0 && currentIndex < card.images.size()) ? (String) ((Hashtable)card.images.get(currentIndex)).get("id") : null;
                // Default state before any session lookup: accent-colored label visible and
                // spinner hidden, so a reused row does not keep a previous spinner or result
                // color.
                viewHolder.label.setText(action);
                viewHolder.label.setVisibility(View.VISIBLE);
                viewHolder.label.setTextColor(ViewUtils.getColor(viewHolder.label.getContext(), R.color.colorAccent));
                viewHolder.progressBar.setVisibility(View.GONE);
                // url actions only get a click listener carrying the link; their rows never touch
                // CacheRegistry.
                if (type.equalsIgnoreCase("url")) {
                    final String link = (String) item.get("link");
                    viewHolder.actionsParent.setOnClickListener(new UrlActionClickListener(this, link));
                }
                else if (type.equalsIgnoreCase("client_action")) {
                    String token = (String) item.get("clientaction_name");
                    boolean isTimerEnabled = false;
                    // Searches the cached Hashtables for a ChatSession keyed by this message id
                    // whose question, phone and visitorEmail equal the action's clientaction_name,
                    // label and name; the first match decides the row's look and ends the loop.
                    ArrayList<Hashtable> tables = CacheRegistry.tables;
                    if (tables != null && tables.size() > 0) {
                        for (int i=0;i<tables.size();i++) {
                            Hashtable table = tables.get(i);
                            if (table == null) {
                                continue;
                            }
                            ChatSession session = (ChatSession) table.get(message.messageId);
                            if (session != null && session.question.equals(token) && session.phone.equals(action) && session.visitorEmail.equals(question)) {
                                timer = session.timer;
                                // A zero startTime means no countdown is running, so no timer is
                                // started or restarted.
                                if (session.startTime != 0) {
                                    long started = session.startTime;
                                    int maxTime = (int)Fonts.getPreferences().getLong("timeout", 30000) / 1000;
                                    // Seconds left of the configured timeout since the action started
                                    int timerTime = started > 0 ? maxTime - (int) ((ChatHelper.getElapsedTime() - started) / 1000) : 0;
                                    // Example: a timeout preference of 30000 ms gives maxTime 30;
                                    // if 12000 ms have elapsed since startTime, timerTime is 18,
                                    // and a fresh 18000 ms timer with 1000 ms ticks replaces any
                                    // old one. A negative startTime gives 0 and no timer.
                                    if (timerTime != 0) {
                                        isTimerEnabled = true;
                                        if (timer != null) {
                                            timer.cancel();
                                        }
                                        // The new timer is stored on the session and this adapter
                                        // joins its listeners, so onFinish below runs when it
                                        // expires.
                                        timer = new LoaderTimer(timerTime * 1000, 1000,session);
                                        session.timer = timer;
                                        timer.listeners.add(this);
                                        timer.start();
                                    }
                                }
                                // A non-null url holds the action's outcome: token is shown as the
                                // label (the literal "Timeout" becomes the localized timed-out
                                // string), in green for success and red for failure or timeout;
                                // other url values keep the accent color.
                                if (session.url != null) {
                                    viewHolder.label.setVisibility(View.VISIBLE);
                                    if (session.token != null) {
                                        viewHolder.label.setText(session.token.equalsIgnoreCase("Timeout") ? viewHolder.label.getContext().getResources().getString(R.string.livechat_message_timedout) : session.token);
                                        if (session.url.equalsIgnoreCase("success")) {
                                            viewHolder.label.setTextColor(Color.GREEN);
                                        } else if (session.url.equalsIgnoreCase("failure") || session.url.equalsIgnoreCase("timeout")) {
                                            viewHolder.label.setTextColor(Color.RED);
                                        }
                                    }
                                }
                                else {
                                    // No outcome yet: the spinner replaces the label and the loop
                                    // ends here, so the cached entry stays in place.
                                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                                    viewHolder.label.setVisibility(View.GONE);
                                    break;
                                }
                                // Once an outcome exists, a fresh session holding the visible
                                // image id is built, and updateAction is called with isRemoveOnly
                                // true, so the matched cached table is removed and this new hash
                                // is not added back.
                                session = new ChatSession(message.messageId, id, question, action, token, false, null, null, 0 ,  isTimerEnabled ? timer : null);
                                Hashtable sessionHash = new Hashtable();
                                sessionHash.put(message.messageId, session);
                                updateAction(sessionHash, message, question, action, token, true);
                                break;
                            }
                            else {
                                // Non-matching tables only reset the spinner; the row keeps its
                                // defaults if nothing matches.
                                viewHolder.progressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Every client action row gets this listener, whatever the lookup found.
                    viewHolder.actionsParent.setOnClickListener(new DuplicateCheckClickListener(this, message, token, action, question));
                }
                // The divider is hidden under the last row; e.g. with 3 actions, position 2 has
                // none while positions 0 and 1 show one.
                if (position == getItemCount()-1) {
                    viewHolder.divider.setVisibility(View.GONE);
                }
                else {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                ChatUtils.logException(e);
            }
        }

        /**
         * Finds the first cached table holding a ChatSession for message.messageId whose question
         * equals token, phone equals phone and visitorEmail equals email. It removes that table
         * and, unless isRemoveOnly is set, appends sessionHash to the end of the list; with no
         * match the list is unchanged. tables must not be null here.
         */
        public final void updateAction(Hashtable sessionHash, ChatMessage message, String email, String phone, String token, boolean isRemoveOnly) {
            ArrayList<Hashtable> tables = CacheRegistry.tables;
            for (int i=0;i<tables.size();i++) {
                Hashtable table = tables.get(i);
                if (table == null) {
                    continue;
                }
                if (table.containsKey(message.messageId)) {
                    ChatSession session = (ChatSession)table.get(message.messageId);
                    if (session != null && session.question.equals(token) &&
                            session.phone.equals(phone) && session.visitorEmail.equals(email)) {
                        // break right after the removal stops the index loop from continuing over
                        // a list that has just shifted.
                        tables.remove(i);
                        if (!isRemoveOnly) {
                            tables.add(sessionHash);
                        }
                        break;
                    }
                }
            }
            CacheRegistry.tables = tables;
        }

        @Override
        public int getItemCount() {
            return  (actions == null) ? 0 : actions.size();
        }

        @Override
        public void onTick(int i) {
        }

        @Override
        public void onFinish(ChatSession session) {
            session.enabled = false;
            session.url = "timeout";
            session.token = "Timeout";
            session.startTime = 0;
            Hashtable sessionHash = new Hashtable();
            sessionHash.put(session.sessionId, session);
            ArrayList<Hashtable> tables = CacheRegistry.tables;
            if (tables != null && tables.size() > 0) {
                for (int i=0;i<tables.size();i++) {
                    Hashtable table = tables.get(i);
                    if (table == null)
                        continue;
                    if (table.containsKey(session.sessionId)) {
                        ChatSession chatSession = (ChatSession)table.get(session.sessionId);
                        if (chatSession != null && chatSession.question.equals(session.question) &&
                                chatSession.phone.equals(session.phone) && chatSession.visitorEmail.equals(session.visitorEmail)) {
                            tables.remove(i);
                            tables.add(sessionHash);
                            break;
                        }
                    }
                }
            }
            CacheRegistry.tables = tables;
            // Redraws through the holder's current actionsAdapter; on rebind the row finds url
            // "timeout" and token "Timeout", so it shows the localized timed-out text in red and,
            // with startTime 0, starts no new timer.
            actionsAdapter.notifyDataSetChanged();
        }

        /**
         * Looks up the row's views once and sets the label font; colors and visibility are set on
         * each bind.
         */
        public class ActionViewHolder extends RecyclerView.ViewHolder {
            public TextView label;
            public LinearLayout actionsParent;
            public ProgressBar progressBar;
            public View divider;

            public ActionViewHolder(View itemView) {
                super(itemView);
                actionsParent = (LinearLayout) itemView.findViewById(R.id.siq_chat_card_actions_parent);
                label = (TextView) itemView.findViewById(R.id.siq_chat_card_action_label);
                label.setTypeface(Fonts.medium);
                divider = itemView.findViewById(R.id.siq_chat_card_actions_divider);
                progressBar = itemView.findViewById(R.id.siq_chat_card_action_progressbar);
            }
        }
    }
}
