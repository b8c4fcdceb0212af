/*
 * Declares int constants that name color resources by their Android resource ids, so code can
 * refer to a color through a field instead of a raw number. The class holds no state and no logic:
 * each field is a public static final int set from a literal. That makes each one a compile-time
 * constant that Java copies into the classes that read it, so a changed value here reaches those
 * callers only after they are recompiled. The numbers are resource ids, not colors. The color
 * itself comes from passing an id to an Android call such as Resources.getColor(int) or
 * ContextCompat.getColor.
 */
package cn.lansatia.hichat;

/**
 * Final and holding only static members, the class works as a namespace read as R$color.name. The
 * ids do not follow the alphabetical order of the field names. Treat each field as an opaque key,
 * and never work out one id from a neighbor's value or assume that the ids between two names form
 * a range.
 */
public final class R$color {
    /**
     * A resource id packs three parts: the top byte is the package, the next byte is the type and
     * the low 16 bits are the entry. Worked example: 2131493059 is 0x7F0C00C3, so the package is
     * 0x7F, the type is 0x0C and the entry is 0x00C3. The other colors here share the 0x7F0C
     * prefix and differ only in the entry.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131493059;
    public static final int abc_background_cache_hint_selector_material_light = 2131493060;
    /**
     * Holds the smallest id in this class: 2131492864 is exactly 0x7F0C0000, entry 0. The field
     * two lines above it is entry 0xC3, which shows how far alphabetical position and id can
     * diverge.
     */
    public static final int abc_input_method_navigation_guard = 2131492864;
    public static final int abc_primary_text_disable_only_material_dark = 2131493061;
    public static final int abc_primary_text_disable_only_material_light = 2131493062;
    public static final int abc_primary_text_material_dark = 2131493063;
    public static final int abc_primary_text_material_light = 2131493064;
    /**
     * abc_search_url_text is 0x7F0C00C9, while its _normal, _pressed and _selected neighbors are
     * 0x7F0C0001 to 0x7F0C0003. Similarly named entries can sit far apart in the id space.
     */
    public static final int abc_search_url_text = 2131493065;
    public static final int abc_search_url_text_normal = 2131492865;
    public static final int abc_search_url_text_pressed = 2131492866;
    public static final int abc_search_url_text_selected = 2131492867;
    public static final int abc_secondary_text_material_dark = 2131493066;
    public static final int abc_secondary_text_material_light = 2131493067;
    public static final int accent_material_dark = 2131492868;
    public static final int accent_material_light = 2131492869;
    public static final int b_bg = 2131492870;
    public static final int b_page_bg = 2131492871;
    public static final int background_floating_material_dark = 2131492872;
    public static final int background_floating_material_light = 2131492873;
    public static final int background_material_dark = 2131492874;
    public static final int background_material_light = 2131492875;
    public static final int background_tab_pressed = 2131492876;
    public static final int base_bg = 2131492877;
    public static final int base_color_bar_light_black = 2131492878;
    public static final int base_color_popwindow_dark_gray = 2131492879;
    public static final int base_color_popwindow_light_gray = 2131492880;
    public static final int base_color_text_black = 2131492881;
    public static final int base_color_text_dark_black = 2131492882;
    public static final int base_color_text_dark_gray = 2131492883;
    public static final int base_color_text_gray = 2131492884;
    public static final int base_color_text_light_gray = 2131492885;
    public static final int base_color_text_red = 2131492886;
    public static final int base_gray = 2131492887;
    public static final int bgColor_actionsheet_cancel_nor = 2131492888;
    public static final int bgColor_alert_button_press = 2131492889;
    public static final int bgColor_alertview_alert = 2131492890;
    public static final int bgColor_alertview_alert_start = 2131492891;
    public static final int bgColor_divier = 2131492892;
    public static final int bgColor_overlay = 2131492893;
    public static final int bg_home_default = 2131492894;
    public static final int bg_lock_gesture = 2131492895;
    public static final int blue_light = 2131492896;
    public static final int bright_foreground_disabled_material_dark = 2131492897;
    public static final int bright_foreground_disabled_material_light = 2131492898;
    public static final int bright_foreground_inverse_material_dark = 2131492899;
    public static final int bright_foreground_inverse_material_light = 2131492900;
    public static final int bright_foreground_material_dark = 2131492901;
    public static final int bright_foreground_material_light = 2131492902;
    public static final int btn_logout_background_pressed = 2131492903;
    public static final int button_material_dark = 2131492904;
    public static final int button_material_light = 2131492905;
    public static final int cardview_dark_background = 2131492906;
    public static final int cardview_light_background = 2131492907;
    public static final int cardview_shadow_end_color = 2131492908;
    public static final int cardview_shadow_start_color = 2131492909;
    /**
     * Numbered families get ids in the alphabetical order of the spelled-out word, not in number
     * order. Here five is 0x7F0C002E, four 0x2F, one 0x30, six 0x31, three 0x32 and two 0x33. Code
     * that picks a channel color by number must map each number to its field rather than add an
     * offset to channel_one_error_color.
     */
    public static final int channel_five_error_color = 2131492910;
    public static final int channel_four_error_color = 2131492911;
    public static final int channel_one_error_color = 2131492912;
    public static final int channel_six_error_color = 2131492913;
    public static final int channel_three_error_color = 2131492914;
    public static final int channel_two_error_color = 2131492915;
    public static final int chat_chatresource_bak_color = 2131492916;
    public static final int chat_send_press = 2131492917;
    /**
     * The digits in names like this one are part of the identifier only. The field's value is the
     * resource id 2131492918, that is 0x7F0C0036. Passing it where a color value int is expected,
     * for example to Paint.setColor, would use the id's bits as the color.
     */
    public static final int color_1920879f = 2131492918;
    public static final int color_195b68c6 = 2131492919;
    public static final int color_19a05fff = 2131492920;
    public static final int color_19af4bc2 = 2131492921;
    public static final int color_20879f = 2131492922;
    public static final int color_252525 = 2131492923;
    public static final int color_302b27 = 2131492924;
    public static final int color_332D28 = 2131492925;
    public static final int color_333333 = 2131492926;
    public static final int color_474747 = 2131492927;
    public static final int color_5946a0 = 2131492928;
    public static final int color_5b68c6 = 2131492929;
    public static final int color_66000000 = 2131492930;
    public static final int color_66252525 = 2131492931;
    public static final int color_666666 = 2131492932;
    public static final int color_66dbf4 = 2131492933;
    public static final int color_6d4ca5 = 2131492934;
    public static final int color_7F00000 = 2131492935;
    public static final int color_7e5cc3 = 2131492936;
    public static final int color_7f56c5 = 2131492937;
    public static final int color_8056c6 = 2131492938;
    public static final int color_8473c1 = 2131492939;
    public static final int color_84d619 = 2131492940;
    public static final int color_888888 = 2131492941;
    public static final int color_8f8f8f = 2131492942;
    public static final int color_999999 = 2131492943;
    public static final int color_AAAAAA = 2131492944;
    public static final int color_a05fff = 2131492945;
    public static final int color_af4bc2 = 2131492946;
    public static final int color_b4000000 = 2131492947;
    public static final int color_bottom_text_press = 2131492948;
    public static final int color_cbcbcb = 2131492949;
    public static final int color_d0d0d0 = 2131492950;
    public static final int color_d2412d = 2131492951;
    public static final int color_d6d6d6 = 2131492952;
    public static final int color_d91b1b = 2131492953;
    public static final int color_e6252525 = 2131492954;
    public static final int color_e66c4ba2 = 2131492955;
    public static final int color_e67f56c5 = 2131492956;
    public static final int color_ee5f4f = 2131492957;
    public static final int color_f53e54 = 2131492958;
    public static final int color_item_chat_to_chat = 2131492959;
    public static final int color_item_topic_comment_pressed = 2131492960;
    public static final int color_photo_process_bg = 2131492961;
    public static final int color_photo_process_filter_bg = 2131492962;
    public static final int color_photo_process_mask = 2131492963;
    public static final int color_photo_process_text = 2131492964;
    public static final int color_red_f55c43 = 2131492965;
    public static final int color_red_f83030 = 2131492966;
    public static final int color_share_bg = 2131492967;
    public static final int color_sign_in_no = 2131492968;
    public static final int color_sign_in_ok = 2131492969;
    public static final int color_sign_in_today_n = 2131492970;
    public static final int color_sign_in_today_p = 2131492971;
    public static final int color_text_register = 2131492972;
    public static final int color_white_transparent_60 = 2131492973;
    public static final int daka_text_normal = 2131492974;
    public static final int daka_text_pressed = 2131492975;
    public static final int defaultline_lock_gesture = 2131492976;
    public static final int dialog_bg_blue = 2131492977;
    public static final int dialog_color_title = 2131492978;
    public static final int dialog_white_bg = 2131492979;
    public static final int dim_foreground_disabled_material_dark = 2131492980;
    public static final int dim_foreground_disabled_material_light = 2131492981;
    public static final int dim_foreground_material_dark = 2131492982;
    public static final int dim_foreground_material_light = 2131492983;
    public static final int divider_dark = 2131492984;
    public static final int divider_light = 2131492985;
    public static final int fade_red = 2131492986;
    public static final int fade_red_dim = 2131492987;
    public static final int gray = 2131492988;
    public static final int highlighted_text_material_dark = 2131492989;
    public static final int highlighted_text_material_light = 2131492990;
    public static final int hint_foreground_material_dark = 2131492991;
    public static final int hint_foreground_material_light = 2131492992;
    public static final int link_text_material_dark = 2131492993;
    public static final int link_text_material_light = 2131492994;
    public static final int material_blue_grey_800 = 2131492995;
    public static final int material_blue_grey_900 = 2131492996;
    public static final int material_blue_grey_950 = 2131492997;
    public static final int material_deep_teal_200 = 2131492998;
    public static final int material_deep_teal_500 = 2131492999;
    public static final int notify_view_divider = 2131493000;
    /**
     * order_state_first, order_state_ninetyeighth and order_state_second are consecutive entries
     * 0x89, 0x8A and 0x8B. They follow the spelling of the names, so ninetyeighth comes between
     * first and second.
     */
    public static final int order_state_first = 2131493001;
    public static final int order_state_ninetyeighth = 2131493002;
    public static final int order_state_second = 2131493003;
    public static final int page_bg = 2131493004;
    public static final int primary_dark_material_dark = 2131493005;
    public static final int primary_dark_material_light = 2131493006;
    public static final int primary_material_dark = 2131493007;
    public static final int primary_material_light = 2131493008;
    public static final int primary_text_default_material_dark = 2131493009;
    public static final int primary_text_default_material_light = 2131493010;
    public static final int primary_text_disabled_material_dark = 2131493011;
    public static final int primary_text_disabled_material_light = 2131493012;
    public static final int product_detail_background = 2131493013;
    public static final int redline_lock_gesture = 2131493014;
    public static final int ripple_material_dark = 2131493015;
    public static final int ripple_material_light = 2131493016;
    public static final int secondary_text_default_material_dark = 2131493017;
    public static final int secondary_text_default_material_light = 2131493018;
    public static final int secondary_text_disabled_material_dark = 2131493019;
    public static final int secondary_text_disabled_material_light = 2131493020;
    public static final int sexapearance_item_press = 2131493021;
    public static final int sexapearance_mask_color = 2131493022;
    /**
     * These five numbered fields do follow number order: _1 to _5 are 0x7F0C009F to 0x7F0C00A3. A
     * loop over them still has to list the fields by name, because nothing here guarantees that
     * arithmetic on the ids stays valid.
     */
    public static final int sexappearance_list_past_num_background_1 = 2131493023;
    public static final int sexappearance_list_past_num_background_2 = 2131493024;
    public static final int sexappearance_list_past_num_background_3 = 2131493025;
    public static final int sexappearance_list_past_num_background_4 = 2131493026;
    public static final int sexappearance_list_past_num_background_5 = 2131493027;
    public static final int spare_pink = 2131493028;
    public static final int switch_thumb_disabled_material_dark = 2131493029;
    public static final int switch_thumb_disabled_material_light = 2131493030;
    /**
     * switch_thumb_material_dark and _light are 0x7F0C00CC and 0x7F0C00CD, while the disabled and
     * normal variants around them are 0x7F0C00A5 to 0x7F0C00A8. Entries 0xC3 to 0xCD consist of
     * these two plus nine abc_ fields from the top of the class.
     */
    public static final int switch_thumb_material_dark = 2131493068;
    public static final int switch_thumb_material_light = 2131493069;
    public static final int switch_thumb_normal_material_dark = 2131493031;
    public static final int switch_thumb_normal_material_light = 2131493032;
    public static final int tabbar_bg = 2131493033;
    public static final int textColor_actionsheet_msg = 2131493034;
    public static final int textColor_actionsheet_title = 2131493035;
    public static final int textColor_alert_button_cancel = 2131493036;
    public static final int textColor_alert_button_destructive = 2131493037;
    public static final int textColor_alert_button_others = 2131493038;
    public static final int textColor_alert_msg = 2131493039;
    public static final int textColor_alert_title = 2131493040;
    public static final int text_color = 2131493041;
    public static final int text_contentcard = 2131493042;
    public static final int text_gesture_tip_default = 2131493043;
    public static final int text_list_second = 2131493044;
    public static final int text_list_subtitle = 2131493045;
    public static final int text_normal = 2131493046;
    public static final int title_bar_bg = 2131493047;
    /**
     * The topic_*_error_color family repeats the channel pattern: five is 0x7F0C00B8, four 0xB9,
     * one 0xBA, six 0xBB, three 0xBC and two 0xBD.
     */
    public static final int topic_five_error_color = 2131493048;
    public static final int topic_four_error_color = 2131493049;
    public static final int topic_one_error_color = 2131493050;
    public static final int topic_six_error_color = 2131493051;
    public static final int topic_three_error_color = 2131493052;
    public static final int topic_two_error_color = 2131493053;
    public static final int transparent = 2131493054;
    public static final int transparent_background = 2131493055;
    public static final int true_black = 2131493056;
    public static final int user_card_default_background = 2131493057;
    /**
     * white is 2131493058, or 0x7F0C00C2, one below the first abc_ entry at 0xC3. Coming last in
     * the field list does not make it the largest id.
     */
    public static final int white = 2131493058;

    /**
     * An instance has no fields of its own, so creating one serves no purpose. Callers read the
     * static constants directly.
     */
    public R$color() {
    }
}
