/*
 * Download callback for a voice file. On success it plays the owner's pending record from its
 * voice path. On error it shows a toast and leaves playback untouched.
 */
package cn.lansatia.hichat.listener;

import cn.lansatia.hichat.common.util.ToastUtil;

import com.c.a.c.c_2;
import com.c.a.d.h;
import com.c.a.d.a.d_2;

import java.io.File;

class VoiceDownloadCallback extends d_2<File> {


    final VoicePlayListener owner;

    VoiceDownloadCallback(VoicePlayListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(h<File> result) {
        owner.playFile(owner.pendingRecord.getVoicePath());
    }

    @Override
    public void a(c_2 e, String errorMessage) {
        ToastUtil.INSTANCE.showToast("语音文件下载出错");
    }

}
