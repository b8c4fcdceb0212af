/*
 * Pull-to-refresh frame that, from every constructor, creates a PtrCustomDefaultHeader, installs
 * it as its header view and registers it for UI callbacks, so callers get the custom header
 * without setting one up. The two key setters forward to that header and do nothing while it is
 * null.
 */
package cn.lansatia.hichat.ui.view.PtrCustomFrameLayout;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrCustomFrameLayout extends PtrFrameLayout {

	private PtrCustomDefaultHeader header;

	public PtrCustomFrameLayout(Context context) {
		super(context);
		initHeader();
	}

	public PtrCustomFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader();
	}

	public PtrCustomFrameLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initHeader();
	}

	private void initHeader() {
		header = new PtrCustomDefaultHeader(getContext());
		setHeaderView(header);
		// The header is passed to addPtrUIHandler right after being set as the header view.
		addPtrUIHandler(header);
	}

	public PtrCustomDefaultHeader getHeader() {
		return header;
	}

	public void setLastUpdateTimeKey(String key) {
		if (null != header) {
			header.setLastUpdateTimeKey(key);
		}
	}

	public void setLastUpdateTimeRelateObject(Object object) {
		if (null != header) {
			header.setLastUpdateTimeRelateObject(object);
		}
	}
}
