/*
 * Turns the custom emotion model the server answers with into an EmotionAddResult. Its emotion is
 * built by EmotionDetailObject.fromIdl, and AsyncConverter posts the result to the callback on the
 * main thread.
 */
package unnamed;

import com.alibaba.android.dingtalkim.models.EmotionDetailObject;
import com.alibaba.android.dingtalkim.models.idl.CustomEmotionModel;

/**
 * Hands the custom emotion the server added to the caller.
 */
public final class AddEmotionHandler extends AsyncConverter<CustomEmotionModel, EmotionAddResult> {
    /**
     * The manager is not stored; only the callback reaches the superclass.
     */
    public AddEmotionHandler(CustomEmotionManager manager, DataCallback<EmotionAddResult> callback) {
        super(callback);
    }

    @Override
    public EmotionAddResult convert(CustomEmotionModel model) {
        EmotionAddResult result = new EmotionAddResult();
        result.emotion = EmotionDetailObject.fromIdl(model);
        return result;
    }
}
