/*
 * Opens an action sheet from the chat header's extra button. It shows a description title in
 * item_desc_color, a cancel item and a single clear item, and ClearSevenDaysMessagesActionListener
 * handles the clicks.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.ui.view.HeaderExtraClickCallback;

class ClearSevenDaysMessagesClickListener implements HeaderExtraClickCallback {

    final ChatActivity activity;

    ClearSevenDaysMessagesClickListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // The clear item is the only entry in the item array, so it reports position 0, which the
        // action listener tests. Adding an item before it would shift that index.
        new ActionSheetBuilder(new ActionSheetItem("我们会清除七天前的消息", activity.getResources().getColor(R.color.item_desc_color),
                17, Integer.valueOf(DensityUtil.dpToPx(12))),
                null, new ActionSheetItem("取消"),
                new ActionSheetItem[]{
                        new ActionSheetItem("清除所有招呼", activity.getResources().getColor(R.color.label_color))
                }, activity, SheetStyle.ActionSheet,
                new ClearSevenDaysMessagesActionListener(this)).setCancelable(true).show();
    }
}
