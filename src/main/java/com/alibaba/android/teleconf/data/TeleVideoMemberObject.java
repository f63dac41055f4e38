/*
 * Holds one video-conference member's uid, name and mute flag, and passes switch requests to
 * whichever listener was set last. setShowAnimListener must run before showAnim, or the request
 * reaches nothing.
 */
package com.alibaba.android.teleconf.data;

/**
 * A member of a video conference as its tile shows it; the tile listens for its switch animation.
 */
public class TeleVideoMemberObject {
    /** Which way the member's tile switches: to the back (muted), to the front (speaking). */
    public enum ShowAnimType {
        ANIM_TO_BACKWARD, ANIM_TO_FORWARD, ANIM_NONE
    }

    public interface ShowAnimListener {
        void onShowAnim(ShowAnimType animType);
    }

    public long uid;
    public String name;
    public boolean muted;
    /**
     * Only one listener is kept: setting a new one replaces the old, and setting null drops later
     * requests.
     */
    private ShowAnimListener showAnimListener;

    public void setShowAnimListener(ShowAnimListener listener) {
        this.showAnimListener = listener;
    }

    /** Tells the member's tile to switch; nothing when no tile shows the member. */
    public void showAnim(ShowAnimType animType) {
        if (showAnimListener != null) {
            showAnimListener.onShowAnim(animType);
        }
    }
}
