/*
 * Shows the album list in a popup window and reports the tapped album to an AlbumSelectListener.
 * The base constructor runs initViews and then setListeners, so the adapter and click handler
 * exist once construction returns; loadData and setArgs do nothing here.
 */
package cn.lansatia.hichat.ui.gallery;

import android.view.View;
import android.widget.ListView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import java.util.List;

public class AlbumSelectPopup
        extends BasePopupWindow<AlbumItem> {
    private ListView listView;
    private BaseListAdapter<AlbumItem> adapter;
    AlbumSelectListener listener;
    boolean showCameraFirst;

    /**
     * showCameraFirst is assigned after super returns, so it is still false during initViews; the
     * adapter reads it only later, when rows are drawn.
     */
    public AlbumSelectPopup(int width, int height, List<AlbumItem> items, View lead, boolean showCameraFirst) {
        super(lead, width, height, true, items);
        this.showCameraFirst = showCameraFirst;
    }

    @Override
    public void initViews() {
        this.listView = ((ListView) findView(R.id.list));
        this.adapter = new AlbumListAdapter(this, this.context, this.items);
        this.listView.setAdapter(this.adapter);
    }

    void resetHolder(AlbumViewHolder holder) {
        holder.title.setText("");
        holder.cover.setImageResource(2130903040);
        holder.count.setText("");
    }

    public void setOnAlbumSelectListener(AlbumSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void setListeners() {
        this.listView.setOnItemClickListener(new AlbumItemClickListener(this));
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void setArgs(Object... args) {
    }

    public void notifyDataChanged() {
        this.adapter.notifyDataSetChanged();
    }
}
