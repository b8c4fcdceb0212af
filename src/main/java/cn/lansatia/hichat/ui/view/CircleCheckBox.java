package cn.lansatia.hichat.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;

import cn.lansatia.hichat.common.entity.Circle;

/**
 * A check box that stands for one circle: it shows the circle's name, its background shows the
 * checked state, and a tap reports the circle with the new state.
 */
public class CircleCheckBox extends CheckBox {

	Circle circle;
	OnCircleCheckedListener circleCheckedListener;

	public CircleCheckBox(Context context) {
		this(context, null);
	}

	public CircleCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setButtonDrawable((Drawable) null);
		setGravity(Gravity.CENTER);
	}

	public void setCircle(Circle circle) {
		this.circle = circle;
		setText(circle.getName());
	}

	/** Forgets the circle and the listener, so that a recycled box reports no old circle. */
	public void reset() {
		circle = null;
		circleCheckedListener = null;
	}

	public void setOnCheckedStateChangedListener(OnCircleCheckedListener listener) {
		circleCheckedListener = listener;
		setOnClickListener(new CheckBoxClickListener(this));
	}
}
