/*
 * Resolves the image source, downloads it on the shared download executor, and finishes on the
 * main thread, where it updates the getter's pending set, which the view binding also reads.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.selrovel.protocol.media.MediaIdManager;

/**
 * Starts one markdown image's download from the image host (a media id goes through the media
 * server) and shows it on the main thread once loaded; a loaded image is no longer pending, so
 * binding the view again (which resets pending images) keeps it in the cached text.
 */
public class PendingLoadTask implements Runnable {
    private final MarkdownImageGetter getter;
    private final ImageLoadTask task;
    private final String source;

    public PendingLoadTask(MarkdownImageGetter getter, ImageLoadTask task, String source) {
        this.getter = getter;
        this.task = task;
        this.source = source;
    }

    @Override
    public void run() {
        // A media id is turned into its HTTP address on the calling thread, before the download is
        // queued; any other source is used as given.
        final String url = MediaIdManager.isMediaIdUri(source) ? MediaIdManager.transferToHttpUrl(source) : source;
        ImageLoadTask.DOWNLOADS.execute(() -> {
            final Drawable image = ImageUtil.download(url);
            // A failed download (null) posts nothing, so the task stays in the pending set.
            if (image != null) {
                MainThreadHandler.getInstance().post(() -> {
                    // The task is removed before onLoaded so that the pending set no longer holds
                    // it when the image is shown.
                    getter.taskInfo.pendingTasks.remove(task);
                    task.onLoaded(image);
                });
            }
        });
    }
}
