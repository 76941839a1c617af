/*
 * Maps names to Android string resource ids as int compile-time constants, one public static final
 * field per string, with no methods and no other state. Code that shows text reads a field here
 * and passes its number on, so every value must match the resource table the app is built with.
 * The fields come in two runs: a short opening run from articles_browse to
 * lanlanix_advertisebadge_content, then a longer run mostly in alphabetical order that also holds
 * names with abc_, common_, path_ and other prefixes. The values of the opening run fill gaps in
 * the longer run, so the two runs must be read together to see which ids are taken. The class is
 * final and declares no constructor, so Java supplies a public no-argument one.
 */
package app.chat;

/**
 * String resource ids used by the live chat screens.
 */
public final class LiveChatStrings {
    /**
     * The opening run is not in id order with the rest of the class: articles_browse holds
     * 2131689526, one below articles_counts_many at 2131689527 in the longer run.
     */
    public static final int articles_browse = 2131689526;
    /**
     * articles_emptystate (2131689529) sits between articles_counts_one (2131689528) and
     * articles_feedback_thanks (2131689530). Together the two runs give twelve articles_ fields
     * holding every id from 2131689526 to 2131689537, in alphabetical order of their names.
     */
    public static final int articles_emptystate = 2131689529;
    /**
     * Each field is a static final int set from a literal, so javac copies the number into every
     * class that reads it; after a value here changes, those classes keep the old id until they
     * are recompiled too.
     */
    public static final int articles_feedback_thanks = 2131689530;
    public static final int articles_search_text = 2131689534;
    /**
     * livechat_common_no is 2131689736, between livechat_chat_sender_profanity_alert (2131689735)
     * and livechat_common_nointernet (2131689737). The order follows spelling, and "no" sorts
     * before "nointernet" because it is a prefix of it.
     */
    public static final int livechat_common_no = 2131689736;
    public static final int livechat_common_yes = 2131689739;
    public static final int livechat_conversation_missedchat = 2131689747;
    public static final int livechat_conversation_startchat = 2131689749;
    /**
     * Weekday ids share one alphabetical sequence with the time-of-day ids in the longer run:
     * evening 2131689756, friday 2131689757, monday 2131689758, morning 2131689759, night
     * 2131689760, noon 2131689761, saturday 2131689762. A weekday's id therefore cannot be worked
     * out from its place in the week.
     */
    public static final int livechat_day_friday = 2131689757;
    public static final int livechat_day_monday = 2131689758;
    public static final int livechat_day_saturday = 2131689762;
    public static final int livechat_day_sunday = 2131689763;
    public static final int livechat_day_thursday = 2131689764;
    public static final int livechat_day_tuesday = 2131689766;
    public static final int livechat_day_wednesday = 2131689767;
    public static final int livechat_feedback_button_msg = 2131689770;
    public static final int livechat_feedback_hint = 2131689771;
    public static final int livechat_feedback_submit = 2131689775;
    public static final int livechat_feedback_subtitle = 2131689776;
    /**
     * livechat_gdpr_googletranslate (2131689788) is followed directly by
     * livechat_gdpr_googletranslate_concent (2131689789). That name is used as it stands; renaming
     * a field means updating every reference to it, but its id does not change.
     */
    public static final int livechat_gdpr_googletranslate = 2131689788;
    public static final int livechat_message_download = 2131689795;
    public static final int livechat_message_noresults = 2131689797;
    public static final int livechat_message_search = 2131689798;
    public static final int livechat_message_status_copy = 2131689799;
    public static final int livechat_message_status_delete = 2131689800;
    public static final int livechat_message_status_resend = 2131689801;
    public static final int livechat_message_time_justnow = 2131689804;
    public static final int livechat_message_waitingforconnection = 2131689807;
    public static final int livechat_messages_continuechat_info = 2131689813;
    /**
     * This id, 2131689853, fills the slot between
     * livechat_messages_prechatform_traditional_dept_error (2131689852) and
     * livechat_messages_prechatform_traditional_email_error (2131689854) in the longer run.
     */
    public static final int livechat_messages_prechatform_traditional_dept_hint = 2131689853;
    public static final int livechat_messages_record_slidetocancel = 2131689864;
    public static final int livechat_prechatform_submit = 2131689881;
    public static final int livechat_rating_skip = 2131689882;
    public static final int livechat_reopen_title = 2131689883;
    public static final int livechat_widgets_articles_related = 2131689888;
    public static final int livechat_widgets_input_phone_search_hint = 2131689899;
    public static final int livechat_widgets_location_suggestions = 2131689907;
    public static final int livechat_widgets_rating_dislike = 2131689908;
    public static final int livechat_widgets_rating_like = 2131689914;
    public static final int livechat_widgets_skip = 2131689916;
    /**
     * lanlanix_advertisebadge_content holds 2131690123, above password_toggle_content_description
     * (2131690040) and every livechat_ id. Unlike most fields here, its id is not where its name
     * would sort among the other names.
     */
    public static final int lanlanix_advertisebadge_content = 2131690123;
    /**
     * The abc_ fields span 2131689473 to 2131689499, below every articles_ and livechat_ id.
     * Neighbouring fields need not hold neighbouring ids: abc_capital_on is 2131689480 and the
     * next field, abc_search_hint, is 2131689491.
     */
    public static final int abc_action_bar_home_description = 2131689473;
    public static final int abc_action_bar_up_description = 2131689474;
    public static final int abc_action_menu_overflow_description = 2131689475;
    public static final int abc_action_mode_done = 2131689476;
    public static final int abc_activity_chooser_view_see_all = 2131689477;
    public static final int abc_activitychooserview_choose_application = 2131689478;
    public static final int abc_capital_off = 2131689479;
    public static final int abc_capital_on = 2131689480;
    public static final int abc_search_hint = 2131689491;
    public static final int abc_searchview_description_clear = 2131689492;
    public static final int abc_searchview_description_query = 2131689493;
    public static final int abc_searchview_description_search = 2131689494;
    public static final int abc_searchview_description_submit = 2131689495;
    public static final int abc_searchview_description_voice = 2131689496;
    public static final int abc_shareactionprovider_share_with = 2131689497;
    public static final int abc_shareactionprovider_share_with_application = 2131689498;
    public static final int abc_toolbar_collapse_description = 2131689499;
    public static final int appbar_scrolling_view_behavior = 2131689523;
    /**
     * The _many and _one ids (2131689527 and 2131689528) are separate values, and neither encodes
     * a count, so choosing between them is left to the code that reads them.
     */
    public static final int articles_counts_many = 2131689527;
    public static final int articles_counts_one = 2131689528;
    public static final int articles_pursuechat = 2131689531;
    public static final int articles_recent_search = 2131689532;
    public static final int articles_recent_viewed = 2131689533;
    public static final int articles_startchat = 2131689535;
    public static final int articles_views_many = 2131689536;
    public static final int articles_views_one = 2131689537;
    public static final int bottom_sheet_behavior = 2131689548;
    public static final int character_counter_pattern = 2131689566;
    /**
     * The common_google_play_services_ fields, common_open_on_phone and the two
     * common_signin_button_ fields hold 2131689580 to 2131689597 with no gap: eighteen ids for
     * eighteen fields.
     */
    public static final int common_google_play_services_enable_button = 2131689580;
    public static final int common_google_play_services_enable_text = 2131689581;
    public static final int common_google_play_services_enable_title = 2131689582;
    public static final int common_google_play_services_install_button = 2131689583;
    public static final int common_google_play_services_install_text = 2131689584;
    public static final int common_google_play_services_install_title = 2131689585;
    public static final int common_google_play_services_notification_channel_name = 2131689586;
    public static final int common_google_play_services_notification_ticker = 2131689587;
    public static final int common_google_play_services_unknown_issue = 2131689588;
    public static final int common_google_play_services_unsupported_text = 2131689589;
    public static final int common_google_play_services_update_button = 2131689590;
    public static final int common_google_play_services_update_text = 2131689591;
    public static final int common_google_play_services_update_title = 2131689592;
    public static final int common_google_play_services_updating_text = 2131689593;
    public static final int common_google_play_services_wear_update_text = 2131689594;
    public static final int common_open_on_phone = 2131689595;
    public static final int common_signin_button_text = 2131689596;
    public static final int common_signin_button_text_long = 2131689597;
    /**
     * Counting both runs, each value from livechat_article_title (2131689727) to
     * livechat_widgets_timezone_current (2131689918) belongs to exactly one livechat_ field. That
     * is 192 ids with no gaps and no duplicates, so no two fields in that range alias the same
     * string.
     */
    public static final int livechat_article_title = 2131689727;
    public static final int livechat_bot_action_pending_wait = 2131689728;
    public static final int livechat_bot_connectwithhuman = 2131689729;
    public static final int livechat_bot_input_hint = 2131689730;
    public static final int livechat_chat_queue_banner_calculating = 2131689731;
    public static final int livechat_chat_queue_banner_position_subtitle = 2131689732;
    public static final int livechat_chat_queue_banner_timeremaining = 2131689733;
    public static final int livechat_chat_queue_banner_title = 2131689734;
    public static final int livechat_chat_sender_profanity_alert = 2131689735;
    /**
     * livechat_common_nointernet (2131689737) and livechat_common_ok (2131689738) sit between
     * livechat_common_no (2131689736) and livechat_common_yes (2131689739), both from the opening
     * run.
     */
    public static final int livechat_common_nointernet = 2131689737;
    public static final int livechat_common_ok = 2131689738;
    public static final int livechat_conversation_emptystate = 2131689740;
    public static final int livechat_conversation_endchat_timer = 2131689741;
    public static final int livechat_conversation_filetype_audio = 2131689742;
    public static final int livechat_conversation_filetype_image = 2131689743;
    public static final int livechat_conversation_filetype_others = 2131689744;
    public static final int livechat_conversation_filetype_video = 2131689745;
    public static final int livechat_conversation_in_dept = 2131689746;
    public static final int livechat_conversation_search_emptystate = 2131689748;
    /**
     * livechat_conversation_status (2131689750) follows livechat_conversation_startchat
     * (2131689749) from the opening run, because "star" sorts before "stat".
     */
    public static final int livechat_conversation_status = 2131689750;
    public static final int livechat_conversation_subtitle_missed = 2131689751;
    public static final int livechat_conversation_subtitle_queue_position = 2131689752;
    public static final int livechat_conversation_subtitle_waiting_details = 2131689753;
    public static final int livechat_conversation_title = 2131689754;
    public static final int livechat_conversation_with_attender = 2131689755;
    public static final int livechat_day_evening = 2131689756;
    public static final int livechat_day_morning = 2131689759;
    public static final int livechat_day_night = 2131689760;
    public static final int livechat_day_noon = 2131689761;
    /**
     * livechat_day_today (2131689765) falls between thursday (2131689764) and tuesday (2131689766)
     * from the opening run, and yesterday (2131689768) follows wednesday (2131689767), all by
     * spelling.
     */
    public static final int livechat_day_today = 2131689765;
    public static final int livechat_day_yesterday = 2131689768;
    public static final int livechat_feedback_ask_rating = 2131689769;
    public static final int livechat_feedback_rate_happy = 2131689772;
    public static final int livechat_feedback_rate_neutral = 2131689773;
    public static final int livechat_feedback_rate_sad = 2131689774;
    public static final int livechat_feedback_thankingmsg = 2131689777;
    public static final int livechat_feedback_title = 2131689778;
    /**
     * The gdpr fields here, together with livechat_gdpr_googletranslate from the opening run, hold
     * every id from 2131689779 to 2131689794.
     */
    public static final int livechat_gdpr_chatconsent = 2131689779;
    public static final int livechat_gdpr_chatconsent_accept = 2131689780;
    public static final int livechat_gdpr_chatconsent_decline = 2131689781;
    public static final int livechat_gdpr_creditcardmask = 2131689782;
    public static final int livechat_gdpr_creditcardmask_cancel = 2131689783;
    public static final int livechat_gdpr_creditcardmask_ok = 2131689784;
    public static final int livechat_gdpr_emailconfirm = 2131689785;
    public static final int livechat_gdpr_emailconfirm_change = 2131689786;
    public static final int livechat_gdpr_emailconfirm_send = 2131689787;
    public static final int livechat_gdpr_googletranslate_concent = 2131689789;
    public static final int livechat_gdpr_learnmore = 2131689790;
    public static final int livechat_gdpr_trackingconsent_donttrack = 2131689791;
    public static final int livechat_gdpr_trackingconsent_gotit = 2131689792;
    public static final int livechat_gdpr_trackingconsent_notify = 2131689793;
    public static final int livechat_gdpr_trackingconsent_notifywithoptout = 2131689794;
    /**
     * livechat_message_input_hint (2131689796) sits between livechat_message_download (2131689795)
     * and livechat_message_noresults (2131689797) from the opening run.
     */
    public static final int livechat_message_input_hint = 2131689796;
    public static final int livechat_message_status_sending = 2131689802;
    public static final int livechat_message_status_sent = 2131689803;
    public static final int livechat_message_timedout = 2131689805;
    public static final int livechat_message_typingindicator = 2131689806;
    public static final int livechat_messages_action_copy_success = 2131689808;
    public static final int livechat_messages_alert_chatreqfailure = 2131689809;
    public static final int livechat_messages_alert_upload_filesizeexceed = 2131689810;
    public static final int livechat_messages_attachment_notopen = 2131689811;
    public static final int livechat_messages_camera_notopen = 2131689812;
    /**
     * The livechat_messages_ fields run without a gap from 2131689808 to 2131689852.
     * livechat_messages_continuechat_info (2131689813) from the opening run fills the slot between
     * camera_notopen (2131689812) and department (2131689814).
     */
    public static final int livechat_messages_department = 2131689814;
    public static final int livechat_messages_email_dialog_title = 2131689815;
    public static final int livechat_messages_email_failure = 2131689816;
    public static final int livechat_messages_email_send = 2131689817;
    public static final int livechat_messages_email_success = 2131689818;
    public static final int livechat_messages_email_title = 2131689819;
    public static final int livechat_messages_email_wrong = 2131689820;
    public static final int livechat_messages_endchat_confirmation = 2131689821;
    public static final int livechat_messages_endchattimer = 2131689822;
    public static final int livechat_messages_file_defaultextn = 2131689823;
    public static final int livechat_messages_form_alert_message = 2131689824;
    public static final int livechat_messages_info_acceptforward = 2131689825;
    public static final int livechat_messages_info_agenttransfer = 2131689826;
    public static final int livechat_messages_info_endchat = 2131689827;
    public static final int livechat_messages_info_forward = 2131689828;
    public static final int livechat_messages_info_missedchat = 2131689829;
    public static final int livechat_messages_info_operator_joined = 2131689830;
    public static final int livechat_messages_info_reopen = 2131689831;
    public static final int livechat_messages_info_transfer_accept = 2131689832;
    public static final int livechat_messages_offline = 2131689833;
    public static final int livechat_messages_operator_typing = 2131689834;
    public static final int livechat_messages_option_endchat = 2131689835;
    public static final int livechat_messages_option_sharefile = 2131689836;
    public static final int livechat_messages_option_takephoto = 2131689837;
    public static final int livechat_messages_option_takescreenshot = 2131689838;
    public static final int livechat_messages_prechatform_conversation_campaign = 2131689839;
    public static final int livechat_messages_prechatform_conversation_campaign_no = 2131689840;
    public static final int livechat_messages_prechatform_conversation_campaign_yes = 2131689841;
    public static final int livechat_messages_prechatform_conversation_dept = 2131689842;
    public static final int livechat_messages_prechatform_conversation_email = 2131689843;
    public static final int livechat_messages_prechatform_conversation_name = 2131689844;
    public static final int livechat_messages_prechatform_conversation_phone = 2131689845;
    public static final int livechat_messages_prechatform_inline_button = 2131689846;
    public static final int livechat_messages_prechatform_inline_message = 2131689847;
    public static final int livechat_messages_prechatform_introduction_greeting_message = 2131689848;
    public static final int livechat_messages_prechatform_introduction_name = 2131689849;
    public static final int livechat_messages_prechatform_traditional_campaign_label = 2131689850;
    public static final int livechat_messages_prechatform_traditional_department_label = 2131689851;
    public static final int livechat_messages_prechatform_traditional_dept_error = 2131689852;
    public static final int livechat_messages_prechatform_traditional_email_error = 2131689854;
    public static final int livechat_messages_prechatform_traditional_email_hint = 2131689855;
    public static final int livechat_messages_prechatform_traditional_email_label = 2131689856;
    public static final int livechat_messages_prechatform_traditional_name_error = 2131689857;
    public static final int livechat_messages_prechatform_traditional_name_hint = 2131689858;
    public static final int livechat_messages_prechatform_traditional_name_label = 2131689859;
    public static final int livechat_messages_prechatform_traditional_phone_error = 2131689860;
    public static final int livechat_messages_prechatform_traditional_phone_hint = 2131689861;
    public static final int livechat_messages_prechatform_traditional_phone_label = 2131689862;
    public static final int livechat_messages_prechatform_traditional_question_error = 2131689863;
    /**
     * livechat_messages_sharefile_ques (2131689865) follows livechat_messages_record_slidetocancel
     * (2131689864) from the opening run.
     */
    public static final int livechat_messages_sharefile_ques = 2131689865;
    public static final int livechat_messages_shareimage = 2131689866;
    public static final int livechat_messages_sharescreenshot = 2131689867;
    public static final int livechat_messages_title = 2131689868;
    public static final int livechat_messages_you = 2131689869;
    public static final int livechat_notification_messages_shared_file = 2131689870;
    public static final int livechat_notification_messages_shared_image = 2131689871;
    public static final int livechat_notification_messages_shared_video = 2131689872;
    public static final int livechat_operator_waiting_response = 2131689873;
    public static final int livechat_permission_camera = 2131689874;
    public static final int livechat_permission_file = 2131689875;
    public static final int livechat_permission_locationdenied = 2131689876;
    public static final int livechat_permission_microphone = 2131689877;
    public static final int livechat_permission_negative = 2131689878;
    public static final int livechat_permission_positive = 2131689879;
    public static final int livechat_permission_storagedenied = 2131689880;
    /**
     * The four requestlog ids (2131689884 to 2131689887) start right after livechat_reopen_title
     * (2131689883) from the opening run.
     */
    public static final int livechat_requestlog_info = 2131689884;
    public static final int livechat_requestlog_negative_button = 2131689885;
    public static final int livechat_requestlog_positive_button = 2131689886;
    public static final int livechat_requestlog_title = 2131689887;
    /**
     * The calendar fields hold 2131689889 to 2131689896. After them come done (2131689897),
     * input_password_error (2131689898), the opening run's input_phone_search_hint (2131689899)
     * and input_url_error (2131689900).
     */
    public static final int livechat_widgets_calendar_fromdate = 2131689889;
    public static final int livechat_widgets_calendar_fromtime = 2131689890;
    public static final int livechat_widgets_calendar_schedule = 2131689891;
    public static final int livechat_widgets_calendar_setdate = 2131689892;
    public static final int livechat_widgets_calendar_settime = 2131689893;
    public static final int livechat_widgets_calendar_timezone = 2131689894;
    public static final int livechat_widgets_calendar_todate = 2131689895;
    public static final int livechat_widgets_calendar_totime = 2131689896;
    public static final int livechat_widgets_done = 2131689897;
    public static final int livechat_widgets_input_password_error = 2131689898;
    public static final int livechat_widgets_input_url_error = 2131689900;
    public static final int livechat_widgets_location_accuracy = 2131689901;
    public static final int livechat_widgets_location_radius_float = 2131689902;
    public static final int livechat_widgets_location_radius_integer = 2131689903;
    public static final int livechat_widgets_location_select = 2131689904;
    public static final int livechat_widgets_location_send_current = 2131689905;
    public static final int livechat_widgets_location_send_selected = 2131689906;
    /**
     * The five rating_happy_ ids (2131689909 to 2131689913) sit between rating_dislike
     * (2131689908) and rating_like (2131689914) from the opening run, since "happy" sorts between
     * "dislike" and "like".
     */
    public static final int livechat_widgets_rating_happy_angry = 2131689909;
    public static final int livechat_widgets_rating_happy_excited = 2131689910;
    public static final int livechat_widgets_rating_happy_happy = 2131689911;
    public static final int livechat_widgets_rating_happy_neutral = 2131689912;
    public static final int livechat_widgets_rating_happy_sad = 2131689913;
    /**
     * select_limit_exceed (2131689915), the opening run's skip (2131689916), timeslot_button
     * (2131689917) and timezone_current (2131689918) close the livechat_ range.
     */
    public static final int livechat_widgets_select_limit_exceed = 2131689915;
    public static final int livechat_widgets_timeslot_button = 2131689917;
    public static final int livechat_widgets_timezone_current = 2131689918;
    /**
     * password_toggle_content_description and the four path_ fields hold five consecutive ids,
     * 2131690040 to 2131690044.
     */
    public static final int password_toggle_content_description = 2131690040;
    public static final int path_password_eye = 2131690041;
    public static final int path_password_eye_mask_strike_through = 2131690042;
    public static final int path_password_eye_mask_visible = 2131690043;
    public static final int path_password_strike_through = 2131690044;
    /**
     * search_menu_title (2131690131) and status_bar_notification_info_overflow (2131690181) hold
     * the two largest values in the class, 50 apart.
     */
    public static final int search_menu_title = 2131690131;
    public static final int status_bar_notification_info_overflow = 2131690181;
}
