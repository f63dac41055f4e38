/*
 * A Runnable that shows the same error toast each time it runs and reads no state.
 */
package unnamed;

/**
 * Tells the user the chat members' addresses could not be had for the mail.
 */
final class ImComposeErrorRunnable implements Runnable {
    final ImComposeCallback owner;

    ImComposeErrorRunnable(ImComposeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showToast(R.string.mail_compose_members_error);
    }
}
