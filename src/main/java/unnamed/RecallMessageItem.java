/*
 * Builds a text row with a placeholder message; bind then asks the contact module for the
 * recaller's name, and RecallCallback updates the same text view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

/**
 * A chat list row for a recalled message: says who recalled it once the name is known.
 */
public class RecallMessageItem {
    final long recallerId;
    private final TextView recallTextView;

    public RecallMessageItem(Context context, long recallerId) {
        this.recallerId = recallerId;
        recallTextView = new TextView(context);
        // Placeholder text until the callback updates the view.
        recallTextView.setText(R.string.msg_recall_someone);
    }

    public View getView() {
        return recallTextView;
    }

    /** Asks the contact module for the recaller's name; the row shows it when it comes. */
    public void bind() {
        ContactInterface.getInstance().getUserName(recallerId, new RecallCallback(this));
    }

    /**
     * Static package access to the private text view, for the callback that fills in the name.
     */
    static TextView getRecallTextView(RecallMessageItem item) {
        return item.recallTextView;
    }
}
