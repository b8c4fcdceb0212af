/*
 * Checks a server for a newer Android build and downloads its APK, reporting to an
 * AppUpdateHandler through Message codes. The caller passes CHECK or DOWNLOAD to the constructor,
 * and run dispatches on it. checkUpdate posts the local version, parses the reply with
 * parseVersionInfo and sends code 4 with both versions, the URL, the description and the name.
 * downloadApk streams the file to external storage, sends progress as code 1 and the saved
 * location as code 2. A JSON parse failure, a malformed URL or an I/O error sends code 3. The
 * static updating flag is shared by all instances and stays set while either action runs, so a
 * task started meanwhile does nothing.
 */
package cn.lansatia.hichat.common.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import cn.lansatia.hichat.common.handler.AppUpdateHandler;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.MessageFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统更新任务
 */
public class AppUpdateTask implements Runnable {

    /**
     * 处理器
     */
    private WeakReference<AppUpdateHandler> handlerRef;

    /**
     * 任务类型
     */
    private UpdateAction updateAction;

    /**
     * 本地版本号
     */
    private int localVersion;

    /**
     * 是否显示提示
     */
    private boolean showTips = false;

    /**
     * 下载文件名
     */
    private String apkFileName;

    /**
     * 下载保存目录
     */
    private String savePath;

    /**
     * 下载URL
     */
    private String downloadUrl;

    /**
     * 下载锁
     */
    public static boolean updating = false;

    /**
     * 取消下载标识
     */
    public static boolean cancelDownload = false;

    /**
     * 构造方法（检查更新）
     */
    public AppUpdateTask(int localVersion, AppUpdateHandler handler, boolean showTips, UpdateAction updateAction) {
        // The handler is held weakly so a pending task does not keep it alive; every later send
        // fetches it again and skips the message when it has been collected.
        this.handlerRef = new WeakReference<>(handler);
        this.showTips = showTips;
        this.updateAction = updateAction;
        this.localVersion = localVersion;
    }

    /**
     * 构造方法（下载最新版本）
     */
    public AppUpdateTask(int localVersion, AppUpdateHandler handler, boolean showTips, UpdateAction updateAction, String
            apkFileName, String downloadUrl) {
        this.handlerRef = new WeakReference<>(handler);
        this.showTips = showTips;
        this.downloadUrl = downloadUrl;
        // The caller passes the name without an extension; for example "app" becomes "app.apk",
        // which is the file name written under savePath and reported back in the success message.
        this.apkFileName = apkFileName + ".apk";
        this.updateAction = updateAction;
        this.localVersion = localVersion;
    }

    public void run() {
        // When another check or download has set the shared flag, this run returns at once and the
        // handler receives nothing.
        if (!updating) {
            if (updateAction == UpdateAction.CHECK) {
                checkUpdate();
            } else if (updateAction == UpdateAction.DOWNLOAD) {
                downloadApk();
            }
        }
    }

