/*
 * Renders a message's markdown into a TextView. The view is bound to a message through its plain
 * tag, a Long message id, and to a MarkdownTaskInfo stored under taskTagKey. renderMessage uses a
 * cached result when there is one. On a miss it shows placeholderText and starts a runnable on the
 * task info's loadTask, which parses through parseMarkdown and posts setRenderedText back to the
 * view. Each stage rechecks isCurrentMessage, so results for a view rebound to another message are
 * dropped. cancelPendingLoads tears down the task info and its image loads.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.richtext.render.spans.LongClickableURLSpan;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * markdown文字渲染
 */
public final class MarkdownTextHelper {

    // 标记异步加载任务信息的tag key
    public static final int taskTagKey = R.drawable.icon;

    /** 文本控件. */
    public TextView textView;
    /** The background executor. */
    public TaskExecutor backgroundExecutor;
    /** 默认的占位内容. */
    public String placeholderText;
    // per-bind state, reset by MarkdownItemBase when the view is bound again
    public boolean rendered;
    public Object currentRequest, currentResult, parsedContent, renderedText, pendingCallback;
    /** Markdown缓存. */
    MarkdownCache markdownCache;

    /**
     * 解析器.
     */
    private SpannedParser parser;
    /**
     * 所在列表，可能为空.
     */
    private ListView listView;
    public Readiness spanListener;
    public MarkdownEventListener clickListener;
    public Dismissible renderListener;
    public ExtensionMarker linkListener;
    public ImageLoadListener imageLoadListener;
    public boolean markdownEnabled;
    /** 显示模式. */
    public int displayMode;

