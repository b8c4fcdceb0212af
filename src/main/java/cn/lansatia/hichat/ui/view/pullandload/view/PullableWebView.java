/*
 * WebView that allows pulling down at the top of the page, and pulling up once the page is
 * scrolled to its bottom.
 */
package cn.lansatia.hichat.ui.view.pullandload.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class PullableWebView extends WebView implements Pullable
{

    public PullableWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PullableWebView(Context context, AttributeSet attrs, int defStyle)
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
		// getContentHeight is not in screen pixels, so it is multiplied by getScale before the
		// viewport height is subtracted.
		return getScrollY() >= (getContentHeight() * getScale() - getMeasuredHeight());
	}

}
