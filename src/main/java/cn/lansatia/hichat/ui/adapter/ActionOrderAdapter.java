/*
 * Binds ActionOrder records to list rows and carries out the order actions started from those
 * rows. createItemView fills an ActionOrderViewHolder, which is cached as the row tag and cleared
 * by resetHolder on reuse. It then wires three listeners that each hold the row's order.
 * onActionClick branches on the primary button's visible text, which updateButtons set, to either
 * a cancel confirmation dialog or a refund reason sheet. requestRefund shows a shared loading
 * dialog and runs an OrderActionTask on ThreadPool with the presenter. The public result methods
 * show a toast and call notifyDataSetChanged so the rows redraw from the order objects.
 */
package cn.lansatia.hichat.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.OrderStatus;
import cn.lansatia.hichat.common.constants.RefundStatus;
import cn.lansatia.hichat.common.entity.ActionOrder;
import cn.lansatia.hichat.common.handler.OrderActionHandler;
import cn.lansatia.hichat.common.task.OrderActionTask;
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

public class ActionOrderAdapter extends BaseListAdapter<ActionOrder> {
    /**
     * Listener passed in by the list's owner; it is package-visible rather than private.
     */
    ActionOrderListener callback;
    /**
     * Created on the first showLoading call and reused afterwards, so each adapter has at most one
     * loading dialog.
     */
    private Dialog loadingDialog;
    /**
     * Built with this adapter and passed to every OrderActionTask that requestRefund starts.
     */
    OrderActionHandler presenter = new OrderActionHandler(this);

    /**
     * Same placeholder and caching as the action list, but without rounded corners or a size
     * extra.
     */
    private DisplayImageOptions displayOptions;

    public ActionOrderAdapter(Context context, List<ActionOrder> data, ActionOrderListener callback) {
        super(context, data);

        this.callback = callback;
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.bj_11)
                .showImageForEmptyUri(R.color.bj_11)
                .showImageOnFail(R.color.bj_11)
                .cacheInMemory(true)
                .considerExifParams(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        ActionOrder order = data.get(position);

        ActionOrderViewHolder holder = null;
        if (convertView == null) {
            convertView = (View) inflater.inflate(R.layout.list_item_order, null);

            holder = new ActionOrderViewHolder();
            holder.statusText = (TextView) convertView.findViewById(R.id.status);
            holder.dateText = (TextView) convertView.findViewById(R.id.date);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.priceText = (TextView) convertView.findViewById(R.id.price);
            holder.addressText = (TextView) convertView.findViewById(R.id.address);
            holder.buttonLayout = (RelativeLayout) convertView.findViewById(R.id.button_layout);
            holder.picture = (ImageView) convertView.findViewById(R.id.picture);
            holder.remarkText = (TextView) convertView.findViewById(R.id.remark);
            holder.refundText = (TextView) convertView.findViewById(R.id.refund);
            holder.primaryButton = (TextView) convertView.findViewById(R.id.primary_button);
            holder.secondaryButton = (TextView) convertView.findViewById(R.id.secondary_button);
            holder.addressLayout = (LinearLayout) convertView.findViewById(R.id.address_layout);

            convertView.setTag(holder);
        } else {
            holder = (ActionOrderViewHolder) convertView.getTag();

            resetHolder(holder);
        }

        // A null or 0 returnGoods hides the refund label; any other value shows
        // RefundStatus.describe of that value.
        Integer returnGoods = order.getReturnGoods();
        if (returnGoods == null || returnGoods == 0) {
            holder.refundText.setVisibility(View.GONE);
        } else {
            holder.refundText.setText(RefundStatus.describe(returnGoods));
            holder.refundText.setVisibility(View.VISIBLE);
        }

        // The date text is set only when both the start and end dates are present; otherwise the
        // view keeps what resetHolder or the layout left in it. With dates A and B and times s and
        // e, a same-day order reads "A s-e" on one line. Any other order reads "A至B", with "s-e"
        // on a second line. If either time is missing, only the date part is shown.
        String date = null;
        if (StringUtils.isNotEmpty(order.getActivityStartDate())
                && StringUtils.isNotEmpty(order.getActivityEndDate())) {
            if (order.getActivityStartDate().equals(order.getActivityEndDate())) {
                date = order.getActivityStartDate();
                if (StringUtils.isNotEmpty(order.getActivityStartTime())
                        && StringUtils.isNotEmpty(order.getActivityEndTime())) {
                    date += " " + order.getActivityStartTime()
                            + "-" + order.getActivityEndTime();
                    holder.dateText.setMaxLines(1);
                }
            }
            else {
                date = order.getActivityStartDate() + "至" + order.getActivityEndDate();
                if (StringUtils.isNotEmpty(order.getActivityStartTime())
                        && StringUtils.isNotEmpty(order.getActivityEndTime())) {
                    date += "\n" + order.getActivityStartTime() + "-" + order.getActivityEndTime();
                    // Two lines are allowed only when the time range goes onto its own line.
                    holder.dateText.setMaxLines(2);
                }
            }
            holder.dateText.setText(date);
        }

        setStatusText(holder.statusText, order.getStatus());

        // The buttons depend on status, returnGoods and payCash; see updateButtons.
        updateButtons(holder.buttonLayout, holder.primaryButton, holder.secondaryButton, order);

        if (StringUtils.isNotEmpty(order.getActivityAddress())) {
            holder.addressText.setText(order.getActivityAddress());
            holder.addressLayout.setVisibility(View.VISIBLE);
        } else {
            holder.addressLayout.setVisibility(View.GONE);
        }


        holder.nameText.setText(StringUtils.nullToEmpty(order.getActivityName()));
        // The "#0.00" pattern always gives two decimals and at least one integer digit, so 0.5
        // shows "￥0.50".
        holder.priceText.setText("￥" +  new DecimalFormat("#0.00").format(order.getCash()));

        // Same URL scheme as the action list, but with a "@!200-200" suffix.
        ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + order.getActivityPic() + "@!200-200",
                holder.picture, displayOptions);

