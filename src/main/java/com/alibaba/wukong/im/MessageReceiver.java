/*
 * Pairs a receiver's open id with one of the two Message.ReadStatus values.
 */
package com.alibaba.wukong.im;

/**
 * A receiver of a sent message and whether they have read it.
 */
public interface MessageReceiver {
    long openId();

    Message.ReadStatus readStatus();
}
