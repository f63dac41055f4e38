package unnamed;

/**
 * Shows the video conference's floating window, made for the room when there is none yet.
 */
final class VideoFloatingManager$2 implements Runnable {
    final VideoFloatingManager owner;

    VideoFloatingManager$2(VideoFloatingManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.floatingWindow == null) {
            owner.floatingWindow = new RoomInfoWindow(AppContext.getInstance().getApplication(), owner.roomInfo);
        }
        owner.floatingWindow.show();
    }
}
