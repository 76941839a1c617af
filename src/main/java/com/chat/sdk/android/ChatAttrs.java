package com.chat.sdk.android;

import com.welvivel.hkionline.R;

/**
 * The message rows' colours (ViewUtils.getColor takes a colour or a theme attribute).
 */
public final class ChatAttrs {
    public static final int siq_chat_message_backgroundcolor_operator = R.color.siq_chat_message_backgroundcolor_operator;
    public static final int siq_chat_message_backgroundcolor_visitor = R.color.siq_chat_message_backgroundcolor_visitor;
    public static final int siq_chat_message_typingIndicator_style = R.color.siq_chat_message_typingIndicator_style;
    public static final int siq_dropdown_downarrow_iconcolor = R.color.siq_dropdown_downarrow_iconcolor;
}
