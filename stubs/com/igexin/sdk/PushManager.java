package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Getui push client (a push service, not rebuilt here). It keeps its state on
 * the device, in the preferences "igexin": the client id made at the first initialise, whether
 * push is on, and the alias bound to this client. No push server is reached, so no message
 * arrives.
 */
public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("igexin", Context.MODE_PRIVATE);
	}

	/** Starts the client: gives it a client id once, and turns push on. */
	public void initialize(Context context) {
		SharedPreferences prefs = prefs(context);
		if (!prefs.contains("clientid")) {
			prefs.edit().putString("clientid", UUID.randomUUID().toString().replace("-", ""))
					.putBoolean("on", true).apply();
		}
	}

	public boolean isPushTurnedOn(Context context) {
		return prefs(context).getBoolean("on", false);
	}

	public void turnOnPush(Context context) {
		prefs(context).edit().putBoolean("on", true).apply();
	}

	/** Binds the alias to this client; false before initialise. */
	public boolean bindAlias(Context context, String alias) {
		if (!prefs(context).contains("clientid")) {
			return false;
		}
		prefs(context).edit().putString("alias", alias).apply();
		return true;
	}

	/** Unbinds the alias (isSelf: only from this client); false when it is not the bound one. */
	public boolean unBindAlias(Context context, String alias, boolean isSelf) {
		if (alias == null || !alias.equals(prefs(context).getString("alias", null))) {
			return false;
		}
		prefs(context).edit().remove("alias").apply();
		return true;
	}
}
