/*
 * Builds a list in code of one sender's dings, taken from the hosting DingSearchActivity's found
 * list, under a header naming the sender, the count and the keyword. The public fields must be set
 * before the view is created. The host must be a DingSearchActivity, or the cast throws
 * ClassCastException.
 */
package com.alibaba.android.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.search.activity.DingSearchActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.SearchListAdapter;

/**
 * One sender's dings among a ding search's results, over the results.
 */
public class DingSearchResultConvergeFragment extends Fragment {
    public String keyword;
    public String senderId;
    public String senderName;
    public int count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DingSearchActivity activity = (DingSearchActivity) getActivity();
        List<ObjectDing> dings = new ArrayList<>();
        for (ObjectDing ding : activity.found) {
            // senderId is held as text, so each ding's numeric id is turned into a string to
            // compare; a null senderId matches nothing.
            if (String.valueOf(ding.senderId).equals(senderId)) {
                dings.add(ding);
            }
        }
        ListView list = new ListView(activity);
        list.setBackgroundColor(getResources().getColor(R.color.search_background));
        TextView header = new TextView(activity);
        // count is shown as the caller set it, not recomputed from the filtered list.
        header.setText(getString(R.string.ding_search_sender_dings, senderName, count, keyword));
        // Passing false makes the header unselectable, so taps on it do nothing.
        list.addHeaderView(header, null, false);
        list.setAdapter(new SearchListAdapter(activity, dings));
        return list;
    }
}
