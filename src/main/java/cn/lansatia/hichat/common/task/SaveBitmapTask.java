/*
 * Saves a Bitmap as a PNG through PhotoUtil on a worker thread and tells a PhotoProcessHandler the
 * result. It sends what 0 when no usable path comes back, and what 1 with the saved path under
 * "path" otherwise.
 */
package cn.lansatia.hichat.common.task;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.handler.PhotoProcessHandler;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.StringUtils;

import java.lang.ref.WeakReference;

public class SaveBitmapTask  implements Runnable {
    private WeakReference<PhotoProcessHandler> targetRef;
    private Bitmap bitmap;
    private String fileName;

    public SaveBitmapTask(PhotoProcessHandler handler,Bitmap bitmap,String filename){
         targetRef = new WeakReference<PhotoProcessHandler>(handler);
        this.bitmap=bitmap;
        this.fileName=filename;
    }
    public void run() {
        // The handler is checked before saving, so nothing is written when it has already been
        // collected.
        PhotoProcessHandler handler=targetRef.get();
        if(handler!=null){
            String picPath=PhotoUtil.savePng(this.fileName,bitmap,true);
            Message msg = MessageFactory.obtainMessage();
            // A path that StringUtils.isEmpty rejects counts as failure and is sent without a
            // bundle.
            if(StringUtils.isEmpty(picPath)){
                msg.what=0;

            }else{
                msg.what=1;
                Bundle b = new Bundle();
                b.putString("path",picPath);
                msg.setData(b);
            }
            handler.sendMessage(msg);
        }
    }
}
