/*
 * Callback that receives a TextResult for a recalled message item. On success it writes the
 * msg_recall string, formatted with the returned name, into the item's recall text view. A null or
 * invalid result leaves the view as it was, and progress and errors are ignored.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;

final class RecallCallback implements Callback<TextResult> {

    final RecallMessageItem recallItem;

    RecallCallback(RecallMessageItem recallItem) {
        this.recallItem = recallItem;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(TextResult textResult) {
        if (textResult != null && textResult.isValid()) {
            RecallMessageItem.getRecallTextView(this.recallItem).setText(
                AppContext.getInstance().getContext().getString(R.string.msg_recall,
                                                                 textResult.name));
        }
    }

    @Override
    public final void onException(String errorCode, String reason) {
    }

}
