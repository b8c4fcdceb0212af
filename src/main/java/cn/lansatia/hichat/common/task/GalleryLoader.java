/*
 * Scans the external MediaStore images, newest first by date taken, and keeps only files that
 * exist and are not GIFs. It then groups them into albums by bucket name and sends the flat list
 * and the album list to a GalleryHandler as a GalleryVo under "gallery_vo" with what 110.
 * loadImages fills the flat list. groupIntoAlbums reads that list, builds one AlbumItem per
 * bucket, optionally prepends a camera placeholder, and puts an "all pictures" album first. The
 * handler is held weakly, and the result is dropped if it has been collected.
 */
package cn.lansatia.hichat.common.task;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.vo.GalleryVo;
import cn.lansatia.hichat.common.handler.GalleryHandler;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.gallery.AlbumItem;
import cn.lansatia.hichat.ui.gallery.GalleryImage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * GalleryLoader
 * 
 * @category cn.lansatia.hichat.common.task
 */
public class GalleryLoader implements Runnable {

    /** Handler **/
    private WeakReference<GalleryHandler> callbackRef;
    /**
     * When true, a placeholder image with path "photo" goes at the front of the full list. The
     * "all" album then takes its cover from the second entry.
     */
    private boolean includeCamera = true;

    public GalleryLoader(GalleryHandler handler, boolean isFlag) {
        super();
        this.callbackRef = new WeakReference<GalleryHandler>(handler);
        this.includeCamera = isFlag;
    }

    @Override
    public void run() {
        ArrayList<GalleryImage> allImages = new ArrayList<GalleryImage>();
        ArrayList<AlbumItem> albumItems = new ArrayList<AlbumItem>();

        // Order matters here. Grouping needs the loaded images, and when includeCamera is set it
        // also inserts the placeholder into allImages before the GalleryVo is built.
        this.loadImages(allImages);
        this.groupIntoAlbums(allImages, albumItems);

        Bundle bundle = new Bundle();
        bundle.putSerializable("gallery_vo", new GalleryVo(allImages, albumItems));
        GalleryHandler handler = callbackRef.get();
        if (handler != null) {
            Message msg = MessageFactory.obtainMessage();
            msg.what = 110;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * Synchronized on this task instance. It only queries the ContentResolver and appends to the
     * list it is given.
     */
    private synchronized void loadImages(List<GalleryImage> images) {
        Cursor cur = null;
        try {
            String[] projection = new String[] {
                MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
            };
            ContentResolver cr = HiApplcation.getInstance().getApplicationContext()
                .getContentResolver();

            String sortField = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC";
            // No selection is passed, so every external image row is returned. DATE_TAKEN
            // descending puts the newest photos first.
            cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                sortField);
            if (cur == null) {
                return;
            }
            // With no rows, the first read throws. The catch below then ends the scan with an
            // empty list.
            cur.moveToFirst();
            String path = null;
            String name = null;
            do {
                path =
                    cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                name =
                    cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                if (StringUtils.isNotEmpty(path) && StringUtils.isNotEmpty(name)) {
                    GalleryImage image = new GalleryImage();
                    // Label and path both hold the file path. thumbPath holds the bucket name,
                    // which groupIntoAlbums uses as the album key.
                    image.setLabel(path);
                    image.setPath(path);
                    // 暂时存储相册名称
                    image.setThumbPath(name);
                    // A row is kept only if its file still exists on disk and is not a GIF.
                    if (isValidImage(image.getPath())) {
                        images.add(image);
                    }
                }

            } while (cur.moveToNext());
        } catch (Exception e) {
            // 读取出错时停止，游标在 finally 中关闭
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

    }

    /**
     * Returns false for an empty path, a missing file, or a path ending in "gif" or "GIF"; a
     * mixed-case ending such as "Gif" passes. For example, "/sdcard/a.GIF" gives false, and an
     * existing "/sdcard/a.jpg" gives true.
     */
    private Boolean isValidImage(String path) {
        Boolean isValid = false;
        if (StringUtils.isNotEmpty(path) && new File(path).exists()) {
            isValid = true;
        } else {
            return false;
        }

        if (path.endsWith("gif") || path.endsWith("GIF")) {
            return false;
        } else {
            return isValid;
        }
    }

    private void groupIntoAlbums(List<GalleryImage> images, List<AlbumItem> albumItems) {
        // Albums are keyed by bucket name. Because images arrive newest first, each album's cover
        // is its newest image. HashMap iteration gives no defined order, so the order of the
        // bucket albums is unspecified.
        Map<String, AlbumItem> tempAlbums = new HashMap<String, AlbumItem>();
        AlbumItem album;
        for (GalleryImage image : images) {
            if (tempAlbums.containsKey(image.getThumbPath())) {
                album = tempAlbums.get(image.getThumbPath());
                album.getImages().add(image);
                tempAlbums.put(image.getThumbPath(), album);
            } else {
                album = new AlbumItem();
                // 使用第一张图片的路径作为封面
                album.setCover(image.getLabel());
                album.setName(image.getThumbPath());
                album.getImages().add(image);
                tempAlbums.put(image.getThumbPath(), album);
            }
        }
        if (!tempAlbums.isEmpty()) {
            Set<Map.Entry<String, AlbumItem>> set = tempAlbums.entrySet();
            Iterator<Map.Entry<String, AlbumItem>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, AlbumItem> entry = it.next();
                albumItems.add(entry.getValue());
            }
        }
        // The placeholder is inserted only after the bucket albums are built. It therefore appears
        // in the "all" album and in no bucket album.
        if (includeCamera) {
            GalleryImage imageCamera = new GalleryImage();
            imageCamera.setPath("photo");
            images.add(0, imageCamera);
        }
        AlbumItem all = new AlbumItem();
        all.setImages(images);
        all.setName(HiApplcation.getInstance().getString(R.string.picture_gallery_all));
        if (includeCamera) {
            // With the placeholder at index 0, the cover comes from index 1, so at least one real
            // image is needed. For example, 3 real images make size 4, and the cover is the newest
            // real image. Label and path hold the same file path for scanned images, so either
            // branch gives that path.
            if (images.size() >= 2) {
                if (images.get(1).isChecked()) {
                    all.setCover(images.get(1).getLabel());
                } else {
                    all.setCover(images.get(1).getPath());
                }
                albumItems.add(0, all);
            }
        } else {
            // Without the placeholder, one image is enough. With zero images no "all" album is
            // added, and albumItems stays empty.
            if (images.size() >= 1) {
                if (images.get(0).isChecked()) {
                    all.setCover(images.get(0).getLabel());
                } else {
                    all.setCover(images.get(0).getPath());
                }
                albumItems.add(0, all);
            }
        }
    }
}
