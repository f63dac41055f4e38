/*
 * Click handler for a search result row. It saves a history entry and counts the click under a
 * statistic key chosen by result type and list mode. It then either opens a ding's detail page or,
 * for other results, shows the sender's converged results inside DingSearchActivity. That activity
 * owns the converge fragment and the fragment stack, and both carry over from one click to the
 * next.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.search.SearchConsts;
import com.alibaba.android.search.activity.DingSearchActivity;
import com.alibaba.android.search.fragment.DingSearchResultConvergeFragment;
import com.alibaba.android.search.model.DingSearchResultModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

public final class DingSearchResultClickListener implements View.OnClickListener {
    /**
     * Gives the click its activity and, through adapter.listMode, whether the list is in list
     * mode.
     */
    final SearchResultHolder holder;

    final String keyword;

    /**
     * Read on every click: type picks the ding branch or the converge branch, and resultType picks
     * the statistic key and the history text.
     */
    final DingSearchResultModel model;

    public DingSearchResultClickListener(SearchResultHolder holder, String keyword, DingSearchResultModel model) {
        this.holder = holder;
        this.keyword = keyword;
        this.model = model;
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Every click saves a history entry first, whatever the result type.
     */
    @Override
    public final void onClick(View view) {
        // The keyword is saved by default; for sender results the sender name is saved instead.
        String historyString = this.keyword;
        if (this.model.resultType == SearchConsts.DING_SEARCH_RESULT_TYPE.SENDER) {
            // saveHistory gets a null sender name as is; only the converge branch below turns null
            // into an empty string.
            historyString = this.model.getSenderName();
        }

        SearchHistoryManager.getInstance().saveHistory(this.holder.activity, historyString, null);

        // Example: type DING with resultType BODY in list mode counts
        // ding_list_search_result_bodylist_click, then opens the detail page when dingId is not
        // empty.
        if (this.model.type == DingSearchResultModel.Type.DING) { // 钉钉搜索
            // When resultType is neither SENDER nor BODY, no click is counted, yet the detail page
            // can still open.
            if (this.model.resultType == SearchConsts.DING_SEARCH_RESULT_TYPE.SENDER) { // 发件人搜索
                // The statistic key depends on both the result type and whether the adapter is in
                // list mode.
                if (this.holder.adapter.listMode) {
                    ((Statistics) Doraemon.getArtifact("STATISTICS"))
                            .ctrlClicked("ding_list_search_result_senderdinglist_click ");
                } else {
                    ((Statistics) Doraemon.getArtifact("STATISTICS"))
                            .ctrlClicked("ding_list_search_result_sender_click");
                }
            } else if (this.model.resultType == SearchConsts.DING_SEARCH_RESULT_TYPE.BODY) { // 内容搜索
                if (this.holder.adapter.listMode) {
                    ((Statistics) Doraemon.getArtifact("STATISTICS"))
                            .ctrlClicked("ding_list_search_result_bodylist_click");
                } else {
                    ((Statistics) Doraemon.getArtifact("STATISTICS"))
                            .ctrlClicked("ding_list_search_result_body_click");
                }
            }

            // 打开钉详情
            // Without a result type or ding id no detail page opens and the click ends here.
            if (this.model == null || this.model.resultType == null || TextUtils.isEmpty(this.model.dingId)) {
                // something wrong.
            } else {
                // Opens the detail page from the holder's activity, using the model's string
                // dingId.
                DingInterface.getInstance().openDingDetail(this.holder.activity, this.model.dingId);
            }
        } else {
            // Non-ding results are counted under the sender keys.
            if (this.holder.adapter.listMode) {
                ((Statistics) Doraemon.getArtifact("STATISTICS"))
                        .ctrlClicked("ding_list_search_result_senderdinglist_click ");
            } else {
                ((Statistics) Doraemon.getArtifact("STATISTICS"))
                        .ctrlClicked("ding_list_search_result_sender_click");
            }

            // Only a DingSearchActivity shows the converged results; from any other activity the
            // click only saves history and logs.
            if (this.holder.activity instanceof DingSearchActivity) {
                // 切换到聚合结果页
                DingSearchActivity searchActivity = (DingSearchActivity) this.holder.activity;
                String searchKeyword = this.keyword;
                String senderId = String.valueOf(this.model.senderId);
                String senderName = this.model.getSenderName();
                int count = this.model.count;
                // Nothing changes unless the activity is neither finishing nor destroyed.
                if (ToastUtils.isContextValid(searchActivity)) {
                    // One converge fragment is reused per activity; each click overwrites its
                    // keyword, sender and count.
                    if (searchActivity.convergeFragment == null) {
                        searchActivity.convergeFragment = new DingSearchResultConvergeFragment();
                    }
                    // All fields are set before the transaction, so the fragment already holds the
                    // new keyword, sender id, name and count when it is attached or shown again.
                    searchActivity.convergeFragment.keyword = searchKeyword;
                    searchActivity.convergeFragment.senderId = senderId;
                    DingSearchResultConvergeFragment fragment = searchActivity.convergeFragment;
                    fragment.senderName = senderName;
                    // A null sender name becomes an empty string.
                    if (fragment.senderName == null) {
                        fragment.senderName = "";
                    }
                    searchActivity.convergeFragment.count = count;
                    // This transaction is not added to the system back stack; the activity's own
                    // fragmentStack records the fragment instead.
                    FragmentTransaction transaction = searchActivity.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.ll_search_ding, searchActivity.convergeFragment);
                    // Commits even after the activity saved its state; such a change can be lost
                    // if the activity is recreated.
                    transaction.commitAllowingStateLoss();
                    // Each click appends the same fragment instance again, so the stack can hold
                    // it more than once.
                    searchActivity.fragmentStack.addLast(searchActivity.convergeFragment);
                }
            }
        }
    }
}
