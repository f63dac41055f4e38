/*
 * Holds one video member tile for VideoMemberAdapter: its member object, its avatar, wave, icon,
 * name, status and mute views, and two listeners built in the constructor. animCallback takes a
 * switch-animation request, posts it to the main thread and plays the forward or backward switch
 * on animationLayout. layoutCallback reacts to that layout's animation start and end by toggling
 * the speaking, status, mute text and mute avatar views. Both listeners read the view fields only
 * when they fire, so those fields must be set before either one fires.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.views.wave.WaveView;
import com.alibaba.android.teleconf.data.TeleVideoMemberObject;
import com.alibaba.android.teleconf.widget.TeleVideoAnimationFrameLayout;

final class VideoMemberHolder {
    final VideoMemberAdapter owner;

    TeleVideoMemberObject member;

    TeleVideoMemberObject.ShowAnimListener animCallback;

    TeleVideoAnimationFrameLayout.AnimationListener layoutCallback;

    // view相关
    WaveView waveView;

    AvatarImageView avatarView;

    AvatarImageView muteAvatarView;

    TeleVideoAnimationFrameLayout animationLayout;

    ImageView iconView;

    TextView nameView;

    TextView statusText;

    TextView muteText;

    View placeholderView;

    View speakingView;

    private VideoMemberHolder(VideoMemberAdapter adapter) {
        this.owner = adapter;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.animCallback = new TeleVideoMemberObject.ShowAnimListener() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            public final void onShowAnim(final TeleVideoMemberObject.ShowAnimType animType) {
                // Posting to MainThreadHandler runs the view animation on that handler's thread,
                // whichever thread reported the request.
                MainThreadHandler.getInstance().post(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            String.valueOf(Disappear.class);
                        }
                    }

                    @Override
                    public final void run() {
                        // Backward passes false and forward passes true to playSwitchAnimation;
                        // any other animation type does nothing.
                        if (animType == TeleVideoMemberObject.ShowAnimType.ANIM_TO_BACKWARD) {
                            VideoMemberHolder.this.animationLayout.playSwitchAnimation(false);
                        } else if (animType == TeleVideoMemberObject.ShowAnimType.ANIM_TO_FORWARD) {
                            VideoMemberHolder.this.animationLayout.playSwitchAnimation(true);
                        }
                    }
                });
            }
        };

        this.layoutCallback = new TeleVideoAnimationFrameLayout.AnimationListener() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            public final void onAnimationStart(boolean show) {
                // The speaking view is visible for the whole animation and hidden again in
                // onAnimationEnd.
                VideoMemberHolder.this.speakingView.setVisibility(View.VISIBLE);
                // show=true brings back the status and mute texts and hides the mute avatar;
                // show=false does the reverse. These states hold after the animation ends, apart
                // from statusText.
                if (show) {
                    VideoMemberHolder.this.statusText.setVisibility(View.VISIBLE);
                    VideoMemberHolder.this.muteText.setVisibility(View.VISIBLE);
                    VideoMemberHolder.this.muteAvatarView.setVisibility(View.GONE);
                } else {
                    VideoMemberHolder.this.statusText.setVisibility(View.GONE);
                    VideoMemberHolder.this.muteText.setVisibility(View.GONE);
                    VideoMemberHolder.this.muteAvatarView.setVisibility(View.VISIBLE);
                }
            }

            public final void onAnimationEnd(boolean show) {
                VideoMemberHolder.this.speakingView.setVisibility(View.GONE);
                // statusText is visible only while a show animation runs and after a hide
                // animation ends: with show=true it becomes visible at start and gone at end, and
                // with show=false the reverse.
                if (show) {
                    VideoMemberHolder.this.statusText.setVisibility(View.GONE);
                } else {
                    VideoMemberHolder.this.statusText.setVisibility(View.VISIBLE);
                }
            }

            public final void onAnimationCancel() {

            }
        };
    }

    /*synthetic*/ VideoMemberHolder(VideoMemberAdapter adapter, byte b) {
        this(adapter);
    }
}
