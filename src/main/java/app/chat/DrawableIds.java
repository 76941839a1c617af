/*
 * Maps each name to a fixed int id, so other code can use a readable Java name instead of a bare
 * number. The class has no methods and no mutable state; every field is public, static and final,
 * so callers only read a value and nothing can change it at run time. The 375 values rise strictly
 * from the first field to the last, so no two names share a number, and the source order follows
 * the numbers. Each field is a compile-time constant, so the Java compiler copies its number into
 * every class that uses it, and those classes keep the old number until they are recompiled.
 */
package app.chat;

/**
 * Being final stops subclassing. No constructor is written, though, so the compiler adds a public
 * no-argument one and an instance can still be created; it holds no instance state. Every field is
 * read through the class name, as in DrawableIds.cursor. Because the fields are constant
 * expressions, they can also serve as case labels in a switch, which plain static fields could
 * not.
 */
public final class DrawableIds {
  /**
   * This is the lowest value in the class, 2131165190. Each later field is greater than the one
   * above it, so a field added or edited out of place shows up as a break in the rising sequence.
   * Comparing a new value with its neighbours is a quick check against giving two names the same
   * id.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
  public static final int abc_action_bar_item_background_material = 2131165191;
  public static final int abc_btn_borderless_material = 2131165192;
  public static final int abc_btn_check_material = 2131165193;
  /**
   * The values skip 2131165194 between abc_btn_check_material (2131165193) and this field. The
   * numbers are therefore not a dense count of the fields, so no code can work out an id from a
   * field's position or by adding 1 to the field above.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
  public static final int abc_btn_colored_material = 2131165197;
  public static final int abc_btn_default_mtrl_shape = 2131165198;
  public static final int abc_btn_radio_material = 2131165199;
  /**
   * This is the same kind of gap: abc_btn_radio_material holds 2131165199, and this field jumps to
   * 2131165201, so 2131165200 belongs to no name in this class.
   */
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
  /**
   * The two switch names end in 00001 and 00012 yet hold the consecutive values 2131165203 and
   * 2131165204. The digits in a name say nothing about the distance between values.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
  public static final int abc_cab_background_internal_bg = 2131165205;
  public static final int abc_cab_background_top_material = 2131165206;
  public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
  public static final int abc_control_background_material = 2131165208;
  public static final int abc_dialog_material_background = 2131165209;
  public static final int abc_edit_text_material = 2131165210;
  public static final int abc_ic_ab_back_material = 2131165211;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
  public static final int abc_ic_clear_material = 2131165213;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
  public static final int abc_ic_go_search_api_material = 2131165215;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
  public static final int abc_ic_menu_overflow_material = 2131165218;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
  public static final int abc_ic_search_api_material = 2131165222;
  public static final int abc_ic_star_black_16dp = 2131165223;
  public static final int abc_ic_star_black_36dp = 2131165224;
  public static final int abc_ic_star_black_48dp = 2131165225;
  public static final int abc_ic_star_half_black_16dp = 2131165226;
  public static final int abc_ic_star_half_black_36dp = 2131165227;
  public static final int abc_ic_star_half_black_48dp = 2131165228;
  public static final int abc_ic_voice_search_api_material = 2131165229;
  public static final int abc_item_background_holo_dark = 2131165230;
  public static final int abc_item_background_holo_light = 2131165231;
  /**
   * The value 2131165232 is skipped, so this field sits 2 above abc_item_background_holo_light
   * (2131165231). The abc_list_ names that follow then run without a break up to 2131165243.
   */
  public static final int abc_list_divider_mtrl_alpha = 2131165233;
  public static final int abc_list_focused_holo = 2131165234;
  public static final int abc_list_longpressed_holo = 2131165235;
  public static final int abc_list_pressed_holo_dark = 2131165236;
  public static final int abc_list_pressed_holo_light = 2131165237;
  public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
  public static final int abc_list_selector_background_transition_holo_light = 2131165239;
  public static final int abc_list_selector_disabled_holo_dark = 2131165240;
  public static final int abc_list_selector_disabled_holo_light = 2131165241;
  public static final int abc_list_selector_holo_dark = 2131165242;
  public static final int abc_list_selector_holo_light = 2131165243;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
  public static final int abc_popup_background_mtrl_mult = 2131165245;
  public static final int abc_ratingbar_indicator_material = 2131165246;
  public static final int abc_ratingbar_material = 2131165247;
  public static final int abc_ratingbar_small_material = 2131165248;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
  /**
   * These two names differ only in the 000 and 005 suffix and hold 2131165250 and 2131165251. As
   * with the switch pair above, the suffix is part of the name only and has no effect on the
   * number.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
  public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
  public static final int abc_seekbar_thumb_material = 2131165254;
  public static final int abc_seekbar_tick_mark_material = 2131165255;
  public static final int abc_seekbar_track_material = 2131165256;
  public static final int abc_spinner_mtrl_am_alpha = 2131165257;
  public static final int abc_spinner_textfield_background_material = 2131165258;
  public static final int abc_switch_thumb_material = 2131165259;
  public static final int abc_switch_track_mtrl_alpha = 2131165260;
  public static final int abc_tab_indicator_material = 2131165261;
  public static final int abc_tab_indicator_mtrl_alpha = 2131165262;
  public static final int abc_text_cursor_material = 2131165263;
  public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;
  public static final int abc_text_select_handle_left_mtrl_light = 2131165265;
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;
  public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;
  public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;
  public static final int abc_text_select_handle_right_mtrl_light = 2131165269;
  public static final int abc_textfield_activated_mtrl_alpha = 2131165270;
  public static final int abc_textfield_default_mtrl_alpha = 2131165271;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;
  public static final int abc_textfield_search_material = 2131165274;
  /**
   * This is the last abc_ name, at 2131165275. The next field, avd_hide_password, holds
   * 2131165282, so the six values 2131165276 to 2131165281 have no name here.
   */
  public static final int abc_vector_test = 2131165275;
  /**
   * The two avd_ names are adjacent, at 2131165282 and 2131165283. The next block starts at
   * 2131165297, after a run of 13 unassigned values.
   */
  public static final int avd_hide_password = 2131165282;
  public static final int avd_show_password = 2131165283;
  public static final int common_full_open_on_phone = 2131165297;
  /**
   * The common_google_signin_btn_ names form one unbroken run of 18 values, 2131165298 through
   * 2131165315. Here the dark, light, focused, normal and disabled variants of each button each
   * have an id of their own; none is derived from another by arithmetic.
   */
  public static final int common_google_signin_btn_icon_dark = 2131165298;
  public static final int common_google_signin_btn_icon_dark_focused = 2131165299;
  public static final int common_google_signin_btn_icon_dark_normal = 2131165300;
  public static final int common_google_signin_btn_icon_dark_normal_background = 2131165301;
  public static final int common_google_signin_btn_icon_disabled = 2131165302;
  public static final int common_google_signin_btn_icon_light = 2131165303;
  public static final int common_google_signin_btn_icon_light_focused = 2131165304;
  public static final int common_google_signin_btn_icon_light_normal = 2131165305;
  public static final int common_google_signin_btn_icon_light_normal_background = 2131165306;
  public static final int common_google_signin_btn_text_dark = 2131165307;
  public static final int common_google_signin_btn_text_dark_focused = 2131165308;
  public static final int common_google_signin_btn_text_dark_normal = 2131165309;
  public static final int common_google_signin_btn_text_dark_normal_background = 2131165310;
  public static final int common_google_signin_btn_text_disabled = 2131165311;
  public static final int common_google_signin_btn_text_light = 2131165312;
  public static final int common_google_signin_btn_text_light_focused = 2131165313;
  public static final int common_google_signin_btn_text_light_normal = 2131165314;
  public static final int common_google_signin_btn_text_light_normal_background = 2131165315;
  /**
   * The field cursor holds 2131165318, 3 above the previous field's 2131165315, so 2131165316 and
   * 2131165317 are skipped.
   */
  public static final int cursor = 2131165318;
  /**
   * This design_ run starts at 2131165320 after skipping 2131165319, then rises by exactly 1 for
   * each of its six names, ending at design_snackbar_background with 2131165325.
   */
  public static final int design_bottom_navigation_item_background = 2131165320;
  public static final int design_fab_background = 2131165321;
  public static final int design_ic_visibility = 2131165322;
  public static final int design_ic_visibility_off = 2131165323;
  public static final int design_password_eye = 2131165324;
  public static final int design_snackbar_background = 2131165325;
  /**
   * The two googleg_ names come after another gap, 2131165326 to 2131165330. They hold 2131165331
   * and 2131165332.
   */
  public static final int googleg_disabled_color_18 = 2131165331;
  /**
   * From this field's 2131165332, the next field, ic_lanlanix_icon, jumps to 2131165381. That
   * leaves 48 values unassigned, the widest gap anywhere in the class.
   */
  public static final int googleg_standard_color_18 = 2131165332;
  /**
   * Sorting is by the whole name, so this field sits among the names starting with "i", not with
   * the lanlanix_ block that starts further down. A search by the lanlanix_ prefix alone will not
   * find it.
   */
  public static final int ic_lanlanix_icon = 2131165381;
  /**
   * This field follows ic_lanlanix_icon (2131165381) at 2131165415, so 33 values in between have
   * no name here. That is the second widest gap after the one just before ic_lanlanix_icon.
   */
  public static final int navigation_empty_icon = 2131165415;
  /**
   * The notification_ and notify_ names form an unbroken run of 12 values, 2131165416 through
   * 2131165427. The bg, bg_low and bg_normal names and their pressed variants each hold a separate
   * number.
   */
  public static final int notification_action_background = 2131165416;
  public static final int notification_bg = 2131165417;
  public static final int notification_bg_low = 2131165418;
  public static final int notification_bg_low_normal = 2131165419;
  public static final int notification_bg_low_pressed = 2131165420;
  public static final int notification_bg_normal = 2131165421;
  public static final int notification_bg_normal_pressed = 2131165422;
  public static final int notification_icon_background = 2131165423;
  public static final int notification_template_icon_bg = 2131165424;
  public static final int notification_template_icon_low_bg = 2131165425;
  public static final int notification_tile_bg = 2131165426;
  /**
   * This is the last field before the lanlanix_ block. The next value, 2131165440, is 13 higher
   * than this field's 2131165427. The lanlanix_ names come after notify_ here even though "la"
   * sorts before "no", because across the file the fields are laid out in rising value order.
   */
  public static final int notify_panel_notification_icon_bg = 2131165427;
  /**
   * From here to lanlanix_yummy the values keep the same ascending, name-sorted order, with no gaps
   * until lanlanix_yummy at 2131165678. The next field, siq_dialog_background at 2131165683,
   * follows a gap of 5. Names such as lanlanix_chrishmas and lanlanix_rasinghand are matched exactly
   * wherever they are referenced, so renaming one means updating every reference as well.
   */
  public static final int lanlanix_actions_card_bg = 2131165440;
  /**
   * Within the lanlanix_ block each value is the previous one plus 1, so a field's value is
   * 2131165440 plus its offset in the block. For example, lanlanix_aeroplane is 1 step in and
   * holds 2131165441, and lanlanix_yummy is 238 steps in and holds 2131165678.
   */
  public static final int lanlanix_aeroplane = 2131165441;
  public static final int lanlanix_ambulance = 2131165442;
  public static final int lanlanix_angel = 2131165443;
  public static final int lanlanix_angry = 2131165444;
  public static final int lanlanix_anxious = 2131165445;
  public static final int lanlanix_archery = 2131165446;
  public static final int lanlanix_articles_empty = 2131165447;
  public static final int lanlanix_attachment_download_bg = 2131165448;
  public static final int lanlanix_awe = 2131165449;
  public static final int lanlanix_badge_background = 2131165450;
  public static final int lanlanix_badminton = 2131165451;
  public static final int lanlanix_badminton_player = 2131165452;
  public static final int lanlanix_baseball = 2131165453;
  public static final int lanlanix_basketball = 2131165454;
  public static final int lanlanix_basketball_player = 2131165455;
  public static final int lanlanix_batsman = 2131165456;
  public static final int lanlanix_batter = 2131165457;
  /**
   * These two form names are neighbours at 2131165458 and 2131165459. Code that switches between
   * them picks by name; it does not compute one id from the other.
   */
  public static final int lanlanix_bg_form_error = 2131165458;
  public static final int lanlanix_bg_form_idle = 2131165459;
  public static final int lanlanix_biceps = 2131165460;
  public static final int lanlanix_bicycle = 2131165461;
  public static final int lanlanix_birthday = 2131165462;
  public static final int lanlanix_blush = 2131165463;
  public static final int lanlanix_bored = 2131165464;
  public static final int lanlanix_bowler = 2131165465;
  public static final int lanlanix_boxing = 2131165466;
  public static final int lanlanix_breakboy = 2131165467;
  public static final int lanlanix_breakgirl = 2131165468;
  public static final int lanlanix_bronze = 2131165469;
  public static final int lanlanix_bus = 2131165470;
  public static final int lanlanix_byebye = 2131165471;
  public static final int lanlanix_cancel_icon = 2131165472;
  public static final int lanlanix_canoeing = 2131165473;
  public static final int lanlanix_car = 2131165474;
  public static final int lanlanix_champagne = 2131165475;
  public static final int lanlanix_chat_feedback_close_indicator_bg = 2131165476;
  public static final int lanlanix_chat_time_sender_separator = 2131165477;
  public static final int lanlanix_chat_widget_input_name_bg = 2131165478;
  public static final int lanlanix_chatcard_image_bg = 2131165479;
  public static final int lanlanix_chess = 2131165480;
  public static final int lanlanix_chess_player = 2131165481;
  public static final int lanlanix_chicken = 2131165482;
  public static final int lanlanix_chrishmas = 2131165483;
  public static final int lanlanix_circle_bg = 2131165484;
  public static final int lanlanix_clap = 2131165485;
  public static final int lanlanix_coffee = 2131165486;
  public static final int lanlanix_conversation_empty = 2131165487;
  public static final int lanlanix_cool = 2131165488;
  public static final int lanlanix_copy_icon = 2131165489;
  public static final int lanlanix_cricket = 2131165490;
  public static final int lanlanix_cruiser_bike = 2131165491;
  public static final int lanlanix_curious = 2131165492;
  public static final int lanlanix_delete_icon = 2131165493;
  public static final int lanlanix_discus_throw = 2131165494;
  public static final int lanlanix_diving = 2131165495;
  public static final int lanlanix_doubt = 2131165496;
  public static final int lanlanix_download_arrow = 2131165497;
  public static final int lanlanix_drawable_top_shadow = 2131165498;
  public static final int lanlanix_eid_mubarak = 2131165499;
  public static final int lanlanix_equestrian = 2131165500;
  public static final int lanlanix_evil = 2131165501;
  public static final int lanlanix_facepalm = 2131165502;
  public static final int lanlanix_failed_icon = 2131165503;
  public static final int lanlanix_faint = 2131165504;
  public static final int lanlanix_feedback_editext_bg = 2131165505;
  public static final int lanlanix_feedback_submit_background = 2131165506;
  public static final int lanlanix_feelingcold = 2131165507;
  public static final int lanlanix_feelingwarm = 2131165508;
  public static final int lanlanix_female_cyclist = 2131165509;
  public static final int lanlanix_female_runner = 2131165510;
  public static final int lanlanix_female_swimmer = 2131165511;
  public static final int lanlanix_female_tennis_player = 2131165512;
  public static final int lanlanix_female_tt_player = 2131165513;
  public static final int lanlanix_female_volleyball_player = 2131165514;
  public static final int lanlanix_fencing = 2131165515;
  public static final int lanlanix_file_extension_background = 2131165516;
  public static final int lanlanix_fileicon = 2131165517;
  public static final int lanlanix_fire = 2131165518;
  public static final int lanlanix_fire_engine = 2131165519;
  public static final int lanlanix_fireextinguisher = 2131165520;
  public static final int lanlanix_fireworks = 2131165521;
  public static final int lanlanix_firstaid = 2131165522;
  public static final int lanlanix_flag = 2131165523;
  public static final int lanlanix_food = 2131165524;
  public static final int lanlanix_foosball = 2131165525;
  public static final int lanlanix_football = 2131165526;
  public static final int lanlanix_football_player = 2131165527;
  public static final int lanlanix_giftbox = 2131165528;
  public static final int lanlanix_gold_medal = 2131165529;
  public static final int lanlanix_golf = 2131165530;
  public static final int lanlanix_golfer = 2131165531;
  public static final int lanlanix_grinning = 2131165532;
  public static final int lanlanix_gymnast = 2131165533;
  public static final int lanlanix_hammer_throw = 2131165534;
  public static final int lanlanix_happy = 2131165535;
  public static final int lanlanix_headache = 2131165536;
  public static final int lanlanix_high_jump = 2131165537;
  public static final int lanlanix_hockey = 2131165538;
  public static final int lanlanix_hockey_player = 2131165539;
  public static final int lanlanix_hurdles = 2131165540;
  public static final int lanlanix_ic_dropdown = 2131165541;
  /**
   * Names starting lanlanix_ic_ belong to this block. That is unlike ic_lanlanix_icon, whose value
   * 2131165381 is 160 below lanlanix_ic_dropdown's 2131165541, so the two prefixes lead to
   * unrelated numbers.
   */
  public static final int lanlanix_ic_wow = 2131165542;
  public static final int lanlanix_idea = 2131165543;
  public static final int lanlanix_injured = 2131165544;
  public static final int lanlanix_javelin_throw = 2131165545;
  public static final int lanlanix_jealous = 2131165546;
  public static final int lanlanix_joy = 2131165547;
  public static final int lanlanix_judo = 2131165548;
  public static final int lanlanix_kaaba = 2131165549;
  public static final int lanlanix_karate = 2131165550;
  public static final int lanlanix_linkicon_default = 2131165551;
  public static final int lanlanix_links_list_bg = 2131165552;
  public static final int lanlanix_long_jump = 2131165553;
  public static final int lanlanix_love = 2131165554;
  public static final int lanlanix_male_cyclist = 2131165555;
  public static final int lanlanix_male_runner = 2131165556;
  public static final int lanlanix_male_swimmer = 2131165557;
  public static final int lanlanix_male_tennis_player = 2131165558;
  public static final int lanlanix_male_tt_player = 2131165559;
  public static final int lanlanix_male_volleyball_player = 2131165560;
  public static final int lanlanix_mandancing = 2131165561;
  public static final int lanlanix_medicine = 2131165562;
  public static final int lanlanix_message_file = 2131165563;
  public static final int lanlanix_messagecontainer_background_operator = 2131165564;
  public static final int lanlanix_messagecontainer_background_visitor = 2131165565;
  public static final int lanlanix_motor_scooter = 2131165566;
  public static final int lanlanix_namaste = 2131165567;
  public static final int lanlanix_neutral = 2131165568;
  public static final int lanlanix_newyear = 2131165569;
  public static final int lanlanix_notification_small_default = 2131165570;
  /**
   * The dark and light operator names hold consecutive ids, 2131165571 and 2131165572. Swapping
   * their values would swap which id each name reaches.
   */
  public static final int lanlanix_operator_default_dark = 2131165571;
  public static final int lanlanix_operator_default_light = 2131165572;
  public static final int lanlanix_party = 2131165573;
  public static final int lanlanix_passenger_ship = 2131165574;
  public static final int lanlanix_peanuts = 2131165575;
  public static final int lanlanix_pitcher = 2131165576;
  public static final int lanlanix_pole_vault = 2131165577;
  public static final int lanlanix_police_car = 2131165578;
  public static final int lanlanix_poop = 2131165579;
  public static final int lanlanix_prechatform_submit_button_bg = 2131165580;
  public static final int lanlanix_rasinghand = 2131165581;
  public static final int lanlanix_razz = 2131165582;
  public static final int lanlanix_refugee = 2131165583;
  public static final int lanlanix_relaxed = 2131165584;
  public static final int lanlanix_replay_icon = 2131165585;
  public static final int lanlanix_ripple = 2131165586;
  public static final int lanlanix_running = 2131165587;
  public static final int lanlanix_rythmic_gymnastics = 2131165588;
  public static final int lanlanix_sad = 2131165589;
  public static final int lanlanix_santa = 2131165590;
  public static final int lanlanix_search = 2131165591;
  public static final int lanlanix_search_empty = 2131165592;
  public static final int lanlanix_search_toolbar_bg = 2131165593;
  public static final int lanlanix_shooting = 2131165594;
  public static final int lanlanix_shotput_throw = 2131165595;
  public static final int lanlanix_shutup = 2131165596;
  public static final int lanlanix_sick = 2131165597;
  public static final int lanlanix_silver_medal = 2131165598;
  public static final int lanlanix_singing = 2131165599;
  public static final int lanlanix_sleepy = 2131165600;
  public static final int lanlanix_smile = 2131165601;
  public static final int lanlanix_smirk = 2131165602;
  public static final int lanlanix_snooker = 2131165603;
  public static final int lanlanix_snooker_player = 2131165604;
  public static final int lanlanix_sports_bike = 2131165605;
  public static final int lanlanix_stressed = 2131165606;
  public static final int lanlanix_supersm = 2131165607;
  public static final int lanlanix_surprise = 2131165608;
  public static final int lanlanix_table_tennis = 2131165609;
  public static final int lanlanix_target = 2131165610;
  public static final int lanlanix_taxi = 2131165611;
  public static final int lanlanix_tennis = 2131165612;
  public static final int lanlanix_tensed = 2131165613;
  public static final int lanlanix_thinking = 2131165614;
  public static final int lanlanix_thug = 2131165615;
  public static final int lanlanix_thumbsdown = 2131165616;
  public static final int lanlanix_thumbsup = 2131165617;
  public static final int lanlanix_timer_sdk = 2131165618;
  public static final int lanlanix_tired = 2131165619;
  public static final int lanlanix_train = 2131165620;
  public static final int lanlanix_typing_background = 2131165621;
  public static final int lanlanix_upset = 2131165622;
  /**
   * The lanlanix_vector_ names form one unbroken run of 41 values, 2131165623 through 2131165663.
   * lanlanix_vector_angry is a different id from lanlanix_angry (2131165444), as are
   * lanlanix_vector_happy and lanlanix_happy, so the shared word does not link the numbers.
   */
  public static final int lanlanix_vector_angry = 2131165623;
  public static final int lanlanix_vector_article = 2131165624;
  public static final int lanlanix_vector_article_dark = 2131165625;
  public static final int lanlanix_vector_attach = 2131165626;
  public static final int lanlanix_vector_attach_file = 2131165627;
  public static final int lanlanix_vector_audio_icon = 2131165628;
  public static final int lanlanix_vector_bot_default = 2131165629;
  public static final int lanlanix_vector_calendar = 2131165630;
  public static final int lanlanix_vector_camera = 2131165631;
  public static final int lanlanix_vector_cancel_dark = 2131165632;
  public static final int lanlanix_vector_cancel_light = 2131165633;
  public static final int lanlanix_vector_chat = 2131165634;
  public static final int lanlanix_vector_chat_floating = 2131165635;
  public static final int lanlanix_vector_dislike = 2131165636;
  public static final int lanlanix_vector_dislike_flat = 2131165637;
  public static final int lanlanix_vector_download = 2131165638;
  public static final int lanlanix_vector_endchat_timer = 2131165639;
  public static final int lanlanix_vector_excited = 2131165640;
  public static final int lanlanix_vector_faq = 2131165641;
  public static final int lanlanix_vector_happy = 2131165642;
  public static final int lanlanix_vector_image = 2131165643;
  public static final int lanlanix_vector_like = 2131165644;
  public static final int lanlanix_vector_like_flat = 2131165645;
  public static final int lanlanix_vector_location = 2131165646;
  public static final int lanlanix_vector_location_radius = 2131165647;
  public static final int lanlanix_vector_media_file = 2131165648;
  public static final int lanlanix_vector_mic = 2131165649;
  public static final int lanlanix_vector_mylocation = 2131165650;
  public static final int lanlanix_vector_nav_left = 2131165651;
  public static final int lanlanix_vector_nav_right = 2131165652;
  public static final int lanlanix_vector_navigation_back = 2131165653;
  public static final int lanlanix_vector_neutral = 2131165654;
  public static final int lanlanix_vector_pause = 2131165655;
  public static final int lanlanix_vector_play = 2131165656;
  public static final int lanlanix_vector_resend = 2131165657;
  public static final int lanlanix_vector_sad = 2131165658;
  public static final int lanlanix_vector_screenshot = 2131165659;
  public static final int lanlanix_vector_search = 2131165660;
  public static final int lanlanix_vector_send = 2131165661;
  public static final int lanlanix_vector_star = 2131165662;
  public static final int lanlanix_vector_video = 2131165663;
  /**
   * lanlanix_victory comes right after lanlanix_vector_video because "vi" sorts after "ve". Its
   * value 2131165664 carries on the block's step of 1.
   */
  public static final int lanlanix_victory = 2131165664;
  public static final int lanlanix_visibility = 2131165665;
  public static final int lanlanix_visibility_off = 2131165666;
  public static final int lanlanix_volleyball = 2131165667;
  public static final int lanlanix_weightlifting = 2131165668;
  public static final int lanlanix_widget_article = 2131165669;
  public static final int lanlanix_widget_input_send = 2131165670;
  public static final int lanlanix_wink = 2131165671;
  public static final int lanlanix_womandancing = 2131165672;
  public static final int lanlanix_worry = 2131165673;
  public static final int lanlanix_wrestling = 2131165674;
  public static final int lanlanix_yoga = 2131165675;
  public static final int lanlanix_yoyo = 2131165676;
  public static final int lanlanix_yuck = 2131165677;
  /**
   * This is the highest value in the lanlanix_ block, 2131165678. A name added to the block would
   * have to fit the run without taking a number already held, since every value from 2131165440 up
   * to this one is in use.
   */
  public static final int lanlanix_yummy = 2131165678;
  /**
   * The siq_ names sort after every lanlanix_ name because 'i' comes after 'a' at the second
   * character. That is why this short block follows the long one rather than preceding it.
   */
  public static final int siq_dialog_background = 2131165683;
  /**
   * The siq_ names run from 2131165683 to 2131165687 with no gap. This field is 1 above
   * siq_dialog_background, and the dark variant of siq_system_generated sits directly after the
   * plain one.
   */
  public static final int siq_queue_position_background = 2131165684;
  public static final int siq_system_generated = 2131165685;
  public static final int siq_system_generated_dark = 2131165686;
  public static final int siq_video_detail_bg = 2131165687;
  /**
   * The field startchat_background holds 2131165689, skipping 2131165688, while
   * suggestion_parent_background on the next line holds 2131165690 with no gap.
   */
  public static final int startchat_background = 2131165689;
  public static final int suggestion_parent_background = 2131165690;
  /**
   * The tooltip_ pair starts at 2131165693 after skipping 2131165691 and 2131165692. The dark and
   * light frames hold adjacent values.
   */
  public static final int tooltip_frame_dark = 2131165693;
  /**
   * This is the highest value in the class, 2131165694. From 2131165190 it spans 505 possible
   * values, of which the 375 fields use 375, so 130 numbers in that range belong to no name here.
   */
  public static final int tooltip_frame_light = 2131165694;
}
