/*
 * Routes two codes to MainActivity while it can still be reached. Code 2 sets the dot's visibility
 * from "isShow", which is false when absent. Code 3 cancels the running reveal animators and then
 * finishes the reveal 300 ms later through MainDelayedTask.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.ui.MainActivity;

import java.lang.ref.WeakReference;

public class MainHandler extends Handler {
	public final int toggleCode = 2;
    public final int delayedShowCode = 3;
	/**
	 * Package-private so MainDelayedTask can reach the activity when it runs.
	 */
	WeakReference<MainActivity> activityRef;

	public MainHandler(MainActivity activity) {
		activityRef = new WeakReference<MainActivity>(activity);

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activityRef.get() != null) {
            Bundle data = msg.getData();
			switch (msg.what) {
                case toggleCode:{
                    boolean isShow = data.getBoolean("isShow", false);
                    activityRef.get().setDotVisible(isShow);
                }

                break;
                case delayedShowCode:
                    activityRef.get().cancelRevealAnimators();
                    // msg.obj must be a Long; it is unboxed and handed on to finishReveal.
                    long longValue = (long)msg.obj;
                    MainDelayedTask task = new MainDelayedTask(this, data, longValue);
                    postDelayed(task, 300);
                    break;

            }
		}
	}

}
