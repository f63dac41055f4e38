/*
 * Shows one folder of a space as a list and drives the actions on it: opening folders in place,
 * previewing files, renaming on long press, creating folders and uploading picked files. The
 * spaceId and parentId fields are shared state that every service call reads at the moment it
 * runs, so navigating changes where later creates and uploads go. An upload moves from the picker
 * result to the notice dialog, then to a crypt-space check, then to a background upload, and ends
 * with a local broadcast that makes the page reload. Folder creation reports back through
 * resultListener, which reloads on success.
 */
package com.alibaba.alimei.space.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.filepicker.AppsFileFilterFragment;
import com.alibaba.alimei.filepicker.FilePickerActivity;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;
import java.util.List;

import unnamed.CSpaceIService;
import unnamed.CallbackHandler;
import unnamed.ConversationContext;
import unnamed.CryptionStore;
import unnamed.DataCallback;
import unnamed.PreviewNavTask;
import unnamed.R;
import unnamed.ServiceLocator;
import unnamed.SpaceHelper;
import unnamed.ToastUtils;
import unnamed.UiCallback;

/**
 * The space page (https://qr.dingtalk.com/space/home.html): a folder of a space with its files and
 * folders; files are uploaded from the file picker (the members told of them or not), folders made
 * and opened, files previewed, and renamed on a long press.
 */
public class SpaceBaseActivity extends DingtalkBaseActivity {
    /** Hears whether a space operation of the page worked, with the server's error code otherwise. */
    public interface ResultListener {
        void onResult(boolean success, String errorCode);
    }

