/*
 * Called with the share content when a CustomShareUnit is chosen.
 */
package unnamed;

import com.alibaba.laiwang.tide.share.business.ShareInfo;

/**
 * A caller's own share action in a share box.
 */
public interface CustomShareListener {
    void onShare(ShareInfo info);
}
