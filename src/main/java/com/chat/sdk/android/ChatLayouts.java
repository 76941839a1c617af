/*
 * Gathers the chat message rows' layout resource ids in one class. Each constant copies the
 * R.layout field of the same name, so chat code can name a row layout through ChatLayouts instead
 * of the R class. The class holds no state and does nothing at run time beyond these static reads.
 * Each value is whatever id the resource build assigned, so adding a row layout needs both its XML
 * resource and a matching constant here.
 */
package com.chat.sdk.android;

import com.welvivel.hkionline.R;

/**
 * The message rows' layouts, by their resource names.
 */
public final class ChatLayouts {
    /**
     * The field name must equal the resource file's name, siq_bottomsheet_message_faillure,
     * exactly as written, because R.layout fields are generated from file names and a different
     * name would not compile.
     */
    public static final int siq_bottomsheet_message_faillure = R.layout.siq_bottomsheet_message_faillure;
    public static final int siq_item_msg_att = R.layout.siq_item_msg_att;
    public static final int siq_item_msg_audio = R.layout.siq_item_msg_audio;
    /**
     * base_left and base_right are the only pair that differ just by side. Each other
     * siq_item_msg_ constant names one kind of message content, and each siq_item_msg_widget_
     * constant names one widget.
     */
    public static final int siq_item_msg_base_left = R.layout.siq_item_msg_base_left;
    public static final int siq_item_msg_base_right = R.layout.siq_item_msg_base_right;
    public static final int siq_item_msg_feedback = R.layout.siq_item_msg_feedback;
    public static final int siq_item_msg_img = R.layout.siq_item_msg_img;
    public static final int siq_item_msg_info = R.layout.siq_item_msg_info;
    public static final int siq_item_msg_location = R.layout.siq_item_msg_location;
    public static final int siq_item_msg_requestlog = R.layout.siq_item_msg_requestlog;
    public static final int siq_item_msg_resource_sharing = R.layout.siq_item_msg_resource_sharing;
    public static final int siq_item_msg_text = R.layout.siq_item_msg_text;
    public static final int siq_item_msg_widget_articles = R.layout.siq_item_msg_widget_articles;
    public static final int siq_item_msg_widget_calendar = R.layout.siq_item_msg_widget_calendar;
    public static final int siq_item_msg_widget_dropdown = R.layout.siq_item_msg_widget_dropdown;
    public static final int siq_item_msg_widget_happiness_rating = R.layout.siq_item_msg_widget_happiness_rating;
    public static final int siq_item_msg_widget_image = R.layout.siq_item_msg_widget_image;
    public static final int siq_item_msg_widget_input_email = R.layout.siq_item_msg_widget_input_email;
    public static final int siq_item_msg_widget_input_name = R.layout.siq_item_msg_widget_input_name;
    public static final int siq_item_msg_widget_input_password = R.layout.siq_item_msg_widget_input_password;
    public static final int siq_item_msg_widget_input_phone = R.layout.siq_item_msg_widget_input_phone;
    public static final int siq_item_msg_widget_input_url = R.layout.siq_item_msg_widget_input_url;
    public static final int siq_item_msg_widget_like_rating = R.layout.siq_item_msg_widget_like_rating;
    public static final int siq_item_msg_widget_links = R.layout.siq_item_msg_widget_links;
    public static final int siq_item_msg_widget_location = R.layout.siq_item_msg_widget_location;
    public static final int siq_item_msg_widget_multiple_product = R.layout.siq_item_msg_widget_multiple_product;
    public static final int siq_item_msg_widget_phrases = R.layout.siq_item_msg_widget_phrases;
    public static final int siq_item_msg_widget_selection = R.layout.siq_item_msg_widget_selection;
    public static final int siq_item_msg_widget_single_product = R.layout.siq_item_msg_widget_single_product;
    public static final int siq_item_msg_widget_slider = R.layout.siq_item_msg_widget_slider;
    public static final int siq_item_msg_widget_star_rating = R.layout.siq_item_msg_widget_star_rating;
    public static final int siq_item_msg_widget_timeslot = R.layout.siq_item_msg_widget_timeslot;
    /**
     * Two typing layouts, style0 and style1. Whatever picks a typing style must choose one of
     * these two ids, since no other typing layout is listed.
     */
    public static final int siq_item_typing_style0 = R.layout.siq_item_typing_style0;
    public static final int siq_item_typing_style1 = R.layout.siq_item_typing_style1;
}
