/*
 * Runs a ding search through DingSearchIService and groups the answer into rows for SearchAdapter.
 * First comes one CONVERGE row for each sender whose name matches, counting that sender's dings;
 * then one DING row for each ding whose text matches. A search starts from the keyword extra at
 * creation, or from the input's editor action. Every answer replaces found, which
 * DingSearchResultConvergeFragment reads to list one sender's dings. Back removes the last
 * fragment in fragmentStack, if there is one, before it lets the activity close.
 */
package com.alibaba.android.search.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.search.SearchConsts;
import com.alibaba.android.search.fragment.DingSearchResultConvergeFragment;
import com.alibaba.android.search.model.DingSearchResultModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.DingSearchIService;
import unnamed.R;
import unnamed.SearchAdapter;
import unnamed.ServiceLocator;
import unnamed.UiCallback;

/**
 * Searches the user's dings (the keyword extra, or what is typed): each sender whose name holds
 * the keyword, with how many of their dings were found, then each ding whose text holds it. A
 * sender opens their dings over the results; back closes them.
 */
public class DingSearchActivity extends FragmentActivity {
    public DingSearchResultConvergeFragment convergeFragment;
    /**
     * Back presses pop fragments from here one at a time, newest first.
     */
    public final LinkedList<Fragment> fragmentStack = new LinkedList<>();
    /** The dings the last search found. */
    public final List<ObjectDing> found = new ArrayList<>();
    private SearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ding_search_title);
        setContentView(R.layout.ding_search_activity);
        adapter = new SearchAdapter(this);
        adapter.listMode = getIntent().getBooleanExtra("list_mode", false);
        ((ListView) findViewById(R.id.search_list)).setAdapter(adapter);
        EditText input = (EditText) findViewById(R.id.search_input);
        // Any editor action, not only a search action, starts a search with the current text.
        // Returning true consumes the action.
        input.setOnEditorActionListener((view, actionId, event) -> {
            search(view.getText().toString());
            return true;
        });
        String keyword = getIntent().getStringExtra("keyword");
        // With a keyword extra, the input is prefilled and searched at once. Without one, the list
        // stays empty until the user searches.
        if (keyword != null) {
            input.setText(keyword);
            search(keyword);
        }
    }

    private void search(final String keyword) {
        // The keyword is captured, so results are grouped by the word that was actually searched,
        // even if the input has changed since.
        ServiceLocator.getService(DingSearchIService.class).search(keyword, new UiCallback<>(this, dings -> show(keyword, dings)));
    }

    private void show(String keyword, List<ObjectDing> dings) {
        // found is replaced rather than appended to, so the fragment only sees the latest answer's
        // dings.
        found.clear();
        found.addAll(dings);
        // Both sides are lowered with Locale.ROOT, so matching ignores case the same way whatever
        // the device's language.
        String key = keyword.toLowerCase(Locale.ROOT);
        // The LinkedHashMap merges repeated senders into one row and keeps senders in the order of
        // their first matching ding.
        Map<Long, DingSearchResultModel> senders = new LinkedHashMap<>();
        List<DingSearchResultModel> bodies = new ArrayList<>();
        for (ObjectDing ding : dings) {
            // senderName and content must not be null, or toLowerCase throws.
            if (ding.senderName.toLowerCase(Locale.ROOT).contains(key)) {
                DingSearchResultModel sender = senders.get(ding.senderId);
                if (sender == null) {
                    // The first match creates the row, whose count the constructor sets to 1. For
                    // example, three dings from one matching sender give one row with count 3.
                    senders.put(ding.senderId, new DingSearchResultModel(DingSearchResultModel.Type.CONVERGE,
                            SearchConsts.DING_SEARCH_RESULT_TYPE.SENDER, ding));
                } else {
                    sender.count++;
                }
            }
            // This test is made separately from the sender test. A ding matching both is counted
            // in its sender's row and also shown as its own row.
            if (ding.content.toLowerCase(Locale.ROOT).contains(key)) {
                bodies.add(new DingSearchResultModel(DingSearchResultModel.Type.DING, SearchConsts.DING_SEARCH_RESULT_TYPE.BODY, ding));
            }
        }
        // Sender rows always come before ding rows.
        List<DingSearchResultModel> results = new ArrayList<>(senders.values());
        results.addAll(bodies);
        adapter.setResults(keyword, results);
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only when no fragment is stacked.
        if (fragmentStack.isEmpty()) {
            super.onBackPressed();
        } else {
            // commitAllowingStateLoss lets the removal go through even after the state has been
            // saved, though the removal may then be lost on a restore.
            getSupportFragmentManager().beginTransaction().remove(fragmentStack.pollLast()).commitAllowingStateLoss();
        }
    }
}
