/*
 * Carries out custom emotion operations by looking up ImgResIService through ServiceLocator on
 * every call and passing the request to it, together with a handler that reports to the caller's
 * callback. Each method checks its input and the service first. If a check fails, it calls
 * onException with the code err_parameter on its own handler and makes no service call, so the
 * caller learns of the error through the same handler that carries remote results.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.models.EmotionDetailObject;
import com.alibaba.android.dingtalkim.models.idl.CustomEmotionModel;
import com.alibaba.android.dingtalkim.models.idl.CustomEmotionPackageModel;
import com.alibaba.android.dingtalkim.models.idl.service.ImgResIService;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义表情管理器，自定义表情的操作都由这个类处理.
 */
public final class CustomEmotionManager implements CustomEmotionService {

    /**
     * Instantiates a new custom emotion manager.
     */
    public CustomEmotionManager() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void removeEmotions(List<Long> customEmotionIds, DataCallback<Long> callback) {
        RemoveEmotionsHandler handler = new RemoveEmotionsHandler(this, callback);

        ImgResIService service = ServiceLocator.getService(ImgResIService.class);
        // A null or empty id list, or a missing service, is rejected before any remote call is
        // made.
        if(customEmotionIds != null && customEmotionIds.size() > 0 && service != null) {
            service.removeCustomEmotions(customEmotionIds, handler);
        }
        else {
            handler.onException("err_parameter", "param is invalid", null);
        }
    }


    @Override
    public void getEmotionPackage(long version, DataCallback<EmotionPackageResult> listener) {
        // This converter turns the remote package model into an EmotionPackageResult before the
        // listener sees it.
        AsyncConverter<CustomEmotionPackageModel, EmotionPackageResult> converter = new AsyncConverter<CustomEmotionPackageModel, EmotionPackageResult>(listener){
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public EmotionPackageResult convert(CustomEmotionPackageModel customPackageIdl) {
                // A null package becomes a null result, not an empty one.
                if (customPackageIdl == null) {
                    return null;
                }

                EmotionPackageResult result = new EmotionPackageResult();
                // emotions stays unset when the package has no emotions. Entries for which fromIdl
                // returns null are dropped, so the list can be shorter than the input.
                if (customPackageIdl.customEmotions != null && customPackageIdl.customEmotions.size() > 0) {
                    List<EmotionDetailObject> list = new ArrayList<EmotionDetailObject>();
                    for (CustomEmotionModel model : customPackageIdl.customEmotions) {
                        EmotionDetailObject emotionDetailObject = EmotionDetailObject.fromIdl(model);
                        if (emotionDetailObject != null) {
                            list.add(emotionDetailObject);
                        }
                    }
                    result.emotions = list;
                }

                // version is filled in even when the package carries no emotions.
                result.version = BoolUtils.toLong(customPackageIdl.version);
                return result;
            }
        };

        ImgResIService service = ServiceLocator.getService(ImgResIService.class);
        // With no service, the error goes through the same converter, so the listener is notified
        // on the path it would use for a remote failure.
        if (service == null) {
            converter.onException("err_parameter", "service is null", null);
            return;
        }

        service.getEmotions(version, converter);
    }

    @Override
    public void addEmotion(String emotionName, String mediaId, DataCallback<EmotionAddResult> listener) {
        AddEmotionHandler handler = new AddEmotionHandler(this, listener);

        ImgResIService service = ServiceLocator.getService(ImgResIService.class);
        // Only mediaId and the service are checked; emotionName is not passed on to the service
        // call below.
        if(TextUtils.isEmpty(mediaId) || service == null) {
            handler.onException("err_parameter", "param is invalid", null);
        }
        else {
            // 不传url，只按mediaId添加
            service.addEmotion(null, mediaId, handler);
        }

    }
}
