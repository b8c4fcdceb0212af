/*
 * Background service that keeps the chat session and server-side state current while the app runs.
 * Each start command replaces the Timer with a fresh HeartbeatTask, which calls back into this
 * service: every tick expires stale local messages, and every 120th tick refreshes chat permission
 * and runs the heartbeat. A successful heartbeat then updates the splash image, the image and
 * video hosts and the cached stickers. Starts with a logged-in user and service_type 9001 also
 * launch ConnectThread and a ScreenObserver. tickCount and imageOptions are shared between the
 * main thread and the Timer thread.
 */
package cn.lansatia.hichat.appservice;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.HiConfig;
import cn.lansatia.hichat.broadcast.ScreenObserver;
import cn.lansatia.hichat.common.chat.SplashImageCache;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ServerStatus;
import cn.lansatia.hichat.common.entity.ChatPermission;
import cn.lansatia.hichat.common.entity.StickerEntity;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.entity.vo.HeartJumpVo;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.AppPrefs;
import cn.lansatia.hichat.common.util.CacheUtil;
import cn.lansatia.hichat.common.util.LocalMessageManager;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.PrefKeys;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.service.FilterDecalApi;
import cn.lansatia.hichat.service.SmackService;
import cn.lansatia.hichat.service.UserApi;

import com.c.a.e_2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;

public class HichatService extends Service {
    private Timer timer;
    private DisplayImageOptions imageOptions;
    /**
     * Milliseconds between HeartbeatTask runs.
     */
    private long pollInterval = 15000;
    private ScreenObserver screenObserver;

