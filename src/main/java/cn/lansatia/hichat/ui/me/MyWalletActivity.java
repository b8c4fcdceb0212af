/*
 * Shows the user's wallet as a two-page header, with a points page and a cash-amount page, inside
 * a pull-to-refresh frame. Taps on its rows and icons open rule pages, list screens or the
 * recharge screen, or show a full-window popup. Refreshing and layout are handed to
 * WalletRefreshHandler and WalletLayoutListener, which both receive this activity. Results come
 * back through onWalletResult, which keeps the last good WalletSimpleVo and puts the header into
 * walletContainer. If nothing has loaded yet, it shows a no-data view instead. stopRefresh ends
 * the pull-to-refresh animation.
 */
package cn.lansatia.hichat.ui.me;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.vo.WalletSimpleVo;
import cn.lansatia.hichat.common.handler.WalletHandler;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.WebViewActivity;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.PtrCustomFrameLayout.PtrCustomFrameLayout;
import cn.lansatia.hichat_lib.view.PagerSlidingTabStrip;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    //弹出窗
    PopupWindow popupWindow;
    /**
     * Inflated again on every popup tap; popupLayout is the inner panel found inside it.
     */
    private View popupContentView;
    private LinearLayout popupLayout;

    WalletHandler walletPresenter;
    /**
     * Last successfully loaded wallet. It stays null until the first success, and onWalletResult
     * uses that null to decide whether a failure replaces the content with the no-data view.
     */
    private WalletSimpleVo walletInfo;

    PtrCustomFrameLayout refreshLayout;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Page one holds the points controls (points_layout, get_recharge_layout, wallet_cash_icon,
     * current_points); page two holds the amount controls.
     */
    private View pageOneView, pageTwoView;
    private TextView pointsText, amountText;
    /**
     * Filled in InitView in the same order as pageViews, points page first, so index i in both
     * lists describes the same page.
     */
    List<String> pageTitles;
    List<View> pageViews;

    private LinearLayout walletContainer;
    private ImageView walletHelpIcon, walletRuleIcon;
    private LinearLayout pointsLayout, rechargeLayout, cashLayout;
    private LinearLayout popupTriggerLayout;
    /**
     * Inflated with no parent and not attached until bindWalletInfo adds it to walletContainer
     * after a successful load.
     */
    private View walletHeaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_wallet_main);
        walletPresenter =  new WalletHandler(this);
        InitView();
    }


    /**
     * 初始化视图
     */
    private void InitView() {
        showImageHeader(getString(R.string.mine_wallet_label));
        refreshLayout = (PtrCustomFrameLayout) findViewById(R.id.wallet_frame);
        // Tab strip and pager live inside this detached header, so they only appear on screen once
        // wallet data has been bound.
        walletHeaderView = getLayoutInflater().inflate(R.layout.wallet_header_layout, null);
        tabStrip = (PagerSlidingTabStrip) walletHeaderView.findViewById(R.id.pager_tab_strip);
        viewPager = (ViewPager) walletHeaderView.findViewById(R.id.wallet_tab_pager);
        pageOneView = getLayoutInflater().inflate(R.layout.wallet_points_view, null);
        pageTwoView = getLayoutInflater().inflate(R.layout.wallet_amount_view, null);
        walletHelpIcon = (ImageView) pageTwoView.findViewById(R.id.wallet_help_icon);
        // This icon's id is wallet_cash_icon but it sits on the points page, and onClick opens the
        // points-rule page for it; the help icon on the amount page opens the finance-rule page.
        walletRuleIcon = (ImageView) pageOneView.findViewById(R.id.wallet_cash_icon);
        walletHelpIcon.setOnClickListener(this);
        walletRuleIcon.setOnClickListener(this);
        //获取控件
        pointsLayout = (LinearLayout) pageOneView.findViewById(R.id.points_layout);
        rechargeLayout = (LinearLayout) pageOneView.findViewById(R.id.get_recharge_layout);
        cashLayout = (LinearLayout) pageTwoView.findViewById(R.id.go_cash_layout);
        popupTriggerLayout = (LinearLayout) pageTwoView.findViewById(R.id.startup_mycash_layout);
        pointsLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        cashLayout.setOnClickListener(this);
        popupTriggerLayout.setOnClickListener(this);
        walletContainer = (LinearLayout) findViewById(R.id.wallet_container);
        pointsText = (TextView) pageOneView.findViewById(R.id.current_points);
        amountText = (TextView) pageTwoView.findViewById(R.id.current_amount);
        //准备页
        pageViews = new ArrayList<View>();
        pageViews.add(pageOneView);
        pageViews.add(pageTwoView);
        pageTitles = new ArrayList<String>();
        // One title per page keeps pageTitles the same size as pageViews.
        pageTitles.add("");
        pageTitles.add("");
        WalletPagerAdapter pagerAdapter = new WalletPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // Keeps horizontal swipes between the pager's pages from being taken as a pull to refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new WalletRefreshHandler(this));
        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new WalletLayoutListener(this));
    }



    @Override
    public void onClick(View v) {
        // targetClass stays null for the popup case and for any unlisted id, so no activity
        // starts. The shared Intent gets url and title extras only for the two rule pages.
        Class targetClass = null;
        Intent i = new Intent();
        switch(v.getId()) {
            case R.id.wallet_help_icon: //现金规则
                targetClass = WebViewActivity.class;
                // The URL is the policy base from AppConfig with the page path from a string
                // resource appended directly, with no separator added.
                i.putExtra("url", AppConfig.getPolicyUrl() + this.getString(R.string.policy_finance_page));
                i.putExtra("title", "");
                break;
            case R.id.wallet_cash_icon: //积分规则
                targetClass = WebViewActivity.class;
                i.putExtra("url", AppConfig.getPolicyUrl() + this.getString(R.string.policy_rule_page));
                i.putExtra("title", "");
                break;
            case R.id.points_layout: //积分列表
                targetClass = WalletPointListActivity.class;
                break;
            case R.id.get_recharge_layout: //积分充值
                targetClass = RechargeSubmitActivity.class;
                break;
            case R.id.go_cash_layout: //现金列表
                targetClass = WalletCashListActivity.class;
                break;
            case R.id.startup_mycash_layout: //我的现金
                showRegisteredIntroPopup();
                break;
        }
        if (targetClass != null) {
            i.setClass(this, targetClass);
            startActivity(i);
        }
    }

    /**
     * 加载钱包信息
     */
    public void onWalletResult(boolean result, WalletSimpleVo vo) {
        // A failure always toasts. If a wallet was already shown, its header and values stay on
        // screen unchanged.
        if (!result) {
            ToastUtil.INSTANCE.showToast(getString(R.string.wallet_load_error_label));
            if (walletInfo == null) {
                // The old content is cleared first, so the no-data view is the only child, and it
                // fills the container.
                walletContainer.removeAllViews();
                View noDataView = getLayoutInflater().inflate(R.layout.component_loading_no_wallet_layout, null);
                noDataView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                walletContainer.addView(noDataView);
            }
        } else {
            // A null vo is still stored on success; bindWalletInfo then changes nothing.
            walletInfo = vo;
            bindWalletInfo();
        }
    }

    /**
     * 初始化显示钱包信息
     */
    private void bindWalletInfo() {
        if (walletInfo != null) {
            // Removing all children before adding the header matters because a View can have only
            // one parent; adding walletHeaderView again on a second refresh would throw
            // IllegalStateException.
            walletContainer.removeAllViews();
            walletContainer.addView(walletHeaderView);
            // Pattern "#" prints a whole number with no grouping, rounding half-even (12.5 gives
            // "12", 13.5 gives "14"). Pattern "0.00" always prints two decimals (3.456 gives
            // "3.46", 0 gives "0.00").
            pointsText.setText("" + new DecimalFormat("#").format(walletInfo.getCrtPoint()));
            amountText.setText("" + new DecimalFormat("0.00").format(walletInfo.getCrtAmount()));
        }
    }

    /**
     * Ends the refresh animation of the pull-to-refresh frame; it is public so it can be called
     * from outside this class.
     */
    public void stopRefresh() {
        refreshLayout.refreshComplete();
    }

    //弹出窗口
    private void showRegisteredIntroPopup() {
        // A new content view and PopupWindow are built on each tap and stored in the fields,
        // replacing the previous references.
        popupContentView = getLayoutInflater().inflate(R.layout.component_registered_intro_layout, null, false);
        // The popup fills the window in both dimensions and is focusable.
        popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Giving the window a background drawable is what lets it receive outside touches and the
        // back key on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupLayout = (LinearLayout) popupContentView.findViewById(R.id.select_area_dialog_layout);
        popupContentView.findViewById(R.id.close_area_dialog).setOnClickListener(new MyWalletDismissListener(MyWalletActivity.this)); //销毁popupWindow
        popupContentView.setOnTouchListener(new MyWalletTouchDismissListener(MyWalletActivity.this));
        // The outer content view and the inner panel get separate touch listeners, each holding
        // this activity.
        popupLayout.setOnTouchListener(new MyWalletTouchConsumeListener(MyWalletActivity.this));
        popupWindow.showAtLocation(popupContentView, Gravity.CENTER, 0, 0);
    }

}
