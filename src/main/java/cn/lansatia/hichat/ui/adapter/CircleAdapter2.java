/*
 * Binds a list whose rows each hold up to three circles, showing each circle as a styled
 * CircleCheckBox and tracking which circles the user checks. createItemView reuses a row's
 * CircleViewHolder3 through the view tag, hides stale boxes with resetHolder, then binds one box
 * per circle. Each bound box gets a CircleCheckListener, which adds circles to or removes them
 * from the shared selected list and reports its size to the CircleCountCallback. getSelected hands
 * out that same list.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.ui.base.BaseListAdapter;
import cn.lansatia.hichat.ui.circle.CircleCountCallback;
import cn.lansatia.hichat.ui.view.CircleCheckBox;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter2 extends BaseListAdapter<List<Circle>> {

    /**
     * Receives the selection size after every check change, called from CircleCheckListener.
     */
    CircleCountCallback listener;

    /**
     * Circles the user has checked, in check order; CircleCheckListener adds and removes entries
     * and caps the list at ten.
     */
    List<Circle> selected = new ArrayList<>();

    public CircleAdapter2(Context context, List<List<Circle>> datas, CircleCountCallback listener) {
        super(context, datas);
        this.listener = listener;
    }

    @Override
    public View createItemView(int i, View convertView, ViewGroup viewGroup) {
        List<Circle> circles = data.get(i);
        CircleViewHolder3 holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_circle3, null);
            holder = new CircleViewHolder3();
            holder.firstBox = (CircleCheckBox) convertView.findViewById(R.id.first_box);
            holder.secondBox = (CircleCheckBox) convertView.findViewById(R.id.second_box);
            holder.thirdBox = (CircleCheckBox) convertView.findViewById(R.id.third_box);
            convertView.setTag(holder);
        } else {
            holder = (CircleViewHolder3) convertView.getTag();
            // A recycled row still shows the previous row's circles, so the visible boxes are
            // hidden first; a row with fewer than three circles then leaves its unused boxes gone.
            resetHolder(holder);
        }
        // Circle j goes into box j; a null row binds nothing, and circles past the third have no
        // box and are skipped.
        for (int j = 0; circles != null && j < circles.size(); j++) {
            switch (j) {
                case 0:
                    bindCheckBox(holder.firstBox, circles.get(j));
                    break;
                case 1:
                    bindCheckBox(holder.secondBox, circles.get(j));
                    break;
                case 2:
                    bindCheckBox(holder.thirdBox, circles.get(j));
                    break;
            }
        }
        return convertView;
    }

    /**
     * Does nothing if the box or the circle is null. The box takes its checked state from the
     * circle and gets a new listener, so check changes act on this adapter's selection.
     */
    private void bindCheckBox(CircleCheckBox box, Circle circle) {
        if (box != null && circle != null) {
            box.setCircle(circle);
            bindBackground(box, circle);
            box.setChecked(circle.isChecked());
            box.setVisibility(View.VISIBLE);
            box.setOnCheckedStateChangedListener(new CircleCheckListener(this));
        }
    }

    private void bindBackground(CircleCheckBox box, Circle circle) {
        if (box != null) {
            int bgType;
            // A bgType of -1 means no style yet. Example: if currentTimeMillis() returned 1234,
            // then 1234 % 3 = 1, so style 1 is stored on the circle and every later bind of that
            // circle shows style 1.
            if (circle != null && circle.getBgType() != -1)
                bgType = circle.getBgType();
            else {
                // no style assigned yet: pick one of the three at random and remember it
                bgType = (int) (System.currentTimeMillis() % 3);
                circle.setBgType(bgType);
            }
            // Each style pairs its own text selector color with its own background drawable;
            // menu_bg_color fills the pressed, focused and checked slots in all three.
            switch (bgType) {
                case 0:
                    box.setTextColor(
                            createColorStateList(
                                    context.getResources().getColor(R.color.circle_text_selector0),
                                    context.getResources().getColor(R.color.menu_bg_color),
                                    context.getResources().getColor(R.color.menu_bg_color),
                                    context.getResources().getColor(R.color.menu_bg_color)));
                    box.setBackgroundResource(R.drawable.circle_group_bg0);
                    break;
                case 1:
                    box.setTextColor(
                            createColorStateList(
                                    context.getResources().getColor(R.color.circle_text_selector1),
                                    context.getResources().getColor(R.color.menu_bg_color),
                                    context.getResources().getColor(R.color.menu_bg_color),
                                    context.getResources().getColor(R.color.menu_bg_color)));
                    box.setBackgroundResource(R.drawable.circle_group_bg1);
                    break;
                case 2:
                    box.setTextColor(
                            createColorStateList(
                                    context.getResources().getColor(R.color.circle_text_selector2),
                                    context.getResources().getColor(R.color.menu_bg_color),
                                    context.getResources().getColor(R.color.menu_bg_color),
                                    context.getResources().getColor(R.color.menu_bg_color)));
                    box.setBackgroundResource(R.drawable.circle_group_bg2);
                    break;
            }
        }
    }

    /**
     * Returns the live selection list itself, so later checks change what the caller holds.
     */
    public List<Circle> getSelected() {
        return selected;
    }

    /**
     * Only visible boxes are touched; each is reset, unchecked and set to GONE, and bindCheckBox
     * must make it visible again.
     */
    public void resetHolder(CircleViewHolder3 holder) {
        if (holder != null) {
            if (holder.firstBox != null && holder.firstBox.getVisibility() == View.VISIBLE) {
                holder.firstBox.reset();
                holder.firstBox.setChecked(false);
                holder.firstBox.setVisibility(View.GONE);
            }
            if (holder.secondBox != null && holder.secondBox.getVisibility() == View.VISIBLE) {
                holder.secondBox.reset();
                holder.secondBox.setChecked(false);
                holder.secondBox.setVisibility(View.GONE);
            }
            if (holder.thirdBox != null && holder.thirdBox.getVisibility() == View.VISIBLE) {
                holder.thirdBox.reset();
                holder.thirdBox.setChecked(false);
                holder.thirdBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ColorStateList uses the first state set a view matches, so the order sets priority: pressed
     * beats checked, which beats enabled. An enabled view that is neither pressed nor checked gets
     * normal, and the empty set at the end is the fallback.
     */
    private ColorStateList createColorStateList(int normal, int pressed, int focused, int checked) {

        int[] colors = new int[] { pressed, checked, normal, focused, normal, normal };

        int[][] states = new int[6][];
        states[0] = new int[] { android.R.attr.state_pressed };
        states[1] = new int[] { android.R.attr.state_checked };
        states[2] = new int[] { android.R.attr.state_enabled };
        states[3] = new int[] { android.R.attr.state_focused };
        states[4] = new int[] { android.R.attr.state_window_focused };
        states[5] = new int[] {};

        ColorStateList colorList = new ColorStateList(states, colors);

        return colorList;
    }
}
