/*
 * WebView that calls a listener from every computeScroll, the method the framework runs while
 * scrolling and drawing, so that other code can react to scroll movement.
 */
package cn.lansatia.hichat_lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView
{
	public ScrollWebView(Context context)
	{
		super(context);
	}

	public ScrollWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ScrollWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ScrollChangedListener scrollListener;

	@Override
	public void computeScroll()
	{
		super.computeScroll();
		// The callback carries no arguments, so the listener must read the scroll position itself.
		if(scrollListener != null)// 判断是否设置了监听
			scrollListener.onScrollChanged();
	}

	public void setOnCustomScroolChangeListener(ScrollChangedListener scrollListener)
	{

		this.scrollListener = scrollListener;

	}

}
