/*
 * Hosts AppsFileFilterFragment in one container and sends Back to it first; the intent's extras
 * become the picker's arguments, so the caller sets the selection mode and limit there.
 */
package com.alibaba.alimei.filepicker;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import unnamed.R;

/**
 * The file picker's screen: the picker with the extras it was opened with; its result holds the
 * chosen files' paths.
 */
public class FilePickerActivity extends DingtalkBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.file_picker_title);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.file_picker_container);
        setContentView(container);
        // After recreation the fragment manager restores the picker itself, so adding it again
        // would put two pickers in the container.
        if (savedInstanceState == null) {
            AppsFileFilterFragment picker = new AppsFileFilterFragment();
            picker.setArguments(getIntent().getExtras());
            // commitNow attaches the picker at once, so findFragmentById in onBackPressed can find
            // it straight after creation.
            getSupportFragmentManager().beginTransaction().add(R.id.file_picker_container, picker).commitNow();
        }
    }

    /** Back leaves the folder the tab shows, and the picker from a tab's top. */
    @Override
    public void onBackPressed() {
        AppsFileFilterFragment picker = (AppsFileFilterFragment) getSupportFragmentManager()
                .findFragmentById(R.id.file_picker_container);
        // With no picker, or when the picker is at a tab's top, the default Back finishes the
        // screen.
        if (picker == null || !picker.goBack()) {
            super.onBackPressed();
        }
    }
}
