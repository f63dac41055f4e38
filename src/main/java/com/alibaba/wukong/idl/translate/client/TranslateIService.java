/*
 * Declares the one speech-to-text call; the String the callback receives is the recognized text.
 */
package com.alibaba.wukong.idl.translate.client;

import com.alibaba.wukong.idl.translate.models.TranslateUploadModel;

import unnamed.ServiceCallback;

/**
 * Translate server RPC: the text spoken in an audio.
 */
public interface TranslateIService {
    void translate(TranslateUploadModel model, ServiceCallback<String> callback);
}
