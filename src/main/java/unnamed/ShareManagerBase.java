/*
 * Base for share managers. A subclass does the work in share() and reports through Listener.
 */
package unnamed;

/**
 * A share manager: shares what it was given through a share box.
 */
public abstract class ShareManagerBase {
    /** Told whether a share from the box went through. */
    public interface Listener {
        void onShareResult(boolean shared);
    }

    public abstract void share();
}