    /**
     * Request code matched in onActivityResult. A result for any other request code is ignored
     * there.
     */
    static final int REQUEST_PICK_FILES = 1;
    static final int UPLOAD_SOURCE_FILE_PICKER = 1;
    /**
     * Set in onCreate before any button can be pressed. Folder creation reports to it, and the
     * callbacks skip it when it is null.
     */
    ResultListener resultListener;
    /**
     * The current space. It may be replaced after an access check, and the upload receiver
     * compares broadcasts against it.
     */
    String spaceId;
    /**
     * Path of the folder on screen, "/" by default. Opening a folder overwrites it, and no step
     * here walks back up.
     */
    String parentId;
    /**
     * Passed unchanged into every upload started from this page. Nothing on this page changes it.
     */
    int uploadSource = UPLOAD_SOURCE_FILE_PICKER;
    /**
     * 0 when the intent has no org_id. It is only passed on to file previews.
     */
    long orgId;
    /**
     * Kept in the same order as the adapter's rows, so a list position indexes both. Each reload
     * replaces it wholesale.
     */
    final List<DentryModel> dentries = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Created with the page, registered in onCreate and unregistered in onDestroy, so the
     * broadcast manager drops its reference to the page.
     */
    private final BroadcastReceiver uploaded = new UploadReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // without a space given (the launcher) the page shows the user's own space
        spaceId = intent.getStringExtra("space_id") != null ? intent.getStringExtra("space_id")
                : "user_" + ConversationContext.currentUserId();
        parentId = intent.getStringExtra("parent_path") == null ? "/" : intent.getStringExtra("parent_path");
        orgId = intent.getLongExtra("org_id", 0);
        // Success reloads the list. Failure compares the code exactly, so a null code or any other
        // code gets the generic failure text.
        resultListener = (success, errorCode) -> {
            if (success) {
                reload();
            } else {
                ToastUtils.show(getString("13023001".equals(errorCode) ? R.string.cspace_name_exists
                        : R.string.cspace_operation_failed));
            }
        };
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(intent.getStringExtra("title"));
        layout.addView(title);
        Button upload = new Button(this);
        upload.setText(R.string.cspace_upload);
        upload.setOnClickListener(v -> startActivityForResult(new Intent(this, FilePickerActivity.class), REQUEST_PICK_FILES));
        layout.addView(upload);
        Button newFolder = new Button(this);
        newFolder.setText(R.string.cspace_new_folder);
        newFolder.setOnClickListener(v -> askFolderName());
        layout.addView(newFolder);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(dentries.get(position)));
        // Returning true consumes the long press, so the item click, and with it open(), does not
        // also fire.
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            SpaceHelper.renameDentry(this, dentries.get(position), null);
            return true;
        });
        layout.addView(list);
        setContentView(layout);
        LocalBroadcastManager.getInstance(this).registerReceiver(uploaded, new IntentFilter(CryptionStore.ACTION_UPLOADED));
        if (intent.getBooleanExtra("access_checked", false)) {
            // opened for a file after its access check (space_id is the file's id): the space that holds it
            ServiceLocator.getService(CSpaceIService.class).getDentry(null, spaceId, new UiCallback<>(this, file -> {
                spaceId = file.spaceId;
                reload();
            }));
        } else {
            reload();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, so no upload broadcast reaches a page that
        // is being destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploaded);
        super.onDestroy();
    }

    /** Shows the folder's entries as the server has them. */
    void reload() {
        // The UI callback swaps in the whole result, so entries removed on the server disappear
        // here instead of lingering.
        ServiceLocator.getService(CSpaceIService.class).listDentries(spaceId, parentId, new UiCallback<>(this, result -> {
            dentries.clear();
            dentries.addAll(result);
            adapter.clear();
            for (DentryModel dentry : result) {
                // Folders are shown in brackets. For example, a folder named Docs shows as [Docs],
                // while a file named report.pdf shows as is.
                adapter.add(dentry.folder ? "[" + dentry.name + "]" : dentry.name);
            }
        }));
    }

    private void open(DentryModel dentry) {
        if (dentry.folder) {
            // Navigation changes parentId in place, so later creates and uploads target the folder
            // now on screen.
            parentId = dentry.path;
            reload();
        } else {
            new PreviewNavTask(dentry, false, "space", 0, orgId).start(this);
        }
    }

    private void askFolderName() {
        final EditText name = new EditText(this);
        // The name is read when OK is pressed. An empty name is passed on as is, with no check
        // here.
        new AlertDialog.Builder(this).setTitle(R.string.cspace_new_folder).setView(name)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        new SpaceFolderCreator(this).createFolder(name.getText().toString()))
                .show();
    }

    /** The file picker's files: asks whether the members are told of the upload. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returning no data gives null paths, which then fail the check below.
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(AppsFileFilterFragment.EXTRA_FILE_PATHS);
        // Non-null paths imply data was non-null, so data is read below without another null
        // check.
        if (requestCode == REQUEST_PICK_FILES && resultCode == RESULT_OK && paths != null && !paths.isEmpty()) {
            // A null notice_targets list picks the plain dialog buttons. Any list, even an empty
            // one, picks the target-carrying buttons.
            new SpaceUploadNoticeDialog(this).show(paths, data.getBooleanExtra("original_image", false),
                    data.getStringArrayListExtra("notice_targets"));
        }
    }

    static void doUpload(SpaceBaseActivity activity, ArrayList files, boolean withNotice) {
        // Plain path: originals are not requested and no target list is given, so pictures go
        // through the image cache.
        doUploadWithOptions(activity, files, withNotice, false, null);
    }

    /**
     * Uploads the files (pictures as the image cache holds them, unless the originals are asked
     * for), encrypted when the space keeps its files encrypted; with notice the targets (all
     * members when null) are told.
     */
    static void doUploadWithOptions(SpaceBaseActivity activity, ArrayList files, boolean withNotice, boolean original,
                                    List targets) {
        // Passing null instead of the image artifact is what asks for originals. Nothing is
        // uploaded until the crypt check answers.
        SpaceUploadCryptCallback upload = new SpaceUploadCryptCallback(activity, files,
                original ? null : Doraemon.getArtifact("IMAGE"), targets, withNotice);
        // spaceId is read now for the crypt check, but the upload thread reads spaceId and
        // parentId again when it runs.
        ServiceLocator.getService(CSpaceIService.class).isCryptSpace(activity.spaceId, new BooleanAnswer(upload));
    }

    /** A yes-or-no answer of the server, for the page's call waiting for it. */
    static final class BooleanAnswer extends CallbackHandler<Boolean> {
        /**
         * Unchecked because a raw DataCallback is handed to a CallbackHandler typed for Boolean
         * results.
         */
        @SuppressWarnings("unchecked")
        BooleanAnswer(DataCallback callback) {
            super(callback);
        }
    }

    /** Shows the folder again once an upload into this space is over. */
    static final class UploadReceiver extends BroadcastReceiver {
        final SpaceBaseActivity activity;

        UploadReceiver(SpaceBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores uploads into other spaces, and all uploads while spaceId is null. The folder
            // is not compared, so any upload into this space reloads the current folder.
            if (activity.spaceId != null && activity.spaceId.equals(intent.getStringExtra("space_id"))) {
                activity.reload();
            }
        }
    }
}
