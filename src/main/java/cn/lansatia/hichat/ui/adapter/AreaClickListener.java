/*
 * Click handler that passes one area to the screen hosting the adapter. The adapter's context must
 * be a SelectAreaActivity, or the cast in onClick throws.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.Area;
import cn.lansatia.hichat.ui.SelectAreaActivity;

class AreaClickListener implements android.view.View.OnClickListener {
    final AreaAdapter adapter;
    final Area area;

    AreaClickListener(AreaAdapter areaadapter, Area area1) {
        adapter = areaadapter;
        area = area1;
    }

    @Override
    public void onClick(View view) {
        ((SelectAreaActivity) adapter.context)
                .onAreaSelected(area);
    }
}
