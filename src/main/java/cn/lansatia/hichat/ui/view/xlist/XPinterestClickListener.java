/*
 * Forwards every click on the view it is attached to into loadMore on the list view it was built
 * with.
 */
package cn.lansatia.hichat.ui.view.xlist;

import android.view.View;

class XPinterestClickListener implements View.OnClickListener{

    final XPinterestListView listView;

    XPinterestClickListener(XPinterestListView listView){
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.loadMore();
    }

}
