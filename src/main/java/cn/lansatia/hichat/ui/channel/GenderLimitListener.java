/*
 * Action-sheet handler that maps the chosen row to the create form's gender limit, updating both
 * the visible label and the stored limitType.
 */
package cn.lansatia.hichat.ui.channel;

import cn.lansatia.actionsheet.ActionSheetListener;

class GenderLimitListener implements ActionSheetListener {
    final LimitClickListener owner;

    GenderLimitListener(LimitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(Object arg, int position) {
        // Row 0 stores 1, row 1 stores 0 and row 2 stores null for no limit; any other position
        // leaves both the label and limitType untouched.
        switch (position) {
            case 0:
                owner.activity.limitValue.setText("只限汉子");
                owner.activity.limitType = 1;
                break;
            case 1:
                owner.activity.limitValue.setText("只限妹子");
                owner.activity.limitType = 0;
                break;
            case 2:
                owner.activity.limitType = null;
                owner.activity.limitValue.setText("不限制");
            default:
                break;
        }
    }
}
