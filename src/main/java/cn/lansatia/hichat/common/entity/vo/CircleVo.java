/*
 * Serializable wrapper around a list of Circle. The setter and getter hand over the same list
 * reference, with no copy taken.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.Circle;

import java.io.Serializable;
import java.util.List;

public class CircleVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Circle> circles;

    public List<Circle> getCircles() {
        return circles;
    }

    public void setCircles(List<Circle> circles) {
        this.circles = circles;
    }
}
