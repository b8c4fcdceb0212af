/*
 * ScrollView that allows pulling down only at its top, and pulling up only once it is scrolled to
 * the end of its first child.
 */
package cn.lansatia.hichat.ui.view.pullandload.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullableScrollView extends ScrollView implements Pullable
{

	public PullableScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PullableScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
	public boolean canPullDown()
	{
        return getScrollY() == 0;
	}

	@Override
	public boolean canPullUp()
	{
		// Needs a child at index 0. For example, a child 1500 px tall in a 600 px view allows
		// pulling up from scrollY 900 onward.
		return getScrollY() >= (getChildAt(0).getHeight() - getMeasuredHeight());
	}

}
