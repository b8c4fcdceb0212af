/*
 * Keeps the popup's activity name, ticket name and code text in step with the page the ViewPager
 * selects. Each page reads the entry at the same position in the activity's code list. Scrolling
 * and scroll-state events are ignored.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.support.v4.view.ViewPager;

import cn.lansatia.hichat.common.entity.QRCode;

/**
 * 页面滚动的监听
 */
class ActionOrderDetailsPageChangeListener implements ViewPager.OnPageChangeListener {

    final ActionOrderDetailsActivity activity;

    ActionOrderDetailsPageChangeListener(ActionOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // 获取当前页面的兑换码
        QRCode qrCode = activity.codes.get(position);
        // The page index is used directly as the list index, so the pages and the codes list must
        // have the same order and length.
        activity.popupActivityNameView.setText(qrCode.getActionNmae());
        activity.popupTicketNameView.setText(qrCode.getTicketName());
        activity.codeView.setText(qrCode.getCode());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
