/*
 * Pairs a WebView with a JsBridge bound to the same view, so native code reaches the page's
 * handlers through jsBridge.
 */
package com.alibaba.lightapp.runtime.webview;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * A light app's web view with the JS bridge of its page.
 */
public class RimetWebViewWrapper {
    public final WebView webView;
    public final JsBridge jsBridge;

    public RimetWebViewWrapper(WebView webView) {
        this.webView = webView;
        // The bridge is built once here and keeps this view for its whole life.
        this.jsBridge = new JsBridge(webView);
    }

    /** Calls the page's bridge handlers from the native side. */
    public static class JsBridge {
        private final WebView webView;

        JsBridge(WebView webView) {
            this.webView = webView;
        }

        /** Runs the page's handler api with the JSON arguments; its answer comes back under callbackId. */
        public void callHandler(String api, String jsonArgs, String callbackId) {
            // JSONObject.quote escapes and quotes each value. For api a and args {"k":1}, the
            // script holds handlerName:"a" and data:"{\"k\":1}", so the page receives the args as
            // a JSON string, not as an object. evaluateJavascript must run on the UI thread, and
            // its result is ignored here.
            webView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative({handlerName:" + JSONObject.quote(api)
                    + ",data:" + JSONObject.quote(jsonArgs) + ",callbackId:" + JSONObject.quote(callbackId) + "})", null);
        }
    }
}
