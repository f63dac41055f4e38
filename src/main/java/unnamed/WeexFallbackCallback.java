/*
 * Fallback callback that hands the original URL to WebBridge.handleFallback for the stored bridge,
 * with the flag set to true.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.lightapp.runtime.weex.WeexButler;

final class WeexFallbackCallback implements WeexButler.Callback {
  final WebBridge bridge;

  WeexFallbackCallback(WebBridge bridge) {
    super();
    this.bridge = bridge;
    // never taken; only references Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }

  public final void fallback(String originalUrl) {
    WebBridge.handleFallback(this.bridge, originalUrl, true);
  }
}
