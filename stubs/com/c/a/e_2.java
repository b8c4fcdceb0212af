package com.c.a;

import android.os.Handler;
import android.os.Looper;

import com.c.a.d.a.d_2;
import com.c.a.d.c_2;
import com.c.a.d.h;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for xUtils 2's HTTP helper (HttpUtils), which no registry serves under these names:
 * downloads a URL to a file with HttpURLConnection on a background thread, and tells the
 * callback on the main thread.
 */
public class e_2 {

	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable task) {
			Thread thread = new Thread(task, "e_2 download");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Downloads url to the file target (its folder is created; a partial file is removed on
	 * failure). The returned handler cancels it.
	 */
	public c_2 a(final String url, final String target, final d_2<File> callback) {
		final c_2 handler = new c_2();
		final Handler main = new Handler(Looper.getMainLooper());
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				File file = new File(target);
				try {
					download(url, file, handler);
					if (!handler.isCancelled()) {
						main.post(new Runnable() {
							@Override
							public void run() {
								callback.a(new h<File>(new File(target)));
							}
						});
					}
				} catch (final IOException ex) {
					file.delete();
					if (!handler.isCancelled()) {
						main.post(new Runnable() {
							@Override
							public void run() {
								callback.a(new com.c.a.c.c_2(url, ex), String.valueOf(ex.getMessage()));
							}
						});
					}
				}
			}
		});
		return handler;
	}

	private static void download(String url, File file, c_2 handler) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try {
			int status = connection.getResponseCode();
			if (status / 100 != 2) {
				throw new IOException("HTTP " + status + " for " + url);
			}
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					if (handler.isCancelled()) {
						throw new IOException("cancelled");
					}
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
