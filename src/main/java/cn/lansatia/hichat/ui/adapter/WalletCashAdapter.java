/*
 * Lists cash flow entries. Each row shows the type text, a signed amount coloured by its sign, and
 * the creation date. Views are cached in a WalletCashHolder tag and blanked by resetHolder on
 * reuse. Tapping a row opens the detail screen for that entry through WalletCashClickListener.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.WalletCashSimple;
import cn.lansatia.hichat.common.util.TimeUtil;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import java.util.List;

/**
 * 现金流水适配器
 */
public class WalletCashAdapter extends BaseListAdapter<WalletCashSimple> {


    public WalletCashAdapter(Context context, List<WalletCashSimple> data) {
        super(context, data);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        WalletCashSimple item = data.get(position);
        WalletCashHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_cash_flow_item, null);
            holder = new WalletCashHolder(this);
            holder.typeView = (TextView) convertView.findViewById(R.id.type_view);
            holder.amountView = (TextView) convertView.findViewById(R.id.amount_view);
            holder.dateView = (TextView) convertView.findViewById(R.id.date_view);
            convertView.setTag(holder);
        } else {
            holder = (WalletCashHolder) convertView.getTag();
            resetHolder(holder);
        }

        holder.typeView.setText(item.getTypeStr());

        //点正
        if (item.getCrtAmount() > 0) {
            // Positive amounts are shown in deep green; zero and negative amounts are shown in
            // light black.
            holder.amountView.setTextColor(context.getResources()
                    .getColor(R.color.green_deep));
        } else {
            holder.amountView.setTextColor(context.getResources()
                    .getColor(R.color.black_light));
        }

        // Only positive amounts get an explicit plus, because negatives already carry their minus
        // sign: 5 shows as +5, -3 as -3 and 0 as 0.
        holder.amountView.setText((item.getCrtAmount() > 0 ? "+" : "")
                + item.getCrtAmount() + "");

        // Formats the creation time as year, month and day separated by dots.
        holder.dateView.setText(TimeUtil.format2(item.getGmtCreate(), "yyyy.MM.dd"));

        //详情
        convertView.setOnClickListener(new WalletCashClickListener(this, item));
        return convertView;
    }

    /**
     * Each view is null-checked, so a holder with a view missing from the layout is still blanked.
     */
    private void resetHolder(WalletCashHolder holder) {
        if (holder.typeView != null) {
            holder.typeView.setText("");
        }

        if (holder.amountView != null) {
            holder.amountView.setText("");
        }

        if (holder.noteView != null) {
            holder.noteView.setText("");
        }

        if (holder.dateView != null) {
            holder.dateView.setText("");
        }
    }

}
