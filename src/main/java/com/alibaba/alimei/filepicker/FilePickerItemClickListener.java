/*
 * Bridges the list view's row clicks to FilePickerFragment.handleItemClick; only the position is
 * used there, and the clicked view and row id are dropped.
 */
package com.alibaba.alimei.filepicker;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.Disappear;

final class FilePickerItemClickListener implements AdapterView.OnItemClickListener {
    final FilePickerFragment fragment;

    FilePickerItemClickListener(FilePickerFragment fragment) {
        this.fragment = fragment;
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Passes the clicked position and the list view to the fragment's own click handling.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FilePickerFragment.handleItemClick(fragment, parent, position);
    }
}
