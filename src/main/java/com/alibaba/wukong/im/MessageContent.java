package com.alibaba.wukong.im;

/**
 * The content of a message; each kind of content is a nested type.
 */
public interface MessageContent {

    /** Markdown text sent by a robot. */
    interface RobotMarkdownContent extends MessageContent {
        String text();
    }
}
