package cn.lansatia.hichat.common.util;

import java.util.Comparator;

/**
 * Orders file names by the integer before their last dot, so 2.jpg sorts before 10.jpg; each name
 * must contain a dot.
 */
final class NumericNameComparator implements Comparator
{
    public int compare(Object obj1, Object obj2)
    {
        return compareNames((String) obj1, (String) obj2);
    }

    public int compareNames(String n1, String n2)
    {
        String p1 = n1.substring(0, n1.lastIndexOf(".")), p2 = n2.substring(0, n2.lastIndexOf("."));
        // 非数字的名称按10000处理
        int pInt1 = 10000, pInt2 = 10000;
        try
        {
            pInt1 = Integer.valueOf(p1);
        }
        catch (NumberFormatException e)
        {
            // NOP
        }
        try
        {
            pInt2 = Integer.valueOf(p2);
        }
        catch (NumberFormatException e)
        {
            // NOP
        }
        // A non-numeric prefix counts as 10000, so abc.jpg sorts after 3.jpg.
        return pInt1 - pInt2;
    }
}
