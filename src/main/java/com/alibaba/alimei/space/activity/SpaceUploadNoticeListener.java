package com.alibaba.alimei.space.activity;

import android.content.DialogInterface;

import com.alibaba.Disappear;

import java.util.ArrayList;

import unnamed.ReportManager;

/**
 * With-notice button for the simpler upload path, which takes no flag or target list.
 */
final class SpaceUploadNoticeListener implements DialogInterface.OnClickListener {
    final ArrayList files;
    final SpaceUploadNoticeDialog outer;

    SpaceUploadNoticeListener(SpaceUploadNoticeDialog outer, ArrayList arrayList) {
        this.outer = outer;
        this.files = arrayList;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The report key must stay paired with the true argument below.
        ReportManager.getInstance().ctrlClicked("cspace_doc_upload_notice");
        SpaceBaseActivity.doUpload(this.outer.activity, this.files, true);
    }
}
