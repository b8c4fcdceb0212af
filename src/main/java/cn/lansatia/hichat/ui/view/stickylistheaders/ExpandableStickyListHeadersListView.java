/*
 * Sticky-header list that wraps a given ExpandableListAdapter in a StickyAdapterWrapper, keeps
 * that wrapper for getAdapter, and holds a replaceable ExpandableListMarker built around itself.
 */
package cn.lansatia.hichat.ui.view.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;

public class ExpandableStickyListHeadersListView extends StickyListHeadersListView {

	public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Null until setAdapter is called, so getAdapter returns null before then.
	 */
	StickyAdapterWrapper adapter;
	
	@Override
	public StickyAdapterWrapper getAdapter() { 
		return adapter;
	}
	
	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		this.adapter = new StickyAdapterWrapper(adapter);
		super.setAdapter(this.adapter);
	}
	
	/**
	 * Built in the field initializer with this list; setAnimExecutor can replace it.
	 */
	ExpandableListMarker animExecutor = new ExpandableListHolder(this);
	
	public void setAnimExecutor(ExpandableListMarker animExecutor) {
		this.animExecutor = animExecutor;
	}
}