        // New listeners on each bind make the row, the primary button and the secondary button act
        // on this position's order, not on the order the recycled row held before.
        convertView.setOnClickListener(new ActionOrderClickListener(this, order));
        holder.primaryButton.setOnClickListener(new ActionOrderClickListener2(this, order));
        holder.secondaryButton.setOnClickListener(new ActionOrderCancelClickListener(this, order));

        return convertView;
    }

    /**
     * Returns every view to an empty or hidden default; the bind code and updateButtons then show
     * only what the current order needs. Clearing the bitmap stops the old picture from appearing
     * while the new one loads.
     */
    private void resetHolder(ActionOrderViewHolder holder) {
        holder.statusText.setText("");
        holder.nameText.setText("");
        holder.dateText.setText("");
        holder.priceText.setText("");
        holder.remarkText.setText("");
        holder.addressText.setText("");
        holder.addressLayout.setVisibility(View.GONE);

        holder.picture.setImageBitmap(null);

        holder.dateText.setMaxLines(1);
        holder.refundText.setVisibility(View.GONE);
        holder.buttonLayout.setVisibility(View.GONE);
        holder.primaryButton.setVisibility(View.GONE);
        holder.secondaryButton.setVisibility(View.GONE);
    }


    /**
     * Ends the loading state first. A null on either side shows the "数据拉取失败" toast. Only when
     * orderBase has status 1 does it call AlipayHelper.pay, passing the activity name twice, the
     * order code as text and the cash to two decimals; the result goes to a PayResultHandler3
     * holding order. Any other status stops after the dismiss. The context must be an Activity for
     * the cast.
     */
    public void payOrder(ActionOrder orderBase, ActionOrder order) {
        dismissLoading();
        if (orderBase == null || order == null) {
            ToastUtil.INSTANCE.showToast("数据拉取失败");
        } else if (orderBase.getStatus() == 1) {
            AlipayHelper.pay((Activity) context, orderBase.getActivityName(), orderBase.getActivityName(),
                    "" + orderBase.getOrderCode(), new DecimalFormat("#0.00").format(orderBase.getCash()),
                    new PayResultHandler3(this, order));
        }
    }

    /**
     * The choice rests on the button's text, so the labels written in updateButtons must match
     * these strings exactly. "取消订单" asks for confirmation in a MessageDialog whose positive button
     * runs ActionOrderClickListener3. "申请退款" opens a cancelable action sheet with a cancel item
     * and two reason items, and ActionOrderCallback handles the choice. Any other text does
     * nothing.
     */
    void onActionClick(final TextView text, final ActionOrder order) {
        if ("取消订单".equals(text.getText().toString())) {
            MessageDialog messageDialog = new MessageDialog(context,
                    "撤消后，订单将不再生效且会退款至我的钱包。",
                    context.getResources().getString(R.string.cancel),
                    context.getResources().getString(R.string.l010017), true);
            messageDialog.setPositiveListener(new ActionOrderClickListener3(this, order));
            messageDialog.show();
        }
        if ("申请退款".equals(text.getText().toString())) {
            new ActionSheetBuilder(null,
                    null,
                    new ActionSheetItem("取消",
                            context.getResources().getColor(R.color.action_sheet_cancel),
                            Gravity.CENTER,
                            DensityUtil.dpToPx(15)),
                    new ActionSheetItem[]{
                            new ActionSheetItem("不想买了",
                                    context.getResources().getColor(R.color.font_red),
                                    Gravity.CENTER,
                                    DensityUtil.dpToPx(15)),
                            new ActionSheetItem("买错/多买",
                                    context.getResources().getColor(R.color.font_red),
                                    Gravity.CENTER,
                                    DensityUtil.dpToPx(15))},
                    context,
                    SheetStyle.ActionSheet,
                    new ActionOrderCallback(this, order)
            ).setCancelable(true).show();
        }
    }

    /**
     * Shows the loading dialog before queuing the work; the task gets the presenter, the order and
     * the action code 5.
     */
    final void requestRefund(ActionOrder order) {
        showLoading();
        ThreadPool.execute(new OrderActionTask(presenter, order, 5));
    }

    /**
     * Shows the msg_order_cancelled string and redraws the list.
     */
    public void onError() {
        ToastUtil.INSTANCE.showToastRes(R.string.msg_order_cancelled);

        notifyDataSetChanged();
    }

    /**
     * Sets the order's status to OrderStatus.Paying's code in place, so the redraw shows the new
     * label and buttons if this order is one of the listed ones.
     */
    public void onPaySuccess(ActionOrder order) {
        ToastUtil.INSTANCE.showToast("支付成功");
        order.setStatus(OrderStatus.Paying.getCode());

        notifyDataSetChanged();
    }

    public void onRefundRequested() {
        ToastUtil.INSTANCE.showToast("退款请求发送成功");

        notifyDataSetChanged();
    }

    /**
     * Builds the dialog on first use from context and the l030002 string, and shows it only when
     * it is hidden, so repeated calls never stack dialogs.
     */
    final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this.context, context.getString(R.string.l030002));
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Status 1 shows both buttons, with "取消订单" on the primary; status 2 shows only that primary
     * button. Status 4 treats a null returnGoods as -1. If returnGoods is 0 and payCash is above
     * 0, the primary reads "申请退款"; if returnGoods is 0 and payCash is exactly 0, it reads "取消订单";
     * in any other case the button bar hides. So status 4, returnGoods 0 and payCash 20.0 give
     * "申请退款". Every other status hides the bar and both buttons.
     */
    private void updateButtons(RelativeLayout buttonLayout, TextView primary, TextView secondary, ActionOrder order) {
        switch (order.getStatus()) {
            case 1:
                primary.setText("取消订单");

                secondary.setVisibility(View.VISIBLE);
                primary.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.VISIBLE);

                break;
            case 2:
                secondary.setVisibility(View.GONE);

                primary.setText("取消订单");
                primary.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                secondary.setVisibility(View.GONE);
                if ((order.getReturnGoods() == null? -1 : order.getReturnGoods()) == 0 && order.getPayCash() > 0d) {
                    primary.setText("申请退款");
                    primary.setVisibility(View.VISIBLE);
                    buttonLayout.setVisibility(View.VISIBLE);
                } else if ((order.getReturnGoods() == null? -1 : order.getReturnGoods()) == 0 && order.getPayCash() == 0D) {

                    primary.setText("取消订单");
                    primary.setVisibility(View.VISIBLE);
                    buttonLayout.setVisibility(View.VISIBLE);
                } else {
                    primary.setVisibility(View.GONE);

                    buttonLayout.setVisibility(View.GONE);
                }
                break;
            default:
                primary.setVisibility(View.GONE);
                secondary.setVisibility(View.GONE);

                buttonLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each status code maps to a label and a colour: codes 1, 2 and 4 are blue, and codes 3, 5, 6,
     * 7, 21 and 96 are yellow. Any other code leaves the label empty and keeps the text's existing
     * colour.
     */
    private void setStatusText(TextView statusText, int status) {
        String str = "";
        switch (status) {
            case 1:
                statusText.setTextColor(context.getResources().getColor(R.color.font_blue));
                str = "待付款";
                break;
            case 2:
                statusText.setTextColor(context.getResources().getColor(R.color.font_blue));
                str = "待审核";
                break;
            case 3:
                statusText.setTextColor(context.getResources().getColor(R.color.font_yellow));
                str = "审核未通过";
                break;
            case 4:
                statusText.setTextColor(context.getResources().getColor(R.color.font_blue));
                str = "报名成功";
                break;
            case 5:
                statusText.setTextColor(context.getResources().getColor(R.color.font_yellow));
                str = "进行中";
                break;
            case 6:
                statusText.setTextColor(context.getResources().getColor(R.color.font_yellow));
                str = "已结束";
                break;
            case 7:
                statusText.setTextColor(context.getResources().getColor(R.color.font_yellow));
                str = "已取消";
                break;
            case 21:
                statusText.setTextColor(context.getResources().getColor(R.color.font_yellow));
                str = "系统错误";
                break;
            case 96:
                statusText.setTextColor(context.getResources().getColor(R.color.font_yellow));
                str = "付款中";
                break;
        }

        statusText.setText(str);
    }
}
