/*
 * Robolectric tests of the cloud space screens against the CSpaceServer that ServiceLocator
 * returns. Files are uploaded straight to the server, then the recent files activity or the space
 * page is built, and its ListView rows are read back as strings. Helpers find the first ListView
 * in the view tree, click rows and dialog items, and idle the main looper so posted callbacks run
 * before the assertions. Server state, such as read-only and crypt flags, notices and report
 * events, is set or read directly on the server and on ReportManager.
 */
package com.alibaba.alimei.space.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.filepicker.AppsFileFilterFragment;
import com.alibaba.alimei.filepicker.FilePickerActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.CSpaceIService;
import unnamed.CSpaceServer;
import unnamed.CallbackHandler;
import unnamed.ReportManager;
import unnamed.ServiceLocator;

/** The recent files and the space page of the cloud space, against the space server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SpaceActivityTest {
    /**
     * The assertions rely on the activities reaching this same server, so files uploaded here
     * appear in their lists.
     */
    private final CSpaceServer server = (CSpaceServer) ServiceLocator.getService(CSpaceIService.class);

    /**
     * Polls up to 200 times at 25 ms, about 5 seconds in all, idling the main looper each round so
     * work posted from other threads reaches the UI. It fails if the condition is still false at
     * the end.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private DentryModel upload(String spaceId, String name) {
        // A one-slot array lets the anonymous callback hand its result out. The method returns
        // null unless onSuccess runs before upload returns.
        final DentryModel[] uploaded = new DentryModel[1];
        server.upload(spaceId, "/", null, name, name.getBytes(StandardCharsets.UTF_8), false, false, null,
                new CallbackHandler<DentryModel>(null) {
                    @Override
                    public void onSuccess(DentryModel result) {
                        uploaded[0] = result;
                    }
                });
        return uploaded[0];
    }

    private static List<String> rows(Activity activity) {
        // Rows are String.valueOf of each adapter item, so the expected names depend on the items'
        // toString.
        ListView list = findList(activity.getWindow().getDecorView());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    /**
     * Searches depth first and the first match wins. It returns null when no ListView exists,
     * which would make rows throw.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private CSpaceRecentOpeartionActivity openRecent() {
        CSpaceRecentOpeartionActivity recent = Robolectric.buildActivity(CSpaceRecentOpeartionActivity.class).setup().get();
        // setup runs create, start and resume; idling afterwards delivers the first load posted to
        // the main looper.
        ShadowLooper.idleMainLooper();
        return recent;
    }

    @Test
    public void recentFilesLoadNewestFirstAndAPullReloadsThemUnlessLoading() {
        upload("s3", "one.txt");
        upload("s3", "two.txt");
        CSpaceRecentOpeartionActivity recent = openRecent();
        assertEquals(Arrays.asList("two.txt", "one.txt"), rows(recent));
        upload("s3", "three.txt");
        // With isLoading set, a pull is ignored, and the list keeps two rows even though three.txt
        // is on the server.
        recent.isLoading = true;
        new CSpaceRecentRefreshListener(recent).onRefresh();
        assertEquals(2, rows(recent).size());
        recent.isLoading = false;
        // Once loading is clear, the same pull reloads the list.
        new CSpaceRecentRefreshListener(recent).onRefresh();
        ShadowLooper.idleMainLooper();
        // The newest upload leads the list and the refresh spinner is off.
        assertEquals(Arrays.asList("three.txt", "two.txt", "one.txt"), rows(recent));
        assertFalse(recent.refreshLayout.isRefreshing());
    }

    private void chooseRow(CSpaceRecentOpeartionActivity recent, int row, int action) {
        // Taps a row, then picks an item of the dialog it opens; idling lets the operation's
        // callbacks finish.
        Shadows.shadowOf(findList(recent.getWindow().getDecorView())).performItemClick(row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Shadows.shadowOf(dialog).clickOnItem(action);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sendsARecentFileOnceItsSpaceLetsItOutAndAReadOnlySpaceRefuses() {
        upload("s4", "open.txt");
        upload("s4ro", "closed.txt");
        server.setReadOnly("s4ro", true);
        CSpaceRecentOpeartionActivity recent = openRecent();
        // Rows run newest first, so row 1 is open.txt, and action 0 starts the send activity.
        chooseRow(recent, 1, 0);
        Intent send = Shadows.shadowOf(recent).getNextStartedActivity();
        assertEquals("https://qr.dingtalk.com/space/send.html", send.getDataString());
        assertEquals("open.txt", send.getStringExtra("file_name"));
        assertEquals("space_send_contact_success_click", send.getStringExtra("space_statistic_key"));
        // A finished operation clears runningOperation.
        assertNull(recent.runningOperation);
        // Row 0 is closed.txt in the read-only space; action 1 is refused with a toast and starts
        // nothing.
        chooseRow(recent, 0, 1);
        assertNull(Shadows.shadowOf(recent).getNextStartedActivity());
        assertEquals("The space of this file is read-only: it cannot be sent or shared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedCheckEndsTheOperationWithAToast() {
        DentryModel file = upload("s4x", "gone.txt");
        CSpaceRecentOpeartionActivity recent = openRecent();
        // The server holds no file with this id, so the check fails.
        file.fileId = "missing";
        // Calls the operation handler directly with action 0, skipping the dialog; the cleared
        // operation and the toast are both seen right after handle returns.
        new CSpaceRecentOpeartionActivity.OperationHandler(recent, file).handle(0);
        assertNull(recent.runningOperation);
        assertEquals("The operation failed, try again", ShadowToast.getTextOfLatestToast());
    }

    private SpaceBaseActivity openSpace(String spaceId) {
        // The space_id and title extras choose the space to show.
        Intent intent = new Intent().putExtra("space_id", spaceId).putExtra("title", "Space " + spaceId);
        return Robolectric.buildActivity(SpaceBaseActivity.class, intent).setup().get();
    }

    @Test
    public void uploadsPickedFilesIntoTheFolderWithOrWithoutNotice() throws Exception {
        SpaceBaseActivity space = openSpace("s5");
        File a = new File(space.getFilesDir(), "a.txt");
        Files.write(a.toPath(), "a".getBytes(StandardCharsets.UTF_8));
        Intent picker = uploadClicked(space);
        assertEquals(FilePickerActivity.class.getName(), picker.getComponent().getClassName());
        // Returns the picker's result with a.txt as the chosen path.
        Shadows.shadowOf(space).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(AppsFileFilterFragment.EXTRA_FILE_PATHS, new ArrayList<>(Arrays.asList(a.getPath()))));
        // The positive button uploads with a notice, so the server records one notice for space s5
        // addressed to all.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polled, because the row appears only after the upload's callbacks run.
        await(() -> rows(space).contains("a.txt"));
        assertEquals(Arrays.asList("s5 a.txt all"), server.notices);
        assertTrue(ReportManager.getInstance().events().contains("ui/ctrlClicked cspace_doc_upload_notice"));

        File b = new File(space.getFilesDir(), "b.txt");
        Files.write(b.toPath(), "b".getBytes(StandardCharsets.UTF_8));
        // From here on, uploads to s5 are encrypted.
        server.setCrypt("s5");
        Shadows.shadowOf(space).receiveResult(uploadClicked(space), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(AppsFileFilterFragment.EXTRA_FILE_PATHS, new ArrayList<>(Arrays.asList(b.getPath(), "")))
                .putStringArrayListExtra("notice_targets", new ArrayList<>(Arrays.asList("u2"))));
        // The negative button uploads without a notice, so the notice list stays at one even
        // though a notice target was given.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> rows(space).contains("b.txt"));
        // No .crypt copy of b.txt is left beside the source or in the cache dir.
        assertFalse(new File(b.getPath() + ".crypt").exists() || new File(space.getCacheDir(), "b.txt.crypt").exists());
        assertEquals(1, server.notices.size());
        final DentryModel[] uploaded = new DentryModel[1];
        server.getDentry("s5", "/b.txt", new CallbackHandler<DentryModel>(null) {
            @Override
            public void onSuccess(DentryModel result) {
                uploaded[0] = result;
            }
        });
        assertTrue(uploaded[0].isCrypt());
        // The stored size is 17 bytes for a one-byte source, so it is not the plain file's size.
        assertEquals(17, uploaded[0].getSize());
    }

    /** Taps the upload button: the file picker opens for a result. */
    private static Intent uploadClicked(SpaceBaseActivity space) {
        // The upload button is a sibling of the list inside the list's parent, and every child
        // Button whose text is Upload gets clicked.
        android.view.ViewGroup layout = (android.view.ViewGroup) findList(space.getWindow().getDecorView()).getParent();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof android.widget.Button
                    && "Upload".equals(((android.widget.Button) layout.getChildAt(i)).getText().toString())) {
                layout.getChildAt(i).performClick();
            }
        }
        // Null if the click started nothing.
        return Shadows.shadowOf(space).getNextStartedActivity();
    }

    @Test
    public void aFolderMadeOnThePageReachesItsListenerAndAFailureToo() {
        SpaceBaseActivity space = openSpace("s6");
        // Folders show in the list as their name in brackets.
        new SpaceFolderCreator(space).createFolder("docs");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("[docs]"), rows(space));
        // A second folder with the same name fails and shows a toast.
        new SpaceFolderCreator(space).createFolder("docs");
        assertEquals("A file or folder of this name is already there", ShadowToast.getTextOfLatestToast());
        List<String> heard = new ArrayList<>();
        // Once a resultListener is set, a successful creation reports true with a null message.
        space.resultListener = (success, message) -> heard.add(success + " " + message);
        new SpaceFolderCreator(space).createFolder("more");
        assertEquals(Arrays.asList("true null"), heard);
    }
}
