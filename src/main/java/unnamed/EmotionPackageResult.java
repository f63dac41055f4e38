/*
 * Pairs the emotion list with a primitive version number, which is zero until set.
 */
package unnamed;

import com.alibaba.android.dingtalkim.models.EmotionDetailObject;

import java.util.List;

/**
 * The user's custom emotions at a version.
 */
public class EmotionPackageResult {
    public List<EmotionDetailObject> emotions;
    public long version;
}
