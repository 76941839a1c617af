package app.chat.translation;

import app.chat.util.ChatUtils;

import java.util.Hashtable;

/**
 * A fixed chat text in the visitor's language, from the translations the app's chat settings
 * carry ("languages": {language: {text: translation}}); the text itself when they have none.
 */
public class TextTranslator {

    public static String translate(String language, String text) {
        Hashtable<String, Hashtable<String, Object>> languages = ChatUtils.getLanguageMap();
        Hashtable<String, Object> translations = languages == null || language == null ? null : languages.get(language);
        Object translated = translations == null ? null : translations.get(text);
        return translated == null ? text : String.valueOf(translated);
    }
}
