/*
 * An activity whose content is a single list view backed by a record adapter. In onCreate it pulls
 * the user's conferences and keeps only those with ENDED status. It converts those into record
 * items for the current user and hands them to the adapter on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.android.teleconf.sdk.idl.model.ConfPullListModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The conference records: the user's conferences that are over.
 */
public class ConfRecordActivity extends Activity {
    ConfRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ConfRecordAdapter(this);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        setContentView(list);
        // pullList adds the answer's conferences to the manager's local ones before this callback
        // runs.
        ConfCallManager.getInstance().pullList(new ConfCallbacks.ListCallback<ConfPullListModel>() {
            @Override
            public void onSuccess(ConfPullListModel result) {
                List<ConfRecordItem> items = new ArrayList<>();
                for (ConferenceModel conference : result.conferences) {
                    // Conferences in the same answer that have not ended are skipped.
                    if (conference.status == ConferenceModel.ENDED) {
                        items.add(ConfRecordItem.from(conference, ConversationContext.currentUserId()));
                    }
                }
                // The adapter is touched only on the UI thread, whichever thread delivers this
                // callback.
                runOnUiThread(() -> adapter.setItems(items));
            }

            @Override
            public void onFail(String code, String reason) {
                // On failure the list keeps its initial empty state.
                ToastUtils.showError(code, reason);
            }
        });
    }
}
