package cn.lansatia.hichat.common.util;

import java.math.BigDecimal;

/**
 * 这是一个操作Double对象的工具类
 * 
 *  
 */

public class DoubleUtil
{
    /**
     * 比较两个double的值
     * 
     * @param min
     * @param max
     * @return
     */
    public static boolean isGreater(double min, double max)
    {

        return min - max > -0.00001;
    }

    /**
     * 比较两个double的值
     * 
     * @param min
     * @param max
     * @return
     */

    public static boolean isLess(double min, double max)
    {
        return min - max < 0.00001;
    }

    /**
     * 两个double值差的绝对值小于0.00001的为相等
     * 
     * @param d1
     * @param d2
     * @return
     */
    public static boolean isEqual(double d1, double d2)
    {
        return Math.abs(d1 - d2) < 0.00001;
    }

    /**
     * 
     * 获取double值的精度
     * 
     * @param scale
     *            精度，保留几位有效位数
     * @param roundingMode
     *            舍入方式
     * @return double
     */

    public static double round(double value, int scale, int roundingMode)
    {

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(scale, roundingMode);
        double d = bd.doubleValue();
        bd = null;
        return d;
    }
}
