/*
 * Handles the notice button of the dialog built with a target list. It logs the click and uploads
 * with notice, carrying the original flag and the targets chosen in the picker.
 */
package com.alibaba.alimei.space.activity;

import android.content.DialogInterface;

import com.alibaba.Disappear;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReportManager;

/**
 * Dialog button that uploads with notice, passing on the original flag and target list
 * captured when the dialog was built.
 */
final class SpaceUploadTargetsNoticeListener implements DialogInterface.OnClickListener {
    final ArrayList files;
    /**
     * True when the picker asked for originals. It decides whether the image cache is skipped for
     * pictures.
     */
    final boolean original;
    final List targets;
    final SpaceUploadNoticeDialog dialog;

    SpaceUploadTargetsNoticeListener(SpaceUploadNoticeDialog dialog, ArrayList files, boolean original, List targets) {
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
        // Same report key as the plain notice button.
        ReportManager.getInstance().ctrlClicked("cspace_doc_upload_notice");
        // The third argument is true here; only it differs from the no-notice button.
        SpaceBaseActivity.doUploadWithOptions(this.dialog.activity, this.files, true, this.original, this.targets);
    }
}
