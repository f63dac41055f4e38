/*
 * Shows owner.floatingWindow, building it lazily with the application context taken from
 * AppContext.
 */
package unnamed;

/**
 * Shows the video conference's floating window, made for the room when there is none yet.
 */
final class VideoFloatingShowRunnable implements Runnable {
    final VideoFloatingManager owner;

    VideoFloatingShowRunnable(VideoFloatingManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.floatingWindow == null) {
            // A window kept from an earlier show is reused as it is, built with the roomInfo of
            // that first show.
            owner.floatingWindow = new RoomInfoWindow(AppContext.getInstance().getApplication(), owner.roomInfo);
        }
        owner.floatingWindow.show();
    }
}
