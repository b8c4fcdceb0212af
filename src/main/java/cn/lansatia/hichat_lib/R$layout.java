/*
 * Holds named int identifiers for layout names as public static final fields. Most are set inline
 * as compile-time constants, so callers copy the literal value in when they are compiled. Four
 * fields (item_alertbutton and the three layout_alertview fields just after it) are declared blank
 * and assigned in the static block. Callers read those at run time after this class is
 * initialized, so they pick up a changed value without recompiling.
 */
package cn.lansatia.hichat_lib;

public final class R$layout {
    public static final int abc_action_bar_title_item = 2130968576;
    public static final int abc_action_bar_up_container = 2130968577;
    public static final int abc_action_bar_view_list_nav_layout = 2130968578;
    public static final int abc_action_menu_item_layout = 2130968579;
    public static final int abc_action_menu_layout = 2130968580;
    public static final int abc_action_mode_bar = 2130968581;
    public static final int abc_action_mode_close_item_material = 2130968582;
    public static final int abc_activity_chooser_view = 2130968583;
    public static final int abc_activity_chooser_view_list_item = 2130968584;
    public static final int abc_alert_dialog_material = 2130968585;
    public static final int abc_dialog_title_material = 2130968586;
    public static final int abc_expanded_menu_layout = 2130968587;
    public static final int abc_list_menu_item_checkbox = 2130968588;
    public static final int abc_list_menu_item_icon = 2130968589;
    public static final int abc_list_menu_item_layout = 2130968590;
    public static final int abc_list_menu_item_radio = 2130968591;
    public static final int abc_popup_menu_item_layout = 2130968592;
    public static final int abc_screen_content_include = 2130968593;
    public static final int abc_screen_simple = 2130968594;
    public static final int abc_screen_simple_overlay_action_mode = 2130968595;
    public static final int abc_screen_toolbar = 2130968596;
    public static final int abc_search_dropdown_item_icons_2line = 2130968597;
    public static final int abc_search_view = 2130968598;
    public static final int abc_select_dialog_material = 2130968599;
    public static final int abc_simple_dropdown_hint = 2130968600;
    public static final int include_alertheader = 2130968708;
    /**
     * This field and the three below it have no initializer. The static block must give each a
     * value exactly once or the class will not compile. Since they are not constant expressions,
     * they cannot serve as switch case labels.
     */
    public static final int item_alertbutton;
    public static final int layout_alertview;
    public static final int layout_alertview_actionsheet;
    public static final int layout_alertview_alert;
    /**
     * The horizontal and vertical alert layouts are inline constants, unlike
     * layout_alertview_alert just above. A caller using layout_alertview_alert_horizontal has
     * 2130968831 built into its code.
     */
    public static final int layout_alertview_alert_horizontal = 2130968831;
    public static final int layout_alertview_alert_vertical = 2130968832;
    public static final int notification_media_action = 2130968856;
    public static final int notification_media_cancel_action = 2130968857;
    public static final int notification_template_big_media = 2130968858;
    public static final int notification_template_big_media_narrow = 2130968859;
    public static final int notification_template_lines = 2130968860;
    public static final int notification_template_media = 2130968861;
    public static final int notification_template_part_chronometer = 2130968862;
    public static final int notification_template_part_time = 2130968863;
    public static final int select_dialog_item_material = 2130968883;
    public static final int select_dialog_multichoice_material = 2130968884;
    public static final int select_dialog_singlechoice_material = 2130968885;
    public static final int support_simple_spinner_dropdown_item = 2130968888;
    /**
     * This shares its name with the field in R$id but holds a different value. Each class keeps
     * its own copy.
     */
    public static final int slidingmenumain = 2130968887;

    public R$layout() {
    }

    static {
        // These run once when the class is initialized. Each blank final above gets its single
        // assignment here, for example 2130968761 for item_alertbutton.
        layout_alertview = 2130968828;
        layout_alertview_actionsheet = 2130968829;
        item_alertbutton = 2130968761;
        layout_alertview_alert = 2130968830;
    }
}
