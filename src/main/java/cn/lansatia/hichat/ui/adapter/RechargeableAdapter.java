/*
 * Shows recharge options as rows with a point count and an amount, and highlights a row by
 * swapping its background and text colors. The highlight comes from each item's isSelect flag at
 * bind time, so it moves only when the flags change and the list is redrawn.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Rechargeable;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class RechargeableAdapter extends BaseListAdapter<Rechargeable> {

    public RechargeableAdapter(Context context, List<Rechargeable> data) {
        super(context, data);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        Rechargeable item = data.get(position);
        RechargeableViewHolder holder = null;
        if (convertView == null) {
            holder = new RechargeableViewHolder(this);
            convertView = inflater.inflate(R.layout.recharge_item, null);
            holder.pointsText = (TextView) convertView.findViewById(R.id.rechargeItemPoint);
            holder.rmbText = (TextView) convertView.findViewById(R.id.rechargeItemRmb);
            holder.container = (LinearLayout) convertView.findViewById(R.id.rechargeItemPriceContainer);
            convertView.setTag(holder);
        } else {
            holder = (RechargeableViewHolder) convertView.getTag();
            resetHolder(holder);
        }
        holder.pointsText.setText(item.getPoint() + "");
        // A null amount shows as 0.00. Otherwise the amount is turned into a float and formatted
        // with two decimals, so 12.5 becomes 12.50.
        holder.rmbText.setText("" + new DecimalFormat("0.00").format(item.getRmb() != null ? item.getRmb().floatValue() : 0f));
        // Both branches set all three colors, so a recycled row never keeps the other state's
        // colors, even though resetHolder clears only the text.
        if (item.isSelect()) {
            holder.container.setBackgroundColor(context.getResources()
                    .getColor(R.color.main_color));
            holder.pointsText
                    .setTextColor(context.getResources().getColor(R.color.nearly_white));
            holder.rmbText
                    .setTextColor(context.getResources().getColor(R.color.pay_status_normal));
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color
                    .nearly_white));
            holder.pointsText.setTextColor(context.getResources()
                    .getColor(R.color.main_color));
            holder.rmbText
                    .setTextColor(context.getResources().getColor(2131492941));
        }
        return convertView;
    }

    /**
     * Clears only the text, because every bind sets the colors again.
     */
    private void resetHolder(RechargeableViewHolder holder) {
        if (holder.pointsText != null) {
            holder.pointsText.setText("");
        }
        if (holder.rmbText != null) {
            holder.rmbText.setText("");
        }
    }
}
