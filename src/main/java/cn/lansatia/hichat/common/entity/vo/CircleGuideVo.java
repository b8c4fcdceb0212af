/*
 * Turns a flat list of circles into display rows. Each full block of five becomes a row of two and
 * then a row of three. A remainder of fewer than five fills a row of up to two and then a row of
 * the rest.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.Circle;

import java.util.ArrayList;
import java.util.List;

public class CircleGuideVo {
    
    private static final long serialVersionUID = 1L;
    
    private List<List<Circle>> circles;

    public List<List<Circle>> getCircles() {
        return circles;
    }

    /**
     * 按照5个一组，每组分两行显示（第一行2个，第二行3个）；剩余不足5个的，前2个放第一行，其余放第二行
     * @param circles
     */
    public void setCircles(List<Circle> circles) {
        // With null or an empty list the field is left as it was, so getCircles keeps returning
        // the earlier grouping, or null if none was set. For 12 circles: len = 2 and left = 2,
        // giving rows [0,1], [2,3,4], [5,6], [7,8,9] and [10,11].
        if (circles != null && circles.size() != 0) {
            List<List<Circle>> lsCircles = new ArrayList<List<Circle>>();
            int len = circles.size() / 5, left = circles.size() % 5;
            for (int i = 0; i < len; i++) {
                List<Circle> ls1 = new ArrayList<Circle>();
                for (int j = 0; j < 2; j++) {
                    ls1.add(circles.get(i * 5 + j));
                }
                List<Circle> ls2 = new ArrayList<Circle>();
                for (int j = 0; j < 3; j++) {
                    ls2.add(circles.get(i * 5 + 2 + j));
                }
                lsCircles.add(ls1);
                lsCircles.add(ls2);
            }
            // Remainder rows: left values of 1 or 2 fill only ls1, and 3 or 4 put the extra one or
            // two items in ls2.
            List<Circle> ls1 = new ArrayList<Circle>();
            List<Circle> ls2 = new ArrayList<Circle>();
            for (int i = 0; i < left; i++) {
                if (i < 2) {
                    ls1.add(circles.get(len * 5 + i));
                } else {
                    ls2.add(circles.get(len * 5 + i));
                }
            }
            // Empty rows are not added, so an exact multiple of five ends with the last three-item
            // row.
            if (ls1.size() > 0) {
                lsCircles.add(ls1);
            }
            if (ls2.size() > 0) {
                lsCircles.add(ls2);
            }
            // The whole grouping is replaced in one assignment, so the result of an earlier call
            // is never merged in.
            this.circles = lsCircles;
        }
    }

}
