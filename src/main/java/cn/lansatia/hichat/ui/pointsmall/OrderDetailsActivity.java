/*
 * Shows one order and lets the user pay for it, cancel it or ask for a refund. The order comes
 * from the intent's "order" extra; if that is missing, only the "orderId" extra is kept and the
 * content stays hidden. bindOrder is the one place that copies the shared order field into the
 * views, and it calls updateActionButtons to choose the buttons and start or stop the countdown.
 * Background OrderTask jobs run on ThreadPool and are given the handler. The public methods
 * refreshOrder, onPaySuccess, onOrderCancelled, onRefundRequested and onCountdownTick update the
 * order and then call bindOrder again. onOrderLoaded is different: it starts payment without
 * rebinding.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.NotifyType;
import cn.lansatia.hichat.common.constants.OrderStatus;
import cn.lansatia.hichat.common.constants.PayType;
import cn.lansatia.hichat.common.entity.NotifyProductDetail;
import cn.lansatia.hichat.common.entity.Order;
import cn.lansatia.hichat.common.entity.OrderProduct;
import cn.lansatia.hichat.common.handler.OrderDetailsHandler;
import cn.lansatia.hichat.common.task.OrderTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.AlipayHelper;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.PtrCustomFrameLayout.PtrCustomFrameLayout;
import cn.lansatia.hichat.ui.view.dialog.MessageDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pull-to-refresh container driven by OrderDetailsRefreshHandler; refreshOrder always ends its
     * refresh.
     */
    PtrCustomFrameLayout refreshLayout;
    private TextView productNameText, amountText, actionButton,contactNameText,remarkText;
    private TextView quantityText, attributeText;
    private ImageView productImage;
    /**
     * Created lazily by showLoading and reused after that. hideLoading and closeLoadingDialog both
     * dismiss it.
     */
    private Dialog loadingDialog;

    ScrollView scrollView;
    private LinearLayout contentLayout, productSection, footerLayout;
    private LinearLayout productClickLayout;

    private TextView payButton, goodsTotalText, pointsText, freightText, totalText, payTypeText;
    private TextView refundStatusText, addressText, phoneText,noticeText;
    private TextView postCompanyText, postCodeText;
    private LinearLayout refundLayout;

    private TextView refundSuccessText,refundNoticeText,specText;

    /**
     * The single order the screen shows. refreshOrder and onOrderLoaded replace it. The status
     * callbacks change it in place and then rebind.
     */
    Order order;

    private LinearLayout postLayout,addressLayout,refundNoticeLayout;

    private TextView statusText, createTimeText, codeText;

    private RelativeLayout buttonLayout;

    /**
     * Stays null until an unpaid order with a positive timeout is bound. It is cancelled for every
     * other status and in onDestroy.
     */
    private OrderDetailsCountdownTimer countDownTimer;

    /**
     * Shared by every product image load: the same placeholder colour covers loading, an empty URI
     * and a failure, and images are cached in memory and on disk.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.img_default_1_1)
            .showImageForEmptyUri(R.color.img_default_1_1)
            .showImageOnFail(R.color.img_default_1_1)
            .cacheInMemory(true)
            .considerExifParams(true)
            .cacheOnDisk(true)
            .build();

    private TextView amountLabel;

    private TextView countText;
    
    /**
     * The field initializer builds one handler and onCreate replaces it with another. onDestroy
     * clears its queue and nulls it.
     */
    OrderDetailsHandler handler = new OrderDetailsHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        this.handler = new OrderDetailsHandler(this);
        // May be null when the caller passed only an order id; bindOrder handles that case.
        order = (Order) getIntent().getSerializableExtra("order");
        initViews();
        // initViews must run first, because bindOrder writes straight into the views it looks up.
        bindOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started by updateActionButtons. The next step removes every pending
        // callback and message queued on the handler.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
    
    private void initViews() {
        // The header title is fixed text, and header clicks go to OrderDetailsClickListener.
        showImageHeaderWithListener("订单详情", new OrderDetailsClickListener(this));
        refreshLayout = (PtrCustomFrameLayout) findViewById(R.id.ptr_layout);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        contentLayout = (LinearLayout) findViewById(R.id.order_detail_content);
        productSection = (LinearLayout) findViewById(R.id.product_section);
        footerLayout = (LinearLayout) findViewById(R.id.footer_layout);

        payButton = (TextView) findViewById(R.id.pay_order_btn);
        productClickLayout = (LinearLayout) findViewById(R.id.product_click_layout);

        productNameText = (TextView) findViewById(R.id.product_name_text);
        amountText = (TextView) findViewById(R.id.amount_text);
        actionButton = (TextView) findViewById(R.id.action_btn);
        productImage = (ImageView) findViewById(R.id.product_img);
        quantityText = (TextView) findViewById(R.id.quantity_text);
        buttonLayout = (RelativeLayout) findViewById(R.id.button_layout);
        attributeText = (TextView) findViewById(R.id.attribute_text);

        contactNameText = (TextView) findViewById(R.id.contact_name);
        addressText = (TextView) findViewById(R.id.address);
        phoneText = (TextView) findViewById(R.id.phone);
        remarkText = (TextView) findViewById(R.id.remark);

        postCompanyText = (TextView) findViewById(R.id.logistics_company);
        postCodeText = (TextView) findViewById(R.id.logistics_code);
        postLayout = (LinearLayout) findViewById(R.id.location_container);

        statusText = (TextView) findViewById(R.id.status);
        createTimeText = (TextView) findViewById(R.id.order_create_time);
        codeText = (TextView) findViewById(R.id.code);

        goodsTotalText = (TextView) findViewById(R.id.goods_total_txt);
        pointsText = (TextView) findViewById(R.id.points);
        freightText = (TextView) findViewById(R.id.freight);
        payTypeText = (TextView) findViewById(R.id.pay_type);

        totalText = (TextView) findViewById(R.id.total_text);
        amountLabel = (TextView) findViewById(R.id.amount_label);

        refundSuccessText = (TextView) findViewById(R.id.refund_success);
        refundStatusText = (TextView) findViewById(R.id.refund_status_text);
        refundLayout = (LinearLayout) findViewById(R.id.refund_info_layout);
        addressLayout = (LinearLayout) findViewById(R.id.address_layout);

        specText = (TextView) findViewById(R.id.spec);
        noticeText = (TextView) findViewById(R.id.notice);

        countText = (TextView) findViewById(R.id.count);
        refundNoticeText = (TextView) findViewById(R.id.refund_notice);
        refundNoticeLayout = (LinearLayout) findViewById(R.id.refund_notice_layout);

        // Each of these three views is handled by onClick, which switches on the view id.
        payButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        productClickLayout.setOnClickListener(this);

        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new OrderDetailsRefreshHandler(this));
        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new OrderDetailsLayoutListener(this));
    }

    private void bindOrder() {
        // With no order object, only the id is known. A bare Order holds it so that actions such
        // as paying have an id, and the content stays hidden until refreshOrder supplies real
        // data.
        if (order == null) {
            order = new Order();
            order.setId(getIntent().getStringExtra("orderId"));
            contentLayout.setVisibility(View.GONE);
        } else {
            // Adds price × count over every product. For example, two items at 12.50 and one at
            // 5.00 give a goods total of 30.00 and a count of 3.
            double goodsTotal = 0;
            List<OrderProduct> products = order.getProductList();
            if (products != null) {
                // Name, spec and picture come from the first product only, while the quantity and
                // goods total cover all products.
                OrderProduct product = products.get(0);
                int totalCount = 0;
                for (int i = 0; i < products.size(); i++) {
                    goodsTotal = goodsTotal + products.get(i).getProductPrice() * products.get(i).getProductCount();
                    totalCount = totalCount + products.get(i).getProductCount();
                }
                quantityText.setText("X " + totalCount);
                countText.setText(totalCount + "");
                if (product != null) {
                    // Empty fields show as empty text. The spec label prefix is added only when a
                    // spec exists, and specText shows the bare spec.
                    String name = StringUtils.isEmpty(product.getProductName()) ? "" : product.getProductName();
                    String attr = StringUtils.isEmpty(product.getAttributeDesc()) ? "" : "规格：" + product.getAttributeDesc();
                    String spec = StringUtils.isEmpty(product.getAttributeDesc()) ? "" : product.getAttributeDesc();
                    productNameText.setText(name);
                    attributeText.setText(attr);
                    specText.setText(spec);

                    // The request string is the application token, then the product's picture
                    // path, then the fixed suffix "@!100-100", loaded with the shared
                    // imageOptions.
                    ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken()+product.getDefaultPic() +"@!100-100",
                            productImage, imageOptions);
                    productSection.setVisibility(View.VISIBLE);
                } else {
                    productSection.setVisibility(View.GONE);
                }
            } else {
                productSection.setVisibility(View.GONE);
            }
            // A missing pay type code, or one that PayType.fromCode does not recognise, shows an
            // empty label.
            if (order.getPayType() != null && PayType.fromCode(order.getPayType()) != null) {
                payTypeText.setText(PayType.fromCode(order.getPayType()).getDescription());
            } else {
                payTypeText.setText("");
            }

            // Logistics rows appear only once a tracking number exists. A null company code
            // becomes 0, which getExpressName turns into empty text.
            if (StringUtils.isEmpty(order.getPostCode())) {
                postLayout.setVisibility(View.GONE);
            } else {
                postCompanyText.setText(getExpressName(order.getPostCompany() == null ? 0 : order.getPostCompany()));
                postCodeText.setText(StringUtils.nullToEmpty(order.getPostCode()));
                postLayout.setVisibility(View.VISIBLE);
            }
            addressLayout.setVisibility(View.VISIBLE);
            // "#0.00" always gives two decimals and at least one integer digit: 5 shows as 5.00
            // and 0.5 as 0.50.
            amountText.setText("￥" + new DecimalFormat("#0.00").format(order.getAmountPrice()));
            contactNameText.setText(StringUtils.nullToEmpty(order.getContactName()));
            phoneText.setText(StringUtils.nullToEmpty(order.getContactPhone()));
            addressText.setText(StringUtils.nullToEmpty(order.getAddressProvince())
                    + StringUtils.nullToEmpty(order.getAddressCity())
                    + StringUtils.nullToEmpty(order.getAddressContent()));
            remarkText.setText(StringUtils.isEmpty(order.getRemark()) ? "空" : order.getRemark());
            statusText.setText(getStatusText(order.getStatus()));
            createTimeText.setText(StringUtils.nullToEmpty(order.getGmtCreatedFormat()));
            codeText.setText(StringUtils.nullToEmpty(order.getCode()));
            goodsTotalText.setText("￥" + new DecimalFormat("#0.00").format(goodsTotal));
            pointsText.setText(order.getAmountPoint() +"");
            freightText.setText("￥" + new DecimalFormat("#0.00").format(order.getAmountHaulagePrice()));
            // The grand total adds freight to the amount price, so an amount of 30 and freight of
            // 8 show ￥38.00.
            totalText.setText("￥" + new DecimalFormat("#0.00").format(order.getAmountPrice() + order.getAmountHaulagePrice()));

            // The label depends on status: unpaid (0) reads as amount due, cancelled (99) gets no
            // label, and any other status reads as amount paid.
            if (order.getStatus() == 0) {
                amountLabel.setText("需付款：");
            } else if (order.getStatus() == 99) {
                amountLabel.setText("");
            } else {
                amountLabel.setText("实付款：");
            }

            // A null refund status becomes -1. Any value other than 1 to 3 matches no case, so the
            // refund views keep their current visibility.
            int refundStatus = (order.getStatusRefund() == null ? -1 : order.getStatusRefund());
            switch (refundStatus) {
                case 1:// 退款中
                    refundStatusText.setText("退款中");
                    refundSuccessText.setVisibility(View.GONE);//退款成功标签
                    refundLayout.setVisibility(View.VISIBLE);//退款相关布局
                    break;
                case 2:// 退款成功
                    refundStatusText.setText("退款成功");
                    refundSuccessText.setVisibility(View.VISIBLE);//退款成功标签
                    refundLayout.setVisibility(View.VISIBLE);//退款相关布局
                    break;
                case 3:// 退款失败
                    refundStatusText.setText("退款失败");
                    refundSuccessText.setVisibility(View.GONE);//退款成功标签
                    refundLayout.setVisibility(View.VISIBLE);//退款相关布局
                    break;
            }

            // Must run before the notice check below. For statuses 0, 2 and the others it makes
            // noticeText invisible, and for status 1 it fills in the review text. A non-empty
            // refund message then overrides both.
            updateActionButtons();
            if (StringUtils.isNotEmpty(order.getStatusRefundStr())) {
                noticeText.setVisibility(View.VISIBLE);
                noticeText.setText("三三提示：" + order.getStatusRefundStr());
            }
            // Revealed only here, so the id-only path above stays hidden until a real order is
            // bound.
            contentLayout.setVisibility(View.VISIBLE);
            if(StringUtils.isNotEmpty(order.getStatusRefundStr())){
                refundNoticeLayout.setVisibility(View.VISIBLE);
                refundNoticeText.setText(order.getStatusRefundStr());
            }else{
                refundNoticeLayout.setVisibility(View.GONE);
            }
        }
    }



    private void showActionDialog() {
        // Statuses 0 and 1 (awaiting payment, under review) get a confirm dialog whose positive
        // button goes to OrderDetailsConfirmListener. Status 2 (stocking) gets an action sheet
        // with two refund reasons, handled by OrderDetailsRequestListener. Any other status opens
        // nothing.
        if (1 == order.getStatus()
                || 0 == order.getStatus()) {
            MessageDialog dialog=new MessageDialog(this,getResources().getString(R.string.do_cancel_order),
                                                        getResources().getString(R.string.consider), getResources().getString(R.string.cancel_order), true);
            dialog.setPositiveListener(new OrderDetailsConfirmListener(this));
            dialog.show();
        } else if (2 == order.getStatus()) {
            ActionSheetBuilder builder1=new ActionSheetBuilder(
                    null,
                    null,
                    new ActionSheetItem("取消", getResources().getColor(R.color.Grey), Gravity.CENTER, DensityUtil.dpToPx(15))
                    , new ActionSheetItem[]{
                    new ActionSheetItem("不想买了", getResources().getColor(R.color.Gray), Gravity.CENTER, DensityUtil.dpToPx(15)),
                    new ActionSheetItem("买错/多买", getResources().getColor(R.color.Gray), Gravity.CENTER, DensityUtil.dpToPx(15))
            }, this, SheetStyle.ActionSheet, new OrderDetailsRequestListener(this));
            builder1.setCancelable(true).show();
        }
    }

    /**
     * Reuses one dialog and skips show() when it is already up, so repeated taps never stack
     * dialogs.
     */
    final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this, getString(R.string.submitting));
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sets the pay button, the action button text and the button area for each status. Only status
     * 0 starts a countdown; statuses 1, 2 and the rest cancel any running one.
     */
    private void updateActionButtons() {
        switch (order.getStatus()) {
            case 0: //待付款
                payButton.setVisibility(View.VISIBLE);
                actionButton.setText("取消订单");
                actionButton.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);
                noticeText.setVisibility(View.INVISIBLE);
                // Both branches require a positive timeout. An existing timer is cancelled before
                // a new one replaces it. A missing or non-positive timeout leaves any earlier
                // timer untouched.
                if (countDownTimer == null) {
                    if (order.getOrderTimeout() != null && order.getOrderTimeout() > 0) {
                        // The timeout is passed to the timer as it stands, with an interval of 60
                        // 000 ms.
                        countDownTimer = new OrderDetailsCountdownTimer(this, order.getOrderTimeout(), 1 * 60 * 1000L);
                        countDownTimer.start();
                    }
                } else {
                    if (order.getOrderTimeout() != null && order.getOrderTimeout() > 0) {
                        countDownTimer.cancel();
                        countDownTimer = new OrderDetailsCountdownTimer(this, order.getOrderTimeout(), 1 * 60 * 1000L);
                        countDownTimer.start();
                    }
                }
                break;
            case 1://审核中
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                noticeText.setText("三三提示：订单审核中，请耐心等待");
                noticeText.setVisibility(View.VISIBLE);//显示提示框
                payButton.setVisibility(View.GONE);//隐藏支付按钮
                actionButton.setText("取消订单");
                actionButton.setVisibility(View.VISIBLE);//显示取消订单按钮
                buttonLayout.setVisibility(View.VISIBLE);//显示按钮区域
                break;
            case 2://备货中
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                payButton.setVisibility(View.GONE);//隐藏支付按钮
                noticeText.setVisibility(View.INVISIBLE);
                // A refund can be asked for only while the refund status is exactly 0. A null
                // status counts as -1 and hides the buttons, just like a refund already under way.
                if ((order.getStatusRefund() == null ? -1 : order.getStatusRefund()) == 0) {
                    actionButton.setText("申请退款");
                    actionButton.setVisibility(View.VISIBLE);//显示退款按钮
                    buttonLayout.setVisibility(View.VISIBLE);//显示按钮区域
                    refundLayout.setVisibility(View.GONE);//退款相关布局
                    refundSuccessText.setVisibility(View.GONE);//退款成功提示
                } else {
                    actionButton.setVisibility(View.GONE);//隐藏退款按钮
                    buttonLayout.setVisibility(View.GONE);//隐藏按钮区域
                }
                break;
            // Covers shipped, completed, paying, cancelled, rejected and any unknown status: all
            // actions are hidden and the footer is shown.
            default:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                payButton.setVisibility(View.GONE);//隐藏支付按钮
                footerLayout.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);//隐藏取消、退款按钮
                buttonLayout.setVisibility(View.GONE);//隐藏按钮区域
                noticeText.setVisibility(View.INVISIBLE);
                break;
        }

    }

    /**
     * Ends the refresh spinner even when no data came back; a null order leaves the current view
     * as it is.
     */
    public void refreshOrder(Order order) {
        refreshLayout.refreshComplete();
        if (order != null) {
            this.order = order;
            bindOrder();
        }
    }

    /**
     * Returns the status and refund status only when asked to. In both cases it then finishes the
     * top activity on ActivityStack.
     */
    void finishWithResult(boolean statusChanged) {
        if (statusChanged) {
            Intent intent = new Intent();
            intent.putExtra("orderStatus", order.getStatus());
            intent.putExtra("refundStatus", order.getStatusRefund());
            setResult(RESULT_OK, intent);
        }
        ActivityStack.getInstance().finishTop();
    }

    /**
     * 订单资料拉取完毕调用，发起订单支付
     */
    public void onOrderLoaded(Order order) {
        // Hides the dialog shown by the pay tap. Only an order still at status 0 goes on to
        // payment, using the first product's name twice, the order code as text, the amount price
        // to two decimals, and OrderDetailsPayHandler.
        hideLoading();
        if (order != null) {
            this.order = order;
            if (this.order.getStatus() == 0) {
                OrderProduct p = order.getProductList().get(0);
                AlipayHelper.pay(this, p.getProductName(), p.getProductName(),
                        this.order.getCode()+"",
                        new DecimalFormat("#0.00").format(this.order.getAmountPrice()), new OrderDetailsPayHandler(this));
            }
        } else {
            ToastUtil.INSTANCE.showToast("数据拉取失败");
        }
    }

    /**
     * 订单支付成功
     */
    public void onPaySuccess() {
        // Marks the order as paying (96) locally instead of reloading it. Rebinding then takes the
        // default branch, which hides the pay button and cancels the countdown.
        ToastUtil.INSTANCE.showToast("支付成功");
        order.setStatus(96);
        bindOrder();
    }


    final void requestCancelOrder() {
        // Queues an OrderTask on ThreadPool with the handler, the order code and 5. The pay
        // request, by contrast, sends the order id.
        showLoading();
        ThreadPool.execute(new OrderTask(handler, order.getCode(), 5));
    }

    /**
     * 获取订单状态对应的字符串
     */
    private String getStatusText(int value) {
        // Any status not listed here gives empty text.
        String text = "";
        switch (value) {
            case 0:
                text = "待付款";
                break;
            case 1:
                text = "待审核";
                break;
            case 2:
                text = "备货中";
                break;
            case 4:
                text = "已发货";
                break;
            case 5:
                text = "交易成功";
                break;
            case 96:
                text = "付款中";
                break;
            case 99:
                text = "已取消";
                break;
            case 98:
                text = "审核未通过";
        }
        return text;
    }

    /**
     * 快递公司
     */
    private String getExpressName(int value) {
        // Turns the courier code into a display name. 0, used for a missing code, and any unlisted
        // code give empty text.
        String text = "";
        switch (value) {
            case 1:
                text = "圆通快递";
                break;
            case 2:
                text = "申通快递";
                break;
            case 3:
                text = "韵达快递";
                break;
            case 4:
                text = "中通快递";
                break;
            case 5:
                text = "顺丰速运";
                break;
            case 6:
                text = "天天快递";
                break;
            case 7:
                text = "EMS ";
                break;
            case 8:
                text = "全峰快递";
                break;
            case 9:
                text = "优速快递";
                break;
            case 10:
                text = "宅急送 ";
                break;
            case 11:
                text = "包裹信件";
                break;
            case 12:
                text = "速尔快读";
                break;
        }
        return text;
    }

    public void closeLoadingDialog() {
        // Dismisses through DialogUtil, whereas hideLoading checks the dialog itself.
        DialogUtil.dismissDialog(loadingDialog);
    }

    /**
     * 订单取消之后
     */
    public void onOrderCancelled() {
        // Marks the order cancelled (99) locally. The rebind then clears the amount label, hides
        // all actions and shows the footer.
        ToastUtil.INSTANCE.showToastRes(R.string.order_closed);
        order.setStatus(99);
        bindOrder();
    }

    /**
     * 退款请求被服务器接受
     */
    public void onRefundRequested() {
        // Sets refund status 1 locally, so the rebind shows the refund layout as in progress.
        // Because the refund status is no longer 0, the stocking branch also hides the action
        // buttons.
        ToastUtil.INSTANCE.showToast("退款请求发送成功");
        order.setStatusRefund(1);
        bindOrder();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the first product's detail page only when its id parses as a number, passing a
            // NotifyProductDetail built from that id and the name.
            case R.id.product_click_layout:
                Long productId=ParseUtil.parseLongOrNull(order.getProductList().get(0).getProductId());
                String productName=order.getProductList().get(0).getProductName();
                if(productId!=null){
                    Intent intent=new Intent(this,ProductDetailActivity.class);
                    intent.putExtra("showDetailType", NotifyType.NOTIFY.getValue());
                    NotifyProductDetail notifyProductDetail=new NotifyProductDetail();
                    notifyProductDetail.setId(productId);
                    notifyProductDetail.setN(productName);
                    intent.putExtra("notifyProductDetail",notifyProductDetail);
                    startActivity(intent);
                }
                break;
            case R.id.pay_order_btn://支付按钮
                // Payment does not start here. The loading dialog shown now is hidden by
                // onOrderLoaded, which starts payment for an unpaid order.
                if(NetworkUtil.isNetworkAvailable(this)){
                    showLoading();
                    ThreadPool.execute(new OrderTask(handler, order.getId(), 2));
                }else{
                    ToastUtil.INSTANCE.showToastRes(R.string.noNetWarning);
                }

                break;
            case R.id.action_btn://退款、取消按钮
                // The same button cancels or asks for a refund; showActionDialog chooses based on
                // the current status.
                showActionDialog();
                break;
        }
    }

    public void onCountdownTick(boolean isFinished, long millisUntilFinished) {
        // When the countdown has finished, the order is set to OrderStatus.Closed and rebound.
        // Otherwise whole minutes are shown, rounded down, so 179 999 ms reads as 2.
        if (isFinished) {
            order.setStatus(OrderStatus.Closed.getCode());
            bindOrder();
        } else {
            payButton.setText("去付款(还剩" + millisUntilFinished / 60000 + "分)");
            payButton.setVisibility(View.VISIBLE);
        }
    }
}
