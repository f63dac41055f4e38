/*
 * Saves an image, given by URL or local path, into a directory and registers it with the media
 * store. saveImage rejects an empty URL and hands an ImageSaveTask to a thread group set to one
 * concurrent task. The static helpers take the saver as an explicit argument. They open the source
 * stream, and they write it either transcoded from WebP to JPEG or PNG, or copied byte for byte.
 * Both writers choose a file name that does not clash, insert a MediaStore row, and report the
 * path or an error code through the callback. The source stream comes from the image loader's
 * cache first and otherwise from a local file.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;
import com.alibaba.laiwang.photokit.nativecode.WebpTranscoder;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public final class ImageSaver
        implements ImageSaveService {
    private Context context;
    private ImageMagician imageMagician;

    static Context getContext(ImageSaver saver) {
        return saver.context;
    }

    static InputStream openImageStream(ImageSaver saver, String url) {
        return saver.openStream(url);
    }

    /**
     * The format's case from WebpFormatCases picks both the extension and the transcoder: cases 1
     * and 2 give JPEG and cases 3 and 4 give PNG. Any other case writes no file and reports an
     * empty path.
     */
    static void saveTranscodedImage(ImageSaver saver, InputStream input, ImageFormat format, String dir, String name,
            Callback callback) {
        int index = 0;
        String fileType = "";
        switch (WebpFormatCases.formatCases[format.ordinal()]) {
            case 1:
            case 2:
                fileType = "jpg";
                break;
            case 3:
            case 4:
                fileType = "png";
                break;
            default:
                break;
        }
        String fullName;
        if (TextUtils.isEmpty(name)) {
            // Without a name, a random UUID is used with its dashes removed, giving 32 hex digits
            // plus the extension.
            fullName = (UUID.randomUUID().toString() + "." + fileType).replaceAll("-", "");
        } else {
            // "photo.webp" becomes "photo". A name that starts with a dot becomes
            // empty.
            int dotIndex = name.lastIndexOf('.');
            if (dotIndex >= 0) {
                name = name.substring(0, dotIndex);
            }
            // append "(n)" to the base name until no such file exists
            String baseName;
            for (baseName = name; new File(dir + baseName + "." + fileType).exists(); baseName = name + "(" + index + ")") {
                // index is increased before the next name is built. If photo.jpg exists, the tries
                // are photo, photo(1), photo(2), and so on.
                index++;
            }
            fullName = baseName + "." + fileType;
        }
        OutputStream stream = null;
        try {
            String filePath;
            switch (WebpFormatCases.formatCases[format.ordinal()]) {
                case 1:
                case 2:
                    // dir is joined to the name with no separator in between, so it must already
                    // end with one, such as "/sdcard/Pictures/".
                    filePath = dir + fullName;
                    stream = new FileOutputStream(new File(filePath));
                    WebpTranscoder.transcodeWebpToJpeg(input, stream, 100);
                    break;
                case 3:
                case 4:
                    filePath = dir + fullName;
                    stream = new FileOutputStream(new File(filePath));
                    WebpTranscoder.transcodeWebpToPng(input, stream);
                    break;
                default:
                    filePath = "";
                    break;
            }
            LogUtils.d("saveImage", "save 2->" + LogUtils.describe(filePath));
            insertToMediaStore(saver.context, filePath, fileType);
            CallbackUtils.onSuccess(callback, filePath);
        } catch (Exception e) {
            LogUtils.e("saveImage",
                    "save fail cause transcode and save webp exception error; imageFormat:" + format + "; message:"
                    + e.getMessage());
            CallbackUtils.onException(callback, "100000", "");
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (stream != null) {
                    stream.flush();
                    stream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies input byte for byte under dir, taking the file type from the text after the last dot
     * of sourceUrl's last path segment, without its query or fragment. After the type check, the
     * input is closed and the pooled buffer returned on every path; a failed write is reported.
     */
    static void saveRawImage(ImageSaver saver, InputStream input, String sourceUrl, String dir, String name,
            Callback callback) {
        byte[] buffer = null;
        int index = 0;
        String fileType = "";
        if (!TextUtils.isEmpty(sourceUrl)) {
            // Examples: ".../a.b/pic.png?x=1" is cut to ".../a.b/pic.png" and gives the type
            // "png". ".../a.b/pic" has a dot only before the last slash, so it gives no type.
            String sourcePath = sourceUrl.split("[?#]", 2)[0];
            int dotIndex = sourcePath.lastIndexOf(".");
            if (dotIndex > 0 && dotIndex > sourcePath.lastIndexOf("/")) {
                fileType = sourcePath.substring(dotIndex + 1);
            }
        }
        if (TextUtils.isEmpty(fileType)) {
            LogUtils.e("saveImage", "save fail cause empty fileType");
            CallbackUtils.onException(callback, "100003", "");
            return;
        }
        String fullName;
        if (TextUtils.isEmpty(name)) {
            fullName = (UUID.randomUUID().toString() + "." + fileType).replaceAll("-", "");
        } else {
            int dotIndex = name.lastIndexOf('.');
            if (dotIndex >= 0) {
                name = name.substring(0, dotIndex);
            }
            // append "(n)" to the base name until no such file exists
            String baseName;
            for (baseName = name; new File(dir + baseName + "." + fileType).exists(); baseName = name + "(" + index + ")") {
                index++;
            }
            fullName = baseName + "." + fileType;
        }
        try {
            String filePath = dir + fullName;
            File file = new File(filePath);
            // The buffer is borrowed from a shared pool. The finally block returns it through
            // returnBuf once it is non-null.
            buffer = ByteArrayPool.getBuf(307200);
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                if (file != null) {
                    // Missing parent directories are created on the first chunk, before the file
                    // itself.
                    File parentFile = file.getParentFile();
                    if (parentFile != null && !parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    FileOutputStream stream = null;
                    try {
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        // each chunk is appended to the target file
                        stream = new FileOutputStream(file, true);
                        stream.write(buffer, 0, read);
                        stream.flush();
                    } catch (FileNotFoundException e) {
                        LogUtils.log("FileUtil", e.getMessage());
                        throw e;
                    } catch (IOException e) {
                        LogUtils.log("FileUtil", e.getMessage());
                        throw e;
                    } finally {
                        StreamUtils.closeQuietly(stream);
                    }
                }
            }
            LogUtils.d("saveImage", "save 2->" + LogUtils.describe(filePath));
            insertToMediaStore(saver.context, filePath, fileType);
            CallbackUtils.onSuccess(callback, filePath);
        } catch (Exception e) {
            LogUtils.e("saveImage", "save fail cause exception error; message:" + e.getMessage());
            CallbackUtils.onException(callback, "100000", "");
            e.printStackTrace();
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (buffer != null) {
                ByteArrayPool.returnBuf(buffer);
            }
        }
    }

    public ImageSaver(Context context) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.context = context;
        this.imageMagician = ((ImageMagician) Doraemon.getArtifact("IMAGE"));
    }

    private InputStream openStream(String url) {
        InputStream inputStream = this.imageMagician.getImageCache(url);
        // A cache miss is tried as a local file path only when it is not an http or https URL. A
        // missing or unreadable file leaves the result null.
        if ((inputStream == null) && (url != null) && (!url.startsWith("http://")) && (!url.startsWith("https://"))) {
            try {
                inputStream = new FileInputStream(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return inputStream;
    }

    /**
     * The MIME type comes from the extension: gif and png map to their own types, and everything
     * else, jpg included, is recorded as image/jpeg. Any failure is caught and becomes false, and
     * both writers ignore the return value.
     */
    private static boolean insertToMediaStore(Context context, String fileName, String fileType) {
        try {
            String mimeType = "image/jpeg";
            if ("gif".equals(fileType)) {
                mimeType = "image/gif";
            } else if ("png".equals(fileType)) {
                mimeType = "image/png";
            }
            ContentValues values = new ContentValues();
            // The row points at the already written file through its path in _data.
            values.put("_data", fileName);
            values.put("description", "save image ---");
            values.put("mime_type", mimeType);
            values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
            ContentResolver resolver = context.getContentResolver();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            resolver.insert(uri, values);

            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void saveImage(String url, String path, String filename, Callback<String> callback) {
        LogUtils.d("saveImage", "start save image path:" + LogUtils.describe(null));
        if (TextUtils.isEmpty(url)) {
            LogUtils.e("saveImage", "save fail cause empty url");
            CallbackUtils.onException(callback, "100001", "");
            return;
        }
        com.alibaba.doraemon.threadpool.Thread queueThread = (com.alibaba.doraemon.threadpool.Thread) Doraemon
                .getArtifact("THREAD");
        queueThread.addThread2Group(ImageSaveService.class.getSimpleName());
        queueThread.setGroupConcurrents(1);
        queueThread.setPriority(Priority.IMMEDIATE);
        queueThread.start(new ImageSaveTask(this, path, callback, url, filename));
    }
}
