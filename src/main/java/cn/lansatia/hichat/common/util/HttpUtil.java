/*
 * Static helpers for the app's HTTP traffic and file uploads. requestPost and its wrappers send a
 * URL-encoded form, choosing the HTTPS or HTTP variant by URL prefix. submit and postWithRetry
 * instead send the whole parameter map as one encrypted JSON field, keyed off a secret held in
 * AppPrefs, and fetch that secret from the server when it is missing or the server rejects it.
 * Both body builders add deviceType and dvc to the caller's map, and each request method returns
 * the response body only on status 200, and null for other statuses or on an exception before
 * reading. uploadImage gets the bucket from HiApplcation, may first shrink the image into a
 * temporary JPEG, names the object by type, date, user and time, and reports the outcome as a
 * single-quoted JSON string.
 */
package cn.lansatia.hichat.common.util;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.HiConfig;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.exception.WrappedException;
import cn.lansatia.hichat_lib.crypto.TextEncryptor;
import cn.lansatia.hichat_lib.crypto.des.DesTextEncryptor;
import cn.lansatia.hichat_lib.crypto.error.CryptoException;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;

public class HttpUtil {

    /**
     * One encryptor instance shared by every call; buildEncryptedBody is its only user here, with
     * the key coming from getEncryptKey.
     */
    private static TextEncryptor cipher = new DesTextEncryptor();

    /**
     * A URL counts as HTTPS only when it starts with exactly this lowercase text, because
     * startsWith is case-sensitive; anything else, including null, goes down the plain
     * HttpURLConnection path, where a null URL ends in a caught MalformedURLException and a null
     * result.
     */
    private static String httpsPrefix = "https:";

    private static String httpPrefix = "http:";

    private static final com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;

    static {
        // Options for the downscaling decode in uploadImage: no memory or disk caching, so each
        // upload decodes the file afresh; EXIF orientation applied; exact scaling; and RGB_565,
        // which uses two bytes per pixel instead of four. The 800x800 size is also handed to the
        // downloader as its extra.
        imageOptions = (new DisplayImageOptions.Builder())
                .cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .extraForDownloader(new com.nostra13.universalimageloader.core.assist.ImageSize(800,800)).build();
    }

    /**
     * The single charset used both to encode request bodies and to decode responses.
     */
    public static String charset() {
        return "UTF-8";
    }

    /**
     * get sync
     */
    public static String httpGet(String urlstr) {
        // Plain GET with fixed 30-second connect and read timeouts and no body. Only status 200
        // yields the decoded body, so 201 or 204 return null just like 404 or a network error.
        String backStr = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlstr);
            if (null != url) {
                conn = (HttpURLConnection) url.openConnection();

                // set params
                conn.setConnectTimeout(30 * 1000);
                conn.setRequestProperty("Charsert", "UTF-8");
                conn.setReadTimeout(30 * 1000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);

                if (200 == conn.getResponseCode()) {
                    backStr = readStream(conn.getInputStream(), charset());
                } else {
                    Log.e("Http->JDK", "Connection failed: " + conn.getResponseCode());
                    backStr = null;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The connection is released on every path, including after an exception.
            if (conn != null)
                conn.disconnect();
        }

        return backStr;
    }

    /**
     * Sends params as an unencrypted form post. The map must be non-null and mutable because the
     * body builder adds deviceType and dvc to it. timeout carries optional connect and read
     * timeouts in milliseconds.
     */
    public static String requestPost(String urlstr, Map<String, String> params, Integer... timeout) {
        if (urlstr != null && urlstr.startsWith(httpsPrefix)) {
            return postHttps(urlstr, params, timeout);
        }
        return postHttp(urlstr, params, timeout);
    }
    // request: a plain post; submit: a post to a ".actions" path, which needs the secret key.
    public static String request(String urlstr, Map<String, String> params) {
        return requestPost(urlstr, params);
    }

    public static String requestWithTimeout(String urlstr, Map<String, String> params, Integer... timeout) {
        // Forwards the timeout array unchanged. For example, (u, p, 5000) connects within 5 s and
        // keeps the default 30 s read timeout, while (u, p, null, 60000) keeps the 30 s connect
        // timeout and reads for up to 60 s.
        return requestPost(urlstr, params, timeout);
    }

