/*
 * Screens implement this; handleRelogin calls onRelogin on the main thread after its delay.
 */
package unnamed;

/**
 * A page that shows a mail account and reloads once the account has logged in again.
 */
public interface LoginHolder {
    void onRelogin(boolean forceRefresh);
}
