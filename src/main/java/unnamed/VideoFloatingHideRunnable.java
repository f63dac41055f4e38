/*
 * Dismisses the owner's floating window if there is one and clears the field.
 */
package unnamed;

/**
 * Takes the video conference's floating window down and drops it.
 */
final class VideoFloatingHideRunnable implements Runnable {
    final VideoFloatingManager owner;

    VideoFloatingHideRunnable(VideoFloatingManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.floatingWindow != null) {
            owner.floatingWindow.dismiss();
            // Clearing the field makes the next show runnable build a new window.
            owner.floatingWindow = null;
        }
    }
}
