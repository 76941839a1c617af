/*
 * Holds the resource ids of four chat text styles, each copied from the R.style entry of the same
 * name: a timer style and a message style for each side.
 */
package app.chat;

/**
 * The text styles of chat messages.
 */
public final class StyleRes2 {
    public static final int Theme_LanlaNix_TextStyle_LeftAudio_Timer = R.style.Theme_LanlaNix_TextStyle_LeftAudio_Timer;
    public static final int Theme_LanlaNix_TextStyle_LeftMessage = R.style.Theme_LanlaNix_TextStyle_LeftMessage;
    public static final int Theme_LanlaNix_TextStyle_RightAudio_Timer = R.style.Theme_LanlaNix_TextStyle_RightAudio_Timer;
    public static final int Theme_LanlaNix_TextStyle_RightMessage = R.style.Theme_LanlaNix_TextStyle_RightMessage;
}
