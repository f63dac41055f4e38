/*
 * Click handler for one ding row in search results. It counts the click, saves the row's shown
 * name as search history, then opens the ding's detail page; the holder supplies both the activity
 * and the name view.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

public final class DingSearchItemClickListener implements View.OnClickListener {
    final SearchItemHolder holder;

    /**
     * May be null; a click then still counts and saves history but opens nothing.
     */
    final ObjectDing ding;

    public DingSearchItemClickListener(SearchItemHolder holder, ObjectDing ding) {
        this.holder = holder;
        this.ding = ding;
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * The click is counted first, so it is logged even when nothing opens.
     */
    @Override
    public final void onClick(View view) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).ctrlClicked("ding_list_search_result_sender_dinglist_click");

        // 保存搜索历史
        final String historyString = this.holder.nameView.getText().toString();
        // History is the name as the row currently shows it, not a value from the ding; empty text
        // is not saved.
        if (!TextUtils.isEmpty(historyString)) {
            SearchHistoryManager.getInstance().saveHistory(this.holder.activity, historyString, null);
        }

        // Detail opens only for a ding with a non-empty id.
        if (ding != null && !TextUtils.isEmpty(ding.getDingId())) {
            DingInterface.getInstance().openDingDetail(this.holder.activity, ding.getDingId());
        }
    }
}
