package cn.lansatia.hichat.common.util;

import android.content.Context;

import cn.lansatia.hichat.HiApplcation;

/**
 * dp 与 px 的换算。Without a context the application's display metrics are used.
 */
public class DensityUtil {

	/**
	 * Rounds to the nearest pixel, e.g. 15 dp at density 3 gives 45.
	 */
	public static int dpToPxWithContext(float dp, Context context) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(float dp) {
		return dpToPxWithContext(dp, HiApplcation.getInstance());
	}

	public static int pxToDp(float px) {
		return (int) (px / HiApplcation.getInstance().getResources().getDisplayMetrics().density + 0.5f);
	}
}
