/*
 * Takes a message as an action name and JSON params and posts a CallHandlerTask carrying both to
 * MainThreadHandler.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Takes the native side's messages for a light app's page and hands them, on the main thread, to
 * the page's bridge.
 */
final class WebBridgeListener {
    final WebBridge bridge;

    WebBridgeListener(WebBridge bridge) {
        this.bridge = bridge;
    }

    void onMessage(String action, JSONObject params) {
        // Returns at once, and the task runs later on the main thread.
        MainThreadHandler.getInstance().post(new CallHandlerTask(this, action, params));
    }
}
