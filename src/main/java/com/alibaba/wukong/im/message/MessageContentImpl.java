package com.alibaba.wukong.im.message;

import com.alibaba.wukong.im.MessageContent;

/**
 * A message's content: text, or a media URL with its duration. Audio, video and robot markdown
 * contents are the nested subclasses.
 */
public class MessageContentImpl implements MessageContent {
    public static final int TEXT = 1;
    public static final int AUDIO = 3;
    public static final int VIDEO = 4;
    public static final int ENCRYPT_VIDEO = 5;
    public static final int ROBOT_MARKDOWN = 6;
    public static final int RED_PACKET = 7;

    private final int type;
    private final String text;
    private final String url;
    private final long duration;

    MessageContentImpl(int type, String text, String url, long duration) {
        this.type = type;
        this.text = text;
        this.url = url;
        this.duration = duration;
    }

    public static MessageContentImpl of(Integer type, String text, String url, long duration) {
        int t = type == null ? 0 : type;
        switch (t) {
            case TEXT:
                return new Text(text);
            case AUDIO:
                return new Audio(text, url, duration);
            case VIDEO:
                return new Video(text, url, duration);
            case ENCRYPT_VIDEO:
                return new EncryptVideo(text, url, duration);
            case ROBOT_MARKDOWN:
                return new RobotMarkdown(text);
            default:
                return new MessageContentImpl(t, text, url, duration);
        }
    }

    @Override
    public int type() {
        return type;
    }

    public String text() {
        return text;
    }

    public String url() {
        return url;
    }

    public long duration() {
        return duration;
    }

    static final class Text extends MessageContentImpl implements MessageContent.TextContent {
        Text(String text) {
            super(TEXT, text, null, 0);
        }
    }

    static final class Audio extends MessageContentImpl implements MessageContent.AudioContent {
        Audio(String text, String url, long duration) {
            super(AUDIO, text, url, duration);
        }
    }

    static final class Video extends MessageContentImpl implements MessageContent.CommonVideoContent {
        Video(String text, String url, long duration) {
            super(VIDEO, text, url, duration);
        }
    }

    static final class EncryptVideo extends MessageContentImpl implements MessageContent.EncryptCommonVideoContent {
        EncryptVideo(String text, String url, long duration) {
            super(ENCRYPT_VIDEO, text, url, duration);
        }
    }

    static final class RobotMarkdown extends MessageContentImpl implements MessageContent.RobotMarkdownContent {
        RobotMarkdown(String text) {
            super(ROBOT_MARKDOWN, text, null, 0);
        }
    }
}
