/*
 * Forwards splash-screen messages to a weakly held SplashActivity. What 1 marks loading done, 2
 * updates the progress bar from a double in the data, 3 opens the next screen, and 4 does 1 then 3
 * in that order. Messages are dropped once the activity is collected, and unknown codes do
 * nothing.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.ui.SplashActivity;

import java.lang.ref.WeakReference;

/**
 * 闪屏处理
 * 
 */
public class SplashHandler extends Handler {
	public final int initWhat = 1;
	public final int progressWhat = 2;
	public final int finishWhat = 3;
	public final int initAndFinishWhat = 4;
	
	private WeakReference<SplashActivity> activityRef;
	
	public SplashHandler(SplashActivity activity) {
		activityRef = new WeakReference<SplashActivity>(activity);
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(activityRef.get() == null) {
			return;
		}
		
		switch(msg.what) {
			case initWhat:// 初始化页面
				activityRef.get().markLoadingDone();
				break;
			case progressWhat:// 进度条动画
				// A missing vData reads as 0.
				double vData = msg.getData().getDouble("vData", 0);
				activityRef.get().updateProgress(vData);
				break;
			case finishWhat:// 完成
				activityRef.get().openNextScreen();
				break;
			case initAndFinishWhat:// 初始化及关闭窗口
				activityRef.get().markLoadingDone();
				activityRef.get().openNextScreen();
				break;
		}
	};
}
