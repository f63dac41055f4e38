/*
 * Names the audio by its entity, media id and duration, all boxed and null until set.
 */
package com.alibaba.wukong.idl.translate.models;

/**
 * IDL model: a speech-to-text request for an audio message.
 */
public class TranslateUploadModel {
    public String entityId;
    public Integer entityType;
    public String mediaId;
    public Long duration;
}
