/*
 * Parses one message's markdown for the owning parser and stores the resulting Spanned in the
 * owner's cache, keyed by message id. The task reads the owner's disposed flag, cache, parser and
 * image getter, so those must be set before it runs. When parsing throws, the plain text is cached
 * instead, so a run that gets past the first check always leaves an entry.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.alibaba.Disappear;

/**
 * 异步解析任务.
 */
final class BackgroundParseTask implements Runnable {

    /**
     * 消息id.
     */
    final long messageId;
    /**
     * 消息文本.
     */
    final String content;
    /**
     * The manager.
     */
    final MarkdownBackgroundParser owner;

    /**
     * Instantiates a new background parse task.
     *
     * @param owner the owner
     * @param messageId the message id
     * @param content the content
     */
    BackgroundParseTask(MarkdownBackgroundParser owner, long messageId, String content) {
        this.owner = owner;
        this.messageId = messageId;
        this.content = content;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void run() {

        // Nothing happens once the owner is disposed or a result for this id is already cached, so
        // a second task for the same id does no work.
        if(!this.owner.disposed && this.owner.cache.get(messageId) == null) {

            // 解析
            Spanned text;
            try {
                // 解析Markdown
                text = this.owner.parser.fromHtml(content, this.owner.imageGetter);
            }
            catch(Throwable e) {
                Logger.error("Markdown-Parse", null, StringUtils.concat(new String[] { "markdown bg-parse error,text", String.valueOf(messageId), ",error:", e.toString() }));
                // 解析失败后，降级为明文，不能抛出
                text = SpannableStringBuilder.valueOf(content);
            }

            // 放入结果缓存
            this.owner.cache.put(messageId, text);

        }
    }
}
