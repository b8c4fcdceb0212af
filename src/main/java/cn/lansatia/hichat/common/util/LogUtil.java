package cn.lansatia.hichat.common.util;

import android.util.Log;

import cn.lansatia.hichat.HiConfig;

/**
 * Writes debug and error lines to Android's Log, prefixed with HiConfig.version and an arrow, only
 * while HiConfig.enabled is true.
 */
public class LogUtil
{
    public static void debug(String TAG, final String msg)
    {
        if (HiConfig.enabled)
        {
            Log.d(TAG, HiConfig.version + "-->" + msg);
        }
    }

    public static void error(String TAG, final String msg)
    {
        if (HiConfig.enabled)
        {
            Log.e(TAG, HiConfig.version + "-->" + msg);
        }
    }

}
