/*
 * Maps each drawable name to a fixed int resource ID, so Java code can ask the Android Resources
 * system for an image, shape or selector by constant instead of by string. The class holds no
 * state and no logic: every member is a public static final int, so any class that refers to one
 * embeds the number itself at compile time. Each ID uses the usual Android layout 0xPPTTEEEE:
 * package byte 0x7f, type byte 0x02 and a 16-bit entry index. Entry indices start at 0x0000 and
 * rise by one per constant, following the character order of the names, with one constant appended
 * after the sorted run.
 */
package cn.lansatia.hichat;

/**
 * Final, with only static members, so it serves as a namespace: callers write R$drawable.name and
 * never need an instance. Resources lookups such as getDrawable resolve an ID against the resource
 * table packaged with the app. Each value here must therefore name an entry that exists in that
 * table. An ID with no entry makes getDrawable throw Resources.NotFoundException, and an ID that
 * is off by one quietly loads the neighbouring drawable instead.
 */
public final class R$drawable
{
    /**
     * Entry 0 of the drawable type. To split an ID, (id >>> 24) & 0xff gives the package byte, (id
     * >>> 16) & 0xff gives the type byte and id & 0xffff gives the entry; for 0x7f020000 that
     * yields 0x7f, 0x02 and 0. In decimal this value is 2130837504. The top bit is clear in every
     * constant here, so all are positive ints, and signed comparison orders them the same way as
     * their entry indices.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f020000;
    /**
     * Like every member of the class, this is a compile-time constant, so javac copies 0x7f020001
     * into each class that reads it. A class compiled against an older value keeps that old number
     * until it is recompiled. Values rise by exactly one per constant, so no two are equal, and a
     * switch that uses several of them as case labels never hits a duplicate-label error.
     */
    public static final int abc_btn_borderless_material = 0x7f020001;
    public static final int abc_btn_check_material = 0x7f020002;
    /**
     * The _000 and _015 suffixes are zero-padded to the same width, so comparing them character by
     * character gives numeric order: entry 0x03 comes before 0x04, as it does for the radio pair
     * at 0x07 and 0x08. The unpadded frame numbers further down do not keep this property.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f020003;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f020004;
    public static final int abc_btn_default_mtrl_shape = 0x7f020005;
    public static final int abc_btn_radio_material = 0x7f020006;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f020007;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f020008;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 0x7f020009;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 0x7f02000a;
    /**
     * The five-digit suffixes 00001 and 00012 sit at adjacent entries 0x0b and 0x0c. Because both
     * are padded to equal length, text order and numeric order agree here.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f02000b;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f02000c;
    public static final int abc_cab_background_internal_bg = 0x7f02000d;
    public static final int abc_cab_background_top_material = 0x7f02000e;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f02000f;
    public static final int abc_dialog_material_background_dark = 0x7f020010;
    public static final int abc_dialog_material_background_light = 0x7f020011;
    public static final int abc_edit_text_material = 0x7f020012;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f020013;
    public static final int abc_ic_clear_mtrl_alpha = 0x7f020014;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f020015;
    public static final int abc_ic_go_search_api_mtrl_alpha = 0x7f020016;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f020017;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f020018;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f020019;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f02001a;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f02001b;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f02001c;
    public static final int abc_ic_search_api_mtrl_alpha = 0x7f02001d;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 0x7f02001e;
    public static final int abc_item_background_holo_dark = 0x7f02001f;
    public static final int abc_item_background_holo_light = 0x7f020020;
    public static final int abc_list_divider_mtrl_alpha = 0x7f020021;
    public static final int abc_list_focused_holo = 0x7f020022;
    public static final int abc_list_longpressed_holo = 0x7f020023;
    public static final int abc_list_pressed_holo_dark = 0x7f020024;
    public static final int abc_list_pressed_holo_light = 0x7f020025;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f020026;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f020027;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f020028;
    public static final int abc_list_selector_disabled_holo_light = 0x7f020029;
    public static final int abc_list_selector_holo_dark = 0x7f02002a;
    public static final int abc_list_selector_holo_light = 0x7f02002b;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f02002c;
    public static final int abc_popup_background_mtrl_mult = 0x7f02002d;
    public static final int abc_ratingbar_full_material = 0x7f02002e;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f02002f;
    public static final int abc_spinner_textfield_background_material = 0x7f020030;
    public static final int abc_switch_thumb_material = 0x7f020031;
    public static final int abc_switch_track_mtrl_alpha = 0x7f020032;
    public static final int abc_tab_indicator_material = 0x7f020033;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f020034;
    public static final int abc_text_cursor_mtrl_alpha = 0x7f020035;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f020036;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f020037;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f020038;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f020039;
    public static final int abc_textfield_search_material = 0x7f02003a;
    /**
     * First name without the abc_ prefix, at entry 0x3b = 59, so exactly 59 abc_ constants fill
     * entries 0 to 58 ahead of it. Names are ordered by raw character code: 'abc_' sorts ahead of
     * 'action' at the second character, where 'b' is lower than 'c'.
     */
    public static final int action_bar_shape_normal = 0x7f02003b;
    public static final int activity_background_bottom_corner_shape = 0x7f02003c;
    public static final int activity_filter_icon_selector = 0x7f02003d;
    public static final int activity_state_right_corner_backgaround_shape = 0x7f02003e;
    /**
     * add_accessory (0x3f) precedes add_accessory_normal (0x40) because, when one name is a prefix
     * of another, the shorter one sorts first. The same rule puts add_friend before
     * add_friend_press, and every bare name before its suffixed variants throughout the class.
     */
    public static final int add_accessory = 0x7f02003f;
    public static final int add_accessory_normal = 0x7f020040;
    public static final int add_friend = 0x7f020041;
    public static final int add_friend_press = 0x7f020042;
    public static final int add_pic_normal = 0x7f020043;
    public static final int add_pic_pressed = 0x7f020044;
    public static final int add_pic_selector = 0x7f020045;
    /**
     * addition_icon falls at 0x46, right after add_pic_selector at 0x45. At the fourth character,
     * '_' (0x5f) has a lower code than 'i' (0x69), so names are sorted by character code rather
     * than as separate words.
     */
    public static final int addition_icon = 0x7f020046;
    public static final int addition_icon_p = 0x7f020047;
    public static final int addition_selector = 0x7f020048;
    /**
     * background_circle_mask1_shape (0x49) sorts ahead of background_circle_mask_shape (0x4a)
     * because the digit '1' (0x31) is lower than '_' (0x5f). The two IDs are unrelated apart from
     * their shared prefix, so code must name the exact constant it wants.
     */
    public static final int background_circle_mask1_shape = 0x7f020049;
    public static final int background_circle_mask_shape = 0x7f02004a;
    public static final int background_tab = 0x7f02004b;
    public static final int background_tag_default = 0x7f02004c;
    public static final int background_tag_default_card = 0x7f02004d;
    public static final int background_tag_default_press = 0x7f02004e;
    public static final int background_tag_default_selector = 0x7f02004f;
    public static final int background_tag_endinput = 0x7f020050;
    public static final int background_tag_topic_adapter = 0x7f020051;
    public static final int background_tag_unclick = 0x7f020052;
    /**
     * The base_action_bar_ names fill entries 0x53 to 0x60. base_action_daka_bg_selector follows
     * at 0x61 and base_actionbar_close_bg_selector at 0x62. After 'base_action', '_' sorts below
     * 'b', so the two prefix spellings form separate blocks instead of interleaving.
     */
    public static final int base_action_bar_back_bg_selector = 0x7f020053;
    public static final int base_action_bar_back_n = 0x7f020054;
    public static final int base_action_bar_back_p = 0x7f020055;
    public static final int base_action_bar_close_bg = 0x7f020056;
    public static final int base_action_bar_close_bg_p = 0x7f020057;
    public static final int base_action_bar_more_collected_selector = 0x7f020058;
    public static final int base_action_bar_more_normal = 0x7f020059;
    public static final int base_action_bar_more_normal_p = 0x7f02005a;
    public static final int base_action_bar_more_p = 0x7f02005b;
    public static final int base_action_bar_more_selector = 0x7f02005c;
    /**
     * base_action_bar_ok_bg_n, _p and _selector are three distinct IDs at 0x5d, 0x5e and 0x5f.
     * Passing one where another was meant still resolves without any exception, so such a mix-up
     * shows only as the wrong image on screen.
     */
    public static final int base_action_bar_ok_bg_n = 0x7f02005d;
    public static final int base_action_bar_ok_bg_p = 0x7f02005e;
    public static final int base_action_bar_ok_bg_selector = 0x7f02005f;
    public static final int base_action_bar_usercard_back_selector = 0x7f020060;
    public static final int base_action_daka_bg_selector = 0x7f020061;
    public static final int base_actionbar_close_bg_selector = 0x7f020062;
    public static final int base_common_toast_corners_bg = 0x7f020063;
    public static final int base_corners_bg_cccccc = 0x7f020064;
    public static final int base_dialog_bg = 0x7f020065;
    public static final int base_dot_bg_selector = 0x7f020066;
    public static final int base_item_corners_bg = 0x7f020067;
    public static final int base_item_corners_bg_content = 0x7f020068;
    public static final int base_item_corners_chat_edit_bg = 0x7f020069;
    public static final int base_item_corners_chat_voice_normal = 0x7f02006a;
    public static final int base_item_corners_chat_voice_press = 0x7f02006b;
    public static final int base_item_recent_corners_bg = 0x7f02006c;
    public static final int base_item_topic_text_expand = 0x7f02006d;
    public static final int bg_actionsheet_cancel = 0x7f02006e;
    public static final int bg_actionsheet_header = 0x7f02006f;
    public static final int bg_alertbutton_bottom = 0x7f020070;
    public static final int bg_alertbutton_left = 0x7f020071;
    public static final int bg_alertbutton_none = 0x7f020072;
    public static final int bg_alertbutton_right = 0x7f020073;
    public static final int bg_alertview_alert = 0x7f020074;
    /**
     * bg_circle_guide1 has only _n and _selector (0x75, 0x76), while guides 2 to 4 each have _n,
     * _p and _selector. A fixed stride of three from guide1 therefore misses: 0x75 + 3 is 0x78,
     * which is bg_circle_guide2_p, not bg_circle_guide2_n at 0x77.
     */
    public static final int bg_circle_guide1_n = 0x7f020075;
    public static final int bg_circle_guide1_selector = 0x7f020076;
    public static final int bg_circle_guide2_n = 0x7f020077;
    public static final int bg_circle_guide2_p = 0x7f020078;
    public static final int bg_circle_guide2_selector = 0x7f020079;
    public static final int bg_circle_guide3_n = 0x7f02007a;
    public static final int bg_circle_guide3_p = 0x7f02007b;
    public static final int bg_circle_guide3_selector = 0x7f02007c;
    public static final int bg_circle_guide4_n = 0x7f02007d;
    public static final int bg_circle_guide4_p = 0x7f02007e;
    public static final int bg_circle_guide4_selector = 0x7f02007f;
    public static final int bg_daka_shadow_bottom = 0x7f020080;
    public static final int bg_mall_enter = 0x7f020081;
    public static final int bg_notify = 0x7f020082;
    public static final int bg_sexappearance_enter = 0x7f020083;
    public static final int black_cricle = 0x7f020084;
    /**
     * The btn_ names fill 68 consecutive entries, from 0x85 here to btn_topic_voice_send_selector
     * at 0xc8. This ID is a separate entry from add_friend and add_friend_press at 0x41 and 0x42;
     * shared words in a name create no link between IDs.
     */
    public static final int btn_add_friend_selector = 0x7f020085;
    /**
     * The 333333 family has _bottom, _left, _rect, _right, plain and _top selectors at 0x86 to
     * 0x8b, with the plain name sorting between _right and _top. The cbcbcb family at 0x8c to 0x8f
     * has no _left or _right entry, so code that switches one family for the other has no constant
     * to use for those two sides.
     */
    public static final int btn_bg_333333_bottom_selector = 0x7f020086;
    public static final int btn_bg_333333_left_selector = 0x7f020087;
    public static final int btn_bg_333333_rect_selector = 0x7f020088;
    public static final int btn_bg_333333_right_selector = 0x7f020089;
    public static final int btn_bg_333333_selector = 0x7f02008a;
    public static final int btn_bg_333333_top_selector = 0x7f02008b;
    public static final int btn_bg_cbcbcb_bottom_selector = 0x7f02008c;
    public static final int btn_bg_cbcbcb_rect_selector = 0x7f02008d;
    public static final int btn_bg_cbcbcb_selector = 0x7f02008e;
    public static final int btn_bg_cbcbcb_top_selector = 0x7f02008f;
    public static final int btn_bg_report_selector = 0x7f020090;
    public static final int btn_bg_share_selector = 0x7f020091;
    public static final int btn_channel_fragment_top_left_bar = 0x7f020092;
    public static final int btn_channel_fragment_top_right_bar = 0x7f020093;
    public static final int btn_channel_search_discover_selector = 0x7f020094;
    public static final int btn_channel_search_selector = 0x7f020095;
    public static final int btn_chat_add_selector = 0x7f020096;
    public static final int btn_chat_emo_selector = 0x7f020097;
    public static final int btn_chat_fail_resend = 0x7f020098;
    public static final int btn_chat_keyboard_selector = 0x7f020099;
    public static final int btn_chat_record_selector = 0x7f02009a;
    public static final int btn_chat_send_selector = 0x7f02009b;
    public static final int btn_chat_voice_selector = 0x7f02009c;
    public static final int btn_checked = 0x7f02009d;
    public static final int btn_circle_detail_info_selector = 0x7f02009e;
    public static final int btn_common_search_selector = 0x7f02009f;
    /**
     * Each btn_content_publish_ kind has a _normal entry followed at once by a _press entry: image
     * at 0xa0/0xa1, text at 0xa2/0xa3 and voice at 0xa4/0xa5. The pairs line up only because 'n'
     * sorts before 'p'.
     */
    public static final int btn_content_publish_image_normal = 0x7f0200a0;
    public static final int btn_content_publish_image_press = 0x7f0200a1;
    public static final int btn_content_publish_text_normal = 0x7f0200a2;
    public static final int btn_content_publish_text_press = 0x7f0200a3;
    public static final int btn_content_publish_voice_normal = 0x7f0200a4;
    public static final int btn_content_publish_voice_press = 0x7f0200a5;
    public static final int btn_content_to_share_normal = 0x7f0200a6;
    public static final int btn_content_to_share_press = 0x7f0200a7;
    public static final int btn_corner_2dp_bg_white_selector = 0x7f0200a8;
    public static final int btn_fragment_channel_bar_normal_left = 0x7f0200a9;
    public static final int btn_fragment_channel_bar_normal_right = 0x7f0200aa;
    public static final int btn_home_login_selector = 0x7f0200ab;
    public static final int btn_home_register_selector = 0x7f0200ac;
    public static final int btn_image_delete = 0x7f0200ad;
    public static final int btn_image_detail_delete_selector = 0x7f0200ae;
    public static final int btn_logout_background_selector = 0x7f0200af;
    public static final int btn_logout_text_selector = 0x7f0200b0;
    public static final int btn_me_attented_selector = 0x7f0200b1;
    public static final int btn_me_mall_selector = 0x7f0200b2;
    public static final int btn_me_smallh_selector = 0x7f0200b3;
    public static final int btn_registe_pwd_selector = 0x7f0200b4;
    public static final int btn_report_left_selector = 0x7f0200b5;
    public static final int btn_share_highinger_selector = 0x7f0200b6;
    public static final int btn_share_moments_selector = 0x7f0200b7;
    public static final int btn_share_qq_selector = 0x7f0200b8;
    public static final int btn_share_qzone_selector = 0x7f0200b9;
    public static final int btn_share_weibo_selector = 0x7f0200ba;
    public static final int btn_share_weixin_selector = 0x7f0200bb;
    public static final int btn_shezhi_selector = 0x7f0200bc;
    public static final int btn_steel_glance_press_selector = 0x7f0200bd;
    public static final int btn_topic_image_send_selector = 0x7f0200be;
    public static final int btn_topic_text_send_selector = 0x7f0200bf;
    public static final int btn_topic_to_chat = 0x7f0200c0;
    public static final int btn_topic_to_chat_press = 0x7f0200c1;
    public static final int btn_topic_to_chat_selector = 0x7f0200c2;
    /**
     * Four separate entries, 0xc3 to 0xc6. _n sorts before _normal because it is a prefix of it,
     * so these two names, which differ only in their last part, load different drawables.
     */
    public static final int btn_topic_to_delete_n = 0x7f0200c3;
    public static final int btn_topic_to_delete_normal = 0x7f0200c4;
    public static final int btn_topic_to_delete_press = 0x7f0200c5;
    public static final int btn_topic_to_delete_selector = 0x7f0200c6;
    public static final int btn_topic_to_share_selector = 0x7f0200c7;
    public static final int btn_topic_voice_send_selector = 0x7f0200c8;
    public static final int card_more_n = 0x7f0200c9;
    public static final int card_more_p = 0x7f0200ca;
    public static final int card_more_selected = 0x7f0200cb;
    public static final int cardspage_channelshare_n = 0x7f0200cc;
    public static final int cash_ban = 0x7f0200cd;
    public static final int center_popupwindow_bg = 0x7f0200ce;
    /**
     * Animation frames _1 to _19 fill 0xcf to 0xe1, but in text order rather than frame order: _1
     * is 0xcf, _10 to _19 are 0xd0 to 0xd9, and _2 to _9 are 0xda to 0xe1. Adding k to this ID
     * does not give frame k + 1, so any frame list has to name each constant in the order it
     * should play.
     */
    public static final int channel_add_fav_gif_1 = 0x7f0200cf;
    public static final int channel_add_fav_gif_10 = 0x7f0200d0;
    public static final int channel_add_fav_gif_11 = 0x7f0200d1;
    public static final int channel_add_fav_gif_12 = 0x7f0200d2;
    public static final int channel_add_fav_gif_13 = 0x7f0200d3;
    public static final int channel_add_fav_gif_14 = 0x7f0200d4;
    public static final int channel_add_fav_gif_15 = 0x7f0200d5;
    public static final int channel_add_fav_gif_16 = 0x7f0200d6;
    public static final int channel_add_fav_gif_17 = 0x7f0200d7;
    public static final int channel_add_fav_gif_18 = 0x7f0200d8;
    public static final int channel_add_fav_gif_19 = 0x7f0200d9;
    /**
     * Frame _2 is entry 0xda, eleven entries after _1 at 0xcf, because _10 to _19 sort between
     * them. From here, _2 to _9 run in order up to 0xe1.
     */
    public static final int channel_add_fav_gif_2 = 0x7f0200da;
    public static final int channel_add_fav_gif_3 = 0x7f0200db;
    public static final int channel_add_fav_gif_4 = 0x7f0200dc;
    public static final int channel_add_fav_gif_5 = 0x7f0200dd;
    public static final int channel_add_fav_gif_6 = 0x7f0200de;
    public static final int channel_add_fav_gif_7 = 0x7f0200df;
    public static final int channel_add_fav_gif_8 = 0x7f0200e0;
    public static final int channel_add_fav_gif_9 = 0x7f0200e1;
    /**
     * channel_adv_dot and channel_adv_dot_presse (0xe2, 0xe3) sit between the two frame runs.
     * 'adv' sorts after 'add' because 'd' is lower than 'v', and before 'can' because 'a' is lower
     * than 'c'.
     */
    public static final int channel_adv_dot = 0x7f0200e2;
    public static final int channel_adv_dot_presse = 0x7f0200e3;
    /**
     * The second frame run has 15 constants, 0xe4 to 0xf2, with the same text-order gap: _1 at
     * 0xe4, _10 to _15 at 0xe5 to 0xea, then _2 to _9 at 0xeb to 0xf2. Frame _2 is therefore seven
     * entries after _1, not one.
     */
    public static final int channel_cancel_fav_gif_1 = 0x7f0200e4;
    public static final int channel_cancel_fav_gif_10 = 0x7f0200e5;
    public static final int channel_cancel_fav_gif_11 = 0x7f0200e6;
    public static final int channel_cancel_fav_gif_12 = 0x7f0200e7;
    public static final int channel_cancel_fav_gif_13 = 0x7f0200e8;
    public static final int channel_cancel_fav_gif_14 = 0x7f0200e9;
    public static final int channel_cancel_fav_gif_15 = 0x7f0200ea;
    public static final int channel_cancel_fav_gif_2 = 0x7f0200eb;
    public static final int channel_cancel_fav_gif_3 = 0x7f0200ec;
    public static final int channel_cancel_fav_gif_4 = 0x7f0200ed;
    public static final int channel_cancel_fav_gif_5 = 0x7f0200ee;
    public static final int channel_cancel_fav_gif_6 = 0x7f0200ef;
    public static final int channel_cancel_fav_gif_7 = 0x7f0200f0;
    public static final int channel_cancel_fav_gif_8 = 0x7f0200f1;
    public static final int channel_cancel_fav_gif_9 = 0x7f0200f2;
    public static final int channel_glide = 0x7f0200f3;
    public static final int channel_glide_press = 0x7f0200f4;
    public static final int chat_add_normal = 0x7f0200f5;
    public static final int chat_add_p = 0x7f0200f6;
    public static final int chat_add_photo_selector = 0x7f0200f7;
    public static final int chat_add_pic_selector = 0x7f0200f8;
    public static final int chat_card = 0x7f0200f9;
    public static final int chat_control_h_normal = 0x7f0200fa;
    public static final int chat_control_h_press = 0x7f0200fb;
    public static final int chat_emo_normal = 0x7f0200fc;
    public static final int chat_emo_p = 0x7f0200fd;
    public static final int chat_fail_resend_normal = 0x7f0200fe;
    public static final int chat_fail_resend_press = 0x7f0200ff;
    /**
     * chat_h_n (0x100) precedes chat_hcontrol_tip1 because '_' sorts below 'c'. The five tip names
     * follow in numeric order at 0x101 to 0x105, since every suffix is a single digit.
     */
    public static final int chat_h_n = 0x7f020100;
    public static final int chat_hcontrol_tip1 = 0x7f020101;
    public static final int chat_hcontrol_tip2 = 0x7f020102;
    public static final int chat_hcontrol_tip3 = 0x7f020103;
    public static final int chat_hcontrol_tip4 = 0x7f020104;
    public static final int chat_hcontrol_tip5 = 0x7f020105;
    /**
     * chat_icon_voice1 to chat_icon_voice6 fill 0x106 to 0x10b in numeric order because each
     * suffix is one digit. chat_icon_voice_short follows at 0x10c, since '_' sorts above every
     * digit.
     */
    public static final int chat_icon_voice1 = 0x7f020106;
    public static final int chat_icon_voice2 = 0x7f020107;
    public static final int chat_icon_voice3 = 0x7f020108;
    public static final int chat_icon_voice4 = 0x7f020109;
    public static final int chat_icon_voice5 = 0x7f02010a;
    public static final int chat_icon_voice6 = 0x7f02010b;
    public static final int chat_icon_voice_short = 0x7f02010c;
    /**
     * Three distinct entries, 0x10d, 0x10e and 0x10f. _p sorts ahead of _press because it is a
     * prefix of it, so the short and long spellings are different drawables.
     */
    public static final int chat_keyboard_normal = 0x7f02010d;
    public static final int chat_keyboard_p = 0x7f02010e;
    public static final int chat_keyboard_press = 0x7f02010f;
    public static final int chat_normal_img_tips = 0x7f020110;
    public static final int chat_photo_n = 0x7f020111;
    public static final int chat_photo_p = 0x7f020112;
    public static final int chat_pic_n = 0x7f020113;
    public static final int chat_pic_p = 0x7f020114;
    public static final int chat_send_normal = 0x7f020115;
    public static final int chat_send_press = 0x7f020116;
    public static final int chat_top_voice_bg = 0x7f020117;
    public static final int chat_voice_normal = 0x7f020118;
    public static final int chat_voice_p = 0x7f020119;
    public static final int checkbox_rule_selector = 0x7f02011a;
    public static final int checked = 0x7f02011b;
    public static final int choice = 0x7f02011c;
    /**
     * The last five names in this run sort by spelling, not by count: five 0x120, four 0x121, one
     * 0x122, three 0x123, two 0x124. To pick one by number, the code needs an explicit array in
     * the wanted order rather than an offset from the first constant.
     */
    public static final int circle_shape_66dbf4 = 0x7f02011d;
    public static final int circle_shape_aaaaaa = 0x7f02011e;
    public static final int circle_shape_f53e54 = 0x7f02011f;
    public static final int circle_shape_five = 0x7f020120;
    public static final int circle_shape_four = 0x7f020121;
    public static final int circle_shape_one = 0x7f020122;
    public static final int circle_shape_three = 0x7f020123;
    public static final int circle_shape_two = 0x7f020124;
    public static final int city = 0x7f020125;
    /**
     * Nineteen frames, clock0 to clock18, fill 0x126 to 0x138 in text order: clock0 0x126, clock1
     * 0x127, clock10 to clock18 0x128 to 0x130, then clock2 to clock9 0x131 to 0x138. Stepping
     * through them by adding one to the ID would play 0, 1, 10 … 18, 2 … 9.
     */
    public static final int clock0 = 0x7f020126;
    public static final int clock1 = 0x7f020127;
    public static final int clock10 = 0x7f020128;
    public static final int clock11 = 0x7f020129;
    public static final int clock12 = 0x7f02012a;
    public static final int clock13 = 0x7f02012b;
    public static final int clock14 = 0x7f02012c;
    public static final int clock15 = 0x7f02012d;
    public static final int clock16 = 0x7f02012e;
    public static final int clock17 = 0x7f02012f;
    public static final int clock18 = 0x7f020130;
    /**
     * clock2 is 0x131, ten entries after clock1 at 0x127, because the nine two-digit frames sort
     * in between.
     */
    public static final int clock2 = 0x7f020131;
    public static final int clock3 = 0x7f020132;
    public static final int clock4 = 0x7f020133;
    public static final int clock5 = 0x7f020134;
    public static final int clock6 = 0x7f020135;
    public static final int clock7 = 0x7f020136;
    public static final int clock8 = 0x7f020137;
    public static final int clock9 = 0x7f020138;
    public static final int comment_count = 0x7f020139;
    public static final int comment_count_white = 0x7f02013a;
    public static final int common_button_background_color_corner1_selector = 0x7f02013b;
    public static final int common_button_background_color_corner_selector = 0x7f02013c;
    public static final int common_button_background_color_selector = 0x7f02013d;
    public static final int common_button_background_color_white1_selector = 0x7f02013e;
    public static final int common_button_background_color_white2_selector = 0x7f02013f;
    public static final int common_button_background_color_white_selector = 0x7f020140;
    public static final int common_button_text_color_selector = 0x7f020141;
    public static final int common_button_text_color_white1_seletor = 0x7f020142;
    public static final int common_button_text_color_white_selector = 0x7f020143;
    public static final int common_img_search = 0x7f020144;
    public static final int common_img_search_p = 0x7f020145;
    public static final int common_ripple_e6252525 = 0x7f020146;
    public static final int common_title_next = 0x7f020147;
    public static final int coners_bg_20879f_channel = 0x7f020148;
    public static final int coners_bg_6954a1 = 0x7f020149;
    public static final int coners_bg_7f56c5 = 0x7f02014a;
    public static final int coners_bg_7f56c5_4dp = 0x7f02014b;
    public static final int coners_bg_aaaaaa = 0x7f02014c;
    public static final int coners_bg_ee5f4f_top = 0x7f02014d;
    public static final int coners_bg_f53e54_channel = 0x7f02014e;
    public static final int coners_bg_f756c5_channel = 0x7f02014f;
    public static final int coners_chat_add_bg = 0x7f020150;
    public static final int coners_chat_add_layout = 0x7f020151;
    public static final int coners_chat_received_bg = 0x7f020152;
    public static final int coners_chat_sent_bg = 0x7f020153;
    public static final int coners_discover_layout = 0x7f020154;
    public static final int coners_item_channel_head_20879f = 0x7f020155;
    public static final int coners_item_channel_head_5b68c6 = 0x7f020156;
    public static final int coners_item_channel_head_a05fff = 0x7f020157;
    public static final int coners_item_channel_head_af4bc2 = 0x7f020158;
    public static final int coners_normal_bg = 0x7f020159;
    public static final int coners_page_bg = 0x7f02015a;
    public static final int coners_page_bottom_bg = 0x7f02015b;
    public static final int coners_product_info_bg_7f000000 = 0x7f02015c;
    public static final int coners_to_reward_bg = 0x7f02015d;
    public static final int coners_topic_popwindow_bg = 0x7f02015e;
    public static final int coners_topic_time_layout = 0x7f02015f;
    public static final int coners_topic_time_layout_red = 0x7f020160;
    public static final int coners_topic_voice_btn = 0x7f020161;
    public static final int coners_white_bg = 0x7f020162;
    public static final int coners_white_bottom_bg = 0x7f020163;
    public static final int copyright_statement = 0x7f020164;
    public static final int corner_0px_abafb9_bg_line = 0x7f020165;
    public static final int corner_12dp_bg_eeeeee_line_cccccc = 0x7f020166;
    public static final int corner_2dp_bg_8fffffff = 0x7f020167;
    public static final int corner_333333_bg = 0x7f020168;
    public static final int corner_333333_bottom_bg = 0x7f020169;
    public static final int corner_333333_left_bg = 0x7f02016a;
    public static final int corner_333333_right_bg = 0x7f02016b;
    public static final int corner_333333_top_bg = 0x7f02016c;
    public static final int corner_action_view = 0x7f02016d;
    public static final int corner_bg = 0x7f02016e;
    public static final int corner_bg_7_black = 0x7f02016f;
    public static final int corner_bg_blue = 0x7f020170;
    public static final int corner_bg_gray = 0x7f020171;
    public static final int corner_bg_line = 0x7f020172;
    public static final int corner_bg_middle = 0x7f020173;
    public static final int corner_bg_sexvalue_white_line = 0x7f020174;
    public static final int corner_bg_top = 0x7f020175;
    public static final int corner_bg_usercard = 0x7f020176;
    public static final int corner_cbcbcb_bg = 0x7f020177;
    public static final int corner_cbcbcb_bottom_bg = 0x7f020178;
    public static final int corner_cbcbcb_top_bg = 0x7f020179;
    public static final int corner_daka_no = 0x7f02017a;
    public static final int corner_daka_ok = 0x7f02017b;
    public static final int corner_daka_today_n = 0x7f02017c;
    public static final int corner_daka_today_p = 0x7f02017d;
    public static final int corner_e5e5e5_6dp = 0x7f02017e;
    public static final int corner_f5f5f5_bg = 0x7f02017f;
    public static final int corner_f5f5f5_bottom_bg = 0x7f020180;
    public static final int corner_f5f5f5_top_bg = 0x7f020181;
    public static final int corner_report = 0x7f020182;
    public static final int corner_report_press = 0x7f020183;
    public static final int corner_share = 0x7f020184;
    public static final int corner_share_press = 0x7f020185;
    public static final int corners_bg_84d619 = 0x7f020186;
    public static final int corners_bg_888888 = 0x7f020187;
    public static final int corners_bg_d6d6d6 = 0x7f020188;
    public static final int corners_bg_e5e5e5 = 0x7f020189;
    public static final int corners_chat_follow_button_bg = 0x7f02018a;
    public static final int daka_icon = 0x7f02018b;
    public static final int daka_textview_bg_normal = 0x7f02018c;
    public static final int daka_textview_bg_pressed = 0x7f02018d;
    /**
     * The six default_channel_pic_shape_ names sort by spelling: five 0x18e, four 0x18f, one
     * 0x190, six 0x191, three 0x192, two 0x193. Adding k to the first constant never yields the
     * k-th shape by count.
     */
    public static final int default_channel_pic_shape_five = 0x7f02018e;
    public static final int default_channel_pic_shape_four = 0x7f02018f;
    public static final int default_channel_pic_shape_one = 0x7f020190;
    public static final int default_channel_pic_shape_six = 0x7f020191;
    public static final int default_channel_pic_shape_three = 0x7f020192;
    public static final int default_channel_pic_shape_two = 0x7f020193;
    public static final int default_header_pic = 0x7f020194;
    public static final int default_header_square_pic = 0x7f020195;
    public static final int default_small_header_pic = 0x7f020196;
    public static final int del_pic = 0x7f020197;
    public static final int desc = 0x7f020198;
    public static final int dialog_btn_selector = 0x7f020199;
    public static final int dialog_shape_normal = 0x7f02019a;
    public static final int dialog_shape_pressed = 0x7f02019b;
    public static final int discover_mall = 0x7f02019c;
    public static final int discover_search_n = 0x7f02019d;
    public static final int discover_search_p = 0x7f02019e;
    public static final int discover_sexappearance = 0x7f02019f;
    public static final int dot_presse = 0x7f0201a0;
    public static final int edit = 0x7f0201a1;
    public static final int edit_press = 0x7f0201a2;
    public static final int fade_red_button_bg_selector = 0x7f0201a3;
    public static final int fade_red_button_text_selector = 0x7f0201a4;
    public static final int filter = 0x7f0201a5;
    public static final int filter_p = 0x7f0201a6;
    public static final int follow = 0x7f0201a7;
    /**
     * Sixteen frames, following_1 to following_16, fill 0x1a8 to 0x1b7 in text order: _1 0x1a8,
     * _10 to _16 0x1a9 to 0x1af, then _2 to _9 0x1b0 to 0x1b7. follow at 0x1a7 sits just before
     * them because it is a prefix of every frame name.
     */
    public static final int following_1 = 0x7f0201a8;
    public static final int following_10 = 0x7f0201a9;
    public static final int following_11 = 0x7f0201aa;
    public static final int following_12 = 0x7f0201ab;
    public static final int following_13 = 0x7f0201ac;
    public static final int following_14 = 0x7f0201ad;
    public static final int following_15 = 0x7f0201ae;
    public static final int following_16 = 0x7f0201af;
    /**
     * following_2 is 0x1b0, eight entries after following_1, because the seven two-digit frames
     * _10 to _16 sort between them.
     */
    public static final int following_2 = 0x7f0201b0;
    public static final int following_3 = 0x7f0201b1;
    public static final int following_4 = 0x7f0201b2;
    public static final int following_5 = 0x7f0201b3;
    public static final int following_6 = 0x7f0201b4;
    public static final int following_7 = 0x7f0201b5;
    public static final int following_8 = 0x7f0201b6;
    public static final int following_9 = 0x7f0201b7;
    public static final int foreground_ripple_selector = 0x7f0201b8;
    public static final int gallery_checkbox_selector = 0x7f0201b9;
    public static final int gallery_dir_choose = 0x7f0201ba;
    public static final int gallery_photo_img = 0x7f0201bb;
    public static final int gallery_pic_dir = 0x7f0201bc;
    public static final int gallery_picture_unselected = 0x7f0201bd;
    public static final int gallery_pictures_selected = 0x7f0201be;
    public static final int gesture_node_normal = 0x7f0201bf;
    public static final int gps = 0x7f0201c0;
    public static final int gradient_allcircle_bottom = 0x7f0201c1;
    public static final int gradient_allcircle_top = 0x7f0201c2;
    public static final int gradient_text_mask_h = 0x7f0201c3;
    public static final int gradient_text_mask_page_bg_v = 0x7f0201c4;
    public static final int gradient_text_mask_v = 0x7f0201c5;
    /**
     * h_mode1 to h_mode9 fill 0x1c6 to 0x1ce in numeric order because every suffix is one digit.
     * For k from 1 to 9, h_mode k is 0x1c6 + (k - 1); for example, k = 9 gives 0x1ce. This holds
     * for these nine only.
     */
    public static final int h_mode1 = 0x7f0201c6;
    public static final int h_mode2 = 0x7f0201c7;
    public static final int h_mode3 = 0x7f0201c8;
    public static final int h_mode4 = 0x7f0201c9;
    public static final int h_mode5 = 0x7f0201ca;
    public static final int h_mode6 = 0x7f0201cb;
    public static final int h_mode7 = 0x7f0201cc;
    public static final int h_mode8 = 0x7f0201cd;
    public static final int h_mode9 = 0x7f0201ce;
    public static final int highinger = 0x7f0201cf;
    /**
     * Three entries ordered by character code: off (0x1d0) before omission (0x1d1), since 'f' is
     * lower than 'm', and omission before on (0x1d2), since 'm' is lower than 'n'.
     */
    public static final int home_punch_off = 0x7f0201d0;
    public static final int home_punch_omission = 0x7f0201d1;
    public static final int home_punch_on = 0x7f0201d2;
    public static final int homepage_attention_n = 0x7f0201d3;
    public static final int homepage_attention_p = 0x7f0201d4;
    public static final int homepage_girl_n = 0x7f0201d5;
    public static final int homepage_list_activity = 0x7f0201d6;
    public static final int homepage_list_order = 0x7f0201d7;
    public static final int homepage_list_set = 0x7f0201d8;
    public static final int homepage_list_smallh = 0x7f0201d9;
    public static final int homepage_list_wallet = 0x7f0201da;
    public static final int homepage_mall_n = 0x7f0201db;
    public static final int homepage_mall_p = 0x7f0201dc;
    public static final int homepage_man_n = 0x7f0201dd;
    public static final int homepage_smallh = 0x7f0201de;
    public static final int homepage_smallh_n = 0x7f0201df;
    public static final int homepage_smallh_p = 0x7f0201e0;
    public static final int ic_collect_add = 0x7f0201e1;
    public static final int ic_collect_cancel = 0x7f0201e2;
    public static final int ic_discover_24h = 0x7f0201e3;
    public static final int ic_discover_attention = 0x7f0201e4;
    public static final int ic_discover_nearby = 0x7f0201e5;
    public static final int ic_discover_next = 0x7f0201e6;
    public static final int ic_gesture_top_default = 0x7f0201e7;
    public static final int ic_gesture_top_touched = 0x7f0201e8;
    public static final int ic_lansatia_code = 0x7f0201e9;
    public static final int ic_modular_blank = 0x7f0201ea;
    public static final int ic_more_rule = 0x7f0201eb;
    public static final int ic_recharge_head = 0x7f0201ec;
    public static final int ic_triangle_up = 0x7f0201ed;
    public static final int ic_user_bg_default = 0x7f0201ee;
    public static final int ic_white_dot = 0x7f0201ef;
    public static final int ic_white_dot_press = 0x7f0201f0;
    /**
     * icon_channel_image at 0x1f1 follows ic_white_dot_press at 0x1f0: 'ic_' sorts below 'ico'
     * because '_' is lower than 'o', so all ic_ names come before any icon_ name.
     */
    public static final int icon_channel_image = 0x7f0201f1;
    public static final int icon_channel_lock = 0x7f0201f2;
    public static final int icon_channel_search = 0x7f0201f3;
    public static final int icon_channel_search_p = 0x7f0201f4;
    public static final int icon_channel_text = 0x7f0201f5;
    public static final int icon_channel_voice = 0x7f0201f6;
    public static final int icon_image_delete_focused = 0x7f0201f7;
    public static final int icon_image_delete_unfocused = 0x7f0201f8;
    public static final int icon_image_detail_delete_normal = 0x7f0201f9;
    public static final int icon_image_detail_delete_pressd = 0x7f0201fa;
    public static final int icon_item_chat_nex = 0x7f0201fb;
    public static final int icon_main_red_tip = 0x7f0201fc;
    public static final int icon_select_focused = 0x7f0201fd;
    public static final int icon_select_unfocused = 0x7f0201fe;
    public static final int icon_topic_text_collapse = 0x7f0201ff;
    public static final int icon_topic_text_expand = 0x7f020200;
    public static final int img_activity_submit_ticket_zk = 0x7f020201;
    public static final int img_arrow_down = 0x7f020202;
    public static final int img_channel_create_right_allow = 0x7f020203;
    public static final int img_channel_create_right_not_allow = 0x7f020204;
    public static final int img_channel_create_smallh = 0x7f020205;
    public static final int img_chat_coin = 0x7f020206;
    public static final int img_chat_item_to_chat = 0x7f020207;
    public static final int img_chat_received_img_bg = 0x7f020208;
    public static final int img_chat_reward_invalid = 0x7f020209;
    public static final int img_chat_sent_img_bg = 0x7f02020a;
    public static final int img_chat_to_reward = 0x7f02020b;
    public static final int img_circle_detail_add = 0x7f02020c;
    public static final int img_circle_detail_info = 0x7f02020d;
    public static final int img_circle_detail_info_p = 0x7f02020e;
    public static final int img_common_boy = 0x7f02020f;
    public static final int img_common_boy_reward = 0x7f020210;
    public static final int img_common_checkbox_n = 0x7f020211;
    public static final int img_common_checkbox_none = 0x7f020212;
    public static final int img_common_checkbox_p = 0x7f020213;
    public static final int img_common_girl = 0x7f020214;
    public static final int img_common_girl_reward = 0x7f020215;
    public static final int img_common_next = 0x7f020216;
    public static final int img_common_popwindow_close = 0x7f020217;
    public static final int img_cricle_add_new = 0x7f020218;
    public static final int img_information = 0x7f020219;
    public static final int img_my_orders_none_tip = 0x7f02021a;
    public static final int img_payment = 0x7f02021b;
    public static final int img_product_adress_color_line = 0x7f02021c;
    public static final int img_product_oos = 0x7f02021d;
    public static final int img_red_packet = 0x7f02021e;
    public static final int img_red_packet_small1 = 0x7f02021f;
    public static final int img_red_packet_small2 = 0x7f020220;
    public static final int img_report = 0x7f020221;
    public static final int img_report_press = 0x7f020222;
    public static final int img_sex_comment_none_tip = 0x7f020223;
    /**
     * Six base names here each have an _s partner at the next entry, with bases at 0x224, 0x226,
     * 0x228, 0x22a, 0x22c and 0x22e. For this run, the _s ID is the base ID plus one. The
     * btn_share_ selectors at 0xb6 to 0xbb use a different set and order of suffixes, so a
     * position in one run does not match the same position in the other.
     */
    public static final int img_share_highinger = 0x7f020224;
    public static final int img_share_highinger_s = 0x7f020225;
    public static final int img_share_qq = 0x7f020226;
    public static final int img_share_qq_s = 0x7f020227;
    public static final int img_share_qzone = 0x7f020228;
    public static final int img_share_qzone_s = 0x7f020229;
    public static final int img_share_sinaweibo = 0x7f02022a;
    public static final int img_share_sinaweibo_s = 0x7f02022b;
    public static final int img_share_wechat = 0x7f02022c;
    public static final int img_share_wechat_s = 0x7f02022d;
    public static final int img_share_wechatmoments = 0x7f02022e;
    public static final int img_share_wechatmoments_s = 0x7f02022f;
    public static final int img_topic_to_reward = 0x7f020230;
    public static final int img_wallet_info = 0x7f020231;
    public static final int img_wallet_stop = 0x7f020232;
    public static final int indicator_code_lock_drag_direction_green_up = 0x7f020233;
    public static final int indicator_code_lock_drag_direction_red_up = 0x7f020234;
    public static final int indicator_code_lock_point_area_default_holo = 0x7f020235;
    public static final int indicator_code_lock_point_area_green_holo = 0x7f020236;
    public static final int indicator_code_lock_point_area_red_holo = 0x7f020237;
    public static final int invalid_location = 0x7f020238;
    public static final int invalid_network = 0x7f020239;
    public static final int item_chat_bg_content = 0x7f02023a;
    public static final int item_icon_new_message = 0x7f02023b;
    public static final int item_search_recent_background_selector = 0x7f02023c;
    public static final int item_topic_comment_mask_selector = 0x7f02023d;
    public static final int item_topic_text_selecor = 0x7f02023e;
    public static final int like_card = 0x7f02023f;
    public static final int like_card_p = 0x7f020240;
    public static final int like_con_message = 0x7f020241;
    public static final int like_count_card = 0x7f020242;
    public static final int like_share_voice_icon = 0x7f020243;
    public static final int like_voice_icon_message = 0x7f020244;
    public static final int likefollow_card = 0x7f020245;
    public static final int likefollow_card_p = 0x7f020246;
    /**
     * Sixteen frames, loading_1 to loading_16, fill 0x247 to 0x256 in text order: _1 0x247, _10 to
     * _16 0x248 to 0x24e, then _2 to _9 0x24f to 0x256.
     */
    public static final int loading_1 = 0x7f020247;
    public static final int loading_10 = 0x7f020248;
    public static final int loading_11 = 0x7f020249;
    public static final int loading_12 = 0x7f02024a;
    public static final int loading_13 = 0x7f02024b;
    public static final int loading_14 = 0x7f02024c;
    public static final int loading_15 = 0x7f02024d;
    public static final int loading_16 = 0x7f02024e;
    /**
     * loading_2 is 0x24f, eight entries after loading_1 at 0x247, because _10 to _16 sort in
     * between.
     */
    public static final int loading_2 = 0x7f02024f;
    public static final int loading_3 = 0x7f020250;
    public static final int loading_4 = 0x7f020251;
    public static final int loading_5 = 0x7f020252;
    public static final int loading_6 = 0x7f020253;
    public static final int loading_7 = 0x7f020254;
    public static final int loading_8 = 0x7f020255;
    public static final int loading_9 = 0x7f020256;
    /**
     * loading_img_content (0x257) follows loading_9 because '9' (0x39) sorts below 'i' (0x69).
     * loading_pic_failed follows at 0x258, before the loading_white_ frames, since 'p' is lower
     * than 'w'.
     */
    public static final int loading_img_content = 0x7f020257;
    public static final int loading_pic_failed = 0x7f020258;
    /**
     * Twenty-four frames, loading_white_1 to loading_white_24, fill 0x259 to 0x270 in text order.
     * The order is _1, _10 to _19, _2, _20 to _24, then _3 to _9.
     */
    public static final int loading_white_1 = 0x7f020259;
    public static final int loading_white_10 = 0x7f02025a;
    public static final int loading_white_11 = 0x7f02025b;
    public static final int loading_white_12 = 0x7f02025c;
    public static final int loading_white_13 = 0x7f02025d;
    public static final int loading_white_14 = 0x7f02025e;
    public static final int loading_white_15 = 0x7f02025f;
    public static final int loading_white_16 = 0x7f020260;
    public static final int loading_white_17 = 0x7f020261;
    public static final int loading_white_18 = 0x7f020262;
    public static final int loading_white_19 = 0x7f020263;
    /**
     * loading_white_2 is 0x264, eleven entries after _1 at 0x259. The next entry is not _3 but
     * _20, at 0x265.
     */
    public static final int loading_white_2 = 0x7f020264;
    public static final int loading_white_20 = 0x7f020265;
    public static final int loading_white_21 = 0x7f020266;
    public static final int loading_white_22 = 0x7f020267;
    public static final int loading_white_23 = 0x7f020268;
    public static final int loading_white_24 = 0x7f020269;
    /**
     * loading_white_3 is 0x26a, six entries after _2, because _20 to _24 at 0x265 to 0x269 sort
     * between them. _3 to _9 then run in order up to 0x270.
     */
    public static final int loading_white_3 = 0x7f02026a;
    public static final int loading_white_4 = 0x7f02026b;
    public static final int loading_white_5 = 0x7f02026c;
    public static final int loading_white_6 = 0x7f02026d;
    public static final int loading_white_7 = 0x7f02026e;
    public static final int loading_white_8 = 0x7f02026f;
    public static final int loading_white_9 = 0x7f020270;
    public static final int location_card = 0x7f020271;
    public static final int login_agree_n = 0x7f020272;
    public static final int login_agree_p = 0x7f020273;
    public static final int login_bg = 0x7f020274;
    public static final int login_eye_close = 0x7f020275;
    public static final int login_eye_open = 0x7f020276;
    public static final int logo_purple = 0x7f020277;
    /**
     * Each of the four main_icon_ names has a _normal entry followed at once by its _press entry:
     * 0x278/0x279, 0x27a/0x27b, 0x27c/0x27d and 0x27e/0x27f. For this run, the _press ID is the
     * _normal ID plus one.
     */
    public static final int main_icon_channel_normal = 0x7f020278;
    public static final int main_icon_channel_press = 0x7f020279;
    public static final int main_icon_discover_normal = 0x7f02027a;
    public static final int main_icon_discover_press = 0x7f02027b;
    public static final int main_icon_me_normal = 0x7f02027c;
    public static final int main_icon_me_press = 0x7f02027d;
    public static final int main_icon_message_normal = 0x7f02027e;
    public static final int main_icon_message_press = 0x7f02027f;
    /**
     * The main_tab_ run does not pair with main_icon_ by position. main_tab_bar_textcolor takes
     * 0x280 first, and the tab names run discover, me, message, topic (0x281 to 0x284), where the
     * icon names run channel, discover, me, message.
     */
    public static final int main_tab_bar_textcolor = 0x7f020280;
    public static final int main_tab_discover_btn = 0x7f020281;
    public static final int main_tab_me_btn = 0x7f020282;
    public static final int main_tab_message_btn = 0x7f020283;
    public static final int main_tab_topic_btn = 0x7f020284;
    public static final int mall_condition = 0x7f020285;
    public static final int more_like = 0x7f020286;
    public static final int more_like_n = 0x7f020287;
    public static final int more_like_p = 0x7f020288;
    public static final int more_like_s = 0x7f020289;
    public static final int next = 0x7f02028a;
    public static final int nick = 0x7f02028b;
    public static final int no_re_card = 0x7f02028c;
    public static final int no_re_message = 0x7f02028d;
    public static final int not_allow_comment_card = 0x7f02028e;
    public static final int not_allow_topic_comment = 0x7f02028f;
    public static final int off = 0x7f020290;
    public static final int on = 0x7f020291;
    public static final int order_checkbox_n = 0x7f020292;
    public static final int order_checkbox_p = 0x7f020293;
    public static final int order_detail_chat = 0x7f020294;
    public static final int order_detail_product_content_bg_selector = 0x7f020295;
    public static final int order_head_bg = 0x7f020296;
    public static final int order_head_bg_d6d6d6 = 0x7f020297;
    public static final int othershome_attention_n = 0x7f020298;
    public static final int othershome_shield_card = 0x7f020299;
    public static final int othershome_shield_n = 0x7f02029a;
    public static final int othershome_unsubscribe_n = 0x7f02029b;
    /**
     * Eighteen frames, p_clock0 to p_clock17, fill 0x29c to 0x2ad in text order: p_clock0 0x29c,
     * p_clock1 0x29d, p_clock10 to p_clock17 0x29e to 0x2a5, then p_clock2 to p_clock9 0x2a6 to
     * 0x2ad. This run has one frame fewer than the clock run, so the same frame index does not
     * exist in both runs.
     */
    public static final int p_clock0 = 0x7f02029c;
    public static final int p_clock1 = 0x7f02029d;
    public static final int p_clock10 = 0x7f02029e;
    public static final int p_clock11 = 0x7f02029f;
    public static final int p_clock12 = 0x7f0202a0;
    public static final int p_clock13 = 0x7f0202a1;
    public static final int p_clock14 = 0x7f0202a2;
    public static final int p_clock15 = 0x7f0202a3;
    public static final int p_clock16 = 0x7f0202a4;
    public static final int p_clock17 = 0x7f0202a5;
    /**
     * p_clock2 is 0x2a6, nine entries after p_clock1, because the eight two-digit frames sort in
     * between.
     */
    public static final int p_clock2 = 0x7f0202a6;
    public static final int p_clock3 = 0x7f0202a7;
    public static final int p_clock4 = 0x7f0202a8;
    public static final int p_clock5 = 0x7f0202a9;
    public static final int p_clock6 = 0x7f0202aa;
    public static final int p_clock7 = 0x7f0202ab;
    public static final int p_clock8 = 0x7f0202ac;
    public static final int p_clock9 = 0x7f0202ad;
    public static final int phone = 0x7f0202ae;
    public static final int pointsmall_confirm_n = 0x7f0202af;
    public static final int pointsmall_ex_quotient_n = 0x7f0202b0;
    public static final int pointsmall_outofstock_n = 0x7f0202b1;
    public static final int product_check_selector = 0x7f0202b2;
    public static final int product_detail_attribute_bg_selector = 0x7f0202b3;
    public static final int product_detail_attribute_text_selector = 0x7f0202b4;
    public static final int product_product_category_text_selector = 0x7f0202b5;
    public static final int publish_add_pic_n = 0x7f0202b6;
    public static final int publish_add_pic_p = 0x7f0202b7;
    public static final int publish_add_pic_top = 0x7f0202b8;
    public static final int publish_add_tag_his = 0x7f0202b9;
    public static final int publish_add_tag_hot = 0x7f0202ba;
    public static final int publish_add_tag_n = 0x7f0202bb;
    public static final int publish_add_tag_p = 0x7f0202bc;
    public static final int publish_discussion_tips = 0x7f0202bd;
    public static final int publish_gps_tips = 0x7f0202be;
    public static final int publish_location = 0x7f0202bf;
    public static final int publish_location_cancel = 0x7f0202c0;
    public static final int publish_photo_add_icon_selector = 0x7f0202c1;
    public static final int publish_tag_add_icon_selector = 0x7f0202c2;
    public static final int publish_tag_edit_s = 0x7f0202c3;
    public static final int publish_tag_s = 0x7f0202c4;
    public static final int publish_text_img_add_tips = 0x7f0202c5;
    public static final int rb_topic_report_normal = 0x7f0202c6;
    public static final int rb_topic_report_press = 0x7f0202c7;
    public static final int rb_topic_report_selector = 0x7f0202c8;
    public static final int re_card = 0x7f0202c9;
    public static final int read_count = 0x7f0202ca;
    public static final int read_count_card = 0x7f0202cb;
    public static final int read_count_white = 0x7f0202cc;
    public static final int rect_333333_bg = 0x7f0202cd;
    public static final int rect_cbcbcb_bg = 0x7f0202ce;
    public static final int rect_f5f5f5_bg = 0x7f0202cf;
    public static final int red_circle = 0x7f0202d0;
    public static final int refresh = 0x7f0202d1;
    public static final int registe_icon_head_selector = 0x7f0202d2;
    public static final int registe_two_icon_head = 0x7f0202d3;
    public static final int registe_two_icon_head_press = 0x7f0202d4;
    public static final int report_delete_n = 0x7f0202d5;
    public static final int reward_card = 0x7f0202d6;
    public static final int right_arrow = 0x7f0202d7;
    public static final int ripple_selector_33000000 = 0x7f0202d8;
    public static final int ripple_selector_33000000_6dp = 0x7f0202d9;
    public static final int rmb_black = 0x7f0202da;
    public static final int rmb_purple = 0x7f0202db;
    public static final int rmb_red = 0x7f0202dc;
    public static final int rmb_red_large = 0x7f0202dd;
    public static final int rmb_red_large_order = 0x7f0202de;
    public static final int sawtooth_bottom = 0x7f0202df;
    public static final int sawtooth_top = 0x7f0202e0;
    public static final int search_clear = 0x7f0202e1;
    public static final int search_clear_normal = 0x7f0202e2;
    public static final int search_clear_pressed = 0x7f0202e3;
    public static final int search_gray = 0x7f0202e4;
    public static final int searchview_clear = 0x7f0202e5;
    public static final int searchview_icon = 0x7f0202e6;
    public static final int selector_corner_3dp_7f56c5_6d4ca5 = 0x7f0202e7;
    public static final int selector_corner_3dp_bg_f5f5f5_cbcbcb_line_d6d6d6 = 0x7f0202e8;
    public static final int sex = 0x7f0202e9;
    /**
     * Each sex_appearance_ button name comes as a bare entry followed by _normal and _press;
     * back_btn, for example, is 0x2ea, 0x2eb and 0x2ec. The bare name sorts first because it is a
     * prefix of the other two. The comment, follow and share triplets start at 0x2ed, 0x2f0 and
     * 0x2f6, because sex_appearance_has_follow and the two item_ selectors (0x2f3 to 0x2f5) sit
     * between follow and share.
     */
    public static final int sex_appearance_back_btn = 0x7f0202ea;
    public static final int sex_appearance_back_btn_normal = 0x7f0202eb;
    public static final int sex_appearance_back_btn_press = 0x7f0202ec;
    public static final int sex_appearance_comment_btn = 0x7f0202ed;
    public static final int sex_appearance_comment_btn_normal = 0x7f0202ee;
    public static final int sex_appearance_comment_btn_press = 0x7f0202ef;
    public static final int sex_appearance_follow_btn = 0x7f0202f0;
    public static final int sex_appearance_follow_btn_normal = 0x7f0202f1;
    public static final int sex_appearance_follow_btn_press = 0x7f0202f2;
    public static final int sex_appearance_has_follow = 0x7f0202f3;
    public static final int sex_appearance_item_appearance_selector = 0x7f0202f4;
    public static final int sex_appearance_item_comment_selector = 0x7f0202f5;
    public static final int sex_appearance_share_btn = 0x7f0202f6;
    public static final int sex_appearance_share_btn_normal = 0x7f0202f7;
    public static final int sex_appearance_share_btn_press = 0x7f0202f8;
    public static final int sex_man_color_card = 0x7f0202f9;
    public static final int sex_man_like = 0x7f0202fa;
    public static final int sex_presse = 0x7f0202fb;
    public static final int sex_test_done = 0x7f0202fc;
    public static final int sex_woman_color_card = 0x7f0202fd;
    public static final int sex_woman_like = 0x7f0202fe;
    public static final int sexappearance_list_icon = 0x7f0202ff;
    public static final int sexappearance_list_past_icon = 0x7f020300;
    public static final int sexappearance_list_past_no_image = 0x7f020301;
    public static final int sexappearance_wave = 0x7f020302;
    public static final int share_channel_jpeg_logo = 0x7f020303;
    public static final int shezhi = 0x7f020304;
    public static final int shezhi_press = 0x7f020305;
    public static final int shop_evaluation = 0x7f020306;
    public static final int shop_open = 0x7f020307;
    public static final int shop_retracts = 0x7f020308;
    public static final int sign_in_tody_selector = 0x7f020309;
    /**
     * slogen_delault (0x30a) precedes the image run, and slogen_selecteld (0x30f) sits between
     * slogen_img1 to slogen_img4 (0x30b to 0x30e) and slogen_txt1 to slogen_txt4 (0x310 to 0x313).
     * As a result, slogen_txt k is always slogen_img k plus 5; for example, 0x30b + 5 = 0x310.
     */
    public static final int slogen_delault = 0x7f02030a;
    public static final int slogen_img1 = 0x7f02030b;
    public static final int slogen_img2 = 0x7f02030c;
    public static final int slogen_img3 = 0x7f02030d;
    public static final int slogen_img4 = 0x7f02030e;
    public static final int slogen_selecteld = 0x7f02030f;
    public static final int slogen_txt1 = 0x7f020310;
    public static final int slogen_txt2 = 0x7f020311;
    public static final int slogen_txt3 = 0x7f020312;
    public static final int slogen_txt4 = 0x7f020313;
    public static final int small_red_circle = 0x7f020314;
    public static final int splash_logo = 0x7f020315;
    /**
     * The sq_ letters are not evenly spaced: sq_a 0x316, sq_b 0x318, sq_c 0x31a, but sq_d 0x31d.
     * sq_c_press (0x31b) sorts before sq_cancel (0x31c) because '_' is lower than 'a', and
     * sq_cancel sorts before sq_d, which breaks the stride of two.
     */
    public static final int sq_a = 0x7f020316;
    public static final int sq_a_press = 0x7f020317;
    public static final int sq_b = 0x7f020318;
    public static final int sq_b_press = 0x7f020319;
    public static final int sq_c = 0x7f02031a;
    public static final int sq_c_press = 0x7f02031b;
    public static final int sq_cancel = 0x7f02031c;
    public static final int sq_d = 0x7f02031d;
    public static final int sq_d_press = 0x7f02031e;
    public static final int steel_glance = 0x7f02031f;
    public static final int steel_glance_press = 0x7f020320;
    public static final int stickers_cancel = 0x7f020321;
    public static final int stickers_stretch = 0x7f020322;
    public static final int subtraction_icon = 0x7f020323;
    public static final int subtraction_icon_p = 0x7f020324;
    public static final int subtraction_selector = 0x7f020325;
    public static final int text_cursordrawable = 0x7f020326;
    public static final int text_f83030_aa4d3e_selector = 0x7f020327;
    public static final int text_publish_tag_add_selector = 0x7f020328;
    public static final int textcolor_header_button_selector = 0x7f020329;
    public static final int textcolor_share_selector = 0x7f02032a;
    public static final int tietu01 = 0x7f02032b;
    public static final int tietu02 = 0x7f02032c;
    public static final int topic_bottom_gradient = 0x7f02032d;
    public static final int topic_boy = 0x7f02032e;
    public static final int topic_detail_follow_more_selector = 0x7f02032f;
    public static final int topic_girl = 0x7f020330;
    public static final int topic_jumpegg = 0x7f020331;
    public static final int topic_like_follow_selected = 0x7f020332;
    public static final int topic_pop_copy = 0x7f020333;
    public static final int topic_pop_like = 0x7f020334;
    public static final int topic_popwindow_text_color_selector = 0x7f020335;
    public static final int topic_publish_tips = 0x7f020336;
    /**
     * Thirty-six ue-prefixed constants fill 0x337 to 0x35a, ordered by character code like every
     * other run. The first is ue00e here, and the last is ue421.
     */
    public static final int ue00e = 0x7f020337;
    public static final int ue056 = 0x7f020338;
    public static final int ue057 = 0x7f020339;
    public static final int ue058 = 0x7f02033a;
    public static final int ue059 = 0x7f02033b;
    public static final int ue105 = 0x7f02033c;
    public static final int ue106 = 0x7f02033d;
    public static final int ue107 = 0x7f02033e;
    public static final int ue108 = 0x7f02033f;
    public static final int ue11a = 0x7f020340;
    public static final int ue401 = 0x7f020341;
    public static final int ue402 = 0x7f020342;
    public static final int ue403 = 0x7f020343;
    public static final int ue404 = 0x7f020344;
    public static final int ue405 = 0x7f020345;
    public static final int ue406 = 0x7f020346;
    public static final int ue407 = 0x7f020347;
    public static final int ue408 = 0x7f020348;
    /**
     * ue409 (0x349) precedes ue40a (0x34a) because digit codes are lower than lowercase letter
     * codes. Further on, ue418 (0x358) is followed directly by ue41f (0x359) and ue421 (0x35a), so
     * a step of one in the ID does not track a step of one in the suffix.
     */
    public static final int ue409 = 0x7f020349;
    public static final int ue40a = 0x7f02034a;
    public static final int ue40b = 0x7f02034b;
    public static final int ue40c = 0x7f02034c;
    public static final int ue40d = 0x7f02034d;
    public static final int ue40e = 0x7f02034e;
    public static final int ue40f = 0x7f02034f;
    public static final int ue410 = 0x7f020350;
    public static final int ue411 = 0x7f020351;
    public static final int ue412 = 0x7f020352;
    public static final int ue413 = 0x7f020353;
    public static final int ue414 = 0x7f020354;
    public static final int ue415 = 0x7f020355;
    public static final int ue416 = 0x7f020356;
    public static final int ue417 = 0x7f020357;
    public static final int ue418 = 0x7f020358;
    public static final int ue41f = 0x7f020359;
    public static final int ue421 = 0x7f02035a;
    /**
     * voice_play (0x35b) precedes voice_play_1 and voice_play_2 (0x35c, 0x35d) because it is a
     * prefix of both. The bare name and the numbered ones are three separate drawables.
     */
    public static final int voice_play = 0x7f02035b;
    public static final int voice_play_1 = 0x7f02035c;
    public static final int voice_play_2 = 0x7f02035d;
    public static final int whisper_voice_n = 0x7f02035e;
    public static final int whisper_with_content_n = 0x7f02035f;
    /**
     * xlist_view_loading (0x360) and xlist_view_loading_white (0x361) are the last names in the
     * sorted run. No name in the class sorts after 'xlist'.
     */
    public static final int xlist_view_loading = 0x7f020360;
    public static final int xlist_view_loading_white = 0x7f020361;
    /**
     * This entry sits outside the sorted run. By character order it belongs between
     * not_allow_topic_comment (0x28f) and off (0x290), but its entry 0x362 comes after
     * xlist_view_loading_white at 0x361. It is also the highest value in the class, 0x7f020362 or
     * 2130838370, so the table as a whole is sorted neither by name nor by ID alone, and any
     * lookup that assumes both orders match would miss this constant.
     */
    public static final int notification_template_icon_bg = 0x7f020362;
}
