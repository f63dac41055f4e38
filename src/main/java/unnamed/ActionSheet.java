package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * A menu of actions that slides up over a screen.
 */
public final class ActionSheet {
    private ActionSheet() {
    }

    public static final class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Activity activity) {
            builder = new AlertDialog.Builder(activity);
        }

        public Builder setItems(int arrayRes, DialogInterface.OnClickListener listener) {
            builder.setItems(arrayRes, listener);
            return this;
        }

        public Builder setShowCancel(boolean showCancel) {
            if (showCancel) {
                builder.setNegativeButton(android.R.string.cancel, null);
            }
            return this;
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Dialog show() {
            return builder.show();
        }
    }
}
