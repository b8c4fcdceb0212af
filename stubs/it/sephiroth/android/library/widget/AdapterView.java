package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Stand-in for the HListView library's adapter view (not served by a registry): a view group
 * whose items come from an adapter and report clicks to a listener (of either name the app uses).
 */
public abstract class AdapterView<T extends Adapter> extends ViewGroup {

	/** Hears a click on an item. */
	public interface OnItemClickListener {
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	private OnItemClickListener onItemClickListener;
	private w itemClickListener;

	public AdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract T getAdapter();

	public abstract void setAdapter(T adapter);

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
		itemClickListener = null;
	}

	public void setOnItemClickListener(w listener) {
		itemClickListener = listener;
		onItemClickListener = null;
	}

	/** Tells the click listener that the item at position (shown by view) was clicked; false when there is none. */
	public boolean performItemClick(View view, int position, long id) {
		if (onItemClickListener == null && itemClickListener == null) {
			return false;
		}
		playSoundEffect(SoundEffectConstants.CLICK);
		if (onItemClickListener != null) {
			onItemClickListener.onItemClick(this, view, position, id);
		} else {
			itemClickListener.a(this, view, position, id);
		}
		return true;
	}
}
