/*
 * Pairs a conversation id with its icon string in public fields, with no checks.
 */
package com.alibaba.wukong.im;

/**
 * The icon of a group conversation.
 */
public class GroupIconObject {
    public String conversationId;
    public String icon;
}
