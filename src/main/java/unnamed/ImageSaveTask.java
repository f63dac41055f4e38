/*
 * Runs one save. It opens the picture stream through ImageSaver and sniffs the first bytes to
 * learn the format. It then rewinds and hands the same stream, with the callback, to ImageSaver's
 * transcoding save or its raw save.
 */
package unnamed;

import com.alibaba.laiwang.photokit.imageformat.ImageFormat;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * The save of one picture on the save worker: opens it, then a WebP picture is transcoded and any
 * other copied as it is.
 */
final class ImageSaveTask implements Runnable {
    final ImageSaver saver;
    final String dir;
    final Callback callback;
    final String url;
    final String filename;

    ImageSaveTask(ImageSaver saver, String dir, Callback callback, String url, String filename) {
        this.saver = saver;
        this.dir = dir;
        this.callback = callback;
        this.url = url;
        this.filename = filename;
    }

    @Override
    public void run() {
        InputStream stream = ImageSaver.openImageStream(saver, url);
        if (stream == null) {
            LogUtils.e("saveImage", "save fail cause no image stream");
            // A missing stream ends the task with error code 100002 before anything is read.
            CallbackUtils.onException(callback, "100002", "");
            return;
        }
        try {
            InputStream input = new BufferedInputStream(stream);
            // The mark limit of 32 covers the 21 bytes read for sniffing, so reset can rewind to
            // the start.
            input.mark(32);
            byte[] head = new byte[21];
            // A short file yields fewer bytes, and length tells ImageFormat how many of them are
            // valid.
            int length = Math.max(0, input.readNBytes(head, 0, head.length));
            input.reset();
            ImageFormat format = ImageFormat.of(head, length);
            if (format.isWebp()) {
                ImageSaver.saveTranscodedImage(saver, input, format, dir, filename, callback);
            } else {
                ImageSaver.saveRawImage(saver, input, url, dir, filename, callback);
            }
        } catch (Exception e) {
            // Any exception from sniffing or from either save becomes error code 100000.
            CallbackUtils.onException(callback, "100000", "");
        }
    }
}
