/*
 * Types a message's content: each nested interface adds the accessors for one kind, and type()
 * reports the kind as a number.
 */
package com.alibaba.wukong.im;

/**
 * The content of a message; each kind of content is a nested type.
 */
public interface MessageContent {

    /** Plain text. */
    interface TextContent extends MessageContent {
        String text();
    }

    /** Markdown text sent by a robot. */
    interface RobotMarkdownContent extends MessageContent {
        String text();
    }

    /** The content kind: 1 text, 2 image, 3 audio, 4 video, 5 encrypted video, 6 robot markdown; 0 unknown. */
    default int type() {
        // Every nested kind inherits this default, so a nonzero kind comes only from an
        // implementation's override; without one, even a TextContent reports 0.
        return 0;
    }

    /** A voice recording. */
    interface AudioContent extends MessageContent {
        String url();

        long duration();
    }

    /** A video clip. */
    interface CommonVideoContent extends MessageContent {
        String url();

        long duration();
    }

    /** A video clip that is sent encrypted. */
    interface EncryptCommonVideoContent extends MessageContent {
        String url();

        long duration();
    }
}
