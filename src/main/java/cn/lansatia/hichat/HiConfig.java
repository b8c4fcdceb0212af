/*
 * Holds static settings: a flag, a version string, the database name and app folders below Hichat
 * on external storage, built from rootDir or cacheDir joined by File.separator.
 */
package cn.lansatia.hichat;

import android.os.Environment;

import java.io.File;

public class HiConfig {

	public static boolean enabled = true;

	public static String version = "2.0";

	// 设置根目录
	public static final String rootDir = Environment
			.getExternalStorageDirectory().getAbsolutePath() + File.separator
			+ "Hichat";
	// 个人资料目录
	public static final String personalDir = rootDir + File.separator
			+ "Personal";

	// 爆料目录
	public static final String topicDir = rootDir + File.separator + "Topic";

	// 相册目录
	public static final String photoDir = rootDir + File.separator + "Photo";

	// 缓存目录
	public static final String cacheDir = rootDir + File.separator + "Cache";
	// 临时文件目录
	public static final String tmpDir = cacheDir + File.separator + "tmp";
	
	/**
	 * Unlike the folder paths this is not final, so it can be reassigned.
	 */
	public static String databaseName = "Hi_data";

}
