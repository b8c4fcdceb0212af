/*
 * Application subclass that keeps process-wide state behind the static getInstance: the current
 * user, lazily fetched system services, one shared notification builder and media player, the
 * object opened as "hichat.db", and two host strings read from preferences. onCreate records the
 * instance, restores the saved user from UserPrefs and configures the image loader, in that order.
 * Code reached through getInstance therefore needs onCreate to have run. initOss downloads
 * credentials as JSON and, when they parse, gives ossService an OssSigner that reads them back
 * from ossInfo. setUser and logout bind and unbind the push alias keyed by the device id.
 */
package cn.lansatia.hichat;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.lansatia.hichat.common.task.ProgressCallback;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.AppPrefs;
import cn.lansatia.hichat.common.util.DeviceIdProvider;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.MemoryInfo;
import cn.lansatia.hichat.common.util.PrefKeys;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.service.StringTriple;
import cn.lansatia.hichat.ui.MainActivity;

import com.a.a.a.b.b.e;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.igexin.sdk.PushManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class HiApplcation extends Application {
	/**
	 * Null until onCreate runs; initImageLoader reads it through getInstance.
	 */
	private static HiApplcation instance;
	/**
	 * Static, so it is created once when the class loads and shared by every caller; initOss
	 * configures it.
	 */
	private static com.a.a.a.b.b_2 ossService = com.a.a.a.b.c_2.a();
	private User user = new User();
	/**
	 * Holds accessId, accessKey and bucketName in first, second and third. It is package-private
	 * because OssSigner reads it each time it is called. It is null until initOss parses a
	 * response, and a later failed parse sets it back to null.
	 */
	StringTriple ossInfo;
	private e ossBucket;
	private DeviceIdProvider deviceIdProvider;
	private long cacheSize;
	private com.c.a.a_2 database;
	NotificationManager notificationManager;
	NotificationCompat.Builder notificationBuilder;
	Vibrator vibrator;
	MediaPlayer mediaPlayer;
	private boolean foreground = false;
	private boolean active = false;
	/**
	 * Filled lazily by getToken and getSecret; once non-empty they are not reread from
	 * preferences.
	 */
	private String token;
	private String secret;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before initCaches, because initImageLoader sizes its memory cache through
		// getInstance().
		instance = this;
		deviceIdProvider = new DeviceIdProvider(getApplicationContext());
		loadUser();
		initCaches();
	}
	
	protected void loadUser() {
		// With no saved user, the empty User from the field initializer stays in place.
		User u = UserPrefs.getInstance(this).getUser();
		if (u != null) {
			this.user = u;
		}
	}

	private void initCaches() {
		// Cache for images
		initImageLoader(getApplicationContext());
		
		this.cacheSize = calcCacheSize(
			MemoryInfo.getTotalMemory(getBaseContext()));	
	}
	
	public void initOss() {
		String json = HttpUtil.httpGet(AppConfig.getHomeUrl() + "/sys/ossInfo.action");
		ossInfo = parseOssInfo(json);
		// On a null or unparsable response nothing below runs, so ossBucket keeps its earlier
		// value, which is null if this has never succeeded.
		if (ossInfo != null) {
			// The signer reads ossInfo when it is used, so ossInfo has to be assigned first, as it
			// is just above.
			ossService.a(new OssSigner(this));
			ossService.a(com.a.a.a.b.a.a_2.PRIVATE);
			ossService.a(this.getApplicationContext());
			// The bucket is looked up by the bucketName value.
			this.ossBucket = ossService.a(ossInfo.third);
			this.ossBucket.a(com.a.a.a.b.a.a_2.PRIVATE);

			com.a.a.a.b.a.c_2 conf = new com.a.a.a.b.a.c_2();
			conf.a(30000);
			conf.b(30000);
			conf.c(50);
			ossService.a(conf);
		}
	}
	
	private StringTriple parseOssInfo(String json) {
		StringTriple s = null;
		if (json != null) {
			try {
				StringTriple parsed = new StringTriple();
				JSONObject jo = new JSONObject(json);
				// getString throws JSONException for a missing key, so malformed JSON or any
				// absent field gives null rather than a partly filled triple.
				parsed.first = jo.getString("accessId");
				parsed.second = jo.getString("accessKey");
				parsed.third = jo.getString("bucketName");
				s = parsed;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return s;
	}
	
	public static void initImageLoader(Context context) {
		File extCacheDir = StorageUtils.getOwnCacheDirectory(context, "Hichat/Cache");
		
		// Display options default to not writing to disk, so a caller must pass its own options to
		// use the disk cache configured below.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheOnDisk(false)
			.considerExifParams(true)
			.build();
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.defaultDisplayImageOptions(options)
			.threadPoolSize(3)
			.threadPriority(3)
			.memoryCache(new LruMemoryCache(
				getInstance().getMemoryCacheSize()))
			.diskCacheSize(100 * 1024 * 1024)
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.diskCacheFileCount(100)
			.diskCache(new UnlimitedDiskCache(extCacheDir))
			.build();
		ImageLoader.getInstance().init(config);
	}

	// ------------------------------------------------------------------
	// Getters/Setters,Methods
	// ------------------------------------------------------------------

	public static HiApplcation getInstance() {
		return instance;
	}

	public NotificationManager getNotificationManager() {
		// The system service is fetched on the first call and reused afterwards.
		if (this.notificationManager == null) {
			this.notificationManager =
				(NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return this.notificationManager;
	}
	
	public NotificationCompat.Builder getNotificationBuilder() {
		// One builder is shared by every caller, so anything one caller sets on it is still set
		// for the next caller.
		if (this.notificationBuilder == null) {
			this.notificationBuilder
				= new NotificationCompat.Builder(getApplicationContext());
			this.notificationBuilder
				.setAutoCancel(true)
				.setOngoing(false)
				.setSmallIcon(R.drawable.notification_icon);
		}

		return this.notificationBuilder;
	}
	
	public e getOssBucket() {
		return ossBucket;
	}

	public String getAppDeviceId() {
		return deviceIdProvider.getDeviceId();
	}

	public User getCurrentUser() {
		// setUser(null) leaves the field null; it is replaced here so callers never receive null.
		if (user == null) {
			user = new User();
		}
		return user;
	}

	public void setUser(User user) {
		// The alias is bound only when going from a user without an id to one with an id, so
		// switching between two signed-in users does not rebind.
		if ((user != null) && StringUtils.isNotEmpty(user.getId())) {
			if (this.user == null || StringUtils.isEmpty(this.user.getId())) {
				String deviceId = AppPrefs.getInstance(
						this.getApplicationContext()).getString(
						"app_deviceid");
				boolean hasSetPush = AppPrefs.getInstance(
						this.getApplicationContext()).getBoolean(
						"app_has_set_push");
				// It rebinds when the saved "app_deviceid" differs from the current device id, or
				// when "app_has_set_push" is false.
				if (!getAppDeviceId().equals(deviceId) || !hasSetPush) {
					PushManager.getInstance().bindAlias(
							this.getApplicationContext(), this.getAppDeviceId());
				}
			}
		}

		// Assigned even when the new user is null or has no id.
		this.user = user;
	}
	
	public void logout() {
		// Only a user with an id has a bound alias; removing both keys makes the check in setUser
		// rebind at the next sign-in.
		if ((this.user != null)
				&& (StringUtils.isNotEmpty(this.user.getId()))) {
			PushManager.getInstance().unBindAlias(
					this.getApplicationContext(), this.getAppDeviceId(), true);
			AppPrefs.getInstance(this.getApplicationContext()).remove(
					"app_deviceid");
			AppPrefs.getInstance(this.getApplicationContext()).remove(
					"app_has_set_push");
		}
		this.user = new User();
	}

	public int getStatusBarHeight() {
		// Pixel value returned if any reflective step throws.
		int height = 38;
		try {
			// Reads the resource id of the internal status_bar_height dimension by reflection,
			// then converts it to pixels with getDimensionPixelSize.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			height = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return height;
	}
	
	public com.c.a.a_2 getDatabase() {
		return this.openDatabase(null);
	}
	
	public com.c.a.a_2 openDatabase(ProgressCallback cb) {
		// Created on the first call only, so cb has an effect only then; getDatabase passes null,
		// and if it runs first no callback is ever attached.
		if (this.database == null) {
			this.database = com.c.a.a_2.a(
			    getApplicationContext(), "hichat.db", 16,
			    new DatabaseUpgrader(this, cb));
			this.database.a(false);
			this.database.b(true);
		}
		return this.database;
	}
	
	public static Uri getDefaultRingtoneUri(Context ctx, int type) {
		return RingtoneManager.getActualDefaultRingtoneUri(ctx, type);
	}
	
	public void vibrate() {
		if (this.vibrator == null) {
			this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}
		// Vibrates for 500 milliseconds.
		this.vibrator.vibrate(500);
	}
	
	public MediaPlayer playRingtone() {
		// The previous player is reset and released before it is replaced, so at most one player
		// is held.
		if (this.mediaPlayer != null) {
			this.mediaPlayer.reset();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
		// MediaPlayer.create returns null if it fails, and the player is not started here; the
		// caller must check for null and call start.
		this.mediaPlayer = MediaPlayer.create(
			HiApplcation.this,
			HiApplcation.getDefaultRingtoneUri(HiApplcation.this,
				RingtoneManager.TYPE_NOTIFICATION));
		return this.mediaPlayer;
	}
	
	public boolean isForeground() {
		return foreground;
	}
	
	public void setForeground(boolean foreground) {
		this.foreground = foreground;
	}
	
	/**
	 * Unlike the foreground flag, this asks the system and is true only when a process named after
	 * the package has IMPORTANCE_FOREGROUND; a null process list gives false.
	 */
	public boolean isAppInForeground() {
		ActivityManager activityManager =
			(ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		
		List<ActivityManager.RunningAppProcessInfo> processInfos =
			activityManager.getRunningAppProcesses();
		if (processInfos != null) {
			for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
				if (processInfo.processName.equals(packageName)
					&& processInfo.importance ==
						ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Example: a total of 1024*1024*1024 or less gives 2097152; anything above gives 4194304.
	 */
	private long calcCacheSize(long totalMemSize) {
		long cacheSize;
		if (totalMemSize <= 1024 * 1024 * 1024L) {
			cacheSize = 1024 * 1024 * 1024L / 512;
		} else {
			cacheSize = 1024 * 1024 * 1024L / 256;
		}
		return cacheSize;
	}

	final void runDbUpgrade(com.c.a.a_2 database, String filename) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(
				new InputStreamReader(getAssets().open("dbupgrade/" + filename)));
			String line;
			String buffer = "";
			// Lines are joined with no separator, so a statement that spans several lines needs
			// whitespace at the end or start of a line. For example, "create table t (" followed
			// by "id int);" becomes "create table t (id int);".
			while ((line = br.readLine()) != null) {
				buffer += line;
				// each statement ends with ';' and may span several lines
				if (line.trim().endsWith(";")) {
					// Every ';' is removed before the statement runs through execSQL. Text after
					// the last ';' in the file is never run.
					database.a().execSQL(buffer.replace(";", ""));
					buffer = "";
				}
			}
		} catch (Exception e) {
			Log.e("db-error", e.toString());
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
					Log.e("db-error", e.toString());
				}
			}
		}
	}
	
	protected boolean tableExists(com.c.a.a_2 db, String table) {
		Cursor cur = null;
		if (table != null) {
			try {
				// Counts table entries in sqlite_master with the trimmed name. A null name, no
				// row, a zero count or any exception all give false.
				String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
				cur = db.a().rawQuery(sql, new String[] { table.trim() });
				if (cur.moveToNext()) {
					int count = cur.getInt(0);
					if (count > 0) {
						return true;
					}
				}
			} catch (Exception e) {
				Log.e("db-error", e.toString());
			} finally {
				if ((cur != null) && !cur.isClosed()) {
					cur.close();
				}
			}
		}
		return false;
	}
	
	public int getMemoryCacheSize() {
		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
	    int memoryClass = am.getLargeMemoryClass();
	    // getLargeMemoryClass is in megabytes; for example, 256 gives 268435456 / 10 = 26843545
	    // bytes.
	    return 1024 * 1024 * memoryClass / 10;
	}
	
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
	
	public boolean isKeyguardLocked() {
		KeyguardManager mKeyguardManager = 
			(KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}
	
	public void startPushService() {
		try {
			// Only starts the service while MainActivity is on ActivityStack; any exception is
			// swallowed, so the caller cannot tell whether it started.
			if (ActivityStack.getInstance().hasActivity(MainActivity.class)) {
				Intent serviceIntent = new Intent();
				serviceIntent.setAction("cn.lansatia.hichat.appservice.HichatService");
				serviceIntent.setPackage(getInstance().getPackageName());
				Bundle b = new Bundle();
				b.putInt("service_type", 9001);
				serviceIntent.putExtras(b);
				getInstance().startService(serviceIntent);
			}
		} catch (Exception e) {
		}
	}

	public String getToken() {
		// On first use it takes PrefKeys.imgServerHost from preferences, or the defaultTokenString
		// resource if that is empty, and caches the result.
		if (StringUtils.isEmpty(token)) {
			String str = AppPrefs.getInstance(getApplicationContext()).getString(PrefKeys.imgServerHost);
			if (StringUtils.isNotEmpty(str)) {
				setToken(str);
			} else {
				setToken(getApplicationContext().getString(R.string.defaultTokenString));
			}
		}
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	// The token is the image server's address: some callers name it so.
	public String getImageBaseUrl() {
		return getToken();
	}

	public String getSecret() {
		// Same lazy lookup as getToken, using PrefKeys.voiceServiceHost and the
		// defaultSecretString resource.
		if (StringUtils.isEmpty(secret)) {
			String str = AppPrefs.getInstance(getApplicationContext()).getString(PrefKeys.voiceServiceHost);
			if (StringUtils.isNotEmpty(str)) {
				setSecret(str);
			} else {
				setSecret(getApplicationContext().getString(R.string.defaultSecretString));
			}
		}
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}
	
}
