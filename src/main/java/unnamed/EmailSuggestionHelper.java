/*
 * Holds the account and password fields plus the popup and adapter, which start null and are set
 * from outside; the account field is also the popup's anchor.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * The address suggestion popup under the account field; the login page builds its list the first
 * time it shows. Picking an address fills the account field and moves on to the password.
 */
public class EmailSuggestionHelper {
    public final Context context;
    public final View anchor;
    final EditText accountView;
    final EditText passwordView;
    public PopupWindow popup;
    public EmailSuggestionAdapter adapter;

    /** domains: the page's suggestion domains, the ones EmailSuggestionAdapter lists. */
    public EmailSuggestionHelper(Context context, String[] domains, EditText accountView, EditText passwordView) {
        this.context = context;
        this.anchor = accountView;
        this.accountView = accountView;
        this.passwordView = passwordView;
    }

    /**
     * Does nothing when the popup was never set or is already hidden, so it can be called more
     * than once.
     */
    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
