/*
 * Copies the message actions sheet's view ids from the app's R class into int constants. The copy,
 * delete and resend actions each have an image, a layout and a text id, and there is also a
 * message container id.
 */
package com.chat.sdk.android;

import com.welvivel.hkionline.R;

/**
 * The ids of the message actions sheet.
 */
public final class ChatIds {
    /**
     * Each value equals the R.id field of the same name, so code can use these names in place of
     * R.id.
     */
    public static final int siq_copy_imageview = R.id.siq_copy_imageview;
    public static final int siq_copy_layout = R.id.siq_copy_layout;
    public static final int siq_copy_textview = R.id.siq_copy_textview;
    public static final int siq_delete_imageview = R.id.siq_delete_imageview;
    public static final int siq_delete_layout = R.id.siq_delete_layout;
    public static final int siq_delete_textview = R.id.siq_delete_textview;
    public static final int siq_msg_container = R.id.siq_msg_container;
    public static final int siq_resend_imageview = R.id.siq_resend_imageview;
    public static final int siq_resend_layout = R.id.siq_resend_layout;
    public static final int siq_resend_textview = R.id.siq_resend_textview;
}