    public HichatService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and runs only through start commands.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and the observer unregistered before the chat state is set to
        // stopped, so no heartbeat or screen callback follows.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != screenObserver) {
            screenObserver.stopScreenStateUpdate();
            screenObserver = null;
        }
        SmackService.INSTANCE.setState(ServerStatus.SERVICESTOPED.getValue());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent returns early: no timer is started and no connection is made.
        if (intent == null)
            return super.onStartCommand(intent, flags, startId);
        // Built before the timer is scheduled because applyHeartJump passes these options to
        // ImageLoader on the Timer thread. Disk caching is on and memory caching is off.
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(false).considerExifParams(true).build();
        }
        User user = HiApplcation.getInstance().getCurrentUser();
        // The earlier timer is cancelled first, so repeated start commands leave a single
        // HeartbeatTask running instead of several.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // A delay of 0 runs the first tick at once, and tick 0 passes the modulo-120 check, so a
        // permission refresh and a heartbeat happen right after each start.
        timer.schedule(new HeartbeatTask(this), 0, pollInterval);
        // Connecting and screen watching need a user with an id and a service_type extra of 9001.
        // Any other start only restarts the timer.
        if (null != user && StringUtils.isNotEmpty(user.getId()) && 9001 == intent.getExtras().getInt("service_type")) {
            new ConnectThread().start();
            // One observer per service instance. setListener registers its receiver and reports
            // the current screen state immediately.
            if (null == screenObserver) {
                screenObserver = new ScreenObserver(HiApplcation.getInstance().getApplicationContext());
                screenObserver.setListener(new ScreenEventListener(this));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Read and incremented by HeartbeatTask on the Timer thread. A new start command does not
     * reset it; only a new service instance does.
     */
    int tickCount = 0;

    final void runPeriodicTasks() {
        LocalMessageManager.INSTANCE.expireStale();
    }

    final void refreshChatPermission() {
        User user = HiApplcation.getInstance().getCurrentUser();
        if (null == user || !StringUtils.isNotEmpty(user.getId())) {
            return;
        }
        String responseChatPermission = UserApi.isSendChatAllowed(user.getId(), user.getIsSendChat());
        Bundle state = new Bundle();
        // On a successful state, only a user who may not yet send chat is changed. If the server
        // now allows it, the flag, the allowed value and, when present, the current value are set;
        // otherwise only the allowed value is refreshed. The result is stored both in the
        // application and in preferences.
        if (ResponseStateUtil.parseResponseState(responseChatPermission, state)) {
            if (!user.getIsSendChat()) {
                ChatPermission chatPermission = ApiResponseParser.parseChatPermission(responseChatPermission);
                if (null != chatPermission) {
                    if (chatPermission.getIsSendChat()) {
                        user.setIsSendChat(true);
                        user.setAllowChatSexval(chatPermission.getAllowChatSexval());
                        if (null != chatPermission.getSexvalNow()) {
                            user.setSexVal(chatPermission.getSexvalNow());
                        }
                    } else {
                        user.setAllowChatSexval(chatPermission.getAllowChatSexval());
                    }
                    HiApplcation.getInstance().setUser(user);
                    UserPrefs.getInstance(this.getApplicationContext()).saveUser(user);
                }
            }
        } else {
            // Only receivers holding the cn.lansatia.hichat.msg permission get this state bundle.
            Intent intent = new Intent("cn.lansatia.hichat.broadcast.heart_jump");
            // On a failed state, the bundle that was handed to parseResponseState is forwarded
            // under heart_jump_result.
            intent.putExtra("heart_jump_result", state);
            HiApplcation.getInstance().sendBroadcast(intent, "cn.lansatia.hichat.msg");
        }
    }

    /**
     * 心跳
     */
    final void applyHeartJump() {
        // Sends the heartbeat for the current user and acts only on a Success state code with a
        // parsed HeartJumpVo. Parsing and I/O exceptions are all caught and dropped, so a bad tick
        // just waits for the next 120-tick cycle.
        String responseJump = UserApi.heartJump(HiApplcation.getInstance().getCurrentUser().getId());
        try {
            if (ApiResponseParser.getState(responseJump) == ApiResultCode.Success.getCode()) {
                HeartJumpVo heartJumpVo = ApiResponseParser.parseHeartJumpVo(responseJump);
                if (null == heartJumpVo) {
                    return;
                }
                if (heartJumpVo.getSexAppearanceCurrentId() != null) {
                    long newid = heartJumpVo.getSexAppearanceCurrentId();
                    // An id of 0 is ignored. Otherwise the new id is compared with the last stored
                    // one: stored 5 and server 7 stores 7, clears the opened flag and broadcasts;
                    // server 5 or lower does nothing.
                    if (newid != 0) {
                        long oldid = 0;
                        try {
                            // If the stored value cannot be read as a long, it is removed and
                            // oldid stays 0, so any positive id counts as new.
                            oldid = AppPrefs.getInstance(HiApplcation.getInstance().getApplicationContext()).getLong(PrefKeys.sexAppearanceLastId);
                        } catch (Exception e) {
                            AppPrefs.getInstance(HiApplcation.getInstance().getApplicationContext()).remove(PrefKeys.sexAppearanceLastId);
                        }
                        if (oldid < newid) {
                            AppPrefs.getInstance(HiApplcation.getInstance().getApplicationContext()).putLong(PrefKeys.sexAppearanceLastId, newid);
                            AppPrefs.getInstance(HiApplcation.getInstance().getApplicationContext()).putBoolean(PrefKeys.sexAppearanceIsOpened, false);
                            sendBroadcast(new Intent("cn.lansatia.hichat.broadcast.newSexAppearance"));
                        }
                    }
                }

                // The splash is refreshed only when the server's version string differs from the
                // cached one.
                if (heartJumpVo.getStartImage() != null &&
                        !SplashImageCache.INSTANCE.getSplashVersion().equals(heartJumpVo.getStartImage().getVersion())) {
                    // The disk entry is removed first so loadImage fetches the new picture rather
                    // than the old file. The URL uses the getToken value from before the host
                    // update below, so a new host applies from the next heartbeat.
                    ImageLoader.getInstance().getDiskCache().remove(HiApplcation.getInstance().getToken() + heartJumpVo.getStartImage().getPicUrl() + "@!800-800");
                    ImageLoader.getInstance().loadImage(HiApplcation.getInstance().getToken() + heartJumpVo.getStartImage().getPicUrl() + "@!800-800", imageOptions, null);
                    SplashImageCache.INSTANCE.saveSplashImage(heartJumpVo.getStartImage());
                }
                // A non-empty image host is saved and passed to setToken; the splash and sticker
                // URLs here use getToken as their prefix.
                if (StringUtils.isNotEmpty(heartJumpVo.getImgHost())) {
                    AppPrefs.getInstance(HiApplcation.getInstance().getApplicationContext()).putString(PrefKeys.imgServerHost, heartJumpVo.getImgHost());
                    HiApplcation.getInstance().setToken(heartJumpVo.getImgHost());
                }

                // A non-empty video host is saved and passed to setSecret.
                if (StringUtils.isNotEmpty(heartJumpVo.getVedioHost())) {
                    AppPrefs.getInstance(HiApplcation.getInstance().getApplicationContext()).putString(PrefKeys.voiceServiceHost, heartJumpVo.getVedioHost());
                    HiApplcation.getInstance().setSecret(heartJumpVo.getVedioHost());
                }
                // Runs only after a successful heartbeat, so stickers sync on the same 120-tick
                // cycle.
                syncStickers();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Compares the server's sticker list with cached files named <id>.a, deletes files that match
     * no id, and downloads stickers that have no file. Example: ids 1 and 2 with files 1.a and 3.a
     * leave stickersToDelete as [2] and fileList as [3.a], so 3.a is deleted and sticker 2 is
     * fetched.
     */
    private void syncStickers() {
        String stickerFolder = HiConfig.rootDir + "/stickers/";
        File folder = new File(stickerFolder);
        // Creates the folder when it is missing or the path is not a directory.
        if (!folder.exists() || folder.exists() && !folder.isDirectory()) {
            folder.mkdirs();
        }
        List<StickerEntity> list = loadStickerList();
        List<String> cachedStickerList = CacheUtil.listFilesEndingWith(stickerFolder, ".a", true);
        // A null list from loadStickerList leaves the cached files untouched.
        if (null != list) {
            List<StickerEntity> stickersToDelete = new ArrayList<StickerEntity>();
            stickersToDelete.addAll(list);
            List<String> fileList = new ArrayList<String>();
            if (null != cachedStickerList) {
                fileList.addAll(cachedStickerList);
            }
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < cachedStickerList.size(); j++) {
                    // The part of the name before the last dot is compared with the id, so 42.a
                    // matches id 42. break stops at the first matching file.
                    if (cachedStickerList.get(j).substring(0, cachedStickerList.get(j).lastIndexOf(".")).equals(list.get(i).getId())) {
                        stickersToDelete.remove(list.get(i));
                        fileList.remove(cachedStickerList.get(j));
                        break;
                    }
                }
            }
            CacheUtil.deleteFiles(stickerFolder, fileList);
            // At this point stickersToDelete holds only the stickers with no matching file, and
            // those are the ones sent for download.
            downloadStickers(stickersToDelete, stickerFolder);
        }
    }

    /**
     * Returns null if parseStickerEntityList throws JSONException; the trace is printed and
     * syncStickers then skips the sync.
     */
    private List<StickerEntity> loadStickerList() {
        List<StickerEntity> stikcerList = null;
        String loadStickerRet = FilterDecalApi.getCurrentFilterDecals();
        try {
            stikcerList = ApiResponseParser.parseStickerEntityList(loadStickerRet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stikcerList;
    }

    private void downloadStickers(List<StickerEntity> list, String stickerFolder) {
        e_2 downloader = new e_2();
        for (int i = 0; i < list.size(); i++) {
            // Each sticker gets the URL getToken + "/" + picture, the target path <folder><id>.jpg
            // and a StickerDownloadCallback, whose rename to .a produces the name syncStickers
            // matches.
            downloader.a(HiApplcation.getInstance().getToken() + "/" + list.get(i).getPicture(), stickerFolder + list.get(i).getId() + ".jpg", new StickerDownloadCallback(this));
        }

    }
}
