/*
 * Shows a list of business conference records. On creation it pulls the conference list from
 * ConfCallManager and keeps only conferences with a positive planned duration. It converts those
 * into TeleBusinessConfRecordObject rows and hands them to the adapter on the UI thread. A failed
 * pull shows an error toast, and the adapter is released when the activity is destroyed.
 */
package com.alibaba.android.teleconf.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.android.teleconf.data.TeleBusinessConfRecordObject;
import com.alibaba.android.teleconf.sdk.idl.model.ConfPullListModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfCallManager;
import unnamed.ConfCallbacks;
import unnamed.TeleBusinessConfAdapter;
import unnamed.ToastUtils;

/**
 * The business conferences: the user's conferences that were booked for a planned length.
 */
public class TeleBusinessConfMainActivity extends Activity {
    public TeleBusinessConfAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new TeleBusinessConfAdapter(this);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        setContentView(list);
        // The pull answers through a callback, and the adapter update goes through runOnUiThread
        // so it runs on the UI thread whichever thread delivers the answer.
        ConfCallManager.getInstance().pullList(new ConfCallbacks.ListCallback<ConfPullListModel>() {
            @Override
            public void onSuccess(ConfPullListModel result) {
                List<TeleBusinessConfRecordObject> records = new ArrayList<>();
                // result.conferences must not be null, or the loop throws.
                for (ConferenceModel conference : result.conferences) {
                    // plannedDuration is boxed, and null or a value of 0 or less drops the
                    // conference. For example, durations null, 0 and 30 keep only the 30 one.
                    if (conference.plannedDuration != null && conference.plannedDuration > 0) {
                        records.add(TeleBusinessConfRecordObject.from(conference));
                    }
                }
                runOnUiThread(() -> adapter.setRecords(records));
            }

            @Override
            public void onFail(String code, String reason) {
                ToastUtils.showError(code, reason);
            }
        });
    }

    @Override
    protected void onDestroy() {
        adapter.release();
        super.onDestroy();
    }
}
