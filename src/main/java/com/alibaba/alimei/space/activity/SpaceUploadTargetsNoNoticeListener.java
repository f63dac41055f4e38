package com.alibaba.alimei.space.activity;

import android.content.DialogInterface;

import com.alibaba.Disappear;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReportManager;

/**
 * Dialog button that uploads without notice, passing on the flag and target list captured when the
 * dialog was built.
 */
final class SpaceUploadTargetsNoNoticeListener implements DialogInterface.OnClickListener {
    final ArrayList files;
    final boolean flag;
    final List targets;
    final SpaceUploadNoticeDialog outer;

    SpaceUploadTargetsNoNoticeListener(SpaceUploadNoticeDialog outer, ArrayList arrayList, boolean z, List list) {
        this.outer = outer;
        this.files = arrayList;
        this.flag = z;
        this.targets = list;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ReportManager.getInstance().ctrlClicked("cspace_doc_upload_no_notice");
        // The third argument is false here, while the flag and targets go through unchanged.
        SpaceBaseActivity.doUploadWithOptions(this.outer.activity, this.files, false, this.flag, this.targets);
    }
}
