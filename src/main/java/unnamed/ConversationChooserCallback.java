/*
 * Answers the add-robot request: success hides the loading dialog and finishes the setup activity,
 * while failure posts the error to the main thread.
 */
package unnamed;

/**
 * The answer to adding the weather robot: the setup screen closes, or the error is shown on it.
 */
final class ConversationChooserCallback implements DataCallback<String> {
    final ConversationChooser owner;

    ConversationChooserCallback(ConversationChooser owner) {
        this.owner = owner;
    }

    @Override
    public void onDataReceived(String botId) {
        ConversationChooser.getChooserView(owner).dismissLoading();
        ConversationChooser.getActivity(owner).finish();
    }

    @Override
    public void onException(String code, String reason) {
        int number;
        try {
            number = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            // A non-numeric code such as "abc" becomes -1, so the runnable always receives an int.
            number = -1;
        }
        MainThreadHandler.getInstance().post(new ConversationChooserRunnable(this, number, reason));
    }
}
