package unnamed;

import com.alibaba.android.dingtalkim.models.idl.CustomEmotionModel;
import com.alibaba.android.dingtalkim.models.idl.CustomEmotionPackageModel;
import com.alibaba.android.dingtalkim.models.idl.service.ImgResIService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the image resource server behind ImgResIService: the user's custom emotions in
 * memory, with a version that each change raises.
 */
public final class ImgResServer implements ImgResIService {
    private final Map<Long, CustomEmotionModel> emotions = new TreeMap<>();
    private long nextId = 1;
    private long version;

    @Override
    public synchronized void removeCustomEmotions(List<Long> emotionIds, ServiceCallback<Long> callback) {
        if (!emotions.keySet().removeAll(emotionIds)) {
            callback.onException("EMOTION_NOT_FOUND", "no emotion " + emotionIds);
            return;
        }
        callback.onSuccess(++version);
    }

    @Override
    public synchronized void getEmotions(long since, ServiceCallback<CustomEmotionPackageModel> callback) {
        CustomEmotionPackageModel model = new CustomEmotionPackageModel();
        model.version = version;
        if (since < version) {
            model.customEmotions = new ArrayList<>(emotions.values());
        }
        callback.onSuccess(model);
    }

    @Override
    public synchronized void addEmotion(String url, String mediaId, ServiceCallback<CustomEmotionModel> callback) {
        CustomEmotionModel model = new CustomEmotionModel();
        model.emotionId = nextId++;
        model.mediaId = mediaId;
        model.url = url;
        emotions.put(model.emotionId, model);
        version++;
        callback.onSuccess(model);
    }
}
