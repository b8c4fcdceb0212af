/*
 * Lists point-recharge orders and runs their payment steps from the rows. Each row shows status
 * text and color, the point count, a formatted amount and an image; orders with status 0 also get
 * cancel and pay buttons. A row click goes to the PointOrderPayListener, cancel goes through a
 * confirmation dialog and then PointOrderTask code 4, and pay goes through code 2. The later order
 * query uses code 5. Every task runs on ThreadPool with requestSender as its result target, after
 * the shared progress dialog is shown.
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

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.OrderStatus;
import cn.lansatia.hichat.common.entity.PointOrder;
import cn.lansatia.hichat.common.handler.PointOrderHandler;
import cn.lansatia.hichat.common.task.PointOrderTask;
import cn.lansatia.hichat.common.util.AlipayHelper;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.base.BaseListAdapter;
import cn.lansatia.hichat.ui.view.dialog.MessageDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class PointOrderAdapter extends BaseListAdapter<PointOrder> {
    /**
     * Created with this adapter and handed to every PointOrderTask started here. It is
     * package-visible so the dialog and click listeners can pass the same instance.
     */
    PointOrderHandler requestSender = new PointOrderHandler(this);
    /**
     * May be null; PointOrderPayClickListener checks for that before calling onPay.
     */
    PointOrderPayListener listener;
    private DisplayImageOptions imageOptions;

    /**
     * One placeholder drawable covers loading, empty URI and failure. Images are cached in memory
     * only, never on disk.
     */
    public PointOrderAdapter(Context context, List<PointOrder> data, PointOrderPayListener listener) {
        super(context, data);
        this.listener = listener;
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(2131493050).showImageForEmptyUri(2131493050).
                showImageOnFail(2131493050).cacheInMemory(true).considerExifParams(true).cacheOnDisk(false).build();
    }

    /**
     * Fresh rows look up every view once and set the hidden description GONE. Recycled rows are
     * fully reset first, so no text, image or button state from an earlier order remains. Three
     * new listeners tied to this position's order are attached on every call and replace the ones
     * from the row's previous use.
     */
    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        PointOrder myOrder = data.get(position);
        PointOrderViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_pay_order, null);
            holder = new PointOrderViewHolder();
            holder.statusText = (TextView) convertView.findViewById(R.id.pay_order_status);
            holder.hiddenText = (TextView) convertView.findViewById(R.id.pay_order_item_chapter_desc_hidden);
            holder.pointText = (TextView) convertView.findViewById(R.id.pay_order_recharge_point);
            holder.rmbText = (TextView) convertView.findViewById(R.id.pay_order_item_price);
            holder.pointCountText = (TextView) convertView.findViewById(R.id.pay_order_recharge_point_count);
            holder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.pay_order_item_action);
            holder.image = (ImageView) convertView.findViewById(R.id.pay_order_item_comic_image);
            holder.priceText = (TextView) convertView.findViewById(R.id.pay_order_item_comic_price);
            holder.confirmButton = (TextView) convertView.findViewById(R.id.pay_order_item_confirm);
            holder.cancelButton = (TextView) convertView.findViewById(R.id.pay_order_item_cancel);
            holder.payButton = (TextView) convertView.findViewById(R.id.pay_order_item_to_pay);
            holder.hiddenText.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (PointOrderViewHolder) convertView.getTag();
            resetHolder(holder);
        }
        setStatusStyle(holder.statusText, myOrder.getStatus());
        updateActionVisibility(holder.actionLayout, holder.cancelButton, holder.payButton, myOrder);
        holder.pointText.setText("" + myOrder.getPoint() + "");
        holder.pointCountText.setText(myOrder.getPoint() + "");
        DecimalFormat df = new DecimalFormat("");
        holder.rmbText.setText("" + df.format(myOrder.getRmb()));
        ImageLoader.getInstance().displayImage("", holder.image, imageOptions);

        convertView.setOnClickListener(new PointOrderPayClickListener(this, myOrder));
        holder.cancelButton.setOnClickListener(new PointOrderCancelClickListener(this, myOrder));
        holder.payButton.setOnClickListener(new PointOrderPayConfirmClickListener(this, myOrder));
        return convertView;
    }

    /**
     * Created lazily by the first showProgressDialog and then reused by every row and task of this
     * adapter.
     */
    private Dialog progressDialog;

    /**
     * Blanks every text and image and hides every button and the action area;
     * updateActionVisibility then shows again only what status 0 needs.
     */
    private void resetHolder(PointOrderViewHolder holder) {
        holder.statusText.setText("");
        holder.pointText.setText("");
        holder.hiddenText.setText("");
        holder.rmbText.setText("");
        holder.priceText.setText("");
        holder.pointCountText.setText("");
        holder.image.setImageBitmap(null);
        holder.confirmButton.setVisibility(View.GONE);
        holder.actionLayout.setVisibility(View.GONE);
        holder.cancelButton.setVisibility(View.GONE);
        holder.payButton.setVisibility(View.GONE);
    }

    /**
     * Creating the dialog only once and checking isShowing means repeated starts, such as two
     * quick taps, never stack dialogs.
     */
    final void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = DialogUtil.createLoadingDialog(context, context.getString(R.string
                    .progressbar_hint));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog has been created yet or the dialog is already hidden.
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Redraws all rows so that order statuses changed in place are rendered again.
     */
    public void refresh() {
        ToastUtil.INSTANCE.showToastRes(R.string.pay_cancel_success_hint);
        notifyDataSetChanged();
    }

    /**
     * Always dismisses the progress dialog first, then shows a toast and returns if either order
     * is null. Only a pointOrder with status 0 starts AlipayHelper.pay, using text built from the
     * points, the order code and the formatted amount. The result goes to a PayResultHandler2
     * bound to paymentOrder, so the later query uses paymentOrder rather than pointOrder.
     */
    public void startPayment(PointOrder pointOrder, PointOrder paymentOrder) {
        dismissDialog();
        if (pointOrder == null || paymentOrder == null) {
            ToastUtil.INSTANCE.showToast("");
            return;
        }
        if (pointOrder.getStatus() == 0) {
            DecimalFormat df = new DecimalFormat("");
            // Casts context to Activity, so this adapter must be built with an Activity context or
            // this call throws ClassCastException.
            AlipayHelper.pay((Activity) context,
                    "" + pointOrder.getPoint() + "", "" + pointOrder.getPoint() + "",
                    "" + pointOrder.getCode(), df.format(pointOrder.getRmb()), new PayResultHandler2
                    (this, paymentOrder));
        }
    }

    /**
     * Sets the order's status in place to OrderStatus.Paying's code and redraws. The row's label
     * and buttons then follow that code on the next bind.
     */
    public void markPaying(PointOrder pointOrder) {
        ToastUtil.INSTANCE.showToast("");
        pointOrder.setStatus(OrderStatus.Paying.getCode());
        notifyDataSetChanged();
    }

    /**
     * Starts PointOrderTask code 5 without the network check that the cancel and pay paths
     * perform.
     */
    final void queryOrder(PointOrder paymentOrder) {
        showProgressDialog();
        PointOrderTask task = new PointOrderTask(requestSender, paymentOrder, 5);
        ThreadPool.execute(task);
    }

    /**
     * Only status 0 orders get the confirmation dialog, and its positive button starts the cancel
     * task.
     */
    final void confirmCancel(PointOrder payOrder) {
        if (payOrder.getStatus() == 0) {
            MessageDialog dialog = new MessageDialog(context, context.getResources().getString(R.string
                    .pay_cancel_hint), context.getResources().getString(R.string
                    .cancel), context.getResources().getString(R.string.confirm), true);
            dialog.setPositiveListener(new PayCancelDialogListener(this, payOrder));
            dialog.show();
        }
    }

    private void updateActionVisibility(RelativeLayout layout, TextView cancelButton, TextView
            payButton, PointOrder payOrder) {
        // Status 0 shows the action area and both buttons; every other status hides all three.
        switch (payOrder.getStatus()) {
            case 0:
                cancelButton.setText("");
                payButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                break;
            default:
                payButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
        }
    }

    /**
     * Statuses 0, 9, 96 and 1 set a color and a label, with 0 using the alert color and the others
     * the normal color. Any other status keeps the view's current text color, which may be left
     * over from a recycled row, and gets the initial label value.
     */
    private void setStatusStyle(TextView textView, int status) {
        String statusString = "";
        switch (status) {
            case 0:
                textView.setTextColor(context.getResources().getColor(R.color.pay_status_alert));
                statusString = "";
                break;
            case 9:
                textView.setTextColor(context.getResources().getColor(R.color.pay_status_normal));
                statusString = "";
                break;
            case 96:
                textView.setTextColor(context.getResources().getColor(R.color.pay_status_normal));
                statusString = "";
                break;
            case 1:
                textView.setTextColor(context.getResources().getColor(R.color.pay_status_normal));
                statusString = "";
                break;
        }
        textView.setText(statusString);
    }
}
