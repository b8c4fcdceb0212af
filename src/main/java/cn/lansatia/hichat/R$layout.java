/*
 * Maps each layout resource name to its int resource ID, so Java code can name a layout by a
 * constant instead of a bare number. In the Android resource ID scheme the top byte 0x7f marks the
 * application's own package, the next byte (0x04 for every entry here) is the resource type, and
 * the low 16 bits are the entry index. Indices run from 0x0000 upward with no gaps, in the same
 * order as the names, which are sorted character by character. The class holds only constants,
 * with no state or behaviour.
 */
package cn.lansatia.hichat;

/**
 * The '$' is a legal Java identifier character, so R$layout is an ordinary top-level class and is
 * referred to by that exact name. Every field is public static final int with a literal
 * initializer, which makes it a compile-time constant: the compiler copies the value into each
 * class that reads it, and it can serve as a switch case label. A changed value here reaches
 * existing callers only after they are recompiled. Each value must also match the entry at that
 * index in the packaged resource table, or lookups find the wrong layout or none.
 */
public final class R$layout {
    /**
     * The first 25 entries, indices 0x0000 to 0x0018, carry the abc_ prefix that the AppCompat
     * support library uses for its own layouts. They come first only because abc_ sorts before
     * every other name here. As a worked split, 0x7f040000 is package 0x7f, type 0x04 and entry
     * 0x0000.
     */
    public static final int abc_action_bar_title_item = 0x7f040000;
    public static final int abc_action_bar_up_container = 0x7f040001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f040002;
    public static final int abc_action_menu_item_layout = 0x7f040003;
    public static final int abc_action_menu_layout = 0x7f040004;
    public static final int abc_action_mode_bar = 0x7f040005;
    public static final int abc_action_mode_close_item_material = 0x7f040006;
    public static final int abc_activity_chooser_view = 0x7f040007;
    public static final int abc_activity_chooser_view_list_item = 0x7f040008;
    public static final int abc_alert_dialog_material = 0x7f040009;
    public static final int abc_dialog_title_material = 0x7f04000a;
    public static final int abc_expanded_menu_layout = 0x7f04000b;
    public static final int abc_list_menu_item_checkbox = 0x7f04000c;
    public static final int abc_list_menu_item_icon = 0x7f04000d;
    public static final int abc_list_menu_item_layout = 0x7f04000e;
    public static final int abc_list_menu_item_radio = 0x7f04000f;
    public static final int abc_popup_menu_item_layout = 0x7f040010;
    public static final int abc_screen_content_include = 0x7f040011;
    public static final int abc_screen_simple = 0x7f040012;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f040013;
    public static final int abc_screen_toolbar = 0x7f040014;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f040015;
    public static final int abc_search_view = 0x7f040016;
    public static final int abc_select_dialog_material = 0x7f040017;
    public static final int abc_simple_dropdown_hint = 0x7f040018;
    /**
     * The activity_ group starts at entry 0x19, which is 25 decimal, right after the 25 abc_
     * entries at 0 to 24. It runs to activity_web_view at 0x68 (104), giving 80 layouts. Numbering
     * is shared across all prefixes, so adding or removing one activity_ layout would shift the
     * index of every entry after it.
     */
    public static final int activity_about = 0x7f040019;
    public static final int activity_action_order_details = 0x7f04001a;
    public static final int activity_activity_area_select_layout = 0x7f04001b;
    public static final int activity_activity_booked_user_layout = 0x7f04001c;
    public static final int activity_activity_commend_layout = 0x7f04001d;
    public static final int activity_activity_list_layout = 0x7f04001e;
    public static final int activity_activity_register_info_layout = 0x7f04001f;
    public static final int activity_all_circles = 0x7f040020;
    public static final int activity_appeal = 0x7f040021;
    public static final int activity_channel_detail_layout = 0x7f040022;
    public static final int activity_channel_intr_morify = 0x7f040023;
    public static final int activity_channel_more = 0x7f040024;
    public static final int activity_chat = 0x7f040025;
    public static final int activity_circle_detail = 0x7f040026;
    public static final int activity_circle_guide = 0x7f040027;
    public static final int activity_circle_products = 0x7f040028;
    public static final int activity_city_select = 0x7f040029;
    public static final int activity_create_channel_layout = 0x7f04002a;
    public static final int activity_custom_topic = 0x7f04002b;
    public static final int activity_detail_layout = 0x7f04002c;
    public static final int activity_discover_nearby = 0x7f04002d;
    public static final int activity_find_password = 0x7f04002e;
    public static final int activity_follow_list = 0x7f04002f;
    public static final int activity_gallery = 0x7f040030;
    public static final int activity_gallery_preview = 0x7f040031;
    public static final int activity_gesture_set = 0x7f040032;
    public static final int activity_guide = 0x7f040033;
    public static final int activity_home = 0x7f040034;
    public static final int activity_image_browser_webview = 0x7f040035;
    /**
     * activity_imageclip follows activity_image_browser_webview because the underscore, code 0x5F,
     * sorts before the letter c, 0x63. The order compares character codes, not whole words, so
     * that comparison sets where a new name lands and which later indices move.
     */
    public static final int activity_imageclip = 0x7f040036;
    public static final int activity_login_gesture = 0x7f040037;
    public static final int activity_main = 0x7f040038;
    public static final int activity_me_gesture_set = 0x7f040039;
    public static final int activity_me_use_h = 0x7f04003a;
    public static final int activity_my_orders = 0x7f04003b;
    public static final int activity_my_wallet = 0x7f04003c;
    public static final int activity_order_details = 0x7f04003d;
    public static final int activity_order_information = 0x7f04003e;
    public static final int activity_people_report = 0x7f04003f;
    public static final int activity_photo_process = 0x7f040040;
    public static final int activity_point_order_details = 0x7f040041;
    public static final int activity_product_detail = 0x7f040042;
    public static final int activity_product_submit_order_info = 0x7f040043;
    public static final int activity_products = 0x7f040044;
    public static final int activity_publish_content = 0x7f040045;
    public static final int activity_recharge_submit = 0x7f040046;
    public static final int activity_register_first = 0x7f040047;
    public static final int activity_register_location = 0x7f040048;
    public static final int activity_register_two = 0x7f040049;
    public static final int activity_remark = 0x7f04004a;
    public static final int activity_reset_password = 0x7f04004b;
    public static final int activity_search_channel = 0x7f04004c;
    public static final int activity_select_area = 0x7f04004d;
    public static final int activity_set_feed_back = 0x7f04004e;
    public static final int activity_set_message = 0x7f04004f;
    public static final int activity_sexappearance_comments = 0x7f040050;
    public static final int activity_sexappearance_detail = 0x7f040051;
    public static final int activity_sexappearancelist = 0x7f040052;
    public static final int activity_shared_by_message = 0x7f040053;
    public static final int activity_shared_to_wechat = 0x7f040054;
    public static final int activity_smooth_image = 0x7f040055;
    public static final int activity_splash = 0x7f040056;
    public static final int activity_sqverify_result_success = 0x7f040057;
    public static final int activity_sqverify_start = 0x7f040058;
    public static final int activity_tag_edit = 0x7f040059;
    public static final int activity_tag_topic = 0x7f04005a;
    public static final int activity_topic = 0x7f04005b;
    public static final int activity_topic_detail = 0x7f04005c;
    public static final int activity_topic_follows = 0x7f04005d;
    public static final int activity_topic_report = 0x7f04005e;
    public static final int activity_user_address_info = 0x7f04005f;
    public static final int activity_user_card = 0x7f040060;
    public static final int activity_userinfo = 0x7f040061;
    public static final int activity_userinfo_care_operate = 0x7f040062;
    public static final int activity_userinfo_mycare = 0x7f040063;
    public static final int activity_userinfo_set = 0x7f040064;
    public static final int activity_wallet_cash_detial = 0x7f040065;
    public static final int activity_wallet_cash_list = 0x7f040066;
    public static final int activity_wallet_point_list = 0x7f040067;
    public static final int activity_web_view = 0x7f040068;
    /**
     * channel_sub_fragment at 0x69 (105) is the first entry after the activity_ block, which
     * confirms that block ends at 104. Names without a shared prefix, such as this one and the
     * common_header ones, are not grouped apart; they take whatever slot the name order gives
     * them.
     */
    public static final int channel_sub_fragment = 0x7f040069;
    public static final int common_header = 0x7f04006a;
    public static final int common_header_button = 0x7f04006b;
    public static final int common_header_rightbutton = 0x7f04006c;
    public static final int common_header_righttext = 0x7f04006d;
    public static final int common_header_righttextimage = 0x7f04006e;
    public static final int common_toast_text = 0x7f04006f;
    /**
     * The four dialog_ layouts hold the consecutive entries 0x70 to 0x73 (112 to 115). Their
     * suffixes stay in order too: base, err, loading, update.
     */
    public static final int dialog_base = 0x7f040070;
    public static final int dialog_err = 0x7f040071;
    public static final int dialog_loading = 0x7f040072;
    public static final int dialog_update = 0x7f040073;
    public static final int discover_channel_sub_fragment = 0x7f040074;
    public static final int discover_select_popupwindows = 0x7f040075;
    /**
     * The five fragment_ layouts take 0x76 to 0x7a (118 to 122). A name that ends with fragment,
     * such as channel_sub_fragment, is placed by its first letters instead, so it sits apart at
     * 0x69.
     */
    public static final int fragment_channel = 0x7f040076;
    public static final int fragment_channel_advertisement = 0x7f040077;
    public static final int fragment_discover = 0x7f040078;
    public static final int fragment_me = 0x7f040079;
    public static final int fragment_recent = 0x7f04007a;
    public static final int gallery_grid_item = 0x7f04007b;
    public static final int gallery_list_dir = 0x7f04007c;
    public static final int gallery_list_dir_item = 0x7f04007d;
    public static final int image_detail_fragment = 0x7f04007e;
    public static final int image_detail_pager = 0x7f04007f;
    /**
     * The include_ block runs from include_action_bar at 0x80 (128) to include_user_card at 0xae
     * (174), 47 entries. The numbered picture layouts are not in numeric order:
     * include_five_pic_layout at 0x92 comes before include_four_pic_layout at 0x93, and
     * include_two_pic_layout is last at 0xad, because spelled words are compared.
     */
    public static final int include_action_bar = 0x7f040080;
    public static final int include_activity_register_consumption_detail_layout = 0x7f040081;
    public static final int include_activity_register_package_consumption_layout = 0x7f040082;
    public static final int include_activity_register_package_layout = 0x7f040083;
    public static final int include_alertheader = 0x7f040084;
    public static final int include_chat_add = 0x7f040085;
    public static final int include_chat_bottom_bar = 0x7f040086;
    public static final int include_chat_emo = 0x7f040087;
    public static final int include_chat_item_time = 0x7f040088;
    public static final int include_chat_special_layout = 0x7f040089;
    public static final int include_chat_special_layout_follow = 0x7f04008a;
    public static final int include_chat_voice_short = 0x7f04008b;
    public static final int include_circle_detail_headview = 0x7f04008c;
    public static final int include_circle_detail_search = 0x7f04008d;
    public static final int include_create_channel_textview = 0x7f04008e;
    public static final int include_create_channel_textview_no_power = 0x7f04008f;
    public static final int include_create_channel_textview_power = 0x7f040090;
    public static final int include_emo_gridview = 0x7f040091;
    public static final int include_five_pic_layout = 0x7f040092;
    public static final int include_four_pic_layout = 0x7f040093;
    public static final int include_my_wallet = 0x7f040094;
    public static final int include_my_wallet_cash_detial = 0x7f040095;
    public static final int include_my_wallet_points = 0x7f040096;
    public static final int include_my_wallet_wallets = 0x7f040097;
    public static final int include_one_pic_layout = 0x7f040098;
    public static final int include_order_action_qrcode = 0x7f040099;
    public static final int include_order_consignee_info = 0x7f04009a;
    public static final int include_order_details = 0x7f04009b;
    public static final int include_order_logistics_info = 0x7f04009c;
    public static final int include_order_product_info = 0x7f04009d;
    public static final int include_order_remark = 0x7f04009e;
    public static final int include_order_sumit_info = 0x7f04009f;
    public static final int include_product_category_textview = 0x7f0400a0;
    public static final int include_product_detail_attribute_textview = 0x7f0400a1;
    public static final int include_product_freight_info = 0x7f0400a2;
    public static final int include_product_info = 0x7f0400a3;
    public static final int include_product_other_info = 0x7f0400a4;
    public static final int include_product_pay_info = 0x7f0400a5;
    public static final int include_product_user_address_info = 0x7f0400a6;
    public static final int include_sexappearance_list_footer_part = 0x7f0400a7;
    public static final int include_sexappearance_list_part = 0x7f0400a8;
    public static final int include_sexappearance_list_past_part = 0x7f0400a9;
    public static final int include_six_pic_layout = 0x7f0400aa;
    public static final int include_three_pic_layout = 0x7f0400ab;
    public static final int include_topic_hot_layout = 0x7f0400ac;
    public static final int include_two_pic_layout = 0x7f0400ad;
    public static final int include_user_card = 0x7f0400ae;
    /**
     * The three invalid_ layouts at 0xaf to 0xb1 sit between include_ and item_ because inv sorts
     * after inc and before ite.
     */
    public static final int invalid_center_network = 0x7f0400af;
    public static final int invalid_location = 0x7f0400b0;
    public static final int invalid_network = 0x7f0400b1;
    /**
     * The item_ block is the largest group. It runs from 0xb2 (178) to item_virtual_order at 0xfb
     * (251), 74 entries.
     */
    public static final int item_action_small = 0x7f0400b2;
    public static final int item_activity_booked_user_layout = 0x7f0400b3;
    public static final int item_activity_layout = 0x7f0400b4;
    public static final int item_activity_mycare = 0x7f0400b5;
    public static final int item_activity_product = 0x7f0400b6;
    public static final int item_activity_search_key = 0x7f0400b7;
    public static final int item_activity_select_area = 0x7f0400b8;
    public static final int item_alertbutton = 0x7f0400b9;
    public static final int item_allcircles_empty = 0x7f0400ba;
    public static final int item_auto_tag = 0x7f0400bb;
    public static final int item_chat_follow = 0x7f0400bc;
    public static final int item_chat_follow_more = 0x7f0400bd;
    /**
     * Sent and received chat item layouts do not sit in adjacent pairs. All seven
     * item_chat_received_ entries (0xbe to 0xc4) come first, then the two item_chat_reward_
     * entries, then the seven item_chat_sent_ entries (0xc7 to 0xcd). As a result each sent ID is
     * currently its received counterpart plus 9, for example 0xbe and 0xc7. That gap comes only
     * from the present set of names, so code must not compute one ID from the other.
     */
    public static final int item_chat_received_image = 0x7f0400be;
    public static final int item_chat_received_message = 0x7f0400bf;
    public static final int item_chat_received_normal_image = 0x7f0400c0;
    public static final int item_chat_received_reward_topic = 0x7f0400c1;
    public static final int item_chat_received_share_topic = 0x7f0400c2;
    public static final int item_chat_received_text_message_resource = 0x7f0400c3;
    public static final int item_chat_received_voice = 0x7f0400c4;
    public static final int item_chat_reward_received = 0x7f0400c5;
    public static final int item_chat_reward_refund = 0x7f0400c6;
    public static final int item_chat_sent_image = 0x7f0400c7;
    public static final int item_chat_sent_message = 0x7f0400c8;
    public static final int item_chat_sent_normal_image = 0x7f0400c9;
    public static final int item_chat_sent_reward_topic = 0x7f0400ca;
    public static final int item_chat_sent_share_topic = 0x7f0400cb;
    public static final int item_chat_sent_text_message_resource = 0x7f0400cc;
    public static final int item_chat_sent_voice = 0x7f0400cd;
    public static final int item_circle_guide = 0x7f0400ce;
    public static final int item_circle_layout = 0x7f0400cf;
    public static final int item_circle_product = 0x7f0400d0;
    public static final int item_comment_topic_layout = 0x7f0400d1;
    public static final int item_face_text = 0x7f0400d2;
    public static final int item_fragment_channel = 0x7f0400d3;
    public static final int item_fragment_channel_ad_dot = 0x7f0400d4;
    public static final int item_fragment_fav_channel = 0x7f0400d5;
    public static final int item_fragment_recent_chat = 0x7f0400d6;
    public static final int item_gridview_picture_publish = 0x7f0400d7;
    public static final int item_hcontrol_headview = 0x7f0400d8;
    public static final int item_layout_recharge_cash = 0x7f0400d9;
    public static final int item_layout_wallet_cash = 0x7f0400da;
    public static final int item_layout_wallet_point = 0x7f0400db;
    public static final int item_my_activity_info_layout = 0x7f0400dc;
    public static final int item_none_content = 0x7f0400dd;
    public static final int item_order = 0x7f0400de;
    public static final int item_photo_process_filter = 0x7f0400df;
    public static final int item_photo_process_sticker = 0x7f0400e0;
    public static final int item_qrcode = 0x7f0400e1;
    public static final int item_qrcode_big = 0x7f0400e2;
    public static final int item_select_area = 0x7f0400e3;
    public static final int item_sex_appearance_past_header = 0x7f0400e4;
    public static final int item_sex_comment = 0x7f0400e5;
    public static final int item_sexappearance_list_image_footer = 0x7f0400e6;
    public static final int item_sexappearance_list_image_header = 0x7f0400e7;
    public static final int item_sexappearance_list_image_text = 0x7f0400e8;
    public static final int item_sexappearance_list_past = 0x7f0400e9;
    public static final int item_sexappearance_list_past_end = 0x7f0400ea;
    public static final int item_sexappearance_list_past_header = 0x7f0400eb;
    public static final int item_sexappearance_list_text = 0x7f0400ec;
    public static final int item_share_layout = 0x7f0400ed;
    public static final int item_sqverify_start = 0x7f0400ee;
    public static final int item_topic = 0x7f0400ef;
    public static final int item_topic_detail_follows_layout = 0x7f0400f0;
    public static final int item_topic_follows_layout = 0x7f0400f1;
    /**
     * item_topic_image_five through item_topic_image_two, at 0xf2 to 0xf7, again follow spelling:
     * five, four, one, six, three, two.
     */
    public static final int item_topic_image_five = 0x7f0400f2;
    public static final int item_topic_image_four = 0x7f0400f3;
    public static final int item_topic_image_one = 0x7f0400f4;
    public static final int item_topic_image_six = 0x7f0400f5;
    public static final int item_topic_image_three = 0x7f0400f6;
    public static final int item_topic_image_two = 0x7f0400f7;
    public static final int item_topic_pics_layout = 0x7f0400f8;
    public static final int item_topic_text = 0x7f0400f9;
    public static final int item_topic_voice = 0x7f0400fa;
    public static final int item_virtual_order = 0x7f0400fb;
    /**
     * The layout_ block spans 0xfc to 0x111, 22 entries.
     */
    public static final int layout_alertview = 0x7f0400fc;
    public static final int layout_alertview_actionsheet = 0x7f0400fd;
    public static final int layout_alertview_alert = 0x7f0400fe;
    public static final int layout_alertview_alert_horizontal = 0x7f0400ff;
    /**
     * At this point the index passes one byte: 0x100 follows 0xff at the line above, and the 0x04
     * type byte stays unchanged. The entry index fills the whole low 16 bits, so it can reach
     * 0xffff before reaching the type byte.
     */
    public static final int layout_alertview_alert_vertical = 0x7f040100;
    public static final int layout_channel_info = 0x7f040101;
    public static final int layout_chat_image_tips = 0x7f040102;
    public static final int layout_contentcard_bottom = 0x7f040103;
    public static final int layout_contentcard_top = 0x7f040104;
    public static final int layout_daka = 0x7f040105;
    public static final int layout_discover = 0x7f040106;
    public static final int layout_empty = 0x7f040107;
    public static final int layout_guide = 0x7f040108;
    public static final int layout_me = 0x7f040109;
    public static final int layout_nonearby = 0x7f04010a;
    public static final int layout_notopic_attention = 0x7f04010b;
    public static final int layout_notopic_my_topic = 0x7f04010c;
    public static final int layout_publish_comment_tips = 0x7f04010d;
    public static final int layout_publish_location_tip = 0x7f04010e;
    public static final int layout_publish_text_image_tips = 0x7f04010f;
    public static final int layout_sticker_area = 0x7f040110;
    public static final int layout_xlistview = 0x7f040111;
    /**
     * listview_header, load_more and loading_popwindow take 0x112 to 0x114. load_more comes before
     * loading_popwindow because '_' (0x5F) sorts before 'i' (0x69).
     */
    public static final int listview_header = 0x7f040112;
    public static final int load_more = 0x7f040113;
    public static final int loading_popwindow = 0x7f040114;
    public static final int mall_sub_fragment = 0x7f040115;
    public static final int no_topic_comments_layout = 0x7f040116;
    public static final int not_allowed_topic_comment_layout = 0x7f040117;
    /**
     * The eight notification_ entries, 0x118 to 0x11f, have no abc_ prefix, so they are placed by
     * spelling among the other names rather than with the abc_ group at the start.
     */
    public static final int notification_media_action = 0x7f040118;
    public static final int notification_media_cancel_action = 0x7f040119;
    public static final int notification_template_big_media = 0x7f04011a;
    public static final int notification_template_big_media_narrow = 0x7f04011b;
    public static final int notification_template_lines = 0x7f04011c;
    public static final int notification_template_media = 0x7f04011d;
    public static final int notification_template_part_chronometer = 0x7f04011e;
    public static final int notification_template_part_time = 0x7f04011f;
    /**
     * The pop_ names at 0x120 to 0x12a come before popupwindows_usercard_more at 0x12b and the
     * popwindow_ names at 0x12c to 0x12f, since '_' sorts below 'u' and 'u' below 'w'.
     */
    public static final int pop_channel_more_popupwindows = 0x7f040120;
    public static final int pop_chat_greet_tip = 0x7f040121;
    public static final int pop_chat_to_reward = 0x7f040122;
    public static final int pop_circle_to_create_channel = 0x7f040123;
    public static final int pop_hcontrol_select_bottom = 0x7f040124;
    public static final int pop_hcontrol_select_center = 0x7f040125;
    public static final int pop_qrcode_detail = 0x7f040126;
    public static final int pop_remark_select_bottom = 0x7f040127;
    public static final int pop_topic_acitvity_first_ui_publish_tip = 0x7f040128;
    public static final int pop_topic_to_reward = 0x7f040129;
    public static final int pop_wallet_cant_cash_info = 0x7f04012a;
    public static final int popupwindows_usercard_more = 0x7f04012b;
    public static final int popwindow_item_topic_comment_layout = 0x7f04012c;
    public static final int popwindow_share_layout = 0x7f04012d;
    public static final int popwindow_shared = 0x7f04012e;
    public static final int popwindow_topic_share_report_layout = 0x7f04012f;
    public static final int product_detail_select_popupwindows = 0x7f040130;
    public static final int ptr_custom_frame_layout_header = 0x7f040131;
    public static final int refresh_head = 0x7f040132;
    /**
     * select_dialog_item_material, select_dialog_multichoice_material,
     * select_dialog_singlechoice_material and support_simple_spinner_dropdown_item are AppCompat
     * layout names without the abc_ prefix. Unlike the abc_ entries, they are placed by spelling
     * among the app's own layouts, at 0x133 to 0x135 and 0x138.
     */
    public static final int select_dialog_item_material = 0x7f040133;
    public static final int select_dialog_multichoice_material = 0x7f040134;
    public static final int select_dialog_singlechoice_material = 0x7f040135;
    public static final int share_popwindow_member_layout = 0x7f040136;
    public static final int slidingmenumain = 0x7f040137;
    public static final int support_simple_spinner_dropdown_item = 0x7f040138;
    /**
     * The tip_ block holds 18 entries, 0x139 to 0x14a (313 to 330). Most are tip_listview_..._none
     * names, and tip_product_category_query_fail and tip_search_none close it.
     */
    public static final int tip_circle_search_none = 0x7f040139;
    public static final int tip_listview_channels_none = 0x7f04013a;
    public static final int tip_listview_chat_follow_none = 0x7f04013b;
    public static final int tip_listview_chat_greet_none = 0x7f04013c;
    public static final int tip_listview_circles_none = 0x7f04013d;
    public static final int tip_listview_comments_none = 0x7f04013e;
    public static final int tip_listview_fav_channel_none = 0x7f04013f;
    public static final int tip_listview_fragment_me_none = 0x7f040140;
    public static final int tip_listview_my_activity_comments_none = 0x7f040141;
    public static final int tip_listview_my_activitys_none = 0x7f040142;
    public static final int tip_listview_my_orders_none = 0x7f040143;
    public static final int tip_listview_products_none = 0x7f040144;
    public static final int tip_listview_sexappearance_list_none = 0x7f040145;
    public static final int tip_listview_tag_topic_none = 0x7f040146;
    public static final int tip_listview_usercard_none = 0x7f040147;
    public static final int tip_listview_wallet_none = 0x7f040148;
    public static final int tip_product_category_query_fail = 0x7f040149;
    public static final int tip_search_none = 0x7f04014a;
    public static final int topic_share_popupwindows = 0x7f04014b;
    public static final int tpl_page_signup = 0x7f04014c;
    public static final int web_view_share_popupwindows = 0x7f04014d;
    /**
     * The xlistview_, ylistview_ and zlistview_ layouts end the class at 0x14e to 0x153. They are
     * ordered first by the x, y or z letter and then footer before header.
     */
    public static final int xlistview_footer = 0x7f04014e;
    public static final int xlistview_header = 0x7f04014f;
    public static final int xlistview_header_me_card = 0x7f040150;
    public static final int ylistview_footer = 0x7f040151;
    public static final int ylistview_header = 0x7f040152;
    /**
     * zlistview_footer has the highest index, 0x153 or 339, so the class defines 340 layout IDs.
     * An index depends on how many names sort before it, so these values can change whenever a
     * layout is added, renamed or removed. They should not be stored outside the running build,
     * for example in saved preferences or a database.
     */
    public static final int zlistview_footer = 0x7f040153;
}