    /**
     * Instantiates a new markdown text helper.
     *
     * @param textView the text view
     */
    public MarkdownTextHelper(TextView textView, TaskExecutor threadExecutor,MarkdownCache markdownCache,ListView listView) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.textView = textView;
        backgroundExecutor = threadExecutor;
        this.markdownCache = markdownCache;
        // The parser is bound to this TextView, and parseMarkdown reuses it for every message
        // rendered through this helper.
        parser = new SpannableMarkdownParser(this.textView);
        this.listView = listView;
    }


    /**
     * 取消异步渲染图片.
     */
    public void cancelPendingLoads() {
        // Clearing the plain tag first makes isCurrentMessage false for every id, so queued
        // runnables and posted setRenderedText calls for the old message return without touching
        // the view.
        if (this.textView != null) {
            // clear tag for binding messageId.
            this.textView.setTag(null);
            // remove taskinfo which stored in tag.
            MarkdownTaskInfo taskInfo = (MarkdownTaskInfo) textView.getTag(taskTagKey);
            if (taskInfo != null) {
                // stop load url drawable.
                if (taskInfo.loadTask != null) {
                    taskInfo.loadTask.cancel(true);
                }

                // replace image with placholder.
                if (taskInfo.pendingTasks != null && !taskInfo.pendingTasks.isEmpty()) {
                    if (taskInfo.pendingTasks != null) {
                        // The loop walks a copy of pendingTasks, so changes to the set while each
                        // image is reset to its default drawable do not disturb the iteration.
                        for (ImageLoadTask myImageTarget : new HashSet<ImageLoadTask>(taskInfo.pendingTasks)) {
                            if (myImageTarget != null) {
                                myImageTarget.imageHost.setImageDrawable(myImageTarget.drawable, null,
                                        myImageTarget.defaultDrawable);
                            }
                        }
                        taskInfo.pendingTasks.clear();
                    }
                }
                // With the task info removed, getTaskInfo returns null, so a later renderMessage
                // on this view queues no parse until a new task info is attached.
                textView.setTag(taskTagKey, null);
            }
        }
    }


    /**
     * 从textview的tag中拿出taskinfo.
     *
     * @return the taskInfo 可能为空
     */
    private MarkdownTaskInfo getTaskInfo() {
        MarkdownTaskInfo ret = null;
        if (this.textView != null && this.textView.getTag(taskTagKey) != null) {
            ret = (MarkdownTaskInfo) textView.getTag(taskTagKey);
        }
        return ret;
    }


    final boolean isCurrentMessage(final long messageId) {
        // True only when the plain tag is a Long equal to messageId. A null tag, a tag of another
        // type or a different id all give false; for example, tag 42L matches 42, but tag "42"
        // does not.
        return this.textView != null && this.textView.getTag() != null && this.textView.getTag() instanceof Long && messageId == ((Long) this.textView.getTag()).longValue();
    }


    /**
     * 渲染消息的markdown文本，解析放在后台线程.
     *
     * @param messageId the message id
     * @param content the content
     */
    public void renderMessage(final long messageId, final String content) {

        //消息Id
        if (isCurrentMessage(messageId)) {

            // A cache hit is applied at once, without queueing any work.
            final CharSequence span = this.markdownCache.get(messageId);

            if (span != null) {
                // 如果缓存有解析结果，直接应用到文本控件
                setRenderedText(messageId, SpannableStringBuilder.valueOf(span));

            } else {

                // show placeholder.
                this.textView.setText(placeholderText);

                // The binding is checked again after setText. Work is queued only when a task info
                // exists and is not finished; otherwise the placeholder stays.
                if (isCurrentMessage(messageId)) {

                    final MarkdownTaskInfo taskInfo = getTaskInfo();
                    if (taskInfo != null && !taskInfo.isFinished()) {
                        Runnable runnable = new Runnable() {
                            {
                                if (Boolean.FALSE) {
                                    String.valueOf(Disappear.class);
                                }
                            }

                            @Override
                            public void run() {
                                // The runnable can run after the view has been rebound or its
                                // context has gone, so it rechecks both before doing anything.
                                if (textView != null && isCurrentMessage(messageId) && ToastUtils.isContextValid(textView.getContext())) {
                                    // If the cache was filled in the meantime, the cached result
                                    // is posted and no second parse is done.
                                    if (markdownCache.get(messageId) != null) {
                                        textView.post(new Runnable() {
                                            {
                                                if (Boolean.FALSE) {
                                                    String.valueOf(Disappear.class);
                                                }
                                            }

                                            @Override
                                            public void run() {
                                                setRenderedText(messageId, SpannableStringBuilder.valueOf(markdownCache.get(messageId)));
                                            }
                                        });
                                    } else {
                                        // 后台线程中解析markdown语法
                                        final SpannableStringBuilder ssb = parseMarkdown(messageId, content);

                                        // 回到UI线程应用解析结果
                                        if (isCurrentMessage(messageId)) {
                                            // The view is only updated through textView.post,
                                            // which runs setRenderedText on the UI thread.
                                            textView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setRenderedText(messageId, ssb);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        };

                        //post task.
                        if(taskInfo.loadTask != null && !taskInfo.loadTask.isCancelled()) {
                            // The parse starts only while the load task exists and is not
                            // cancelled; otherwise the placeholder stays until the next render.
                            taskInfo.loadTask.start(runnable);
                        }
                    }
                }
            }
        }
    }



    /**
     * 解析markdown为spannable
     * @param messageId 消息id
     * @param text 原始文本
     * @return the spannable string builder
     */
    final SpannableStringBuilder parseMarkdown(final long messageId,
                                               final String text) {

        // Stays null when the view no longer shows messageId, so callers then get no text.
        SpannableStringBuilder ssb = null;

        if (isCurrentMessage(messageId)) {
            Spanned span;

            try {
                // A new MarkdownImageGetter is tied to the current task info, so the image loads
                // it starts are added to that task's pendingTasks and can be reset by
                // cancelPendingLoads.
                span = this.parser.fromHtml(text, new MarkdownImageGetter(getTaskInfo(), this.textView,this.listView, false));
            }
            catch (Throwable e) {
                // Any Throwable from the parser is logged with the message id, and the raw text is
                // used instead, so bad markdown never stops rendering.
                Logger.error("Markdown-Parse", null, StringUtils.concat(new String[]{"markdown instant-parse error,content", String.valueOf(messageId), ",error:", e.toString()}));
                // 解析失败后，降级为明文，不能抛出
                span = SpannableStringBuilder.valueOf(text);
            }

            // The parser's own builder is reused when it is one. Otherwise the spans are copied
            // into a new builder, with the raw text used when the parser returned null.
            if (span instanceof SpannableStringBuilder) {
                ssb = ((SpannableStringBuilder) span);

            } else {
                ssb = new SpannableStringBuilder(span != null ? span : text);
            }
        }

        return ssb;
    }


    /**
     * 将解析完毕的text设置到UI.
     *
     * @param messageId     the message id
     * @param styledContent the styled content
     */
    private void setRenderedText(final long messageId, SpannableStringBuilder styledContent) {

        // Results for a message the view no longer shows are dropped, including late ones from the
        // load task.
        if (!isCurrentMessage(messageId)) {
            return;
        }

        //=============================== 点击事件 - BEGIN ===================================

        if (styledContent != null) {
            // A null result is not cached.
            this.markdownCache.put(messageId, styledContent);
        }

        // Only display mode 1 turns image and link spans into clickable ones; other modes show the
        // text as parsed.
        if(displayMode == 1) {

            // 取得所有ImageSpan
            final ImageSpan[] imageSpans = styledContent == null ? null : styledContent.getSpans(0, styledContent.length(), ImageSpan.class);

            // 所有图片链接
            final List<String> imageLinks = new ArrayList<String>();
            if (imageSpans != null) {

                // 遍历
                for (int i = 0, size = imageSpans.length; i < size; i++) {
                    // Each image gets a ClickableImageSpan holding the shared imageLinks list and
                    // its index i. The loop keeps adding to that list, so by the end it holds
                    // every image source in span order.
                    ImageSpan imageSpan = imageSpans[i];

                    // 取得链接
                    String url = imageSpan.getSource();

                    //  位置
                    int s = styledContent.getSpanStart(imageSpan);
                    int e = styledContent.getSpanEnd(imageSpan);

                    // 添加到所有链接列表
                    imageLinks.add(url);

                    // 创建点击事件
                    ClickableImageSpan clickableSpan = new ClickableImageSpan(
                            imageSpan, imageLinks, i, null, null);

                    // URLSpan is a ClickableSpan, so a link that wraps an image is removed here.
                    // It is then not turned into a long-clickable link below, and only the image
                    // span handles taps over that range.
                    ClickableSpan[] clicks = styledContent.getSpans(s, e, ClickableSpan.class);
                    if(clicks != null && clicks.length != 0) {
                        for (ClickableSpan cs : clicks) {
                            styledContent.removeSpan(cs);
                        }
                    }

                    // The plain ImageSpan is removed before its replacement is set over the same
                    // start and end.
                    styledContent.removeSpan(imageSpan);

                    // 应用
                    styledContent.setSpan(clickableSpan, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // 取得所有URLSpan
            final URLSpan[] urls = styledContent == null ? null : styledContent.getSpans(0, styledContent.length(), URLSpan.class);
            // URL spans are collected after the image rewrite. Each one is replaced over the same
            // range by a LongClickableURLSpan for its URL, styled with a LinkStyle.
            int urlCount = urls == null ? 0 : urls.length;
            for (int i = 0, size = urlCount; i < size; i++) {
                URLSpan urlSpan = urls[i];

                int s = styledContent.getSpanStart(urlSpan);
                int e = styledContent.getSpanEnd(urlSpan);
                styledContent.removeSpan(urlSpan);

                // 设置点击监听
                LinkStyle linkStyle = new LinkStyle(urlSpan.getURL());

                LongClickableURLSpan newUrlSpan = new LongClickableURLSpan(urlSpan.getURL(), null, null, linkStyle);
                styledContent.setSpan(newUrlSpan, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        //=============================== 点击事件 - END ===================================

        // 设置到文本控件
        this.textView.setText(styledContent);

    }


}
