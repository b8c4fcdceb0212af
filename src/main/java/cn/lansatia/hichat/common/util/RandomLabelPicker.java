package cn.lansatia.hichat.common.util;

import java.util.Random;

import cn.lansatia.hichat.R;

/**
 * Picks one of the coloured placeholder shapes shown while a picture loads, so that neighbouring
 * empty pictures differ.
 */
public class RandomLabelPicker {

	private static final int[] LABELS = { R.drawable.default_channel_pic_shape_one,
			R.drawable.default_channel_pic_shape_two, R.drawable.default_channel_pic_shape_three,
			R.drawable.default_channel_pic_shape_four, R.drawable.default_channel_pic_shape_five,
			R.drawable.default_channel_pic_shape_six };

	private static final Random random = new Random();

	public static int pickRandomLabelId() {
		return LABELS[random.nextInt(LABELS.length)];
	}
}
