/*
 * Converts the server's custom emotion model into the emotion item that the app shows.
 */
package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.CustomEmotionModel;

import unnamed.EmotionItem;

/**
 * One custom emotion of the user.
 */
public class EmotionDetailObject implements EmotionItem {
    public long emotionId;
    public String mediaId;
    public String url;

    /** None for no model or a model without an id. */
    public static EmotionDetailObject fromIdl(CustomEmotionModel model) {
        // A missing id rejects the whole model, because emotionId is a primitive and unboxing null
        // would throw.
        if (model == null || model.emotionId == null) {
            return null;
        }
        EmotionDetailObject emotion = new EmotionDetailObject();
        emotion.emotionId = model.emotionId;
        emotion.mediaId = model.mediaId;
        emotion.url = model.url;
        return emotion;
    }
}
