/*
 * Connects the update dialog to AppUpdateHandler. It holds the package name, URL, handler and tips
 * flag captured in showUpdateDialog. On request, it shows a toast and calls the owner's
 * startDownload.
 */
package cn.lansatia.hichat.common.handler;

import cn.lansatia.hichat.common.util.ToastUtil;

class BackgroundDownloadCallback implements DownloadCallback {
        final String dlUrl;
        final String apkName;
        final boolean isShowTips;
        final AppUpdateHandler handler;

        final AppUpdateHandler owner;

        BackgroundDownloadCallback(final AppUpdateHandler owner, final String apkName, final String dlUrl, final AppUpdateHandler handler, final boolean isShowTips) {
            this.owner = owner;
			this.apkName = apkName;
			this.dlUrl = dlUrl;
			this.handler = handler;
			this.isShowTips = isShowTips;
        }

        @Override
        public void onDownloadRequested() {
            ToastUtil.INSTANCE.showToast("开始后台下载");
            // Reads the activity from the owner's weak reference at request time, not when the
            // dialog was built.
            owner.startDownload(owner.activityRef.get(), apkName, dlUrl,
                    handler, isShowTips);
        }
    }