    /**
     * Encrypted counterpart of request, with default timeouts and one key refresh on rejection.
     */
    public static String submit(String urlstr, Map<String, String> params) {
        return postWithRetry(urlstr, params);
    }

    /**
     * With no stored key it first calls fetchSecretKey; if that still stores none, it returns the
     * key request's response without posting. After the post, a state equal to ERROR_SECRETKEY
     * triggers another fetch, which replaces the stored key only on success, and then one repeat
     * of the same post as long as some key is stored. The second reply is returned without further
     * checks. A reply whose state cannot be parsed as JSON is returned unchanged.
     */
    public static String postWithRetry(String urlstr, Map<String, String> params, Integer... timeout) {
        String json = null;
        if(!(hasSecretKey())) {
            json = fetchSecretKey();
            if(!(hasSecretKey())) {
                return json;
            }
        }
        json = postDispatch(urlstr, params, timeout);
        try {
            if (ApiResponseParser.getState(json) == ApiResultCode.ERROR_SECRETKEY.getCode()) {
                json = fetchSecretKey();
                if (hasSecretKey()) {
                    json = postDispatch(urlstr, params, timeout);
                }
            }
        } catch(JSONException e) {

        }
        return json;
    }

    /**
     * Same prefix rule as requestPost, but routes to the senders that build an encrypted body.
     */
    private static String postDispatch(String urlstr, Map<String, String> params, Integer... timeout) {
        if (urlstr != null && urlstr.startsWith(httpsPrefix)) {
            return doPostHttps(urlstr, params, timeout);
        }
        return doPostHttp(urlstr, params, timeout);
    }

    /**
     * post sync
     */
    private static String doPostHttp(String urlstr, Map<String, String> params, Integer... timeout) {
        String backStr = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlstr);
            if (null != url) {
                // Optional timeouts: timeout[0] is the connect timeout and timeout[1] the read
                // timeout, in milliseconds. A missing array, a shorter array or a null slot falls
                // back to 30000 ms for that slot.
                conn = (HttpURLConnection) url.openConnection();

                // set params
                if (null == timeout || timeout.length < 1 || timeout[0] == null) {
                    conn.setConnectTimeout(30 * 1000);
                } else {
                    conn.setConnectTimeout(timeout[0]);
                }
                if (null == timeout || timeout.length < 2 || timeout[1] == null) {
                    conn.setReadTimeout(30 * 1000);
                } else {
                    conn.setReadTimeout(timeout[1]);
                }

                conn.setRequestMethod("POST");
                conn.setRequestProperty("connection", "keep-alive");
                conn.setRequestProperty("Charsert", "UTF-8");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // If encryption fails the body is null, and the request then goes out with no body
                // at all.
                byte[] reqBytes = buildEncryptedBody(params);

                if (null != Build.VERSION.SDK && Build.VERSION.SDK_INT > 13) {
                    conn.setRequestProperty("Connection", "close");
                }

                if (null != reqBytes) {
                    // Fixed-length streaming sends the body with a known size instead of buffering
                    // it first to measure it.
                    conn.setFixedLengthStreamingMode(reqBytes.length);
                    conn.setRequestProperty("Content-Length", String.valueOf(reqBytes.length));

                    OutputStream os = conn.getOutputStream();
                    os.write(reqBytes);
                }

                // Any code other than 200 is logged and yields null, as does any exception.
                // Callers such as postWithRetry therefore receive null for every kind of failure.
                if (200 == conn.getResponseCode()) {
                    backStr = readStream(conn.getInputStream(), charset());
                } else {
                    Log.e("Http->JDK", "Connection failed: " + conn.getResponseCode());
                    backStr = null;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
        }

        return backStr;
    }

