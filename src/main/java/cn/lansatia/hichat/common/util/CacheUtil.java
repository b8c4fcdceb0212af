/*
 * File-system helpers for the per-user cache: recursive deletion (one variant reports progress
 * through a Handler and draws down the shared UserinfoSetActivity.lastPage byte counter), size
 * totals, byte formatting, listing by extension with optional removal of the rest, numeric
 * sorting, JPEG saving and locating the cache directory. Path-joining methods concatenate
 * directory and name directly, so the directory must end with a separator, as getCacheDir's result
 * does.
 */
package cn.lansatia.hichat.common.util;

import android.graphics.Bitmap;
import android.os.Handler;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.HiConfig;
import cn.lansatia.hichat.ui.me.UserinfoSetActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CacheUtil
{

    /**
     * Shared by all deleteFilesWithProgress calls and set at class load, so the first message can
     * be sent only after 100 ms have passed since then.
     */
    private static long lastUpdateTime = System.currentTimeMillis();

    /**
     * 递归删除目录下的所有文件及子目录下所有文件,并且制定删除进度
     * 
     * @param dir
     *            将要删除的文件目录
     */
    public static void deleteFilesWithProgress(File dir, Handler handler, int what)
    {
        if (dir == null)
        {
            return;
        }
        if (dir.isDirectory() && dir.exists())
        {
            String[] childFilePath = dir.list();
            if (childFilePath != null)
            {
                File childFile[] = null;
                for (int i = 0; i < childFilePath.length; i++)
                {
                    // Fetches the File for this one child name. Children are deleted first so the
                    // directory itself can be removed, because a non-empty directory cannot be
                    // deleted.
                    childFile = dir.listFiles(new ExactNameFilter(childFilePath[i]));
                    if (childFile != null && childFile.length > 0)
                    {
                        for (int j = 0; j < childFile.length; j++)
                        {
                            deleteFilesWithProgress(childFile[j], handler, what);
                        }
                    }
                }
            }
        }
        // Length is read before deletion because a deleted file reports 0; the value is then
        // subtracted from lastPage, which is clamped at 0.
        long fileLen = dir.length();
        if (dir.exists())
        {
            dir.delete();
        }
        UserinfoSetActivity.lastPage -= fileLen;
        if (UserinfoSetActivity.lastPage < 0)
        {
            UserinfoSetActivity.lastPage = 0;
        }
        // Throttles progress messages to at most one per 100 ms; the timestamp moves only when a
        // message is actually sent, so a null handler never resets it.
        if (System.currentTimeMillis() - lastUpdateTime >= 100)
        {
            if (handler != null)
            {
                handler.sendEmptyMessage(what);
                lastUpdateTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Same depth-first deletion as deleteFilesWithProgress, without size tracking or messages.
     */
    public static void deleteRecursive(File dir)
    {
        if (dir == null)
        {
            return;
        }
        if (dir.isDirectory() && dir.exists())
        {
            String[] childFilePath = dir.list();
            if (childFilePath != null)
            {
                File childFile[] = null;
                for (int i = 0; i < childFilePath.length; i++)
                {
                    childFile = dir.listFiles(new ExactNameFilterAlt(childFilePath[i]));
                    if (childFile != null && childFile.length > 0)
                    {
                        for (int j = 0; j < childFile.length; j++)
                        {
                            deleteRecursive(childFile[j]);
                        }
                    }
                }
            }
        }
        if (dir.exists())
        {
            dir.delete();
        }
    }

    /**
     * 获取指定文件/文件夹大小
     * 
     * @param f
     *            文件（夹）
     * @return 返回计算结果，单位：byte
     */
    public static long getFileSize(File f)
    {
        long size = 0;
        if (f.isFile())
        {
            size = f.length();
        }
        else
        {
            // Null for a missing or unreadable directory, which then counts as 0 bytes; only
            // regular files add to the total, and directory entries themselves add nothing.
            File[] files = f.listFiles();
            if (files != null)
            {
                for (File file : files)
                {
                    size += getFileSize(file);
                }
            }
        }
        return size;
    }

    /**
     * 获取指定文件/文件夹大小
     * 
     * @param filePath
     *            文件（夹）路径
     * @return 返回计算结果，单位：byte
     */
    public static long getPathSize(String filePath)
    {
        long size = 0;
        File file = new File(filePath);
        if (file.exists())
        {
            if (file.isFile())
            {
                size = file.length();
            }
            else
            {
                File[] files = file.listFiles();
                if (files != null)
                {
                    for (File f : files)
                    {
                        size += getFileSize(f);
                    }
                }
            }
        }
        return size;
    }

    /**
     * 将字节数格式化通用兼容策略
     */
    public static String formatSize(long values)
    {
        DecimalFormat df = new DecimalFormat("0.00");
        // Zero gives an empty string. Below 1 GiB the result is in MiB, e.g. 1572864 gives 1.50;
        // from 1 GiB up it is in GiB, e.g. 2147483648 gives 2.00. No unit is appended, and 512
        // bytes shows as 0.00.
        if (values == 0)
        {
            return "";
        }
        else if (values < 1024 * 1024 * 1024)
        {
            return df.format(values / (double) (1024 * 1024)) + "";
        }
        else
        {
            return df.format(values / (double) (1024 * 1024 * 1024)) + "";
        }
    }

    /**
     * 获取指定路径下所有文件及目录名称
     * 
     * @param filePath
     *            文件（夹）路径
     * @return 名称列表，路径为空或不是目录时返回null
     */
    public static List<String> listNames(String filePath)
    {
        List<String> names = null;
        if (!StringUtils.isEmpty(filePath))
        {
            File file = new File(filePath);
            if (file.isDirectory())
            {
                // Arrays.asList returns a fixed-size list backed by the array, so callers may sort
                // it but cannot add or remove entries.
                names = Arrays.asList(file.list());
            }
        }
        return names;
    }

    /**
     * 列出所有指定文件（不包含文件夹，指定文件为通过后缀名识别）
     * 
     * @param filePath
     * @param ext
     * @return List<String>
     */
    public static List<String> listFilesEndingWith(String filePath, String ext, boolean isClear)
    {
        List<String> allNames = CacheUtil.listNames(filePath), fNames = null;
        if (allNames == null)
        {
            return null;
        }
        fNames = new ArrayList<String>();
        for (int i = 0; i < allNames.size(); i++)
        {
            // Entries without the suffix are skipped and, when isClear is set, deleted
            // recursively; a directory whose name ends with ext is listed like a file.
            if (!allNames.get(i).endsWith(ext))
            {
                if (isClear)
                {
                    CacheUtil.deleteRecursive(new File(filePath + allNames.get(i)));
                }
                continue;
            }
            File file = new File(allNames.get(i));
            fNames.add(file.getName());
        }
        // Returns the matching names ordered by numeric prefix, e.g. 2.jpg before 10.jpg.
        return CacheUtil.sortByNumber(fNames);
    }

    /**
     * 将文件或文件夹以数字（前缀）排列
     * 
     * @param names
     *            名称组
     * @return List<String>
     */
    private static List<String> sortByNumber(List<String> names)
    {
        Collections.sort(names, new NumericNameComparator());
        return names;
    }

    /**
     * 逐一删除文件
     * 
     * @param filePath
     * @param names
     */
    public static void deleteFiles(String filePath, List<String> names)
    {
        File file = null;
        for (int i = 0; i < names.size(); i++)
        {
            file = new File(filePath + names.get(i));
            // Only existing regular files are removed; missing names and directories are passed
            // over.
            if (file.exists() && file.isFile())
            {
                file.delete();
            }
        }
    }

    /**
     * 保存图片到本地
     */
    public static void saveBitmap(Bitmap bm, String path)
    {
        File f = new File(path);
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(f);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return;
        }
        // Writes JPEG at quality 100 and then recycles the bitmap, so the caller must not use bm
        // afterwards; if the file could not be opened, the method returned earlier and bm stays
        // usable.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        bm.recycle();
        try
        {
            // Flush and close are tried separately, so a failed flush still leads to a close
            // attempt.
            out.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        try
        {
            out.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 初始化缓存路径
     */
    public static String getCacheDir()
    {
        // Builds personalDir/<current user's higingCode>/Cache, creates any missing directories,
        // and returns the absolute path with a trailing separator.
        File dir = new File(HiConfig.personalDir + File.separator + HiApplcation.getInstance().getCurrentUser().getHigingCode() + File.separator + "Cache");
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
