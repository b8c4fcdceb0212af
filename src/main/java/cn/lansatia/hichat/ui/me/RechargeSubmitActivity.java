/*
 * Lets the user pick a recharge package from a grid and pay for it, with an option to pay from the
 * account balance. onCreate reads the user's balance once, builds the views, shows a loading
 * dialog and runs a RechargeTask on ThreadPool. The public methods onRechargeListLoaded,
 * onOrderSubmitted, finishIfNoRecharge and dismissLoadingDialog are where results and errors come
 * back. Grid, balance-toggle, pay-type and pay-button listeners each get this activity, and
 * several fields are package-visible. A submitted order with a positive amount is paid through
 * AlipayHelper; otherwise the screen goes straight to the order details.
 */
package cn.lansatia.hichat.ui.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Rechargeable;
import cn.lansatia.hichat.common.entity.vo.PointOrderSubmitVo;
import cn.lansatia.hichat.common.handler.RechargeSubmitHandler;
import cn.lansatia.hichat.common.task.RechargeTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.AlipayHelper;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.DoubleUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.ui.adapter.RechargeableAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.pointsmall.PointOrderDetailsActivity;
import cn.lansatia.hichat.ui.view.NoScrollGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 充值
 */

public class RechargeSubmitActivity extends BaseActivity {

    RechargeSubmitHandler rechargePresenter;

    //充值列表
    private NoScrollGridView gridView;
    RechargeableAdapter rechargeAdapter;
    /**
     * Backing list of rechargeAdapter. It is changed in place with clear/addAll, never reassigned,
     * so the adapter keeps seeing the same list.
     */
    List<Rechargeable> rechargeList = new ArrayList<Rechargeable>();
    private TextView confirmText;

    private ImageView selectIcon;
    TextView priceText;
    Dialog loadingDialog;
    Rechargeable selectedItem;
    boolean autoSelect = true;
    ImageView leftIcon, insufficientIcon;
    private TextView balanceText;
    private LinearLayout payTypeLayout, balanceLayout;

    /**
     * Read once in onCreate and not refreshed on this screen. The value -1 shows an empty balance
     * text, and any negative value hides the balance-pay row.
     */
    double balance;
    private PointOrderSubmitVo submitVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.points_recharge_main);
        showImageHeader("");
        rechargePresenter = new RechargeSubmitHandler(this);
        balance = HiApplcation.getInstance().getCurrentUser().getCrtAmout();
        initViews();
        loadingDialog = DialogUtil.createDismissLoadingDialog(this, this.getString(R.string.loading_label), null);
        loadingDialog.show();
        // Entry uses the RechargeTask form without an order code; submitRecharge uses the form
        // that also carries submitVo's order code.
        ThreadPool.execute(new RechargeTask(HiApplcation.getInstance().getCurrentUser().getId(), rechargePresenter));
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        gridView = (NoScrollGridView) findViewById(R.id.points_recharge_list);
        rechargeAdapter = new RechargeableAdapter(this, rechargeList);
        gridView.setAdapter(rechargeAdapter);
        gridView.setOnItemClickListener(new RechargeItemClickListener(this));
        confirmText = (TextView) findViewById(R.id.finish_recharge_text);
        selectIcon = (ImageView) findViewById(R.id.point_recharge_desc_img);
        priceText = (TextView) findViewById(R.id.points_recharge_value);
        payTypeLayout = (LinearLayout) findViewById(R.id.pay_type_layout);
        balanceLayout = (LinearLayout) findViewById(R.id.balance_pay_layout);
        leftIcon = (ImageView) findViewById(R.id.pay_type_left_icon);
        balanceText = (TextView) findViewById(R.id.user_current_points);
        insufficientIcon = (ImageView) findViewById(R.id.insufficient_balance_icon);
        balanceText.setText(balance == -1 ? "" : "" + new DecimalFormat("").format(balance));
        // The balance row is hidden whenever DoubleUtil.isLess reports the balance below zero,
        // which includes the -1 case above.
        if(DoubleUtil.isLess(balance, 0.0)) {
            balanceLayout.setVisibility(View.GONE);
        }
        // The click listeners are attached even when balanceLayout is hidden.
        balanceLayout.setOnClickListener(new RechargeBalanceToggleListener(this));
        payTypeLayout.setOnClickListener(new RechargeSelectListener(this));
        confirmText.setOnClickListener(new RechargePayListener(this));
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoadingDialog() {
        DialogUtil.dismissDialog(loadingDialog);
    }

    //生成订单
    public void onOrderSubmitted(PointOrderSubmitVo vo) {
        this.submitVo = vo;
        // Only a strictly positive amount goes to payment; zero or a negative amount skips Alipay.
        if(submitVo.getAmount() > 0) {  //有实际支付金额
            // The order code and amount are passed as strings built by concatenation, and
            // RechargePayHandler, holding this activity, receives the payment outcome.
            AlipayHelper.pay(this,
                    "",
                    "",
                    vo.getOrderCode() + "",
                    vo.getAmount() + "",
                    new RechargePayHandler(this));
        } else { //实际支付金额为0
            jumpToOrderDetails(false);
        }
    }


    /**
     * 请求异常处理
     */
    public void finishIfNoRecharge() {
        // The screen closes only if no packages were ever loaded. An error after a list is already
        // showing leaves the user on the screen.
        if(rechargeList == null || rechargeList.size() == 0) {
            ActivityStack.getInstance().finishActivity(this);
        }
    }

    /**
     * 加载充值列表
     */
    public void onRechargeListLoaded(List<Rechargeable> rechargeables) {
        if(rechargeables != null && rechargeables.size() > 0) {
            rechargeList.clear();
            rechargeList.addAll(rechargeables);
            // The first package is selected by default and its price is shown.
            selectedItem = rechargeables.get(0);
            selectedItem.setSelect(true);
            // The price goes through float precision and is rounded to two places by
            // DoubleUtil.round before formatting.
            priceText.setText("" + new DecimalFormat("").format(DoubleUtil.round(selectedItem.getRmb().floatValue(), 2, 5)));
            // The check uses the unrounded float price. The warning icon is only ever set here,
            // never cleared.
            if(balance < selectedItem.getRmb().floatValue()) {  //提示余额不足
                insufficientIcon.setImageResource(R.drawable.ic_insufficient_balance);
            }
            rechargeAdapter.notifyDataSetChanged();
        } else {
            finishIfNoRecharge();
        }
    }

    //跳转到订单详情
    public void jumpToOrderDetails(boolean paid) {
        Intent intent = new Intent(this, PointOrderDetailsActivity.class);
        if(paid) {
            // A paid order gets status code 96 on the client-side copy before it is handed on.
            submitVo.getOrder().setStatus(96);
        }
        // The order travels as the "pointOrder" extra, so its type must be storable in an Intent.
        intent.putExtra("pointOrder", submitVo.getOrder());
        startActivity(intent);
        // Finishing through ActivityStack removes this screen, so Back from the details screen
        // does not return to it.
        ActivityStack.getInstance().finishActivity(this);
    }

    //带订单号重新请求
    final void submitRecharge() {
        // Requires submitVo to be set, which happens in onOrderSubmitted. A new dialog replaces
        // the field on each call.
        loadingDialog = DialogUtil.createDismissLoadingDialog(this, this.getString(R.string.loading_label), null);
        loadingDialog.show();
        ThreadPool.execute(new RechargeTask(HiApplcation.getInstance().getCurrentUser().getId(), submitVo.getOrderCode(), rechargePresenter));
    }


}