    /**
     * 检查系统版本
     */
    public void checkUpdate() {
        // The flag is cleared at the end both after normal completion and after a caught
        // JSONException, because the reset sits after the catch block.
        updating = true;
        try {
            Map<String, String> params = new HashMap<>();
            params.put("version", localVersion + "");
            String versionInfo = HttpUtil.requestPost(AppConfig.getHomeUrl() + "/sys/info.action", params);
            HashMap<String, String> hashmap = parseVersionInfo(versionInfo);
            // A null reply from the request makes parseVersionInfo return null, and then no
            // message at all is sent.
            if (null != hashmap) {
                AppUpdateHandler appUpdateHandler = handlerRef.get();
                if (appUpdateHandler != null) {
                    Message message = MessageFactory.obtainMessage();
                    message.what = 4;
                    Bundle bundle = new Bundle();
                    bundle.putInt("local", localVersion);
                    // The version arrives as a string in the map and is turned back into an int
                    // here, stored next to the local version under "service".
                    bundle.putInt("service", Integer.valueOf(hashmap.get("version")));
                    bundle.putString("url", hashmap.get("url"));
                    bundle.putString("desc", hashmap.get("desc"));
                    bundle.putString("name", hashmap.get("name"));
                    bundle.putBoolean("isShowTips", showTips);
                    message.setData(bundle);
                    appUpdateHandler.sendMessage(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (handlerRef.get() != null) {
                AppUpdateHandler appUpdateHandler = handlerRef.get();
                appUpdateHandler.sendEmptyMessage(3);
            }
        }
        updating = false;
    }


    /**
     * 下载最新版应用
     */
    private void downloadApk() {
        updating = true;
        try {
            // Without mounted external storage nothing is downloaded and no message is sent; the
            // flag is still reset afterwards.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                savePath = Environment.getExternalStorageDirectory() + "/download";
                URL url = new URL(downloadUrl);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    httpURLConnection.connect();
                    int fileTotalLength = httpURLConnection.getContentLength();
                    inputStream = httpURLConnection.getInputStream();
                    File file = new File(savePath);
                    if (!file.exists()) {
                        // mkdir creates only the final directory level; if the file cannot then be
                        // opened, the IOException that follows reports code 3.
                        file.mkdir();
                    }
                    File apkFile2 = new File(savePath, apkFileName);
                    fileOutputStream = new FileOutputStream(apkFile2);
                    final byte[] buffer = new byte[4096];
                    int readedLength = 0;
                    int readLength = 0;
                    long oldTime = System.currentTimeMillis();
                    long newTime = oldTime;
                    while ((readLength = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, readLength);
                        readedLength += readLength;
                        if (handlerRef.get() != null) {
                            Message message = MessageFactory.obtainMessage();
                            message.what = 1;
                            // Progress is computed for every chunk but only sent when at least
                            // 1000 ms have passed since the last send; for example 2048 of 8192
                            // bytes gives 25.
                            message.arg1 = (int) ((readedLength / (float) fileTotalLength) * 100);
                            newTime = System.currentTimeMillis();
                            if ((newTime - oldTime) >= 1000) {
                                oldTime = newTime;
                                handlerRef.get().sendMessage(message);
                            }
                        }

                        // Breaking here leaves readLength positive, which is how the check after
                        // the loop tells a cancel apart from the end of the stream.
                        if (cancelDownload) {
                            break;
                        }
                    }
                    // 仅在读取完毕（未取消）时通知下载成功
                    if (readLength <= 0 && handlerRef.get() != null) {
                        Message message = MessageFactory.obtainMessage();
                        message.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putString("apkPath", savePath);
                        bundle.putString("apkName", apkFileName);
                        message.setData(bundle);
                        handlerRef.get().sendMessage(message);
                    }
                } finally {
                    // The nested finally blocks make sure the input stream is closed and the
                    // connection disconnected even when closing the output stream throws.
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } finally {
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } finally {
                            httpURLConnection.disconnect();
                        }
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (handlerRef.get() != null) {
                AppUpdateHandler appUpdateHandler = handlerRef.get();
                appUpdateHandler.sendEmptyMessage(3);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (handlerRef.get() != null) {
                AppUpdateHandler appUpdateHandler = handlerRef.get();
                appUpdateHandler.sendEmptyMessage(3);
            }
        }
        updating = false;
    }

    /**
     * Reads content and then androidVersion with getString and parses each again, so each may be a
     * nested object or a JSON-encoded string. All map values are strings: code becomes "version",
     * androidAPKPath "url", desc "desc" and the version text "name". A null input returns null; a
     * missing key throws JSONException.
     */
    public static HashMap<String, String> parseVersionInfo(String versionInfo) throws JSONException {
        if (versionInfo == null) {
            return null;
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            JSONObject response = new JSONObject(versionInfo);
            JSONObject content = new JSONObject(response.getString("content"));
            JSONObject androidVersion = new JSONObject(content.getString("androidVersion"));
            hashMap.put("version", androidVersion.getInt("code") + "");
            hashMap.put("url", androidVersion.getString("androidAPKPath"));
            hashMap.put("desc", androidVersion.getString("desc"));
            hashMap.put("name", androidVersion.getString("version"));
            return hashMap;
        }
    }

    /**
     * 获取当前客户端版本信息
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // Looks up the fixed package name given here; when it is not found the method returns
            // 0.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("cn.lansatia.hichat", 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

}
