/*
 * Binds Orders to rows showing a status label, refund state, price, the first product's name,
 * image, attribute and count, and buttons that depend on the status. The row buttons and the whole
 * row get small listener classes that call back into this adapter. Network actions run as
 * OrderActionTask2 on the thread pool with a numeric action code: 2 for the confirm button, 3 for
 * refund with a reason, 4 from the status 0/1 dialog, and 5 from cancelOrder. Results go to one
 * shared OrderListHandler. The progress dialog is shown before each task, dismissProgress hides
 * it, and the public result methods show a toast and rebind the list.
 */
package cn.lansatia.hichat.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.OrderStatus;
import cn.lansatia.hichat.common.constants.RefundStatus;
import cn.lansatia.hichat.common.entity.Order;
import cn.lansatia.hichat.common.entity.OrderProduct;
import cn.lansatia.hichat.common.handler.OrderListHandler;
import cn.lansatia.hichat.common.task.OrderActionTask2;
import cn.lansatia.hichat.common.util.AlipayHelper;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.base.BaseListAdapter;
import cn.lansatia.hichat.ui.view.dialog.MessageDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class OrderListAdapter extends BaseListAdapter<Order> {

    /**
     * Package-private so OrderItemClickListener can read it; it may be null.
     */
    OrderActionListener listener;
    private Dialog progressDialog;

    /**
     * Created once per adapter with a reference to this adapter and shared by every task the
     * adapter's listeners start.
     */
    OrderListHandler orderRequestCallback = new OrderListHandler(this);
    private DisplayImageOptions imageOptions;

    public OrderListAdapter(Context context, List<Order> data, OrderActionListener listener) {
        super(context, data);
        this.listener = listener;
        // Same placeholder resource for loading, empty and failed images, with memory and disk
        // caching and EXIF orientation honoured.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(2131493050)
                .showImageForEmptyUri(2131493050)
                .showImageOnFail(2131493050)
                .cacheInMemory(true)
                .considerExifParams(true).cacheOnDisk(true).build();
    }

    @Override
    public View createItemView(int i, View view, ViewGroup viewGroup) {
        Order order = data.get(i);
        OrderViewHolder viewHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.listview_item_order, null);
            viewHolder = new OrderViewHolder();
            viewHolder.status = (TextView) view.findViewById(R.id.status);
            viewHolder.orderCode = (TextView) view.findViewById(R.id.order_no);
            viewHolder.productName = (TextView) view.findViewById(R.id.name);
            viewHolder.amount = (TextView) view.findViewById(R.id.price);
            viewHolder.attribute = (TextView) view.findViewById(R.id.attribut);
            viewHolder.actionLayout = (RelativeLayout) view.findViewById(R.id.order_action_layout);
            viewHolder.image = (ImageView) view.findViewById(R.id.image);
            viewHolder.count = (TextView) view.findViewById(R.id.count);
            viewHolder.refundStatus = (TextView) view.findViewById(R.id.refund_status);
            viewHolder.actionButton = (TextView) view.findViewById(R.id.btn_order_action);
            viewHolder.confirmButton = (TextView) view.findViewById(R.id.btn_confirm);

            // The order-code view is hidden when the row is created, and no later step makes it
            // visible again.
            viewHolder.orderCode.setVisibility(View.GONE);
            view.setTag(viewHolder);
        } else {
            viewHolder = (OrderViewHolder) view.getTag();
            // Clearing is needed because several later steps only act in some cases: the refund
            // label is only made visible, and the attribute, count, name and image are only set
            // when a product qualifies. Without the clear, a recycled view would keep those values
            // from its previous order.
            clearViewHolder(viewHolder);

        }

        setStatusText(viewHolder.status, order.getStatus());
        // This sets the visibility of the action layout and both buttons in every status branch,
        // so their state never depends on the recycled view.
        updateActionButtons(viewHolder.actionLayout, viewHolder.actionButton, viewHolder.confirmButton, order);
        // A null refund status counts as 0 here, so no refund label is shown for it.
        int refundStatus = order.getStatusRefund() == null? 0 : order.getStatusRefund().intValue();
        if (refundStatus != 0) {
            viewHolder.refundStatus.setText(RefundStatus.describe(order.getStatusRefund().intValue()));
            viewHolder.refundStatus.setVisibility(View.VISIBLE);
        }
        // "#0.00" always gives two decimals and at least one integer digit. For example, 5 becomes
        // "5.00" and 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        viewHolder.amount.setText("￥" + df.format(order.getAmountPrice()));

        // Only the first product is shown, and only when the list is not null.
        List<OrderProduct> productList = order.getProductList();
        if (productList != null) {
            OrderProduct product = productList.get(0);
            if (product != null) {
                viewHolder.productName.setText(StringUtils.isNotEmpty(product.getProductName()) ? product.getProductName() : "");
                // The image URL is the application token joined directly to the product's default
                // picture path.
                ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + product.getDefaultPic(), viewHolder.image, imageOptions);
            }
            // Attribute and count are filled only when the attribute description is non-empty.
            // Otherwise they keep the blank values set by clearViewHolder, or the inflated
            // layout's values on a new view.
            if (product != null && StringUtils.isNotEmpty(product.getAttributeDesc())) {
                viewHolder.attribute.setText("规格：" + product.getAttributeDesc());
                viewHolder.count.setText("X " + product.getProductCount());
            }

        }

        // New listeners on every bind keep a recycled view's clicks tied to this row's Order.
        viewHolder.actionButton.setOnClickListener(new ShowOrderActionsClickListener(this, order));
        viewHolder.confirmButton.setOnClickListener(new ConfirmReceiptClickListener(this, order));
        view.setOnClickListener(new OrderItemClickListener(this, order));
        return view;
    }

    private void clearViewHolder(OrderViewHolder viewHolder) {
        viewHolder.status.setText("");
        viewHolder.productName.setText("");
        viewHolder.orderCode.setText("");
        viewHolder.amount.setText("");
        viewHolder.count.setText("");
        viewHolder.attribute.setText("");
        viewHolder.image.setImageBitmap(null);
        viewHolder.refundStatus.setVisibility(View.GONE);
        viewHolder.actionLayout.setVisibility(View.GONE);
        viewHolder.actionButton.setVisibility(View.GONE);
        viewHolder.confirmButton.setVisibility(View.GONE);

    }

    /**
     * The choice depends on order status. Status 0 or 1 opens a confirm/cancel MessageDialog whose
     * positive button runs CancelRefundDialogListener. Status 2 opens an action sheet with a grey
     * cancel item and two red reason items handled by RefundReasonCallback. Any other status does
     * nothing.
     */
    final void showOrderActions(final Order order) {

        if (1 == order.getStatus() || order.getStatus() == 0) {
            final MessageDialog messageDialog = new MessageDialog(context, context.getResources().getString(R.string.hint_warning), context.getResources().getString(R.string.btn_confirm), context.getResources().getString(R.string.btn_cancel), true);
            messageDialog.setPositiveListener(new CancelRefundDialogListener(this, order));
            messageDialog.show();
        }else if (2 == order.getStatus()) {
            // The two reason items are listed in order, and RefundReasonCallback maps their
            // positions to reason codes.
            new ActionSheetBuilder(null, null, new ActionSheetItem("取消", context.getResources().getColor(R.color.bar_grey), Integer.valueOf(17), Integer
                    .valueOf(DensityUtil.dpToPx(15.0F))), new ActionSheetItem[]{new ActionSheetItem("不想买了", context.getResources().getColor(R.color.bar_red), Integer
                    .valueOf(17), Integer.valueOf(DensityUtil.dpToPx(15.0F))), new ActionSheetItem("买错/多买", context.getResources().getColor(R.color.bar_red), Integer
                    .valueOf(17), Integer.valueOf(DensityUtil.dpToPx(15.0F)))}, context, SheetStyle.ActionSheet, new RefundReasonCallback(this, order)).setCancelable(true).show();
        }
    }

    /**
     * Called with two orders. `order` supplies the payment data, and `newOrder` is handed to
     * PayResultHandler for the follow-up. The progress dialog is dismissed first, so it closes
     * even when either order is null.
     */
    public void payOrder(Order order, Order newOrder) {
        dismissProgress();
        if (order == null || newOrder == null) {
            ToastUtil.INSTANCE.showToast("数据拉取失败");
            return;
        }

        // Payment starts only for status 0. The context must be an Activity because of the cast.
        // The product name is used as both subject and body, the order code is passed as a string,
        // and the amount uses two decimals. The first product is read without an emptiness check.
        if (order.getStatus() == 0) {
            OrderProduct product = order.getProductList().get(0);
            DecimalFormat df = new DecimalFormat("#0.00");
            AlipayHelper.pay((Activity)context, product.getProductName(), product.getProductName(), "" + order.getCode(), df.format(order.getAmountPrice()), new PayResultHandler(this, newOrder));
        }
    }

    /**
     * Shows progress, then queues OrderActionTask2 with action code 5 for the given order.
     */
    final void cancelOrder(final Order order) {
        showProgress();
        ThreadPool.execute(new OrderActionTask2(orderRequestCallback, order, 5));
    }

    /**
     * The dialog is created on first use and reused afterwards. show() is skipped when it is
     * already visible, so repeated calls do not stack dialogs.
     */
    final void showProgress() {
        if (progressDialog == null) {
            progressDialog = DialogUtil.createLoadingDialog(context, context.getString(R.string.text_loading));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Safe to call before showProgress has ever run, because a null dialog is skipped.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Each result method shows a toast and then calls notifyDataSetChanged, so the rows are bound
     * again from the current Order objects.
     */
    public void onOperationFailed() {
        ToastUtil.INSTANCE.showToastRes(R.string.order_closed);
        notifyDataSetChanged();
    }

    public void onRefundRequested() {
        ToastUtil.INSTANCE.showToast("退款请求发送成功");
        notifyDataSetChanged();
    }


    /**
     * The Order object is changed in place to OrderStatus.Paying before the rebind, so its row
     * shows the new status.
     */
    public void onPaySuccess(Order order) {
        ToastUtil.INSTANCE.showToast("支付成功");
        order.setStatus(OrderStatus.Paying.getCode());
        notifyDataSetChanged();
    }

    /**
     * Status 0 shows the cancel text plus the confirm button. Status 1 shows only the cancel text.
     * Status 2 shows the refund text only when the refund status is exactly 0; a null refund
     * status becomes -1 and hides both buttons. For example, status 2 with refund status 0 shows
     * the refund button, while status 2 with a null refund status hides the whole layout.
     */
    private void updateActionButtons(RelativeLayout layout, TextView actionButton, TextView confirmButton, Order order) {
        switch (order.getStatus()) {
            case 0:
                actionButton.setText("取消订单");
                actionButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                break;
            case 1:
                confirmButton.setVisibility(View.GONE);
                actionButton.setText("取消订单");
                actionButton.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                break;
            case 2:
                confirmButton.setVisibility(View.GONE);
                int refundStatus = order.getStatusRefund() == null? -1 : order.getStatusRefund().intValue();
                if (refundStatus == 0) {
                    actionButton.setText("申请退款");
                    actionButton.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.VISIBLE);
                } else {
                    actionButton.setVisibility(View.GONE);
                    layout.setVisibility(View.GONE);
                }
                break;
            default:
                confirmButton.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Codes 0, 1 and 2 use the orange colour. Codes 4, 5, 96, 98 and 99 use the accent colour, and
     * 4 and 5 share one label. Any other code, such as 3, gets empty text and leaves the colour
     * the view already had.
     */
    private void setStatusText(TextView statusView, int status) {
        String statusText = "";
        switch (status) {
            case 0:
                statusView.setTextColor(context.getResources().getColor(R.color.bar_orange));
                statusText = "待付款";
                break;
            case 1:
                statusView.setTextColor(context.getResources().getColor(R.color.bar_orange));
                statusText = "待审核";
                break;
            case 2:
                statusView.setTextColor(context.getResources().getColor(R.color.bar_orange));
                statusText = "备货中";
                break;
            case 4:
            case 5:
                statusView.setTextColor(context.getResources().getColor(R.color.accent));
                statusText = "已发货";
                break;
            case 98:
                statusView.setTextColor(context.getResources().getColor(R.color.accent));
                statusText = "审核未通过";
                break;
            case 99:
                statusView.setTextColor(context.getResources().getColor(R.color.accent));
                statusText = "已取消";
                break;
            case 96:
                statusView.setTextColor(context.getResources().getColor(R.color.accent));
                statusText = "付款中";
                break;
        }

        statusView.setText(statusText);
    }
}
