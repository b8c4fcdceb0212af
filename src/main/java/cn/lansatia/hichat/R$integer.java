/*
 * Holds six compile-time int constants that name integer resources by Android resource id, type
 * byte 0x0B; for example, abc_max_action_buttons is 2131427328, or 0x7F0B0000.
 */
package cn.lansatia.hichat;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131427329;
    public static final int abc_config_activityShortDur = 2131427330;
    public static final int abc_max_action_buttons = 2131427328;
    public static final int animation_default_duration = 2131427331;
    public static final int cancel_button_image_alpha = 2131427332;
    public static final int status_bar_notification_info_maxnum = 2131427333;

    public R$integer() {
    }
}
