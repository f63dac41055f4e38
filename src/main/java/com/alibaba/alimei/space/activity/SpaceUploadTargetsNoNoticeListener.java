/*
 * Handles the no-notice button of the dialog built with a target list. It logs the same report key
 * as the plain no-notice button, then uploads through the options path.
 */
package com.alibaba.alimei.space.activity;

import android.content.DialogInterface;

import com.alibaba.Disappear;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReportManager;

/**
 * Dialog button that uploads without notice, passing on the original flag and target list
 * captured when the dialog was built.
 */
final class SpaceUploadTargetsNoNoticeListener implements DialogInterface.OnClickListener {
    final ArrayList files;
    final boolean original;
    /**
     * The raw target list as the picker returned it. The notice listener of the same dialog shares
     * this instance.
     */
    final List targets;
    final SpaceUploadNoticeDialog dialog;

    SpaceUploadTargetsNoNoticeListener(SpaceUploadNoticeDialog dialog, ArrayList files, boolean original, List targets) {
        this.dialog = dialog;
        this.files = files;
        this.original = original;
        this.targets = targets;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Both no-notice buttons log this key, so reports do not tell the plain and
        // target-carrying paths apart.
        ReportManager.getInstance().ctrlClicked("cspace_doc_upload_no_notice");
        // The third argument is false here, while the original flag and targets go through
        // unchanged.
        SpaceBaseActivity.doUploadWithOptions(this.dialog.activity, this.files, false, this.original, this.targets);
    }
}
