/*
 * Extends AlertDialog.Builder so the built dialog is remembered and can be shown pinned to the
 * bottom of the window, with an optional cancel button.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;

/**
 * A sheet of choices at the bottom of the screen.
 */
public final class ActionSheet {
    private ActionSheet() {
    }

    /** Builds the sheet as an alert dialog. */
    public static class Builder extends AlertDialog.Builder {
        /**
         * Set by create. prepare reuses it instead of building a second dialog.
         */
        private AlertDialog dialog;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AlertDialog create() {
            dialog = super.create();
            return dialog;
        }

        /** Adds a cancel button under the choices when asked. */
        public Builder setShowCancel(boolean showCancel) {
            if (showCancel) {
                // A null listener means the cancel button only dismisses the dialog.
                setNegativeButton(android.R.string.cancel, null);
            }
            return this;
        }

        /** The built sheet (built now if it was not), at the bottom when asked. */
        public AlertDialog prepare(boolean atBottom) {
            // Setters called after the dialog exists do not change it, because prepare builds the
            // dialog only once.
            if (dialog == null) {
                create();
            }
            if (atBottom) {
                // Gravity is set on the window before the dialog is shown, so it takes effect at
                // show time.
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            return dialog;
        }
    }
}
