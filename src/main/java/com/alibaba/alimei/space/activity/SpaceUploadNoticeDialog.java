/*
 * Builds the notice prompt shown after files are picked. It chooses between two pairs of button
 * listeners: a plain pair when no targets were given, and a pair that carries the original flag
 * and target list otherwise.
 */
package com.alibaba.alimei.space.activity;

import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * Asks whether the members are told of the files about to be uploaded.
 */
final class SpaceUploadNoticeDialog {
    final SpaceBaseActivity activity;

    SpaceUploadNoticeDialog(SpaceBaseActivity activity) {
        this.activity = activity;
    }

    /** Without targets the plain upload; with them the upload that tells those targets. */
    void show(ArrayList files, boolean original, List targets) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.cspace_upload_notice_title);
        // On this branch the original flag is dropped, so the plain path always uploads pictures
        // through the image cache.
        if (targets == null) {
            builder.setPositiveButton(R.string.cspace_upload_notice, new SpaceUploadNoticeListener(this, files))
                    .setNegativeButton(R.string.cspace_upload_no_notice, new SpaceUploadNoNoticeListener(this, files));
        } else {
            builder.setPositiveButton(R.string.cspace_upload_notice, new SpaceUploadTargetsNoticeListener(this, files, original, targets))
                    .setNegativeButton(R.string.cspace_upload_no_notice, new SpaceUploadTargetsNoNoticeListener(this, files, original, targets));
        }
        // Closing the dialog without pressing a button calls neither listener, so nothing is
        // uploaded.
        builder.show();
    }
}
