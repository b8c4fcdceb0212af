/*
 * Opens a three-option limit picker on the channel creation form and hands the selection to
 * GenderLimitListener.
 */
package cn.lansatia.hichat.ui.channel;

import android.view.Gravity;
import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;

class LimitClickListener implements View.OnClickListener {
    final ChannelCreateActivity activity;
    LimitClickListener(ChannelCreateActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        // Uses the same sheet layout as the content-type picker: no title, a gray cancel item and
        // three purple options in a fixed order. Their order decides which position each choice
        // reports to the listener. Unlike that picker, this one hides no help row.
        new ActionSheetBuilder(
                null, null,
                new ActionSheetItem(activity.getResources().getString(R.string.title_cancel),
                        activity.getResources().getColor(R.color.dark_gray),
                        Gravity.CENTER, DensityUtil.dpToPx(15.0F)),
                new ActionSheetItem[]{new ActionSheetItem("只限汉子",
                        activity.getResources().getColor(R.color.theme_purple), Gravity.CENTER,
                        DensityUtil.dpToPx(15.0F)),
                        new ActionSheetItem("只限妹子",
                                activity.getResources().getColor(R.color.theme_purple),
                                Gravity.CENTER, DensityUtil.dpToPx(15.0F)),
                        new ActionSheetItem("不限制",
                                activity.getResources().getColor(R.color.theme_purple),
                                Gravity.CENTER, DensityUtil.dpToPx(15.0F))},
                activity, SheetStyle.ActionSheet,
                new GenderLimitListener(this)).setCancelable(true)
                .show();
    }
}
