/*
 * Wraps four calls of the conference service behind one process-wide instance: config, activity,
 * activity switch and show page. Each method looks the service up again and passes it a request
 * object built from this manager and the caller's callback.
 */
package unnamed;

import com.alibaba.android.teleconf.sdk.idl.model.ActivityRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.ActivitySwitchRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfigRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.ShowPageRspModel;
import com.alibaba.android.teleconf.sdk.idl.service.ConferenceIService;

/**
 * The conference client's settings and the server's promotion activity: whether it runs,
 * switching it, and whether its page shows.
 */
public final class ConfRequestManager {
    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final ConfRequestManager INSTANCE = new ConfRequestManager();

    private ConfRequestManager() {
    }

    public static ConfRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched on every call rather than kept, so each request uses whatever service the locator
     * holds at that moment.
     */
    private static ConferenceIService service() {
        return ServiceLocator.getService(ConferenceIService.class);
    }

    public void getConfig(ConfCallbacks.OperationCallback<ConfigRspModel> callback) {
        service().getConfig(new ConfigRequest(this, callback));
    }

    public void getActivity(ConfCallbacks.OperationCallback<ActivityRspModel> callback) {
        service().getActivity(new ActivityRequest(this, callback));
    }

    public void switchActivity(boolean enabled, ConfCallbacks.OperationCallback<ActivitySwitchRspModel> callback) {
        service().switchActivity(enabled, new ActivitySwitchRequest(this, callback));
    }

    public void getShowPage(ConfCallbacks.OperationCallback<ShowPageRspModel> callback) {
        service().getShowPage(new ShowPageRequest(this, callback));
    }
}
