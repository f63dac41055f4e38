/*
 * Wire form of an emotion list together with its version; either field may be null.
 */
package com.alibaba.android.dingtalkim.models.idl;

import java.util.List;

/**
 * IDL model: the user's custom emotions at a version (none when nothing changed since the asked one).
 */
public class CustomEmotionPackageModel {
    public List<CustomEmotionModel> customEmotions;
    public Long version;
}
