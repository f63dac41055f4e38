/*
 * Handles the no-notice button of the plain upload dialog. It records the click for reporting,
 * then starts the plain upload of the held files without telling anyone.
 */
package com.alibaba.alimei.space.activity;

import android.content.DialogInterface;

import com.alibaba.Disappear;

import java.util.ArrayList;

import unnamed.ReportManager;

/**
 * No-notice button for the simpler upload path, which takes no original flag or target list.
 */
final class SpaceUploadNoNoticeListener implements DialogInterface.OnClickListener {
    /**
     * The picked paths as a raw list, shared with the notice listener built from the same dialog
     * and passed on untouched.
     */
    final ArrayList files;
    final SpaceUploadNoticeDialog dialog;

    SpaceUploadNoNoticeListener(SpaceUploadNoticeDialog dialog, ArrayList files) {
        this.dialog = dialog;
        this.files = files;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The report key must stay paired with the false argument below.
        ReportManager.getInstance().ctrlClicked("cspace_doc_upload_no_notice");
        // Reaches the page through the dialog at click time, so the page's current folder decides
        // where the files go.
        SpaceBaseActivity.doUpload(this.dialog.activity, this.files, false);
    }
}
