/*
 * Turns a message card's raw Hashtable into typed public fields, and keeps the table itself in
 * source. Each nested class (CardImage, Data, CardInfo, CardInput, MessageValidator) wraps one
 * sub-table in the same way. The helpers table and list give null for a missing entry or one of
 * the wrong type, so most fields may be null. The exception is data, which is always built.
 * toStatus maps the card's type to a message type through TYPES, and toString serializes source
 * back to JSON.
 */
package app.chat.model;

import app.chat.util.ChatUtils;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The card a message carries (a bot's form, options, or the visitor's answer to one), read from
 * its table: the card's body (image), the input's data, the choices and how the bot waits for an
 * answer.
 */
public class MessageCard {

    /**
     * The raw table the fields were read from; toString serializes this table, so assigning a
     * field later does not change the JSON.
     */
    public final Hashtable source;
    public CardImage image;
    public Data data;
    public CardInfo info;
    public CardInput input;
    public ArrayList options, buttons;
    public Hashtable details, fallbackDetails;
    public String type, title, skipLabel, abuseAlert, articleId, status, action;
    public boolean isSkippable, isInteractive, enabled, isAwaiting, isRequired, isAnswered;
    public long createdTime, modifiedTime;

    public MessageCard(Hashtable source) {
        this.source = source;
        Hashtable body = table(source.get("image"));
        // The image entry must be a Hashtable; anything else, or no entry, leaves image null.
        image = body == null ? null : new CardImage(body);
        // Unlike the other sub-objects, data is never null: a missing or non-Hashtable "data"
        // entry yields a Data built from an empty table.
        data = new Data(table(source.get("data")) != null ? table(source.get("data")) : new Hashtable());
        info = table(source.get("info")) == null ? null : new CardInfo(table(source.get("info")));
        input = table(source.get("input")) == null ? null : new CardInput(table(source.get("input")));
        // Only a java.util.ArrayList is accepted; any other list type, or no entry, leaves options
        // or buttons null.
        options = list(source.get("options"));
        buttons = list(source.get("buttons"));
        details = table(source.get("details"));
        fallbackDetails = table(source.get("fallbackDetails"));
        type = text("type");
        title = text("title");
        skipLabel = text("skipLabel");
        abuseAlert = text("abuseAlert");
        articleId = text("articleId");
        status = text("status");
        action = text("action");
        isSkippable = ChatUtils.asBoolean(source.get("isSkippable"));
        isInteractive = ChatUtils.asBoolean(source.get("isInteractive"));
        enabled = ChatUtils.asBoolean(source.get("enabled"));
        isAwaiting = ChatUtils.asBoolean(source.get("isAwaiting"));
        isRequired = ChatUtils.asBoolean(source.get("isRequired"));
        isAnswered = ChatUtils.asBoolean(source.get("isAnswered"));
        createdTime = ChatUtils.asLong(source.get("createdTime"));
        modifiedTime = ChatUtils.asLong(source.get("modifiedTime"));
    }

    /**
     * Reads a top-level entry of source as a string through ChatUtils.getStringOrNull.
     */
    String text(String key) {
        return ChatUtils.getStringOrNull(source.get(key));
    }

    /**
     * instanceof is false for null, so both an absent key and a value of another type give null
     * here.
     */
    static Hashtable table(Object value) {
        return value instanceof Hashtable ? (Hashtable) value : null;
    }

    /**
     * The check is on the concrete class ArrayList, not on List.
     */
    static ArrayList list(Object value) {
        return value instanceof ArrayList ? (ArrayList) value : null;
    }

    /** The card's table as JSON (the form the date, time-slot and location pickers are handed). */
    @Override
    public String toString() {
        // Serializes source, not the fields, so the pickers receive the card exactly as it
        // arrived.
        return com.common.data.json.util.HashtableJson.serialize(source);
    }

    /** Card types at the message types whose holders draw them (MessageAdapter). */
    static final java.util.List<String> TYPES = java.util.Arrays.asList((",,,,,,,,image,select,links,happiness,like,multiple-select,calendar,"
            + "star-rating,range-calendar,timeslots,date-timeslots,location,slider,range-slider,articles,typing,,,,name,email,phone,url,,"
            + "single-product,multiple-product,drop-down,suggestions,password,resource,,video").split(","));

    /** The message type of the card: the visitor's answer to a card (1), the type its kind is drawn as, else the fallback. */
    public int toStatus(int fallback) {
        // The mere presence of the key decides this, even if its value is null, and it wins over
        // any type.
        if (source.containsKey("card_data")) {
            return 1;
        }
        // The empty check is needed because TYPES holds empty strings, and "" would map to index
        // 0. Example: the split gives eight empty entries first, so "image" is at index 8 and
        // "select" at 9, and type "select" returns 9. An unknown type returns fallback.
        return type != null && !type.isEmpty() && TYPES.contains(type) ? TYPES.indexOf(type) : fallback;
    }

