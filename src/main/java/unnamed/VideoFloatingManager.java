/*
 * Keeps one process-wide controller for the video conference floating window and the push
 * subscription tied to it. show and hide flip a showing flag under the instance lock, register or
 * unregister a push listener, and post runnables to the main-thread handler. The listener acts
 * only on video conference status pushes whose conference id matches the stored room key; for an
 * ending action it hides the window and shows a toast. setRoomInfo must be called first, because
 * while the room is null every push is treated as invalid.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingvideosdk.data.ConfRoomInfoObject;

public class VideoFloatingManager {
    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile VideoFloatingManager instance = null;
    private static final String logTag = VideoFloatingManager.class.getSimpleName();
    private MessageCenter.MessageListener eventSubscriber;
    // package access: VideoFloatingShowRunnable and VideoFloatingHideRunnable make and drop the window for the room
    RoomInfoWindow floatingWindow;
    ConfRoomInfoObject roomInfo = null;
    /**
     * Guards show and hide, so repeated calls register the listener and post a runnable only once
     * per transition.
     */
    private boolean showing = false;

    private VideoFloatingManager() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.showing = false;
        initSubscriber();
    }

    public static VideoFloatingManager getInstance() {
        if (instance == null) {
            synchronized (VideoFloatingManager.class) {
                if (instance == null) {
                    instance = new VideoFloatingManager();
                }
            }
        }
        return instance;
    }

    private void initSubscriber() {
        this.eventSubscriber = new MessageCenter.MessageListener() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            public final void onMessage(MessageCenter.PushMessage message) {
                // Pushes of other types, or whose data is not a status model, are ignored without
                // logging.
                if (message != null && message.type == TeleConfSyncRegistrar.VIDEO_CONF_STATUS && (message.data instanceof VideoConfPushModel)) {
                    VideoConfPushModel event = (VideoConfPushModel) message.data;
                    if (event == null || event.action == null || VideoFloatingManager.this.roomInfo == null || TextUtils.isEmpty(event.confId) || !event.confId.equals(VideoFloatingManager.this.roomInfo.key)) {
                        Logger.log("tele_video", VideoFloatingManager.logTag, "Invalid conf " + event.confId);
                    } else if (event.action.intValue() == 103 || event.action.intValue() == 102 || event.action.intValue() == 104) {
                        Logger.log("tele_video", VideoFloatingManager.logTag, "Conf end: " + event.confId);
                        // hide is synchronized on the manager, so this call waits for any show or
                        // hide running on another thread.
                        VideoFloatingManager.this.hide();
                        String toast;
                        // Action 104 picks the kicked-off-by-host message, while 102 and 103 share
                        // the conference-ending message.
                        if (event.action.intValue() == 104) {
                            toast = AppContext.getInstance().getApplication().getString(R.string.conf_txt_video_kickoff_by_host);
                        } else {
                            toast = AppContext.getInstance().getApplication().getString(R.string.conf_txt_video_conf_ending);
                        }
                        if (!TextUtils.isEmpty(toast)) {
                            ToastUtils.show(toast);
                        }
                    }
                }
            }
        };
    }

    public final synchronized void setRoomInfo(ConfRoomInfoObject roomInfo) {
        this.roomInfo = roomInfo;
    }

    public final synchronized void show() {
        if (!this.showing) {
            this.showing = true;
            Logger.log("tele_video", logTag, "show video floating");
            // hide drops the listener, so a show after a hide builds a new one before registering
            // it.
            if (this.eventSubscriber == null) {
                initSubscriber();
            }
            PushEventDispatcher.getInstance().register(this.eventSubscriber);
            MainThreadHandler.getInstance().post(new VideoFloatingShowRunnable(this));
        }
    }

    public final synchronized void hide() {
        if (this.showing) {
            this.showing = false;
            if (this.eventSubscriber != null) {
                PushEventDispatcher.getInstance().unregister(this.eventSubscriber);
                this.eventSubscriber = null;
            }
            Logger.log("tele_video", logTag, "hide video floating");
            if (this.floatingWindow != null) {
                MainThreadHandler.getInstance().post(new VideoFloatingHideRunnable(this));
            }
        }
    }
}
