/*
 * Wire fields of one emotion; the boxed id may be null.
 */
package com.alibaba.android.dingtalkim.models.idl;

/**
 * IDL model: one custom emotion of the user.
 */
public class CustomEmotionModel {
    public Long emotionId;
    public String mediaId;
    public String url;
}
