/*
 * A holder of a single field, the room's key string.
 */
package com.alibaba.android.dingvideosdk.data;

/**
 * A video conference room; its key is the video conference's id.
 */
public class ConfRoomInfoObject {
    public String key;
}