    private static String doPostHttps(String urlstr, Map<String, String> params, Integer... timeout) {
        String backStr = null;
        HttpsURLConnection conn = null;
        try {
            URL url = new URL(urlstr);
            if (null != url) {
                // A fresh TLS context with the platform's default key and trust managers (the two
                // nulls) is installed as the default socket factory for HttpsURLConnections opened
                // from now on, this one included.
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, null, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                conn = (HttpsURLConnection) url.openConnection();

                // set params
                if (null == timeout || timeout.length < 1 || timeout[0] == null) {
                    conn.setConnectTimeout(30 * 1000);
                } else {
                    conn.setConnectTimeout(timeout[0]);
                }
                if (null == timeout || timeout.length < 2 || timeout[1] == null) {
                    conn.setReadTimeout(30 * 1000);
                } else {
                    conn.setReadTimeout(timeout[1]);
                }
                conn.setRequestMethod("POST");
                conn.setRequestProperty("connection", "keep-alive");
                conn.setRequestProperty("Charsert", "UTF-8");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // Same encrypted body, timeout and status rules as doPostHttp; only the connection
                // type and the TLS setup differ.
                byte[] reqBytes = buildEncryptedBody(params);

                if (null != Build.VERSION.SDK && Build.VERSION.SDK_INT > 13) {
                    conn.setRequestProperty("Connection", "close");
                }

                if (null != reqBytes) {
                    conn.setFixedLengthStreamingMode(reqBytes.length);
                    conn.setRequestProperty("Content-Length", String.valueOf(reqBytes.length));

                    OutputStream os = conn.getOutputStream();
                    os.write(reqBytes);
                }
                if (200 == conn.getResponseCode()) {
                    backStr = readStream(conn.getInputStream(), charset());
                } else {
                    Log.e("Http->JDK", "Connection failed: " + conn.getResponseCode());
                    backStr = null;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
        }

        return backStr;
    }

    /**
     * post sync
     */
    public static String postHttp(String urlstr, Map<String, String> params, Integer... timeout) {
        String backStr = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlstr);
            if (null != url) {
                conn = (HttpURLConnection) url.openConnection();

                // set params
                if (null == timeout || timeout.length < 1 || timeout[0] == null) {
                    conn.setConnectTimeout(30 * 1000);
                } else {
                    conn.setConnectTimeout(timeout[0]);
                }
                if (null == timeout || timeout.length < 2 || timeout[1] == null) {
                    conn.setReadTimeout(30 * 1000);
                } else {
                    conn.setReadTimeout(timeout[1]);
                }

                conn.setRequestMethod("POST");
                conn.setRequestProperty("connection", "keep-alive");
                conn.setRequestProperty("Charsert", "UTF-8");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // Unlike doPostHttp, the body is the URL-encoded form from buildFormBody, which
                // needs no secret key.
                byte[] reqBytes = buildFormBody(params);

                if (null != Build.VERSION.SDK && Build.VERSION.SDK_INT > 13) {
                    conn.setRequestProperty("Connection", "close");
                }

                if (null != reqBytes) {
                    conn.setFixedLengthStreamingMode(reqBytes.length);
                    conn.setRequestProperty("Content-Length", String.valueOf(reqBytes.length));

                    OutputStream os = conn.getOutputStream();
                    os.write(reqBytes);
                }

                if (200 == conn.getResponseCode()) {
                    backStr = readStream(conn.getInputStream(), charset());
                } else {
                    Log.e("Http->JDK", "Connection failed: " + conn.getResponseCode());
                    backStr = null;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
        }

        return backStr;
    }

    /**
     * HTTPS counterpart of postHttp, with the same TLS setup as doPostHttps and the same form body
     * as postHttp.
     */
    public static String postHttps(String urlstr, Map<String, String> params, Integer... timeout) {
        String backStr = null;
        HttpsURLConnection conn = null;
        try {
            URL url = new URL(urlstr);
            if (null != url) {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, null, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                conn = (HttpsURLConnection) url.openConnection();

                // set params
                if (null == timeout || timeout.length < 1 || timeout[0] == null) {
                    conn.setConnectTimeout(30 * 1000);
                } else {
                    conn.setConnectTimeout(timeout[0]);
                }
                if (null == timeout || timeout.length < 2 || timeout[1] == null) {
                    conn.setReadTimeout(30 * 1000);
                } else {
                    conn.setReadTimeout(timeout[1]);
                }

                conn.setRequestMethod("POST");
                conn.setRequestProperty("connection", "keep-alive");
                conn.setRequestProperty("Charsert", "UTF-8");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                byte[] reqBytes = buildFormBody(params);

                if (null != Build.VERSION.SDK && Build.VERSION.SDK_INT > 13) {
                    conn.setRequestProperty("Connection", "close");
                }

                if (null != reqBytes) {
                    conn.setFixedLengthStreamingMode(reqBytes.length);
                    conn.setRequestProperty("Content-Length", String.valueOf(reqBytes.length));

                    OutputStream os = conn.getOutputStream();
                    os.write(reqBytes);
                }
                if (200 == conn.getResponseCode()) {
                    backStr = readStream(conn.getInputStream(), charset());
                } else {
                    Log.e("Http->JDK", "Connection failed: " + conn.getResponseCode());
                    backStr = null;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
        }

        return backStr;
    }


    /**
     * Serializes the whole map with Gson into one JSON object, including the added deviceType "2"
     * and the device id, and encrypts it with the key from getEncryptKey. The body is "p="
     * followed by the ciphertext. A crypto or encoding error leaves the result null, so {"a":"1"}
     * from the caller becomes a three-entry JSON object before encryption, or null on failure.
     */
    private static byte[] buildEncryptedBody(Map<String, String> params) {
        byte[] bytes = null;
        // Both entries are written into the caller's map, so they remain there after the call; a
        // repeated post with the same map simply overwrites them.
        params.put("deviceType", "2");
        params.put("dvc", HiApplcation.getInstance().getAppDeviceId());
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String json = gson.toJson(params);
        try {
            bytes = ("p=" + cipher.encrypt(json, getEncryptKey())).getBytes(HttpUtil.charset());
        } catch (CryptoException e) {
            e.printStackTrace();
        } catch (WrappedException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Joins entries as key=value pairs separated by &, URL-encoding only the values; keys are used
     * raw, and the order follows the map's iteration. For example, {name="a b"} plus the two added
     * entries yields name=a+b, deviceType=2 and dvc=<id> joined by &. deleteCharAt then drops the
     * final &.
     */
    private static byte[] buildFormBody(Map<String, String> params) {
        byte[] reqBytes = null;
        params.put("deviceType", "2");
        params.put("dvc", HiApplcation.getInstance().getAppDeviceId());
        if (params != null && !params.isEmpty()) {
            try {
                // parse map & to bytes
                StringBuffer sb = new StringBuffer();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    sb.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), charset())).append("&");
                }
                sb.deleteCharAt(sb.length() - 1);
                reqBytes = sb.toString().getBytes(charset());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                reqBytes = null;
            }
        }

        return reqBytes;
    }

    /**
     * Copies the stream in 1024-byte chunks and decodes only once at the end, so a multi-byte
     * UTF-8 character split across two chunks still decodes correctly. A null stream or a read
     * error returns the empty string, not null.
     */
    private static String readStream(InputStream is, String charset) {
        ByteArrayOutputStream ba = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        int ch = 0;
        String backStr = "";
        if (null != is) {
            try {
                while (-1 != (ch = is.read(bytes))) {
                    ba.write(bytes, 0, ch);
                }
                backStr = new String(ba.toByteArray(),charset);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return backStr;
    }

    /**
     * {'result':'success','filepath':'xxxxxxx'}
     * {'result':'failed'}
     */
    private static String jsonResult(boolean successFlag, String filepath) {
        // A null filepath gives the bare failed result whatever successFlag says. Otherwise the
        // path is wrapped in single quotes, for example
        // {'result':'success','filepath':'msg/voice...amr'}.
        if (filepath == null) {
            return "{'result':'failed'}";
        }
        if (successFlag) {
            return "{'result':'success','filepath':'" + filepath + "'}";
        } else {
            return "{'result':'failed','filepath':'" + filepath + "'}";
        }
    }


    /**
     * Builds the object key from a type prefix, then "/year/month/day/", then the user id, then
     * the current milliseconds, with image dimensions appended for image types. Calendar.MONTH
     * counts from 0, hence the +1, and no field is zero-padded. For example, type 2, user "42",
     * time T and a 640x480 image give msg/disposable/Y/M/D/42T_w640_h480.jpg. Returns null for a
     * type outside 0–6, or for an image type whose width or height is not positive.
     */
    private static String buildUploadPath(int topicType, String filename) {
        String ymd = null;
        String filepath = null;

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        ymd = "/" + year + "/" + month + "/" + day + "/";
        String userId;
        if (StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())) {
            userId = HiApplcation.getInstance().getCurrentUser().getId();
        } else {
            // Without a user id, a random number from 1 to 10000000 takes its place. Math.random()
            // is below 1, so the product is below 10000000, and adding 1 before truncation gives
            // that range.
            userId = "" + (int) (Math.random() * 10000000 + 1);
        }
        long time = System.currentTimeMillis();
        String cid = ymd + userId + time;

        switch (topicType) {
            case 0: //个人头像
                int w0 = PhotoUtil.getImageWidth(filename);
                int h0 = PhotoUtil.getImageHeight(filename);
                if (w0 <= 0 || h0 <= 0) {
                    return null;
                }
                filepath = "images/header" + cid + "_w" + w0 + "_h" + h0 + ".jpg";
                break;
            case 1: //语音
                filepath = "msg/voice" + cid + ".amr";
                break;
            case 2: //消息图片
                int w2 = PhotoUtil.getImageWidth(filename);
                int h2 = PhotoUtil.getImageHeight(filename);
                if (w2 <= 0 || h2 <= 0) {
                    return null;
                }
                filepath = "msg/disposable" + cid + "_w" + w2 + "_h" + h2 + ".jpg";
                break;
            case 3: //语音
                filepath = "topic/voice" + cid + ".amr";
                break;
            case 4: //图片
                int w4 = PhotoUtil.getImageWidth(filename);
                int h4 = PhotoUtil.getImageHeight(filename);
                if (w4 <= 0 || h4 <= 0) {
                    return null;
                }
                filepath = "topic/image" + cid + "_w" + w4 + "_h" + h4 + ".jpg";
                break;
            case 5: //购物订单图片
                int w5 = PhotoUtil.getImageWidth(filename);
                int h5 = PhotoUtil.getImageHeight(filename);
                if (w5 <= 0 || h5 <= 0) {
                    return null;
                }
                filepath = "shop/order" + cid + "_w" + w5 + "_h" + h5 + ".jpg";
                break;
            case 6: //投诉图片
                int w6 = PhotoUtil.getImageWidth(filename);
                int h6 = PhotoUtil.getImageHeight(filename);
                if (w6 <= 0 || h6 <= 0) {
                    return null;
                }
                filepath = "complaint/image" + cid + "_w" + w6 + "_h" + h6 + ".jpg";
                break;
            default:
                return null;
        }
        return filepath;

    }

    /**
     * 上传文件
     *
     * @param topicType 文件类型
     * @param ossBucket 上传目标bucket
     * @param filePath  本地文件路径
     */
    private static String uploadFile(int topicType, com.a.a.a.b.b.e ossBucket, String filePath) {
        //object key
        String objectKey = buildUploadPath(topicType, filePath);
        // A null key means the type is outside 0–6 or the image size was not positive. The result
        // is then the bare failed string, and nothing is sent.
        if (objectKey == null) {
            return jsonResult(false, null);
        }
        //contentType
        com.a.a.a.b.b.f putObjectTask = new com.a.a.a.b.b.f(ossBucket, objectKey);
        // The content type follows the same grouping as the extensions in buildUploadPath:
        // image/jpg for types 0, 2, 4, 5 and 6, and audio/amr for types 1 and 3. A
        // FileNotFoundException here is only printed, and execution continues to the upload call
        // below.
        switch (topicType) {
            case 0: //个人头像
            case 2: //消息图片
            case 4: //图片
            case 5: //购物订单图片
            case 6: //投诉图片
                try {
                    putObjectTask.a(filePath, "image/jpg");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 1: //语音
            case 3: //语音
                try {
                    putObjectTask.a(filePath, "audio/amr");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            default:
                return jsonResult(false, null);
        }
        String backStr = null;
            try {
                // Success wraps whatever c() returns, and jsonResult still reports failed if that
                // value is null. Either caught exception type gives the bare failed result; any
                // other exception propagates to the caller.
                putObjectTask.h();
                backStr = jsonResult(true, putObjectTask.c());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                backStr = jsonResult(false, null);
            } catch (com.a.a.a.b.a.d_2 e) {
                e.printStackTrace();
                backStr = jsonResult(false, null);
            }
        return backStr;
    }

    /**
     * 上传图片
     *
     * @param filePath
     * @param uploadDirect true-直接上传， false-进行大图缩略图处理
     * @param topicType 文件类型
     */
    public static String uploadImage(String filePath, boolean uploadDirect, int topicType) {        //初始化bucket
        // The bucket is created lazily: if HiApplcation has none, initOss is called once, and a
        // bucket that is still missing ends in the failed result.
        com.a.a.a.b.b.e ossBucket = HiApplcation.getInstance().getOssBucket();
        if (ossBucket == null) {
            HiApplcation.getInstance().initOss();
            ossBucket = HiApplcation.getInstance().getOssBucket();
            if(ossBucket == null) {
                return jsonResult(false, null);
            }
        }

        String backStr = null;

        if (uploadDirect) {
            backStr = uploadFile(topicType, ossBucket, filePath);
        } else {
            // uploadDirect, or a false result from PhotoUtil.isAspectRatioOk(filePath, 0.25),
            // sends the original file. Otherwise the image is decoded at 800x800 with
            // imageOptions, saved as a JPEG under HiConfig.tmpDir and uploaded, and the temporary
            // file is deleted after the upload whatever its result.
            if (!PhotoUtil.isAspectRatioOk(filePath, 0.25)) { //长宽比较大
                backStr = uploadFile(topicType, ossBucket, filePath);
            } else {
                //处理大图, 按800x800加载, 并将路径传给上传func
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + filePath, new com.nostra13.universalimageloader.core.assist.ImageSize(800, 800), imageOptions);
                //存图至本地
                String fileTmp = PhotoUtil.saveJpeg(HiConfig.tmpDir, bitmap, true);
                if (StringUtils.isNotEmpty(fileTmp)) {
                    backStr = uploadFile(topicType, ossBucket, fileTmp);
                    PhotoUtil.deleteFile(fileTmp);
                } else {
                    // An empty path from saveJpeg means nothing was saved, so nothing is uploaded.
                    backStr = jsonResult(false, null);
                }
            }
        }
        return backStr;
    }

    /**
     * True when a non-empty value is stored under PrefKeys.appSecretKey. fetchSecretKey writes
     * this same preference, and getEncryptKey reads it.
     */
    private static boolean hasSecretKey() {
        String key = AppPrefs.getInstance(HiApplcation.getInstance().getApplicationContext()).getString(PrefKeys.appSecretKey);
        return StringUtils.isNotEmpty(key);
    }

    private static String fetchSecretKey() {
        // Uses the plain form post, since the encrypted path would need the very key being
        // fetched; the empty HashMap still gains deviceType and dvc. The stored key is replaced
        // only when the state is Success and the content is non-empty. Otherwise, including on any
        // parse error, the old value stays, and the raw response is returned in every case.
        String json = requestPost(AppConfig.getHomeUrl() + "/sys/secretKey.action", new HashMap<String, String>());
        try {
            if (ApiResponseParser.getState(json) == ApiResultCode.Success.getCode()) {
                String key = ApiResponseParser.getContent(json);
                if(StringUtils.isNotEmpty(key)) {
                    AppPrefs.getInstance(HiApplcation.getInstance().getApplicationContext()).putString(PrefKeys.appSecretKey, key);
                }
            }
        } catch (Exception e) {
            return json;
        }
        return json;
    }

    /**
     * The key is the first 8 characters of the reversed MD5 text of the stored secret, that is,
     * its last 8 characters in reverse order. For example, if md5 returned text ending in
     * "89abcdef", the key would be "fedcba98". That text must have at least 8 characters, or
     * substring throws.
     */
    private static String getEncryptKey() {
        String token = AppPrefs.getInstance(HiApplcation.getInstance().getApplicationContext()).getString(PrefKeys.appSecretKey);
        String encryptKey = new StringBuffer(MD5Util.md5(token)).reverse().substring(0, 8);
        return encryptKey;
    }
}
