/*
 * Lists points flow entries in the same way as the cash list. Each row shows the type text, a
 * signed point value coloured by its sign, and the creation date. Views are cached in a
 * WalletPointHolder tag and blanked by resetHolder on reuse. Rows have no click action.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.WalletPointSimple;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.TimeUtil;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import java.util.List;

/**
 * 积分流水列表
 */
public class WalletPointAdapter extends BaseListAdapter<WalletPointSimple> {

    public WalletPointAdapter(Context context, List<WalletPointSimple> data) {
        super(context, data);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        WalletPointSimple item = data.get(position);
        WalletPointHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_integral_flow_item, null);
            holder = new WalletPointHolder(this);
            holder.typeView = (TextView) convertView.findViewById(R.id.point_type_view);
            holder.pointView = (TextView) convertView.findViewById(R.id.point_view);
            holder.dateView = (TextView) convertView.findViewById(R.id.point_date_view);
            convertView.setTag(holder);
        } else {
            holder = (WalletPointHolder) convertView.getTag();
            resetHolder(holder);
        }

        holder.typeView.setText(item.getTypeStr());

        //点正
        holder.pointView.setText((item.getPoint() > 0 ? "+" : "")
                + item.getPoint() + "");

        // Positive points are shown in deep green, and zero or negative points in light black.
        // Together with the sign prefix above, 10 shows as a green +10 and -4 as a light black -4.
        if (ParseUtil.integerToInt(item.getPoint()) > 0) {
            holder.pointView.setTextColor(context.getResources()
                    .getColor(R.color.green_deep));
        } else {
            holder.pointView.setTextColor(context.getResources()
                    .getColor(R.color.black_light));
        }

        // Uses the same dotted year, month and day format as the cash list.
        holder.dateView.setText(TimeUtil.format2(item.getGmtCreate(), "yyyy.MM.dd"));
        return convertView;
    }

    /**
     * Each view is null-checked, so a holder with views missing from the layout is still blanked.
     */
    private void resetHolder(WalletPointHolder holder) {
        if (holder.typeView != null) {
            holder.typeView.setText("");
        }

        if (holder.pointView != null) {
            holder.pointView.setText("");
        }

        if (holder.noteView != null) {
            holder.noteView.setText("");
        }

        if (holder.dateView != null) {
            holder.dateView.setText("");
        }
    }
}
