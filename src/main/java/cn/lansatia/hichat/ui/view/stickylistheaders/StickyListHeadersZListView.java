package cn.lansatia.hichat.ui.view.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A sticky list whose inner list can hand pull-down drags to a StickyListCallback (see
 * WrapperViewList.setOnIMoveListener).
 */
public class StickyListHeadersZListView extends StickyListHeadersListView {

	public StickyListHeadersZListView(Context context) {
		super(context);
	}

	public StickyListHeadersZListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyListHeadersZListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WrapperViewList getWrappedZList() {
		return list;
	}
}
