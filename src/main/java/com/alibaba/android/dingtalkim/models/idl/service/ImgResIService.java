/*
 * Declares three asynchronous calls on custom emotions, each answering through a ServiceCallback.
 */
package com.alibaba.android.dingtalkim.models.idl.service;

import com.alibaba.android.dingtalkim.models.idl.CustomEmotionModel;
import com.alibaba.android.dingtalkim.models.idl.CustomEmotionPackageModel;

import java.util.List;

import unnamed.ServiceCallback;

/**
 * Image resource server RPC: the user's custom emotions.
 */
public interface ImgResIService {
    /** Answers the package's new version. */
    void removeCustomEmotions(List<Long> emotionIds, ServiceCallback<Long> callback);

    /**
     * Takes the version the caller already holds; the answer arrives as a
     * CustomEmotionPackageModel.
     */
    void getEmotions(long version, ServiceCallback<CustomEmotionPackageModel> callback);

    void addEmotion(String url, String mediaId, ServiceCallback<CustomEmotionModel> callback);
}
