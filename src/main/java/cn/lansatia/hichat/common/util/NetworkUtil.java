package cn.lansatia.hichat.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Device checks for connectivity and external storage: an active network that reports itself
 * available, a mounted card, and at least 200 MiB free on that card.
 */
public class NetworkUtil
{
    /**
     * Returns false for a null context, no active network, or any exception from the system
     * service.
     */
    public static boolean isNetworkAvailable(Context context)
    {
        boolean isAvailable = false;
        if (context != null)
        {
            try
            {
                NetworkInfo nwi = getActiveNetwork(context);
                if (null != nwi)
                {
                    isAvailable = nwi.isAvailable();
                }
            }
            catch (Exception e)
            {
            }
        }
        return isAvailable;
    }

    private static NetworkInfo getActiveNetwork(Context context)
    {
        NetworkInfo info = null;
        if (context != null)
        {
            // getSystemService may return null, in which case no network is reported.
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connectivity)
            {
                info = connectivity.getActiveNetworkInfo();
            }
        }
        return info;
    }

    /**
     * 判断是否有SDCARD
     * 
     * @return
     */
    public static boolean isSdcardMounted()
    {
        // Only MEDIA_MOUNTED counts; a card that is absent or mounted read-only returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            return true;
        }
        return false;
    }

    /**
     * 判断SDCARD空间是否足够
     * 
     * @return
     */
    public static boolean hasEnoughStorage()
    {
        boolean isAvailable = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Block count and block size are multiplied as longs, so large cards do not overflow;
            // with 4096-byte blocks the 209715200-byte threshold needs 51200 free blocks.
            if (availableBlocks * blockSize >= 1024 * 1024 * 200) // 判断是否有200M空间
            {
                isAvailable = true;
            }
        }
        return isAvailable;
    }
}
