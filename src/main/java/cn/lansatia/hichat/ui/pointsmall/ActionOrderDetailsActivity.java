/*
 * Shows one activity order: it reads the order from the launching intent, writes its fields into
 * the views, and lets the user pay, cancel, request a refund, browse ticket QR codes and open the
 * voucher picture. bindOrder renders the current order and ends by calling updateButtons, which
 * picks the visible buttons, the notice text and the payment countdown from the numeric status.
 * The load, cancel, pay and refund callbacks each update order and call bindOrder again. Network
 * requests run as OrderTask3 on ThreadPool with callback as their handler. onOrderLoaded flattens
 * each ticket's codes into codes, the list behind both the strip of codes and the QR popup's
 * pager.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.PayType;
import cn.lansatia.hichat.common.entity.ActionOrder;
import cn.lansatia.hichat.common.entity.QRCode;
import cn.lansatia.hichat.common.entity.TicketClass;
import cn.lansatia.hichat.common.handler.ActionOrderDetailsHandler;
import cn.lansatia.hichat.common.task.OrderTask3;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.AlipayHelper;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.activity.ActivityDetailActivity;
import cn.lansatia.hichat.ui.adapter.QRCodeAdapter;
import cn.lansatia.hichat.ui.adapter.QRCodePagerAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.image.ImagePagerActivity;
import cn.lansatia.hichat.ui.view.PtrCustomFrameLayout.PtrCustomFrameLayout;
import cn.lansatia.hichat.ui.view.TicketClassView;
import cn.lansatia.hichat.ui.view.dialog.MessageDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.widget.HListView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles clicks for the pay, action, expand and activity-header views registered in initViews.
 * Other events arrive through separate listener objects that are given this activity.
 */
