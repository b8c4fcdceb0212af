package cn.lansatia.hichat.ui.me;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.shadows.ShadowDialog;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.ui.AccountSteps;

/** A newly registered user, kept as the app's register path keeps it; a picture; taps on the sheets the app shows. */
public final class NewUser {

	private NewUser() {
	}

	public static User register() throws Exception {
		User user = ApiResponseParser.parseUser(AccountSteps.register(AccountSteps.newPhone()));
		HiApplcation.getInstance().setUser(user);
		UserPrefs.getInstance(HiApplcation.getInstance()).saveUser(user);
		return user;
	}

	/** A JPEG picture in the device's storage, as the gallery lists them. */
	public static String picture(String name, int w, int h) throws Exception {
		File file = new File(HiApplcation.getInstance().getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getPath();
	}

	/** Taps the item with this text on the dialog shown last (an action sheet). */
	public static void tapSheet(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View item = AccountSteps.find(dialog.getWindow().getDecorView(), text);
		if (item == null) {
			throw new AssertionError("no item " + text);
		}
		item.performClick();
	}

	/** Whether a view under root shows this text. */
	public static boolean shows(View root, String text) {
		return AccountSteps.find(root, text) != null;
	}
}
