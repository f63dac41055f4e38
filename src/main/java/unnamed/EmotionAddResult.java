/*
 * Wraps the single emotion detail the server returns after an add.
 */
package unnamed;

import com.alibaba.android.dingtalkim.models.EmotionDetailObject;

/**
 * The custom emotion the server added.
 */
public class EmotionAddResult {
    public EmotionDetailObject emotion;
}
