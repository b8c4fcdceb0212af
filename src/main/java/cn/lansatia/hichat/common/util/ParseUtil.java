package cn.lansatia.hichat.common.util;

/**
 * Null-tolerant conversions: a null Long or Integer becomes 0, an empty or unparsable string gives
 * null for longs and -1 for ints, and a null Double gives -1.
 */
public class ParseUtil
{
    public static int longToInt(Long v)
    {
        return v == null ? 0 : v.intValue();
    }

    public static int integerToInt(Integer v)
    {
        return v == null ? 0 : v.intValue();
    }

    public static Long parseLongOrNull(String v)
    {
        try
        {
            return StringUtils.isNotEmpty(v) ? Long.parseLong(v) : null;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static int parseIntOrDefault(String v)
    {
        try
        {
            return StringUtils.isNotEmpty(v) ? Integer.parseInt(v) : -1;
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    public static int doubleToInt(Double v) {
        try
        {
            // intValue truncates toward zero, so 3.9 becomes 3 and -3.9 becomes -3.
            return v != null ? v.intValue() : -1;
        }
        catch (Exception e)
        {
            return -1;
        }
    }
}
