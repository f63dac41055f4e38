package unnamed;

/**
 * Takes the video conference's floating window down and drops it.
 */
final class VideoFloatingManager$3 implements Runnable {
    final VideoFloatingManager owner;

    VideoFloatingManager$3(VideoFloatingManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.floatingWindow != null) {
            owner.floatingWindow.dismiss();
            owner.floatingWindow = null;
        }
    }
}
