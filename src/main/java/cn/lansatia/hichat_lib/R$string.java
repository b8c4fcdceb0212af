/*
 * Holds named int identifiers for strings as public static final fields. The two m-prefixed fields
 * are assigned in the static block and are read at run time. All the others are inline
 * compile-time constants that callers copy in when they are compiled.
 */
package cn.lansatia.hichat_lib;

public final class R$string {
    /**
     * This field and mExpandString are blank finals, so each must be assigned exactly once in the
     * static block below. They cannot be used where Java requires a constant expression, such as a
     * case label.
     */
    public static final int mCollapseString;
    public static final int mExpandString;
    public static final int abc_action_bar_home_description = 2131230720;
    public static final int abc_action_bar_home_description_format = 2131230733;
    public static final int abc_action_bar_home_subtitle_description_format = 2131230734;
    public static final int abc_action_bar_up_description = 2131230721;
    public static final int abc_action_menu_overflow_description = 2131230722;
    public static final int abc_action_mode_done = 2131230723;
    public static final int abc_activity_chooser_view_see_all = 2131230724;
    public static final int abc_activitychooserview_choose_application = 2131230725;
    public static final int abc_search_hint = 2131230735;
    public static final int abc_searchview_description_clear = 2131230726;
    public static final int abc_searchview_description_query = 2131230727;
    public static final int abc_searchview_description_search = 2131230728;
    public static final int abc_searchview_description_submit = 2131230729;
    public static final int abc_searchview_description_voice = 2131230730;
    public static final int abc_shareactionprovider_share_with = 2131230731;
    public static final int abc_shareactionprovider_share_with_application = 2131230732;
    public static final int abc_toolbar_collapse_description = 2131230736;
    public static final int status_bar_notification_info_overflow = 2131230861;

    public R$string() {
    }

    static {
        // These run once at class initialization, giving mCollapseString 2131230810 and
        // mExpandString the next value, 2131230811.
        mCollapseString = 2131230810;
        mExpandString = 2131230811;
    }
}
