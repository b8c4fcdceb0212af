/*
 * Callback passed with each sticker request from HichatService. For a result whose file exists, it
 * renames that file to the same path with the part after the last dot replaced by "a".
 */
package cn.lansatia.hichat.appservice;

import com.c.a.c.c_2;
import com.c.a.d.a.d_2;
import com.c.a.d.h;

import java.io.File;

class StickerDownloadCallback extends d_2<File> {
    final HichatService service;

    StickerDownloadCallback(HichatService service) {
        this.service = service;
    }

    @Override
    public void a(c_2 error, String message) {

    }

    @Override
    public void a(h<File> fileDownloadResult) {
        if (fileDownloadResult.a.exists()) {
            File sourceFile = fileDownloadResult.a;
            // Example: /x/stickers/42.jpg becomes /x/stickers/42.a, the suffix syncStickers lists
            // as cached.
            String dstFilePath = sourceFile.getAbsolutePath().substring(0, sourceFile.getAbsolutePath().lastIndexOf(".")) + ".a";
            sourceFile.renameTo(new File(dstFilePath));
        }
    }

}
