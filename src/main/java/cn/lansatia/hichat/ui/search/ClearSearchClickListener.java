/*
 * Hides the clear icon and empties the search text; the text watcher then sees an empty input,
 * shows history and keeps the icon hidden.
 */
package cn.lansatia.hichat.ui.search;

import android.view.View;

/**
 * 清空输入框内容的按钮事件监听器
 */
class ClearSearchClickListener implements View.OnClickListener{

    final SearchChannelActivity activity;

    ClearSearchClickListener(SearchChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearButton.setVisibility(View.INVISIBLE);
        activity.searchInput.setText("");
    }
}
