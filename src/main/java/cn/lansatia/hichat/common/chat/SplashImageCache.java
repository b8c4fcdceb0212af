/*
 * Holds the launch splash image through the singleton INSTANCE. Saving calls db.d for SplashImage
 * when db.c reports true, then writes the new image. Both readers take the result of a query
 * ordered on version. The readers swallow errors, and getSplashVersion falls back to 0.
 */
package cn.lansatia.hichat.common.chat;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.SplashImage;

import com.c.a.a_2;
import com.c.a.b.c.h;

public enum SplashImageCache {
	INSTANCE(HiApplcation.getInstance().getDatabase());
	
	private a_2 db;
	
	private SplashImageCache(a_2 db) {
		this.db = db;
	}

        /**
         *
         * saveSplashImage:(保存启动页面). <br/>
         *
         * @param image
         */
	public synchronized void saveSplashImage(SplashImage image) {
		// synchronized only serializes saves against each other; the two readers are not
		// synchronized.
		try {
			if (image == null) {
				return;
			}
			if (db.c(SplashImage.class)) {
				db.d(SplashImage.class);
			}
			db.b(image);
		} catch (Exception e) {
                    
		}
	}
        
        /**
         *
         * getSplashVersion:(获取启动页面的版本ID). <br/>
         *
         * @return
         */
	public Integer getSplashVersion() {
		SplashImage image = null;
		try {
			if (db.c(SplashImage.class)) {
				image = db.a(h.a(SplashImage.class)
						.a("version", true));
				if (image != null) {
					return image.getVersion();
				}
			}
		} catch (Exception e) {
		}
		// 0 also covers a missing image, a failed query and db.c returning false.
		return 0;
	}

        /**
         *
         * getSplashImage:(得到启动页面). <br/>
         *
         * @return
         */
	public SplashImage getSplashImage() {
		SplashImage image = null;
		try {
			if (db.c(SplashImage.class)) {
				image = db.a(h.a(SplashImage.class)
						.a("version", true));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}
	
}
