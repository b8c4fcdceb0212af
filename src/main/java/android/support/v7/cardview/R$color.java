/*
 * Holds constant integer identifiers for card view shadow and background colors, read through
 * static fields.
 */
package android.support.v7.cardview;

public final class R$color {
	/**
	 * As constant variables, these values are copied into any class that references them when it
	 * is compiled.
	 */
	public static final int cardview_shadow_end_color = 2131492908;
	public static final int cardview_shadow_start_color = 2131492909;
	public static final int cardview_dark_background = 2131492906;
	public static final int cardview_light_background = 2131492907;
}
