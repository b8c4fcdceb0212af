/*
 * Lets a ScrollHideAdapter also act as a SectionIndexer by passing the three indexer calls to the
 * wrapped adapter.
 */
package cn.lansatia.hichat.ui.view.stickylistheaders;

import android.content.Context;
import android.widget.SectionIndexer;

class SectionIndexerAdapter extends ScrollHideAdapter implements SectionIndexer {
    SectionIndexer indexer;

    SectionIndexerAdapter(Context context, ExpandableListAdapter delegate) {
        super(context, delegate);
        // The delegate must also implement SectionIndexer, or this cast throws ClassCastException
        // when the adapter is built.
        this.indexer = (SectionIndexer) delegate;
    }

    @Override
    public int getPositionForSection(int section) {
        return this.indexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return this.indexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return this.indexer.getSections();
    }
}
