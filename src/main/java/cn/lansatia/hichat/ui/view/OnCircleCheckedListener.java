/*
 * Receives the circle, clicked box and checked state from CheckBoxClickListener.
 */
package cn.lansatia.hichat.ui.view;

import android.widget.CompoundButton;

import cn.lansatia.hichat.common.entity.Circle;

public interface OnCircleCheckedListener {

	void onCircleChecked(Circle circle,CompoundButton v, boolean isChecked);
	
}
