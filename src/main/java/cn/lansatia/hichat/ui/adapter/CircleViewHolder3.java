/*
 * Caches the three check boxes of one circle row, reused through the row's tag.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.hichat.ui.view.CircleCheckBox;

class CircleViewHolder3 {

    public CircleCheckBox firstBox;
    public CircleCheckBox secondBox;
    public CircleCheckBox thirdBox;
}
