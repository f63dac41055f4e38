package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.Disappear;

/**
 * Markdown的ImageGetter，先用占位图显示，再异步加载真正的图片.
 */
public final class MarkdownImageGetter implements Html.ImageGetter {
    /** 文本控件. */
    private TextView textView;
    /** 异步处理任务. */
    MarkdownTaskInfo taskInfo;
    /**
     * 可能为空.
     */
    private ListView listView;
    /**
     * 为true时不加载图片，使用透明图占位.
     */
    private boolean noImage;

    /**
     * Instantiates a new core image getter.
     *
     * @param taskInfo
     *            the task info
     * @param textView
     *            the text view
     * @param listView
     *            the list view
     * @param noImage
     *            whether to skip loading images
     */
    public MarkdownImageGetter(MarkdownTaskInfo taskInfo, TextView textView,
                               ListView listView, boolean noImage) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.taskInfo = taskInfo;
        this.textView = textView;
        this.listView = listView;
        this.noImage = noImage;
    }

    @Override
    public Drawable getDrawable(final String source) {

        // 如果已经取消任务，直接返回null
        Drawable d = null;
        // Returns null, so no image shows, when task info or the view is missing, the context is
        // invalid, or the task is finished.
        if (this.taskInfo != null && this.textView != null && ToastUtils.isContextValid(this.textView.getContext()) && !this.taskInfo.isFinished()) {
            int markdownDefImgColor = R.color.markdown_default_img_color;

            // 如果没有图片，使用空图片占位
            if(noImage) {
                // 使用透明图片占位
                d = new ColorDrawable(Color.TRANSPARENT);
            }
            // 如果有图片，使用背景图占位，并异步下载真正的图片
            else {
                // 计算图片显示尺寸
                final ImageUtil.ImageSize curSize = ImageLoadTask.getImageSize(source);
                // 使用背景图占位
                ColorDrawable colorDrawable = new ColorDrawable(AppContext.getInstance().getContext().getResources().getColor(markdownDefImgColor));
                // The placeholder takes the size computed from source. Line wrapping then matches
                // the final image before it loads.
                colorDrawable.setBounds(0, 0, curSize.width, curSize.height);
                DrawableWrapper wrapper = new DrawableWrapper(colorDrawable);
                d = wrapper;
                wrapper.setBounds(0, 0, curSize.width, curSize.height); //must set bound to set num of characters per line in TextView

                // 创建加载图片任务
                ImageLoadTask imageLoadTask = new ImageLoadTask(this.listView, this.textView, wrapper, true);

                // Only unfinished tasks track the load, which lets cancelPendingLoads restore this
                // placeholder later.
                if (!this.taskInfo.isFinished()) {
                    this.taskInfo.pendingTasks.add(imageLoadTask);
                }

                // The load is posted to the view's thread rather than started inside the parse.
                this.textView.post(new PendingLoadTask(this, imageLoadTask, source));
            }
        }

        return d;
    }
}
