package cn.lansatia.hichat.ui.photoprocess.PhotoSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import cn.lansatia.hichat.HiConfig;
import cn.lansatia.hichat.common.entity.StickerEntity;
import cn.lansatia.hichat.common.util.CacheUtil;
import cn.lansatia.hichat.common.util.ThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸：the stickers HichatService has downloaded, and the one put on the photo.
 */
public class StickerManager {

    /**
     * HichatService keeps each finished download here as "<id>.a".
     */
    static final String FOLDER = HiConfig.rootDir + "/stickers/";

    private Bitmap current;

    /**
     * The downloaded stickers in the order of their ids; empty when none is there yet.
     */
    public List<StickerEntity> loadStickers() {
        List<StickerEntity> stickers = new ArrayList<StickerEntity>();
        List<String> names = CacheUtil.listFilesEndingWith(FOLDER, ".a", false);
        if (names != null) {
            for (String name : names) {
                StickerEntity entity = new StickerEntity();
                entity.setId(name.substring(0, name.lastIndexOf(".")));
                entity.setType(1);
                entity.setPicture(FOLDER + name);
                stickers.add(entity);
            }
        }
        return stickers;
    }

    /**
     * Decodes the sticker on the thread pool, shows it on the view, then tells the listener.
     */
    public void apply(final StickerView view, final Context context, final StickerEntity entity,
            final StickerListener listener) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = entity.getType() != null && entity.getType() == 0
                        ? BitmapFactory.decodeResource(context.getResources(), entity.getResourceId())
                        : BitmapFactory.decodeFile(entity.getPicture());
                if (bitmap == null) {
                    return;
                }
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        release();
                        current = bitmap;
                        view.setSticker(bitmap);
                        if (listener != null) {
                            listener.onApplied(entity);
                        }
                    }
                });
            }
        });
    }

    public void clear(StickerView view) {
        view.clearSticker();
        release();
    }

    /**
     * Draws the sticker onto the saved picture, which has the view's size.
     */
    public void draw(Canvas canvas, StickerView view) {
        if (view != null) {
            view.drawSticker(canvas);
        }
    }

    public void release() {
        if (current != null && !current.isRecycled()) {
            current.recycle();
        }
        current = null;
    }
}
