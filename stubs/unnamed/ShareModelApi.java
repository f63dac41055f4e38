package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the share server: describes the pages it knows (put in with {@link #putPage}) as
 * share models, and lets a third-party app share only with the signature it registered.
 */
public final class ShareModelApi {
    private static final ShareModelApi INSTANCE = new ShareModelApi();
    private final Map<String, ShareModel> pages = new ConcurrentHashMap<>();
    private final Map<String, String[]> apps = new ConcurrentHashMap<>();

    public static ShareModelApi getInstance() {
        return INSTANCE;
    }

    public void putPage(String url, String title, String summary, String imageUrl) {
        ShareModel model = new ShareModel();
        model.url = url;
        model.title = title;
        model.summary = summary;
        model.imageUrl = imageUrl;
        pages.put(url, model);
    }

    public void registerApp(String appId, String appName, String signature) {
        apps.put(appId, new String[] {appName, signature});
    }

    /** The page's model; an unknown page is an error. */
    public void parseUrl(String url, DataCallback<ShareModel> callback) {
        ShareModel model = url == null ? null : pages.get(url);
        if (model == null) {
            callback.onException("URL_UNKNOWN", "no page at " + url);
        } else {
            callback.onDataReceived(model);
        }
    }

    /** The page's model when the server has one, else none: the page is shared as a plain link. */
    public void filterUrl(String url, DataCallback<ShareModel> callback) {
        callback.onDataReceived(url == null ? null : pages.get(url));
    }

    public void checkApp(String appId, String identifier, String signature, Integer type, ShareModel model, String ext,
            DataCallback<ShareCheckResult> callback) {
        String[] app = appId == null ? null : apps.get(appId);
        if (app == null || !app[1].equals(signature)) {
            callback.onException("SIGNATURE_INVALID", "the app " + appId + " may not share");
            return;
        }
        ShareCheckResult result = new ShareCheckResult();
        result.appId = appId;
        result.appName = app[0];
        callback.onDataReceived(result);
    }
}
