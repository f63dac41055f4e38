/*
 * Holds one WebView, a RimetWebViewWrapper around it, a WeexButler whose callback is a
 * WeexFallbackCallback for this bridge, and a WebBridgeListener. handleFallback is the static
 * entry point that loads a URL into that web view.
 */
package unnamed;

import android.webkit.WebView;

import com.alibaba.lightapp.runtime.webview.RimetWebViewWrapper;
import com.alibaba.lightapp.runtime.weex.WeexButler;

/**
 * Joins a light app's Weex page to its web view: a page Weex cannot show opens in the web view.
 */
public class WebBridge {
    final WebView webView;
    final WeexButler weexButler = new WeexButler();
    final RimetWebViewWrapper webViewWrapper;
    final WebBridgeListener listener = new WebBridgeListener(this);

    public WebBridge(WebView webView) {
        this.webView = webView;
        this.webViewWrapper = new RimetWebViewWrapper(webView);
        // The callback is set in the constructor, so the butler never runs without its fallback.
        weexButler.setCallback(new WeexFallbackCallback(this));
    }

    /** Opens url in the web view; with clearHistory the failed Weex page is not kept to go back to. */
    static void handleFallback(WebBridge bridge, String url, boolean clearHistory) {
        bridge.webView.loadUrl(url);
        if (clearHistory) {
            bridge.webView.clearHistory();
        }
    }
}
