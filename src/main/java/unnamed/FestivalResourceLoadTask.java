/*
 * Loads the festival red-packet resource for one id from, in order, the owner's in-memory result
 * cache, a JSON file under the app's files dir, or a package.zip downloaded from the id's http
 * url. A download is unpacked into a per-id temp dir, its images go into the owner's image cache,
 * and its manifest.json is copied to the JSON file and parsed with Gson. Parsed results are stored
 * in the result cache, which every access here locks on itself. A non-null listener gets exactly
 * one callback through MainThreadHandler: onDataReceived on success, otherwise onException with a
 * message naming the failed step.
 */
package unnamed;

import android.text.TextUtils;

import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsResource;
import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.utils.FileUtils;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.File;

final class FestivalResourceLoadTask implements Runnable
{
    /**
     * Source of the shared result cache and image cache, reached through FestivalResourceManager's
     * static accessors.
     */
    final FestivalResourceManager owner;
    /**
     * Used as the cache key, the JSON file name and the temp dir name, and through MediaIdManager
     * as the source of the download url.
     */
    final String resourceId;
    /**
     * May be null. Loading and caching still run, but no callback is posted.
     */
    final DataCallback listener;

    FestivalResourceLoadTask(final FestivalResourceManager festivalResourceManager, final String resourceId, final DataCallback dataListener) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.owner = festivalResourceManager;
        this.resourceId = resourceId;
        this.listener = dataListener;
    }
    
    @Override
    public final void run() {
        // errorCode is never reassigned in run, so every failure reports the same code and differs
        // only in errorMsg.
        String errorCode = "";
        String errorMsg = "unknown error";
        FestivalRedPacketsResource result = null;
        // The lookup and the later puts all lock the cache map itself. Any other code touching the
        // map has to use the same lock for these checks to hold.
        synchronized (FestivalResourceManager.getResultCache(this.owner)) {
            if (FestivalResourceManager.getResultCache(this.owner).containsKey(this.resourceId)) {
                result = FestivalResourceManager.getResultCache(this.owner).get(this.resourceId);
            }
        }
        // This task only ever puts non-null results, so a hit always has data. On a hit nothing is
        // read from disk, and run ends after the post.
        if (result != null) {
            if (this.listener != null) {
                // Copied into a final local because the anonymous Runnable can only capture
                // effectively final variables, and result is reassigned.
                final FestivalRedPacketsResource finalResult = result;
                // The listener is called from a Runnable posted through MainThreadHandler, not
                // directly on the thread running this task.
                MainThreadHandler.getInstance().post(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            String.valueOf(Disappear.class);
                        }
                    }

                    @Override
                    public final void run() {
                        FestivalResourceLoadTask.this.listener.onDataReceived(finalResult);
                    }
                });
            }
        }
        else {
            // The parsed manifest is kept here as festival_red_packet/<resourceId>, so later loads
            // for the id skip the download.
            final File jsonFileDir = new File(DingtalkBaseContext.getInstance().getApplication().getFilesDir().getAbsolutePath(), "festival_red_packet");
            final File jsonFile = new File(jsonFileDir.getAbsolutePath(), this.resourceId);
            if (jsonFile.exists()) {
                if (!jsonFile.canRead()) {
                    errorMsg = "json file can not read";
                }
                else {
                    final byte[] data = FileUtils.readFile(jsonFile);
                    // An empty file, a failed UTF-8 decode or a Gson failure all leave result null
                    // and fall through to the delete below.
                    if (data != null && data.length > 0) {
                        String jsonString = null;
                        try {
                            // A decoding exception is only printed and leaves jsonString null,
                            // which the isEmpty check then treats like an empty file.
                            jsonString = new String(data, "UTF-8");
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(jsonString)) {
                            try {
                                result = DingtalkBaseContext.getInstance().getApplication().getGson().fromJson(jsonString, FestivalRedPacketsResource.class);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // On success the result is cached first and the callback posted. run then
                    // returns, so the onException post at the end is skipped.
                    if (result != null) {
                        synchronized (FestivalResourceManager.getResultCache(this.owner)) {
                            FestivalResourceManager.getResultCache(this.owner).put(this.resourceId, result);
                        }
                        if (this.listener != null) {
                            final FestivalRedPacketsResource finalResult = result;
                            MainThreadHandler.getInstance().post(new Runnable() {
                                {
                                    if (Boolean.FALSE) {
                                        String.valueOf(Disappear.class);
                                    }
                                }

                                @Override
                                public final void run() {
                                    FestivalResourceLoadTask.this.listener.onDataReceived(finalResult);
                                }
                            });
                        }
                        return;
                    }
                    // The unusable file is removed so the next load for this id finds no file and
                    // downloads the package again. This load still reports an error.
                    try {
                        jsonFile.delete();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    errorMsg = "json file is broken";
                }
            }
            else {
                // Cleared first so a package.zip or manifest.json left by an earlier run cannot
                // pass the existence checks below. Each resource id has its own temp dir, so loads
                // of other ids neither clear it nor write into it.
                final File tempDirFile = new File(DingtalkBaseContext.getInstance().getApplication().getCacheDir().getAbsolutePath() + "/festival_unzip_temp", this.resourceId);
                if (tempDirFile.exists()) {
                    FileUtils.deleteDir(tempDirFile);
                }
                // mkdirs returns false when the directory already exists, so a temp dir that
                // deleteDir could not remove also ends up with this error.
                if (!tempDirFile.mkdirs()) {
                    errorMsg = "can not create temp dir file";
                }
                else {
                    final File zipFile = new File(tempDirFile.getAbsolutePath(), "package.zip");
                    String url = null;
                    try {
                        // An exception here leaves url null, which is reported below as an invalid
                        // package media id.
                        url = MediaIdManager.transferToHttpUrl(this.resourceId);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(url)) {
                        // Single-element arrays let the anonymous receiver hand its outcome back
                        // to this thread, since captured locals must be effectively final.
                        final boolean[] requestFinished = { false };
                        final String[] responseMsg = new String[1];
                        // Configured as a non-cached huge download carrying the app's web user
                        // agent, tagged with the manager's class name.
                        final Request request = (Request)Doraemon.getArtifact("REQUEST");
                        request.setRequestUrl(url);
                        request.setRequestParam("User-Agent", DingtalkBaseContext.getInstance().getApplication().getWKUserAgent());
                        request.setPerfTag(FestivalResourceManager.class.getName());
                        request.setCacheable(false);
                        request.markHugeDownload();
                        request.setResponseReceiver(new ResponseReceiver() {
                            {
                                if (Boolean.FALSE) {
                                    String.valueOf(Disappear.class);
                                }
                            }
                            
                            @Override
                            public final void onRequestStarted(final Request request) {
                            }
                            
                            @Override
                            public final void onRequestFinsh(final Request request, final Response response) {
                                // Either the body is written to package.zip or responseMsg is set.
                                // A responseMsg still null after the flag is set means the zip was
                                // written.
                                if (response.isSuccess()) {
                                    try {
                                        FestivalResourceManager.writeToFile(response.getResponseBody(), zipFile);
                                    }
                                    catch (Exception ex) {
                                        ex.printStackTrace();
                                        responseMsg[0] = "write package.zip error";
                                    }
                                }
                                else {
                                    responseMsg[0] = StringUtils.concat(new String[] { "download package.zip error: ", response.getErrorDescription() });
                                }
                                // responseMsg is written before this block and read only after the
                                // flag is seen under the same lock, so the polling thread is
                                // guaranteed to see the message.
                                synchronized (requestFinished) {
                                    requestFinished[0] = true;
                                }
                            }
                            
                            @Override
                            public final void onProgressChange(final Request request, final long done, final long total) {
                            }
                        });
                        request.start();
                        // poll for the download to finish, at most 300 times every 100 ms
                        int waitCount = 300;
                        // Each unfinished pass decrements waitCount and sleeps only if it is still
                        // nonzero. The 300th unfinished pass therefore times out after 299 sleeps,
                        // about 29.9 s of blocking.
                        while (true) {
                            final boolean finished;
                            synchronized (requestFinished) {
                                finished = requestFinished[0];
                            }
                            if (finished) {
                                // Checked before the zip's existence so that a download or write
                                // error keeps its own message.
                                if (!TextUtils.isEmpty(responseMsg[0])) {
                                    errorMsg = responseMsg[0];
                                    break;
                                }
                                if (!zipFile.exists()) {
                                    errorMsg = "package.zip not exists";
                                    break;
                                }
                                try {
                                    // Extracted into the same temp dir as the zip, where
                                    // manifest.json and the images dir are then expected.
                                    FestivalResourceManager.unzipPackage(zipFile, tempDirFile.getAbsolutePath());
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                    errorMsg = "unzip package.zip error";
                                    break;
                                }
                                final File manifest = new File(tempDirFile.getAbsolutePath(), "manifest.json");
                                if (!manifest.exists()) {
                                    errorMsg = "manifest.json not exists";
                                    break;
                                }
                                // Created only at this point, since the cached-file branch needs
                                // only to test whether the JSON file exists.
                                if (!jsonFileDir.exists() && !jsonFileDir.mkdirs()) {
                                    errorMsg = "can not create json file dir";
                                    break;
                                }
                                final File imagesDir = new File(tempDirFile.getAbsolutePath(), "images");
                                if (imagesDir.exists() && imagesDir.isDirectory()) {
                                    final String[] list = imagesDir.list();
                                    // A null listing skips both the image registration and the
                                    // manifest copy, and the break below leaves errorMsg at
                                    // "unknown error".
                                    if (list != null) {
                                        // images are named "<mediaId>.<ext>" and are put into the image cache under their http url
                                        for (int length = list.length, i = 0; i < length; ++i) {
                                            final String name = list[i];
                                            // The name is split at the first dot, so "id.a.png"
                                            // yields "id". Names with no dot or starting with a
                                            // dot (index -1 or 0) are skipped.
                                            final int index = name.indexOf(".");
                                            if (index > 0) {
                                                final String mediaId = name.substring(0, index);
                                                if (MediaIdManager.isMediaIdUri(mediaId)) {
                                                    String httpUrl = null;
                                                    try {
                                                        httpUrl = MediaIdManager.transferToHttpUrl(mediaId);
                                                    }
                                                    catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // An image whose url cannot be built is skipped
                                                    // without failing the load; the loop goes on with
                                                    // the next name.
                                                    if (!TextUtils.isEmpty(httpUrl)) {
                                                        FestivalResourceManager.getImageCache(this.owner).fillImage2Cache(httpUrl, new File(imagesDir.getAbsolutePath(), name).getAbsolutePath());
                                                    }
                                                }
                                            }
                                        }
                                        // The manifest is copied only after all images are
                                        // registered. The copy's outcome isn't returned, so
                                        // success is judged by checking the target file below.
                                        FileUtils.copyFile(manifest, jsonFile);
                                        if (!jsonFile.exists()) {
                                            errorMsg = "copy json file not exists";
                                        }
                                        else if (!jsonFile.canRead()) {
                                            errorMsg = "copy json file can not read";
                                        }
                                        else {
                                            // Same read, decode and parse steps as the cached-file
                                            // branch, so a file accepted here is one that branch
                                            // can load next time.
                                            final byte[] data = FileUtils.readFile(jsonFile);
                                            if (data != null && data.length > 0) {
                                                String jsonString = null;
                                                try {
                                                    jsonString = new String(data, "UTF-8");
                                                }
                                                catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                if (!TextUtils.isEmpty(jsonString)) {
                                                    try {
                                                        result = DingtalkBaseContext.getInstance().getApplication().getGson().fromJson(jsonString, FestivalRedPacketsResource.class);
                                                    }
                                                    catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                            if (result != null) {
                                                synchronized (FestivalResourceManager.getResultCache(this.owner)) {
                                                    FestivalResourceManager.getResultCache(this.owner).put(this.resourceId, result);
                                                }
                                                if (this.listener != null) {
                                                    final FestivalRedPacketsResource finalResult = result;
                                                    MainThreadHandler.getInstance().post(new Runnable() {
                                                        {
                                                            if (Boolean.FALSE) {
                                                                String.valueOf(Disappear.class);
                                                            }
                                                        }

                                                        @Override
                                                        public final void run() {
                                                            FestivalResourceLoadTask.this.listener.onDataReceived(finalResult);
                                                        }
                                                    });
                                                }
                                                return;
                                            }
                                            // Deleted for the same reason as in the cached-file
                                            // branch, so a later load downloads again instead of
                                            // reusing a broken file.
                                            try {
                                                jsonFile.delete();
                                            }
                                            catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            errorMsg = "copy json file is broken";
                                        }
                                    }
                                    // Leaves the polling loop once the images dir was found,
                                    // whether or not the JSON step succeeded. Success has already
                                    // returned by this point.
                                    break;
                                }
                                // Reached when the images path is missing or not a directory.
                                errorMsg = "images dir not exists";
                                break;
                            }
                            if (--waitCount == 0) {
                                errorMsg = "wait download timeout";
                                break;
                            }
                            try {
                                Thread.sleep(100L);
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else {
                        errorMsg = "invalid package media id";
                    }
                }
            }
            // Reached on every failure path. The success paths return earlier, and the cache-hit
            // path skips this else branch.
            if (this.listener != null) {
                final String finalErrorCode = errorCode;
                final String finalErrorMsg = errorMsg;
                MainThreadHandler.getInstance().post(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            String.valueOf(Disappear.class);
                        }
                    }
                    
                    @Override
                    public final void run() {
                        FestivalResourceLoadTask.this.listener.onException(finalErrorCode, finalErrorMsg);
                    }
                });
            }
        }
    }
}
