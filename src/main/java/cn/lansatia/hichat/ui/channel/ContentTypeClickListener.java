/*
 * Opens the content-type picker on the channel creation form when its row is tapped and routes the
 * choice to ContentTypeSelectListener.
 */
package cn.lansatia.hichat.ui.channel;

import android.view.Gravity;
import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;

class ContentTypeClickListener implements View.OnClickListener {
    final ChannelCreateActivity activity;
    ContentTypeClickListener(ChannelCreateActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        // Hides the content-type help row as soon as the picker is opened.
        activity.contentTypeHelp.setVisibility(View.INVISIBLE);
        // Builds a cancelable action sheet with no title, a gray cancel item and three purple,
        // centred options, each built with a 15dp size. The options' order (文字, 图片, 声音) fixes the
        // positions 0 to 2 that ContentTypeSelectListener maps to content types 1 to 3.
        new ActionSheetBuilder(
                null, null,
                new ActionSheetItem(activity.getResources().getString(R.string.title_cancel),
                        activity.getResources().getColor(R.color.dark_gray),
                        Gravity.CENTER, DensityUtil.dpToPx(15.0F)),
                new ActionSheetItem[]{new ActionSheetItem("文字",
                        activity.getResources().getColor(R.color.theme_purple), Gravity.CENTER,
                        DensityUtil.dpToPx(15.0F)),
                        new ActionSheetItem("图片",
                                activity.getResources().getColor(R.color.theme_purple),
                                Gravity.CENTER, DensityUtil.dpToPx(15.0F)),
                        new ActionSheetItem("声音",
                                activity.getResources().getColor(R.color.theme_purple),
                                Gravity.CENTER, DensityUtil.dpToPx(15.0F))},
                activity, SheetStyle.ActionSheet,
                new ContentTypeSelectListener(this)).setCancelable(true).show();
    }
}
