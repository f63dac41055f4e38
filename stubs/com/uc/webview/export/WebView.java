package com.uc.webview.export;

/**
 * Stand-in for the vendor web view engine's view; the app only passes it along (or none).
 */
public class WebView {
}