public class ActionOrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView activityPicView;
    private TextView activityNameView;
    private TextView priceView;
    private LinearLayout activityLayout;
    private TextView hiddenView;
    private LinearLayout addressLayout;
    private TextView addressView;
    private TextView actionButton;
    private HListView ticketList;
    private LinearLayout firstTicketLayout;
    private LinearLayout ticketLayout;
    private LinearLayout codeLayout;
    private TextView dateView;
    private TextView linkmanView;
    private ImageView expandView;
    private TextView phoneView;
    private TextView statusView;
    private TextView createTimeView;
    private TextView orderCodeView;
    private TextView totalBookView;
    private TextView payTotalView;
    private TextView pointsView;
    private TextView discountView;
    private TextView cashView;
    private TextView payMethodView;
    private TextView remarkView;
    private ImageView orderPicView;
    private LinearLayout hiddenLayout;
    private TextView emptyTicketView;
    private TextView noticeView;

    private LinearLayout hiddenSectionLayout;

    private TextView payLabelView;
    private LinearLayout confirmLayout;
    private LinearLayout hiddenSectionLayout2;

    /**
     * Ticket classes of the loaded order, replaced as a whole in onOrderLoaded. refreshTickets
     * puts index 0 in firstTicketLayout and the rest in the collapsible ticketLayout.
     */
    private List<TicketClass> tickets = new ArrayList<TicketClass>();

    /**
     * Codes of all tickets, concatenated in ticket order. The list is cleared and refilled in
     * place and is given to both code adapters at creation, so a position in showQrCode indexes
     * this list.
     */
    List<QRCode> codes = new ArrayList<QRCode>();

    /**
     * Order being shown, never null after onCreate. Per getStatusText: 1 awaiting payment, 2 under
     * review, 3 review failed, 4 signed up, 5 in progress, 6 ended, 7 cancelled, 96 paying.
     */
    ActionOrder order;

    ScrollView scrollView;

    private LinearLayout resultLayout;

    private LinearLayout refundLayout;

    private TextView refundSuccessIcon;

    private TextView refundStatusView;

    private RelativeLayout buttonLayout;

    /**
     * Created only while status is 1 and a positive timeout is known. Every other status branch of
     * updateButtons cancels it, and so does onDestroy.
     */
    private ActionDetailsCountdownTimer countDownTimer;

    PtrCustomFrameLayout refreshLayout;

    /**
     * Shared by both image loads. The default image covers loading, an empty URI and failure, and
     * results are cached in memory and on disk.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_image)
            .showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    /**
     * Created on the first showLoading and then reused. Both showLoading and dismissLoadingDialog
     * check isShowing, so repeated calls don't show or dismiss twice.
     */
    private Dialog loadingDialog;

    /**
     * Handed to each OrderTask3 started in onClick and cancelOrder.
     */
    ActionOrderDetailsHandler callback = new ActionOrderDetailsHandler(this);

    private TextView payButton;

    private QRCodeAdapter ticketAdapter;

    private QRCodePagerAdapter qrPagerAdapter;

    /**
     * Built lazily by showQrCode and kept for reuse. popupView and the popup text views below
     * belong to it.
     */
    PopupWindow qrPopup;

    private View popupView;

    ViewPager viewPager;

    TextView popupActivityNameView;

    TextView popupTicketNameView;

    TextView codeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        order = (ActionOrder)getIntent().getSerializableExtra("order");
        // A missing extra is replaced by an empty order, so later field reads in bindOrder and the
        // click handlers work on an object rather than a null reference.
        if (order == null) {
            order = new ActionOrder();
        }
        // Views must be looked up before bindOrder writes to them.
        initViews();
        bindOrder();
    }

    private void initViews() {
    	// The header listener, like the other listener objects here, receives this activity so it
    	// can act on it.
    	showImageHeaderWithListener("活动订单", new ActionOrderDetailsListener(this));
        refreshLayout = (PtrCustomFrameLayout)findViewById(R.id.pullFrame);
        scrollView = (ScrollView)findViewById(R.id.scrollview);
        resultLayout = (LinearLayout)findViewById(R.id.order_actions);
        payButton = (TextView)findViewById(R.id.reset_pay);
        activityLayout = (LinearLayout)findViewById(R.id.order_layout);
        addressLayout = (LinearLayout)findViewById(R.id.activity_layout);
        activityNameView = (TextView)findViewById(R.id.home_activity_name);
        priceView = (TextView)findViewById(R.id.home_activity_price);
        actionButton = (TextView)findViewById(R.id.order_details_actions);
        activityPicView = (ImageView)findViewById(R.id.order_pic);
        hiddenView = (TextView)findViewById(R.id.hidden_tip3);
        buttonLayout = (RelativeLayout)findViewById(R.id.buttons);
        dateView = (TextView)findViewById(R.id.activity_date);
        addressView = (TextView)findViewById(R.id.activity_address);
        ticketList = (HListView)findViewById(R.id.tickets);
        linkmanView = (TextView)findViewById(R.id.linkman);
        hiddenSectionLayout = (LinearLayout)findViewById(R.id.hidden_section);
        phoneView = (TextView)findViewById(R.id.linkman_phone);
        hiddenSectionLayout2 = (LinearLayout)findViewById(R.id.hidden_section2);
        statusView = (TextView)findViewById(R.id.order_status);
        createTimeView = (TextView)findViewById(R.id.create_time);
        orderCodeView = (TextView)findViewById(R.id.order_code);
        payTotalView = (TextView)findViewById(R.id.order_total_pay);
        pointsView = (TextView)findViewById(R.id.order_point);
        discountView = (TextView)findViewById(R.id.order_discount);
        payMethodView = (TextView)findViewById(R.id.order_pay_method);
        cashView = (TextView)findViewById(R.id.order_cash);
        
        payLabelView = (TextView)findViewById(R.id.order_cash_label);
        confirmLayout = (LinearLayout)findViewById(R.id.order_status_pane);

        emptyTicketView = (TextView)findViewById(R.id.empty_code);
        firstTicketLayout = (LinearLayout)findViewById(R.id.first_ticket_layout);
        ticketLayout = (LinearLayout)findViewById(R.id.tickets_layout);
        codeLayout = (LinearLayout)findViewById(R.id.tickets_layout_outter);
        expandView = (ImageView)findViewById(R.id.expand_tickets);

        refundSuccessIcon = (TextView)findViewById(R.id.refund_succes_icon);
        refundStatusView = (TextView)findViewById(R.id.refund_status);
        refundLayout = (LinearLayout)findViewById(R.id.order_refund_status);
        
        remarkView = (TextView)findViewById(R.id.order_remark);
        
        totalBookView = (TextView)findViewById(R.id.order_total_book);
        
        orderPicView = (ImageView)findViewById(R.id.order_voucher);
        hiddenLayout = (LinearLayout)findViewById(R.id.hidden_layout);

        noticeView = (TextView)findViewById(R.id.order_notice);

        // The voucher container and both hidden sections start gone, and nothing in this class
        // shows them again.
        hiddenLayout.setVisibility(View.GONE);

        // Spacing between code items, converted from 6dp to pixels.
        ticketList.setDividerWidth(DensityUtil.dpToPx(6));

        payButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        expandView.setOnClickListener(this);
        activityLayout.setOnClickListener(this);

        hiddenSectionLayout2.setVisibility(View.GONE);
        hiddenSectionLayout.setVisibility(View.GONE);

        // Horizontal drags, such as swiping the code strip, don't start a pull-to-refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        ticketList.setOnItemClickListener(new ActionOrderDetailsItemClickListener(this));
        refreshLayout.setPtrHandler(new ActionOrderDetailsRefreshListener(this));

        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ActionDetailsLayoutListener(this));

        // Both adapters are built on the same codes list. Any later change to codes must be
        // followed by notifying both adapters, as onOrderLoaded does.
        ticketAdapter = new QRCodeAdapter(this, codes);
        qrPagerAdapter = new QRCodePagerAdapter(this, codes);
        ticketList.setAdapter(ticketAdapter);
    }

    private void bindOrder() {
        // The image URL is the app token, followed by the picture path and a size suffix.
        ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + order.getActivityPic() + "@!100-100",
                activityPicView, imageOptions);
        // fromCode is checked before use, so an unknown pay method code leaves the text blank
        // instead of dereferencing null.
        if (order.getPayMethod() != null && PayType.fromCode(order.getPayMethod()) != null) {
            payMethodView.setText(PayType.fromCode(order.getPayMethod()).getDescription());
        } else {
            payMethodView.setText("");
        }
        // gmtCreate is read as epoch milliseconds and formatted in the device's default time zone.
        // A null value leaves the create time empty.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String createTime = "";
        if (order.getGmtCreate() != null) {
            createTime = format.format(new Date(order.getGmtCreate()));
        }
        String activityDate = "";
        // Date text needs both a start and an end date. A same-day order shows one date with an
        // optional time range on one line. A multi-day order joins the two dates and puts the time
        // range on a second line. maxLines is changed only when times are present.
        if (StringUtils.isNotEmpty(order.getActivityStartDate()) && StringUtils.isNotEmpty(order.getActivityEndDate())) {
            if (order.getActivityStartDate().equals(order.getActivityEndDate())) {
                activityDate = order.getActivityStartDate();
                if (StringUtils.isNotEmpty(order.getActivityStartTime()) && StringUtils.isNotEmpty(order.getActivityEndTime())) {
                    activityDate =
                            activityDate + " " + order.getActivityStartTime() + "-" + order.getActivityEndTime();
                    dateView.setMaxLines(1);
                }
            } else {
                activityDate = order.getActivityStartDate() + "至" + order.getActivityEndDate();
                if (StringUtils.isNotEmpty(order.getActivityStartTime()) && StringUtils.isNotEmpty(order.getActivityEndTime())) {
                    activityDate =
                            activityDate + "\n" + order.getActivityStartTime() + "-" + order.getActivityEndTime();
                    dateView.setMaxLines(2);
                }
            }
        }

        activityNameView.setText(StringUtils.nullToEmpty(order.getActivityName()));
        // Cash is shown with two decimals, for example 8.5 becomes "￥8.50".
        priceView.setText("￥" + new DecimalFormat("#0.00").format(order.getCash()));
        dateView.setText(StringUtils.nullToEmpty(activityDate));
        linkmanView.setText(StringUtils.nullToEmpty(order.getLinkman()));
        phoneView.setText(StringUtils.nullToEmpty(order.getLinkphone()));
        statusView.setText(getStatusText(order.getStatus()));
        createTimeView.setText(StringUtils.nullToEmpty(createTime));
        orderCodeView.setText(StringUtils.nullToEmpty(order.getOrderCode()));
        totalBookView.setText(order.getTotalBook() == null ? "0" : ("" + order.getTotalBook()));
        // points are converted to cash at the order's exchange rate (integer division)
        payTotalView.setText("￥"
                + new DecimalFormat("#0.00").format(order.getCash() + order.getPayPoint().intValue() / order.getExchange().intValue()));
        pointsView.setText(order.getPayPoint() + "");
        // The discount is fixed text and is not read from the order.
        discountView.setText("￥" + "0.0");
        cashView.setText("￥" + new DecimalFormat("#0.00").format(order.getCash()));

        hiddenView.setVisibility(View.GONE);
        // An empty remark shows the placeholder "空" instead of a blank line.
        remarkView.setText(StringUtils.isEmpty(order.getRemark()) ? "空" : order.getRemark());

        // When the province equals the city, the city is written once at the start. Otherwise
        // province, city, area and street are concatenated without separators. An empty province
        // hides the whole address row.
        if (StringUtils.isNotEmpty(order.getActivityProvience())) {
            String address = "";
            if (order.getActivityProvience().equals(order.getActivityCity())) {
                address = order.getActivityCity() + StringUtils.nullToEmpty(order.getActivityArea())
                        + StringUtils.nullToEmpty(order.getActivityAddress());
            } else {
                address =
                        order.getActivityProvience() + StringUtils.nullToEmpty(order.getActivityCity())
                                + StringUtils.nullToEmpty(order.getActivityArea()) + StringUtils.nullToEmpty(order.getActivityAddress());
            }
            addressView.setText(address);
            addressLayout.setVisibility(View.VISIBLE);
        } else {
            addressLayout.setVisibility(View.GONE);
        }

        // The voucher picture appears only when a path exists, and it loads with a larger size
        // suffix than the header picture.
        if (StringUtils.isEmpty(order.getOrderPic())) {
            orderPicView.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + order.getOrderPic() + "@!200-200",
                    orderPicView, imageOptions);
            orderPicView.setVisibility(View.VISIBLE);
            orderPicView.setOnClickListener(new ActionDetailsClickListener(this));
        }
        // Status 1 labels the amount as still to pay, status 7 (cancelled) shows no label, and
        // every other status labels it as paid.
        if (order.getStatus() == 1) {
            payLabelView.setText("需付款：");
        } else if (order.getStatus() == 7){
        	payLabelView.setText("");
        } else {
            payLabelView.setText("实付款：");
        }

        // A null returnGoods maps to -1. Both 0 and -1 fall to default and leave the refund pane
        // as it was.
        switch (order.getReturnGoods() == null ? -1 : order.getReturnGoods()) {
            case 1:
                refundStatusView.setText("退款中");
                refundSuccessIcon.setVisibility(View.GONE);
                refundLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                refundStatusView.setText("退款成功");
                refundSuccessIcon.setVisibility(View.VISIBLE);
                refundLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                refundStatusView.setText("退款失败");
                refundSuccessIcon.setVisibility(View.GONE);
                refundLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // updateButtons runs after the refund switch so its status 4 branch can hide the refund
        // pane again. The notice below runs after updateButtons, so a non-empty statusRefundStr
        // replaces whatever notice updateButtons set.
        updateButtons();
        if (StringUtils.isNotEmpty(order.getStatusRefundStr())) {
            noticeView.setVisibility(View.VISIBLE);
            noticeView.setText("三三提示：" + order.getStatusRefundStr());
        }
    }

    /**
     * Rebuilds ticket views from tickets. Both containers are cleared first, so repeated loads
     * don't stack duplicate views.
     */
    private void refreshTickets() {

        if (tickets != null && tickets.size() > 0) {
            firstTicketLayout.removeAllViews();
            ticketLayout.removeAllViews();

            for (int i = 0; i < tickets.size(); i++) {
                TicketClassView tv = new TicketClassView(this, tickets.get(i));
                tv.setOnItemClickListener(new ActionDetailsQrListener(this));
                if (i == 0) {
                    firstTicketLayout.addView(tv);
                } else {
                    ticketLayout.addView(tv);
                }
            }
            // Tickets that have no codes still get their views, but the code area is swapped for
            // the empty message.
            if (codes == null || codes.size() == 0) {
                codeLayout.setVisibility(View.GONE);
                emptyTicketView.setVisibility(View.VISIBLE);
            } else {
                // The expand toggle appears only when there is more than one ticket, and this
                // method never hides it again.
                if (tickets.size() > 1) {
                    expandView.setVisibility(View.VISIBLE);
                }
                codeLayout.setVisibility(View.VISIBLE);
                emptyTicketView.setVisibility(View.GONE);
            }
        } else {
            codeLayout.setVisibility(View.GONE);
            emptyTicketView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the dialog from the action button's current text, which updateButtons sets to either
     * the cancel label or the refund label. Any other text opens nothing.
     */
    private void showActionDialog() {

        if ("取消订单".equals(actionButton.getText().toString())) {
            // Cancel confirmation. Confirming is handled by ActionDetailsConfirmListener.
            MessageDialog cancelDialog =
                    new MessageDialog(this, "撤消后，订单将不再生效且会退款至我的钱包。", getResources().getString(R.string.cancel),
                            getResources().getString(R.string.sure), true);
            cancelDialog.setPositiveListener(new ActionDetailsConfirmListener(this));
            cancelDialog.show();
        }
        if ("申请退款".equals(actionButton.getText().toString())) {
            // Refund reasons appear as an action sheet with two fixed choices plus a cancel item,
            // all centred at 15dp. The choice goes to ActionDetailsRequestListener.
            new ActionSheetBuilder(null, null, new ActionSheetItem("取消", getResources()
                    .getColor(R.color.basic_theme_color), Integer.valueOf(Gravity.CENTER),
                    Integer.valueOf(DensityUtil.dpToPx(15))), new ActionSheetItem[] {
                    new ActionSheetItem("不想买了", getResources().getColor(R.color.gray_text_color), Integer
                            .valueOf(Gravity.CENTER), Integer.valueOf(DensityUtil.dpToPx(15))),
                    new ActionSheetItem("买错/多买", getResources().getColor(R.color.gray_text_color), Integer
                            .valueOf(Gravity.CENTER), Integer.valueOf(DensityUtil.dpToPx(15))) }, this,
                    SheetStyle.ActionSheet, new ActionDetailsRequestListener(this))
                    .setCancelable(true).show();

        }
    }

    /**
     * Shows the shared loading dialog, creating it on first use.
     */
    final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this, getString(R.string.please_wait));
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * refreshComplete runs first, so the pull indicator stops even when order is null. A null
     * order leaves the screen unchanged.
     */
    public void onOrderLoaded(ActionOrder order) {
        refreshLayout.refreshComplete();
        if (order != null) {
            this.order = order;

            // When bookeds is null, tickets and codes keep their earlier contents. Otherwise codes
            // is rebuilt in ticket order: tickets with 2 and 3 codes give 5 entries, and positions
            // 0-1 come from the first ticket.
            if (this.order.getBookeds() != null) {
                tickets.clear();
                tickets.addAll(this.order.getBookeds());
                codes.clear();
                for (int i = 0; i < tickets.size(); i++) {
                    if (tickets.get(i).getCodes() != null) {
                        codes.addAll(tickets.get(i).getCodes());
                    }
                }
                ticketAdapter.notifyDataSetChanged();
                qrPagerAdapter.notifyDataSetChanged();
            }

            // bindOrder also restarts the countdown when the new order has status 1 and a positive
            // timeout.
            bindOrder();
            refreshTickets();
        }
    }

    /**
     * The order is replaced, and payment starts only if it still has status 1. The amount is cash
     * formatted with two decimals and the order code is passed as text. The views are not rebound
     * here.
     */
    public void onOrderRefreshed(ActionOrder order) {
        dismissLoadingDialog();
        if (order != null) {
            this.order = order;
            if (this.order.getStatus() == 1) {
                AlipayHelper.pay(ActionOrderDetailsActivity.this, this.order.getActivityName(), this.order.getActivityName(),
                        this.order.getOrderCode() + "", (new DecimalFormat("#0.00")).format(this.order.getCash()),
                        new ActionDetailsPayHandler(this));
            }
        } else {
            ToastUtil.INSTANCE.showToast("数据拉取失败");
        }
    }

    /**
     * Updates local state only. Status becomes 7 and the screen is redrawn without reloading.
     * Status 7 reaches updateButtons' default branch, which hides the actions and cancels the
     * timer.
     */
    public void onOrderCancelled() {
        ToastUtil.INSTANCE.showToastRes(R.string.msg_order_cancelled);
        order.setStatus(7);
        bindOrder();
    }

    /**
     * Status 96 shows as paying and also reaches the default branch of updateButtons.
     */
    public void onPaySuccess() {
        ToastUtil.INSTANCE.showToast("支付成功");
        order.setStatus(96);
        bindOrder();
    }

    /**
     * returnGoods 1 makes bindOrder show the in-progress refund pane. In status 4 the action
     * button is then hidden, because returnGoods is no longer 0.
     */
    public void onRefundRequested() {
        ToastUtil.INSTANCE.showToast("退款请求发送成功");
        order.setReturnGoods(1);
        bindOrder();
    }

    /**
     * Each branch sets only some views, so visibility left by an earlier status can persist. For
     * example, resultLayout is made gone only for status 1.
     */
    private void updateButtons() {

        switch (order.getStatus()) {
            case 1: // 待支付
                payButton.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                actionButton.setText("取消订单");
                actionButton.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.VISIBLE);
                noticeView.setVisibility(View.INVISIBLE);
                // While status is 1, each bind restarts the timer from the order's timeout if that
                // timeout is positive. A missing or zero timeout leaves any running timer alone.
                if (countDownTimer == null) {
                    if (order.getOrderTimeout() != null && order.getOrderTimeout() > 0) {
                        countDownTimer = new ActionDetailsCountdownTimer(this, order.getOrderTimeout(), 1000);
                        countDownTimer.start();
                    }
                } else {
                    if (order.getOrderTimeout() != null && order.getOrderTimeout() > 0) {
                        countDownTimer.cancel();
                        countDownTimer = new ActionDetailsCountdownTimer(this, order.getOrderTimeout(), 1000);
                        countDownTimer.start();
                    }
                }
                break;
            case 2: // 待审核
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                noticeView.setText("三三提示：订单审核中，请耐心等待");
                noticeView.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.GONE);
                actionButton.setText("取消订单");
                actionButton.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.VISIBLE);
                break;
            case 3: // 审核未通过
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                noticeView.setVisibility(View.INVISIBLE);
                confirmLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);

                if (StringUtils.isNotEmpty(order.getComfirmRemark())) {
                    noticeView.setVisibility(View.VISIBLE);
                    noticeView.setText("三三提示：" + order.getComfirmRemark());
                }
                break;
            case 4: // 报名成功
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                payButton.setVisibility(View.GONE);
                noticeView.setText("三三提示：活动开始前24小时之内不可申请退款");
                noticeView.setVisibility(View.VISIBLE);
                // Refund is offered only when returnGoods is 0 and some cash was paid. With
                // returnGoods 0 and no cash paid, cancel is offered instead. A null, pending or
                // finished refund hides the action.
                if ((order.getReturnGoods() == null ? -1 : order.getReturnGoods()) == 0 && order.getPayCash() > 0.0) {
                    actionButton.setText("申请退款");
                    actionButton.setVisibility(View.VISIBLE);
                    buttonLayout.setVisibility(View.VISIBLE);
                    refundLayout.setVisibility(View.GONE);
                    refundSuccessIcon.setVisibility(View.GONE);
                } else if ((order.getReturnGoods() == null ? -1 : order.getReturnGoods()) == 0 && order.getPayCash() == 0.0) {
                    actionButton.setText("取消订单");
                    actionButton.setVisibility(View.VISIBLE);
                    buttonLayout.setVisibility(View.VISIBLE);
                } else {
                    actionButton.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                }
                break;
            // Statuses 5, 6, 7, 96 and unknown codes end here: every action is hidden and the
            // result row is shown.
            default:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                resultLayout.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                noticeView.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Only a successful finish reports the status and refund codes back with RESULT_OK. Otherwise
     * no result is set and the caller receives the platform default.
     */
    void finishWithResult(boolean success) {
        if (success) {
            Intent intent = new Intent();
            intent.putExtra("orderStatus", order.getStatus());
            intent.putExtra("refundStatus", order.getReturnGoods());
            setResult(RESULT_OK, intent);
        }
        ActivityStack.getInstance().finishTop();
    }

    /**
     * Unknown codes return an empty string, so the status view shows nothing.
     */
    private String getStatusText(int code) {
        String statusText = "";
        switch (code) {
            case 1:
                statusText = "待付款";
                break;
            case 2:
                statusText = "待审核";
                break;
            case 3:
                statusText = "审核未通过";
                break;
            case 4:
                statusText = "报名成功";
                break;
            case 5:
                statusText = "进行中";
                break;
            case 6:
                statusText = "已结束";
                break;
            case 7:
                statusText = "已取消";
                break;
            case 96:
                statusText = "付款中";
                break;
            default:
                break;
        }
        return statusText;
    }

    /**
     * Opens the image pager at index over urls, with image type 0.
     */
    synchronized void openImages(int index, final String[] urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", index);
        intent.putExtra("image_type", 0);
        startActivity(intent);
        overridePendingTransition(2131034154, 0);
    }

    /**
     * The popup and its views are created on first use and then reused. position must be a valid
     * index into codes, or get throws.
     */
    void showQrCode(int position) {
        if (qrPopup == null) {
            if (popupView == null) {
                popupView = LayoutInflater.from(this).inflate(R.layout.qr_popup, null, false);
                viewPager = (ViewPager)popupView.findViewById(R.id.viewpager);
                ImageView closeButton = (ImageView)popupView.findViewById(R.id.close);

                popupActivityNameView = (TextView)popupView.findViewById(R.id.activity_name);
                popupTicketNameView = (TextView)popupView.findViewById(R.id.ticket_name);
                codeView = (TextView)popupView.findViewById(R.id.qr_code);
                
                viewPager.setPageMargin(DensityUtil.dpToPx(44));
                // Keeps up to five pages on each side alive, so swiping between nearby codes
                // doesn't rebuild them.
                viewPager.setOffscreenPageLimit(5);
                viewPager.setAdapter(qrPagerAdapter);

                popupView.setOnTouchListener(new ActionOrderDetailsTouchListener(this));
                viewPager.setOnPageChangeListener(new ActionOrderDetailsPageChangeListener(this));

                closeButton.setOnClickListener(new ActionOrderDetailsDismissClickListener(this));
            }
            qrPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            qrPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        // A call made while the popup is already showing does nothing. Otherwise the texts are
        // filled from the chosen code, the popup is shown, and the pager moves to the same
        // position.
        if (!qrPopup.isShowing()) {
            QRCode code = codes.get(position);
            popupActivityNameView.setText(code.getActionNmae());
            popupTicketNameView.setText(code.getTicketName());
            codeView.setText(code.getCode());
            qrPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
            viewPager.setCurrentItem(position);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.expand_tickets:
                // Shows or hides the tickets after the first one and flips the arrow icon to
                // match.
                if (ticketLayout.getVisibility() == View.VISIBLE) {
                    ticketLayout.setVisibility(View.GONE);
                    expandView.setImageResource(R.drawable.triangle_down);
                } else {
                    ticketLayout.setVisibility(View.VISIBLE);
                    expandView.setImageResource(R.drawable.triangle_up);
                }
                break;
            case R.id.order_details_actions:
                showActionDialog();
                break;
            case R.id.order_layout:
                // Opens the activity's detail page with type 1 and the order's activity id.
                Intent activityDetailsIntent = new Intent(this, ActivityDetailActivity.class);
                activityDetailsIntent.putExtra("type", 1);
                activityDetailsIntent.putExtra("activity_id", order.getActicityId());
                startActivity(activityDetailsIntent);
                break;
            case R.id.reset_pay:
                // Re-pay checks connectivity first. onOrderRefreshed dismisses the loading dialog
                // shown here.
                if (NetworkUtil.isNetworkAvailable(this)) {
                    showLoading();
                    ThreadPool.execute(new OrderTask3(callback, order.getId() + "", 2));
                } else {
                    ToastUtil.INSTANCE.showToastRes(R.string.remind_network);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts request code 5 for this order's id behind the loading dialog.
     */
    final void cancelOrder() {
        showLoading();
        ThreadPool.execute(new OrderTask3(callback, order.getId() + "", 5));
    }

    /**
     * remaining is in milliseconds and is shown as whole minutes, truncated: 125000 gives 2. When
     * finished, the order is marked cancelled (7) locally and rebound, which hides the pay button
     * through the default branch.
     */
    public void onCountDown(boolean finished, long remaining) {
        if (finished) {
            order.setStatus(7);
            bindOrder();
        } else {
            payButton.setText("去付款(还剩" + remaining / (60 * 1000) + "分)");
            payButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super.onDestroy, so it stops together with the activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
