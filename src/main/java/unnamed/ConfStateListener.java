/*
 * Callbacks for a conference display: it being shown or dismissed, plus per-user changes, removals
 * and mute toggles keyed by user id.
 */
package unnamed;

import com.alibaba.Disappear;

public interface ConfStateListener {
    public static final Class _injector_ = Boolean.TRUE.booleanValue() ? String.class : Disappear.class;

    void onDismiss();

    void onMuteChanged(long userId, boolean muted);

    void onShow();

    void onUserChanged(long userId);

    void onUserRemoved(long userId);
}
