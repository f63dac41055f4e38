/*
 * Contract for the user's custom emotions; every operation is asynchronous and delivers its result
 * or error code through a DataCallback.
 */
package unnamed;

import java.util.List;

/**
 * The user's custom emotions: removing, getting the package, adding by media id.
 */
public interface CustomEmotionService {
    void removeEmotions(List<Long> customEmotionIds, DataCallback<Long> callback);

    void getEmotionPackage(long version, DataCallback<EmotionPackageResult> listener);

    void addEmotion(String emotionName, String mediaId, DataCallback<EmotionAddResult> listener);
}
