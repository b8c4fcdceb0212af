/*
 * Callback interface that receives a header view once it has been added.
 */
package cn.lansatia.hichat.ui.view.xlist;

import android.view.View;

public interface XPinterestHeaderListener extends com.huewu.pla.internal.e {
	void onHeaderAdded(View headerView);
}
