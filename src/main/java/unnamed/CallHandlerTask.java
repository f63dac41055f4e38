/*
 * Runnable that forwards a "callHandler" request to the JS bridge of the current web view. It
 * reads the API name, the argument string and the callback id from the params object and passes
 * them through unchanged. Any other action does nothing.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.lightapp.runtime.webview.RimetWebViewWrapper;

import org.json.JSONException;
import org.json.JSONObject;

final class CallHandlerTask implements Runnable {
  final WebBridgeListener listener;
  final String action;
  final JSONObject params;

  CallHandlerTask(WebBridgeListener listener, String action, JSONObject data) {
    super();
    this.listener = listener;
    this.action = action;
    this.params = data;
    // never taken; only references Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }

  @Override
  public final void run() {
    if ("callHandler".equals(this.action)) {
      // getString throws when any of the three keys is missing, so a partial params object is
      // logged and dropped rather than forwarded with gaps.
      try {
        String apiName = this.params.getString("api");
        String jsonArgs = this.params.getString("jsonArgs");
        String callbackId = this.params.getString("callbackId");
        // If either the wrapper or its jsBridge is null, the request is dropped without any error
        // or callback.
        if (this.listener.bridge.webViewWrapper != null) {
          RimetWebViewWrapper wrapper = this.listener.bridge.webViewWrapper;
          if (wrapper.jsBridge != null) {
            wrapper.jsBridge.callHandler(apiName, jsonArgs, callbackId);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

  }
}
