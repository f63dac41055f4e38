/*
 * Handles the result of fetching the business call numbers. An accepted result stores the number
 * list through BizCallNumManager; a rejected result or a transport failure is only logged under
 * the tele_conf category.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.BizCallNumModel;

final class BizCallNumCallback implements ConfCallbacks.OperationCallback<BizCallNumModel> {

    final BizCallNumManager manager;

    BizCallNumCallback(BizCallNumManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onSuccess(BizCallNumModel model) {
        // Accepted when the model exists and carries either no result or result code 200; code
        // 403, for example, is logged as "Pull numbers fail 403".
        if (model != null && (model.result == null || model.result.code == 200)) {
            BizCallNumManager.saveNumbers(manager, model.numInfoList);
        } else {
            Logger.log("tele_conf", BizCallNumManager.getTag(), "Pull numbers fail " + (model == null ? null : model.result.code));
        }
    }

    @Override
    public final void onFail(String code, String reason, Throwable e) {
        Logger.log("tele_conf", BizCallNumManager.getTag(), "Pull numbers fail " + code + "," + reason);
    }

}
