/*
 * Lists the user's recent space files by name. They are loaded page by page from CSpaceIService
 * and reloaded by pull-to-refresh. files and the adapter are kept index-aligned, so a tapped row
 * maps to its DentryModel. Tapping opens a two-item dialog, and the chosen index becomes the
 * operation type. OperationHandler then marks itself as the running operation, shows the loading
 * dialog and asks the service whether the file may be sent. CSpaceOperationCheckCallback later
 * clears that mark and sends, shares or reports the answer.
 */
package com.alibaba.alimei.space.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.views.swiperefresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CSpaceIService;
import unnamed.CallbackHandler;
import unnamed.R;
import unnamed.ServiceCallback;
import unnamed.ServiceLocator;
import unnamed.ToastUtils;

/**
 * The user's recent space files, newest first, pulled down to refresh; a file is sent to a contact
 * or shared once the server said its space lets it out.
 */
public class CSpaceRecentOpeartionActivity extends DingtalkBaseActivity {
    /**
     * Each page request asks for this many entries.
     */
    static final int PAGE_SIZE = 20;
    /**
     * Set by loadPage and cleared by loaded, on success and on error alike.
     */
    boolean isLoading;
    SwipeRefreshLayout refreshLayout;
    /**
     * Holds the models behind the rows. Index i here is the file whose name is at adapter row i.
     */
    final List<DentryModel> files = new ArrayList<>();
    /**
     * Holds only the displayed names; tapping a row looks up the model in files.
     */
    private ArrayAdapter<String> adapter;
    /** The send or share waiting for its check; another is not started meanwhile. */
    OperationHandler runningOperation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.cspace_recent_title);
        refreshLayout = new SwipeRefreshLayout(this);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // The row position indexes files directly, which works only while files and the adapter
        // stay aligned.
        list.setOnItemClickListener((parent, view, position, id) -> choose(files.get(position)));
        refreshLayout.addView(list);
        refreshLayout.setOnRefreshListener(new CSpaceRecentRefreshListener(this));
        setContentView(refreshLayout);
        // The first page is requested as soon as the screen is built.
        loadPage(this, 1);
    }

    private void choose(final DentryModel file) {
        // Item 0 sends to a contact and item 1 shares. The tapped index is passed as the operation
        // type.
        new AlertDialog.Builder(this).setItems(new String[]{getString(R.string.cspace_send_to_contact),
                getString(R.string.cspace_share)}, (dialog, which) -> new OperationHandler(this, file).handle(which)).show();
    }

    /** Loads a page (from 1) of the recent files; the first page replaces the list. */
    static void loadPage(final CSpaceRecentOpeartionActivity activity, final int page) {
        activity.isLoading = true;
        // The callback keeps the page number, so the result knows whether to replace the list or
        // add to it.
        ServiceLocator.getService(CSpaceIService.class).listRecentOperations(page, PAGE_SIZE, new PageCallback(activity, page));
    }

    /** Shows a loaded page on the screen's thread; an error as a toast. */
    static final class PageCallback implements ServiceCallback<List<DentryModel>> {
        final CSpaceRecentOpeartionActivity activity;
        final int page;

        PageCallback(CSpaceRecentOpeartionActivity activity, int page) {
            this.activity = activity;
            this.page = page;
        }

        @Override
        public void onSuccess(List<DentryModel> result) {
            // All changes to the list and the adapter are made on the UI thread.
            activity.runOnUiThread(() -> {
                // Page 1 clears both lists, so a refresh replaces the list instead of adding to
                // it. For example, page 1 with 20 files shows 20 rows, and page 2 with 20 more
                // then shows 40.
                if (page == 1) {
                    activity.files.clear();
                    activity.adapter.clear();
                }
                // Models and names are added in the same order, which keeps files and the adapter
                // index-aligned.
                activity.files.addAll(result);
                for (DentryModel file : result) {
                    activity.adapter.add(file.name);
                }
                loaded(activity);
            });
        }

        @Override
        public void onException(String code, String reason) {
            activity.runOnUiThread(() -> {
                // The loading state is cleared on error too, so the refresh spinner stops before
                // the toast appears.
                loaded(activity);
                ToastUtils.showError(code, reason);
            });
        }
    }

    private static void loaded(CSpaceRecentOpeartionActivity activity) {
        activity.isLoading = false;
        activity.refreshLayout.setRefreshing(false);
    }

    /** The send or share is over. */
    static void endOperation(CSpaceRecentOpeartionActivity activity) {
        // Clearing this lets the next handle call start a new check.
        activity.runningOperation = null;
    }

    /** The send or share failed. */
    static void operationFailed(CSpaceRecentOpeartionActivity activity) {
        activity.dismissLoadingDialog();
        ToastUtils.show(activity.getString(R.string.cspace_operation_failed));
    }

    /** Sends (type 0) or shares (type 1) one file once its space lets it out. */
    static final class OperationHandler {
        final CSpaceRecentOpeartionActivity activity;
        final DentryModel file;

        OperationHandler(CSpaceRecentOpeartionActivity activity, DentryModel file) {
            this.activity = activity;
            this.file = file;
        }

        void handle(int type) {
            // While a check is pending, another tap is dropped without any message.
            if (activity.runningOperation != null) {
                return;
            }
            // The mark is set before the request goes out, so a fast second tap is refused even
            // before the answer arrives.
            activity.runningOperation = this;
            activity.showLoadingDialog();
            // The check uses the file's spaceId and fileId. The answer goes to a callback that
            // holds this handler and the chosen type.
            ServiceLocator.getService(CSpaceIService.class).checkSendable(file.spaceId, file.fileId,
                    new CallbackHandler<Boolean>(new CSpaceOperationCheckCallback(this, type)) {
                    });
        }
    }
}
