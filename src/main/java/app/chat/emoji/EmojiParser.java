/*
 * Replaces typed smileys with emoji in one pass per key, over the whole text. The single shared
 * instance keeps the table, which the constructor fills once.
 */
package app.chat.emoji;

import android.text.Spannable;
import android.text.SpannableString;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns the smileys people type in a chat (":)", ":-(", "<3", ":thumbsup:") into emoji.
 */
public class EmojiParser {

    static final EmojiParser INSTANCE = new EmojiParser();
    /**
     * A LinkedHashMap keeps the order of insertion, so parse always applies the keys in the order
     * they are put in below.
     */
    final Map<String, String> emoji = new LinkedHashMap<>();

    EmojiParser() {
        emoji.put(":thumbsup:", "\uD83D\uDC4D");
        emoji.put(":smile:", "\uD83D\uDE04");
        emoji.put(":-)", "\uD83D\uDE42");
        emoji.put(":)", "\uD83D\uDE42");
        emoji.put(":-(", "\uD83D\uDE41");
        emoji.put(":(", "\uD83D\uDE41");
        emoji.put(":-D", "\uD83D\uDE03");
        emoji.put(":D", "\uD83D\uDE03");
        emoji.put(";-)", "\uD83D\uDE09");
        emoji.put(";)", "\uD83D\uDE09");
        emoji.put("<3", "\u2764\uFE0F");
    }

    public static EmojiParser getInstance() {
        return INSTANCE;
    }

    public Spannable parse(String text) {
        // Null text gives an empty Spannable.
        String parsed = text == null ? "" : text;
        for (Map.Entry<String, String> smiley : emoji.entrySet()) {
            // Each replace works on the result of the one before, and it changes every occurrence
            // of the key. For example, "hi :) :)" has both smileys replaced.
            parsed = parsed.replace(smiley.getKey(), smiley.getValue());
        }
        return new SpannableString(parsed);
    }
}
