/*
 * Caches a row's child views in a SparseArray stored as the row view's tag, so findViewById runs
 * once per id per view; the tag must hold nothing else.
 */
package cn.lansatia.hichat.ui.base;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findCachedView(View convertView, int viewId) {
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(viewId);
        // A null result is stored too, but get then returns null again, so a missing id is
        // searched for on every call.
        if (childView == null) {
            childView = convertView.findViewById(viewId);
            viewHolder.put(viewId, childView);
        }
        return (T) childView;
    }

    public static <T extends View> T get(View convertView, int viewId) {
        return findCachedView(convertView, viewId);
    }
}