    /** The card's body: its image or link, its actions and suggestions, the rule its answer must meet. */
    public static class CardImage {
        /**
         * Kept like MessageCard.source; the fields below are read from it once, at construction.
         */
        public final Hashtable source;
        public String url, videoUrl, title, subtitle, type, description;
        public ArrayList actions, articles, images, links, items;
        public ArrayList<Hashtable> suggestions;
        public Hashtable data;
        public boolean hideArticlesTitle;
        public MessageValidator validator;

        public CardImage(Hashtable source) {
            this.source = source;
            url = ChatUtils.getStringOrNull(source.get("url"));
            videoUrl = ChatUtils.getStringOrNull(source.get("videoUrl"));
            title = ChatUtils.getStringOrNull(source.get("title"));
            subtitle = ChatUtils.getStringOrNull(source.get("subtitle"));
            type = ChatUtils.getStringOrNull(source.get("type"));
            description = ChatUtils.getStringOrNull(source.get("description"));
            actions = list(source.get("actions"));
            articles = list(source.get("articles"));
            images = list(source.get("images"));
            links = list(source.get("links"));
            items = list(source.get("items"));
            suggestions = list(source.get("suggestions"));
            data = table(source.get("data"));
            hideArticlesTitle = ChatUtils.asBoolean(source.get("hideArticlesTitle"));
            // Null when the body carries no validator table, so callers must check before calling
            // validate.
            validator = table(source.get("validator")) == null ? null : new MessageValidator(table(source.get("validator")));
        }
    }

    /** What an input card asks for and what it was given (fields, choices, slots, errors). */
    public static class Data {
        /**
         * Built even from an empty table (see MessageCard.data), so source here is never null.
         */
        public final Hashtable source;
        public String schedule, placeholder, submitLabel, hint, defaultValue, address, buttonText, title, type;
        public ArrayList options, slots, errors, labels;
        public Hashtable values, slotsByDate;
        public boolean showHeader, showTimezone;
        public int maxSelection, minSelection, count;

        public Data(Hashtable source) {
            this.source = source;
            schedule = ChatUtils.getStringOrNull(source.get("schedule"));
            placeholder = ChatUtils.getStringOrNull(source.get("placeholder"));
            submitLabel = ChatUtils.getStringOrNull(source.get("submitLabel"));
            hint = ChatUtils.getStringOrNull(source.get("hint"));
            defaultValue = ChatUtils.getStringOrNull(source.get("defaultValue"));
            address = ChatUtils.getStringOrNull(source.get("address"));
            buttonText = ChatUtils.getStringOrNull(source.get("buttonText"));
            title = ChatUtils.getStringOrNull(source.get("title"));
            type = ChatUtils.getStringOrNull(source.get("type"));
            options = list(source.get("options"));
            slots = list(source.get("slots"));
            errors = list(source.get("errors"));
            labels = list(source.get("labels"));
            values = table(source.get("values"));
            slotsByDate = table(source.get("slotsByDate"));
            showHeader = ChatUtils.asBoolean(source.get("showHeader"));
            showTimezone = ChatUtils.asBoolean(source.get("showTimezone"));
            // asLong's result is narrowed with a cast, so a number outside the int range wraps
            // around.
            maxSelection = (int) ChatUtils.asLong(source.get("maxSelection"));
            minSelection = (int) ChatUtils.asLong(source.get("minSelection"));
            count = (int) ChatUtils.asLong(source.get("count"));
        }
    }

    /** The card's heading. */
    public static class CardInfo {
        /**
         * Unlike the other wrappers, this one keeps only the two strings, not its table.
         */
        public final String title, subtitle;

        public CardInfo(Hashtable source) {
            title = ChatUtils.getStringOrNull(source.get("title"));
            subtitle = ChatUtils.getStringOrNull(source.get("subtitle"));
        }
    }

    /** A typed (password) input the card asks for. */
    public static class CardInput {
        public final String hint;

        public CardInput(Hashtable source) {
            hint = ChatUtils.getStringOrNull(source.get("hint"));
        }
    }

    /** The rule a typed answer must meet (a pattern), and the message shown when it does not. */
    public static class MessageValidator {
        public final String pattern, errorMessage;

        public MessageValidator(Hashtable source) {
            pattern = ChatUtils.getStringOrNull(source.get("pattern"));
            errorMessage = ChatUtils.getStringOrNull(source.get("errorMessage"));
        }

        public boolean validate(String text) {
            // With no pattern, every text passes, null included. Otherwise null fails, and the
            // trimmed text must match the whole pattern. Example: pattern "\\d+" accepts " 42 "
            // but rejects "4a".
            return pattern == null || text != null && text.trim().matches(pattern);
        }
    }
}
