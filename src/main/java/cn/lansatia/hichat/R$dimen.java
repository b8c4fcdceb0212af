/*
 * Declares int constants that name dimension resources by their Android resource ids, so layout
 * and drawing code can fetch a size through calls such as Resources.getDimension or
 * getDimensionPixelSize instead of hard-coding pixels. Each field is a public static final int
 * with a literal value. Such a compile-time constant is copied by Java into the classes that read
 * it, so a changed value takes effect there only after they are recompiled. The ids share the
 * 0x7F07 package-and-type prefix. The number carries no size: the measure lives in the resource
 * the id points to.
 */
package cn.lansatia.hichat;

/**
 * Final and static-only, the class is a namespace for dimension ids. The ids are not in the
 * alphabetical order of the names, so treat each field as an opaque key and never compute one id
 * from another.
 */
public final class R$dimen {
    /**
     * Worked example: 2131165209 is 0x7F070019, giving package byte 0x7F, type byte 0x07 and entry
     * 0x0019. The next field, abc_action_bar_default_height_material, is entry 0x000E.
     */
    public static final int abc_action_bar_content_inset_material = 2131165209;
    public static final int abc_action_bar_default_height_material = 2131165198;
    public static final int abc_action_bar_default_padding_material = 2131165199;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165213;
    public static final int abc_action_bar_navigation_padding_start_material = 2131165210;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165211;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165214;
    public static final int abc_action_bar_progress_bar_size = 2131165200;
    public static final int abc_action_bar_stacked_max_height = 2131165215;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165216;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165217;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165218;
    public static final int abc_action_button_min_height_material = 2131165219;
    public static final int abc_action_button_min_width_material = 2131165220;
    public static final int abc_action_button_min_width_overflow_material = 2131165221;
    /**
     * abc_alert_dialog_button_bar_height is entry 0x000D, far from its alphabetical neighbors at
     * 0x0025 and 0x0026.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131165197;
    public static final int abc_button_inset_horizontal_material = 2131165222;
    public static final int abc_button_inset_vertical_material = 2131165223;
    public static final int abc_button_padding_horizontal_material = 2131165224;
    public static final int abc_button_padding_vertical_material = 2131165225;
    public static final int abc_config_prefDialogWidth = 2131165203;
    public static final int abc_control_corner_material = 2131165226;
    public static final int abc_control_inset_material = 2131165227;
    public static final int abc_control_padding_material = 2131165228;
    public static final int abc_dialog_list_padding_vertical_material = 2131165229;
    public static final int abc_dialog_min_width_major = 2131165230;
    public static final int abc_dialog_min_width_minor = 2131165231;
    public static final int abc_dialog_padding_material = 2131165232;
    public static final int abc_dialog_padding_top_material = 2131165233;
    public static final int abc_disabled_alpha_material_dark = 2131165234;
    public static final int abc_disabled_alpha_material_light = 2131165235;
    public static final int abc_dropdownitem_icon_width = 2131165236;
    public static final int abc_dropdownitem_text_padding_left = 2131165237;
    public static final int abc_dropdownitem_text_padding_right = 2131165238;
    public static final int abc_edit_text_inset_bottom_material = 2131165239;
    public static final int abc_edit_text_inset_horizontal_material = 2131165240;
    public static final int abc_edit_text_inset_top_material = 2131165241;
    public static final int abc_floating_window_z = 2131165242;
    public static final int abc_list_item_padding_horizontal_material = 2131165243;
    public static final int abc_panel_menu_list_width = 2131165244;
    public static final int abc_search_view_preferred_width = 2131165245;
    public static final int abc_search_view_text_min_width = 2131165204;
    public static final int abc_switch_padding = 2131165212;
    public static final int abc_text_size_body_1_material = 2131165246;
    public static final int abc_text_size_body_2_material = 2131165247;
    public static final int abc_text_size_button_material = 2131165248;
    public static final int abc_text_size_caption_material = 2131165249;
    public static final int abc_text_size_display_1_material = 2131165250;
    public static final int abc_text_size_display_2_material = 2131165251;
    public static final int abc_text_size_display_3_material = 2131165252;
    public static final int abc_text_size_display_4_material = 2131165253;
    public static final int abc_text_size_headline_material = 2131165254;
    public static final int abc_text_size_large_material = 2131165255;
    public static final int abc_text_size_medium_material = 2131165256;
    public static final int abc_text_size_menu_material = 2131165257;
    public static final int abc_text_size_small_material = 2131165258;
    public static final int abc_text_size_subhead_material = 2131165259;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165201;
    public static final int abc_text_size_title_material = 2131165260;
    public static final int abc_text_size_title_material_toolbar = 2131165202;
    public static final int activity_horizontal_margin = 2131165261;
    public static final int activity_vertical_margin = 2131165262;
    public static final int base_action_bar_height = 2131165263;
    public static final int cardview_compat_inset_shadow = 2131165264;
    public static final int cardview_default_elevation = 2131165265;
    public static final int cardview_default_radius = 2131165266;
    public static final int channel_icon_height = 2131165267;
    public static final int channel_tittile_text_size = 2131165268;
    /**
     * The four dialog_fixed_* ids are consecutive, 0x7F070015 to 0x7F070018. They directly precede
     * abc_action_bar_content_inset_material at 0x19.
     */
    public static final int dialog_fixed_height_major = 2131165205;
    public static final int dialog_fixed_height_minor = 2131165206;
    public static final int dialog_fixed_width_major = 2131165207;
    public static final int dialog_fixed_width_minor = 2131165208;
    public static final int disabled_alpha_material_dark = 2131165269;
    public static final int disabled_alpha_material_light = 2131165270;
    public static final int dragbutton_gone_distance = 2131165271;
    /**
     * guide_enter_height is 2131165184, exactly 0x7F070000, entry zero. The guide_* fields,
     * hcontrol_tv_desc_margintop and the two picture_*_adapter_height fields fill entries 0x00 to
     * 0x0B, with sq_success_rule_picture_height at 0x0C.
     */
    public static final int guide_enter_height = 2131165184;
    public static final int guide_enter_margin_top = 2131165185;
    public static final int guide_enter_width = 2131165186;
    public static final int guide_image_height = 2131165187;
    public static final int guide_image_margin_top = 2131165188;
    public static final int guide_image_width = 2131165189;
    public static final int guide_text_height = 2131165190;
    public static final int guide_text_margin_top = 2131165191;
    public static final int guide_text_width = 2131165192;
    public static final int hcontrol_tv_desc_margintop = 2131165193;
    public static final int height_actionsheet_title = 2131165272;
    public static final int height_alert_button = 2131165273;
    public static final int height_alert_title = 2131165274;
    public static final int marginBottom_actionsheet_msg = 2131165275;
    public static final int marginBottom_alert_msg = 2131165276;
    public static final int marginBottom_alert_tittle = 2131165277;
    public static final int margin_actionsheet_left_right = 2131165278;
    public static final int margin_alert_left_right = 2131165279;
    public static final int notification_large_icon_height = 2131165280;
    public static final int notification_large_icon_width = 2131165281;
    public static final int notification_subtext_size = 2131165282;
    public static final int picture_publish_adapter_height = 2131165194;
    public static final int picture_topic_adapter_height = 2131165195;
    public static final int radius_alertview = 2131165283;
    public static final int size_divier = 2131165284;
    public static final int spacing_normal = 2131165285;
    public static final int sq_success_rule_picture_height = 2131165196;
    public static final int tabbar_height = 2131165286;
    public static final int textSize_actionsheet_msg = 2131165287;
    public static final int textSize_actionsheet_title = 2131165288;
    public static final int textSize_alert_button = 2131165289;
    public static final int textSize_alert_msg = 2131165290;
    public static final int textSize_alert_title = 2131165291;
    public static final int text_list_second = 2131165292;
    public static final int text_list_title = 2131165293;
    public static final int text_min = 2131165294;
    public static final int text_normal = 2131165295;
    public static final int text_page_title = 2131165296;
    /**
     * titlebar_height is 2131165297, entry 0x71 (113 decimal), the largest id among these fields.
     */
    public static final int titlebar_height = 2131165297;

    /**
     * An instance holds nothing, so callers read the static constants without constructing the
     * class.
     */
    public R$dimen() {
    }
}
