package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for ShareSDK's platform (sharing and third-party sign-in, services not rebuilt here):
 * signing in and sharing reach no service, so the listener hears an error, posted on the main
 * thread (never an account or a completed share).
 */
public abstract class Platform {

	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final int id;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected Platform(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	/** The signed-in account: none here (its values are null). */
	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Third-party sign-in: the listener hears an error. */
	public void authorize() {
		fail(ACTION_AUTHORIZING);
	}

	/** Shares: the listener hears an error. */
	public void share(ShareParams params) {
		fail(ACTION_SHARE);
	}

	/** Why this platform cannot act here. */
	protected Throwable unavailable() {
		return new IllegalStateException(name + " is not available");
	}

	private void fail(final int action) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onError(Platform.this, action, unavailable());
				}
			}
		});
	}

	/** What to share. */
	public static class ShareParams {
		public void setTitle(String title) {
		}

		public void setTitleUrl(String titleUrl) {
		}

		public void setText(String text) {
		}

		public void setImageUrl(String imageUrl) {
		}

		public void setUrl(String url) {
		}

		public void setSite(String site) {
		}

		public void setSiteUrl(String siteUrl) {
		}

		public void setShareType(int shareType) {
		}
	}
}
