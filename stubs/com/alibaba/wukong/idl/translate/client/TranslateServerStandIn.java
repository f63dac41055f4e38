package com.alibaba.wukong.idl.translate.client;

import com.alibaba.wukong.idl.translate.models.TranslateUploadModel;

import java.util.HashMap;
import java.util.Map;

import unnamed.ServiceCallback;

/**
 * Stand-in for the speech-to-text server behind TranslateIService, in memory: it knows what is
 * spoken in each audio on the media server ({@link #putSpeech}, what its recognizer found) and
 * keeps the text it gave for each message (entity id).
 */
public class TranslateServerStandIn implements TranslateIService {
    private final Map<String, String> speech = new HashMap<>();
    private final Map<String, String> translated = new HashMap<>();

    public synchronized void putSpeech(String mediaId, String text) {
        speech.put(mediaId, text);
    }

    public synchronized String translatedText(String entityId) {
        return translated.get(entityId);
    }

    @Override
    public synchronized void translate(TranslateUploadModel model, ServiceCallback<String> callback) {
        String text = speech.get(model.mediaId);
        if (text == null) {
            callback.onException("404", "MEDIA_NOT_FOUND " + model.mediaId);
            return;
        }
        translated.put(model.entityId, text);
        callback.onSuccess(text);
    }
}
