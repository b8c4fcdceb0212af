package cn.lansatia.hichat.ui.view.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A Adapter interface for creating Group view in List.
 */
public interface ExpandableListAdapter extends ListAdapter {

    /**
     * Get a View that displays the header data for the given position in the data set.
     *
     * @param position    The position of the item of which we will get the headerId
     * @param convertView The old view to reuse, if possible.
     * @param parent      The parent us attached to later on.
     * @return A View of the HeaderData
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * return a headerId for the given position in the data set.
     *
     * @param position, the position of the item which we will get the headerId
     * @return a long value indicate the headerId
     */
    public long getHeaderId(int position);
}
