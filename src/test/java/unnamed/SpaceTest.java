/*
 * Exercises the cloud space, the device file picker and the album, camera and save helpers under
 * Robolectric, driving real activities, tasks and helpers against the CSpaceServer that
 * ServiceLocator hands out. Every callback lands in a Calls recorder as a string, so a test
 * compares whole call sequences with one assertion. await polls while idling the main looper, so
 * both background work and results posted back to the UI thread finish before checks run.
 * freshSession clears the static login state before each test: tests that need a logged-in user
 * call bindMail first, and all others start logged out.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.filepicker.AppsFileFilterFragment;
import com.alibaba.alimei.filepicker.FileFilterDropMenuButton;
import com.alibaba.alimei.filepicker.FilePickerActivity;
import com.alibaba.alimei.space.activity.SpaceBaseActivity;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.Uploader;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The cloud space and the file picker, as the Application sets them up, against the space server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SpaceTest {
    /** Records what a callback heard: "ok:value" or "error:code:reason", and progress. */
    static final class Calls implements DataCallback, Callback, Uploader.UploadListener, SpaceUploadHelper.UploadCallback {
        /**
         * Synchronized because callbacks can arrive on worker threads while the test thread reads
         * the size inside await.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onDataReceived(Object data) {
            calls.add("ok:" + data);
        }

        @Override
        public void onSuccess(Object result) {
            // A MessageContent result is recorded by its type, so the upload test can compare it
            // with IMInterface.ENCRYPT_FILE instead of an object's string form.
            calls.add("ok:" + (result instanceof MessageContent ? ((MessageContent) result).type() : result));
        }

        @Override
        public void onException(String code, String reason) {
            calls.add("error:" + code + ":" + reason);
        }

        @Override
        public void onProgress(Object data, int progress) {
            calls.add("progress:" + progress);
        }

        @Override
        public void onProgress(int total, int uploaded, int percent) {
            // Records uploaded/total, for example "progress:0/33" when none of a 33-byte upload
            // has been sent yet.
            calls.add("progress:" + uploaded + "/" + total);
        }

        @Override
        public void onSuccess(MessageContent content) {
            // Delegates so both onSuccess overloads produce the same "ok:" entry.
            onSuccess((Object) content);
        }

        @Override
        public void onResult(long fileId, DentryModel dentry) {
            // Recorded as "fileId:path", so an upload refused before login reads "-1:null".
            calls.add(fileId + ":" + (dentry == null ? null : dentry.path));
        }

        @Override
        public String toString() {
            // Iterating a synchronized list needs its lock, which gives a consistent snapshot even
            // while another thread is still adding.
            synchronized (calls) {
                return calls.toString();
            }
        }
    }

    /**
     * Taken from ServiceLocator so the tests read and write the same server the code under test
     * uses; a test that replaces this field must register the replacement too.
     */
    private CSpaceServer server = (CSpaceServer) ServiceLocator.getService(CSpaceIService.class);
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Serves as the context and as the starter whose started intents nextPage reads back.
     */
    private final DingtalkBaseActivity activity = Robolectric.buildActivity(DingtalkBaseActivity.class).setup().get();

    /**
     * These statics outlive a single test in the same JVM; without the reset, a login or pending
     * callback from an earlier test would change what the space tasks do.
     */
    @Before
    public void freshSession() {
        MailSessionHelper.setLoginState(false);
        MailSessionHelper.currentAccountId = null;
        MailSessionHelper.pendingLoginCallback = null;
        MailSessionHelper.webToken = null;
        ActivityRunner.pendingLogin = null;
    }

    /**
     * Checks before sleeping, then retries up to 200 times at 25 ms each, about five seconds in
     * total, idling the main looper every round so posted callbacks are delivered; the final
     * assertion fails the test on timeout.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private Intent nextPage() {
        // Each call removes the intent it returns, so successive calls yield pages in the order
        // they were started and null once none are left.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** The user's bound mail account, logged in: the space tasks run at once. */
    private void bindMail(String account) {
        // The account must exist on the mail server first, or saveSession's login fails.
        ServiceLocator.getService(MailServer.class).addAccount(account, "pw", "mail.corp.com", true);
        Calls bound = new Calls();
        MailSessionHelper.saveSession(account, "pw", bound);
        ShadowLooper.idleMainLooper();
        // The login must finish after a single idle of the main looper and report exactly one
        // success.
        assertEquals("[ok:0]", bound.toString());
    }

    private static File file(File dir, String name, String text, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // The modified time matters because the picker orders files by it; the first test relies
        // on the given times.
        file.setLastModified(modified);
        return file;
    }

    private File file(String name, String text) throws Exception {
        return file(app.getFilesDir(), name, text, System.currentTimeMillis());
    }

    /**
     * Works only because server.upload calls back before returning; otherwise the returned entry
     * would still be null.
     */
    private DentryModel upload(String spaceId, String name, String text) {
        final DentryModel[] uploaded = new DentryModel[1];
        server.upload(spaceId, "/", null, name, text.getBytes(StandardCharsets.UTF_8), false, false, null,
                new CallbackHandler<DentryModel>(null) {
                    @Override
                    public void onSuccess(DentryModel result) {
                        uploaded[0] = result;
                    }
                });
        return uploaded[0];
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are the items' string forms, and folders appear bracketed, as in "[Sub]".
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    /**
     * Depth-first search in child order that also checks the view itself; returns the first match
     * or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickerListsDeviceFilesInFourTabsOpensFoldersAndHandsBackTheChosenFile() throws Exception {
        // Six files spread over four folders with increasing modified times, so the tabs'
        // filtering and ordering can be read off the rows.
        File storage = Environment.getExternalStorageDirectory();
        File download = new File(storage, Environment.DIRECTORY_DOWNLOADS);
        file(download, "a.pdf", "a", 1000);
        file(download, "b.jpg", "b", 3000);
        File report = file(new File(storage, Environment.DIRECTORY_DOCUMENTS), "c.docx", "c", 2000);
        file(new File(download, "Sub"), "d.txt", "d", 4000);
        file(new File(storage, Environment.DIRECTORY_DCIM), "cat.jpg", "c", 5000);
        file(new File(storage, Environment.DIRECTORY_MUSIC), "song.mp3", "s", 6000);
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class).setup().get();
        ViewPager pager = find(picker.getWindow().getDecorView(), ViewPager.class);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Audio and video", pager.getAdapter().getPageTitle(3));
        ListView documents = find(pager, ListView.class);
        await(() -> documents.getAdapter().getCount() == 3);
        // The first tab keeps only document types: the Sub folder first, then c.docx (modified
        // 2000) before a.pdf (1000), so newer files come first, while the pictures and the mp3 are
        // left out.
        assertEquals(Arrays.asList("[Sub]", "c.docx", "a.pdf"), rows(documents));

        // Clicking a folder row replaces the listing with that folder's contents, and back returns
        // to the parent listing instead of closing the picker.
        Shadows.shadowOf(documents).performItemClick(0);
        await(() -> rows(documents).equals(Collections.singletonList("d.txt")));
        picker.onBackPressed();
        await(() -> rows(documents).equals(Arrays.asList("[Sub]", "c.docx", "a.pdf")));
        // Clicking a file row selects it, and the drop menu button then shows a count of 1 next to
        // the tab's title.
        Shadows.shadowOf(documents).performItemClick(1);
        FileFilterDropMenuButton chosen = find(picker.getWindow().getDecorView(), FileFilterDropMenuButton.class);
        assertEquals("1", ((TextView) chosen.findViewById(R.id.item_red_dot_text)).getText().toString());
        assertEquals("Documents", ((TextView) chosen.findViewById(R.id.item_text)).getText().toString());
        // Clicking the button returns the selected paths as the activity result and finishes the
        // picker.
        chosen.performClick();
        Intent result = Shadows.shadowOf(picker).getResultIntent();
        assertEquals(Collections.singletonList(report.getPath()),
                result.getStringArrayListExtra(AppsFileFilterFragment.EXTRA_FILE_PATHS));
        assertTrue(picker.isFinishing());
        pager.setCurrentItem(2, false);
        // The fragments are fetched through the adapter after switching pages, so their views
        // exist by the time the lists are searched.
        ListView images = find(((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView(), ListView.class);
        ListView media = find(((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView(), ListView.class);
        // Sub is listed in every tab even though it holds only d.txt, while files are filtered by
        // type and ordered newest first: cat.jpg (5000) before b.jpg (3000).
        await(() -> rows(images).equals(Arrays.asList("[Sub]", "cat.jpg", "b.jpg")));
        await(() -> rows(media).equals(Arrays.asList("[Sub]", "song.mp3")));
    }

    @Test
    public void dropMenuButtonShowsItsBadgeCappedAt99OrADot() {
        FileFilterDropMenuButton button = new FileFilterDropMenuButton(activity);
        TextView count = button.findViewById(R.id.item_red_dot_text);
        View badge = button.findViewById(R.id.item_red_dot_container);
        button.setRedCount(42);
        assertEquals("42", count.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Counts above 99 are capped, so 150 shows as "99+".
        button.setRedCount(150);
        assertEquals("99+", count.getText().toString());
        // Hiding the number leaves only the plain dot visible; a count of 0 then hides the whole
        // badge.
        button.setRedCountNumberShow(false);
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(View.VISIBLE, button.findViewById(R.id.item_red_dot).getVisibility());
        button.setRedCount(0);
        assertEquals(View.GONE, badge.getVisibility());
        button.setIcon(android.R.drawable.arrow_down_float);
        assertNotNull(((TextView) button.findViewById(R.id.item_text)).getCompoundDrawables()[0]);
        // An icon resource of 0 removes the left drawable rather than failing.
        button.setIcon(0);
        assertNull(((TextView) button.findViewById(R.id.item_text)).getCompoundDrawables()[0]);
    }

    @Test
    public void fileOfAnEncryptedChatIsEncryptedUploadedAndMadeTheMessageContent() throws Exception {
        bindMail("j7@corp.com");
        // "quarterly numbers" is 17 bytes; the stored encrypted copy is 16 bytes longer, 33, which
        // is also the total in the first progress report.
        File plain = file(new File(Environment.getExternalStorageDirectory(), "Download"), "report.pdf", "quarterly numbers", 0);
        MessageImpl message = MessageImpl.newInstance();
        // A conversation of type 2 carrying an orgId extra is what sends this upload through
        // encryption.
        message.mConversation = new ConversationImpl("c7", 2);
        message.mConversation.mExtras = Collections.singletonMap("orgId", "70");
        Calls listener = new Calls();
        IMEngine.getIMService(Uploader.FileUploader.class).upload(new Uploader.UploadParams(plain.getPath(), message), listener);
        ShadowLooper.idleMainLooper();
        // Exactly two entries are expected: one progress report before any byte is sent, then the
        // success carrying the message content.
        await(() -> listener.calls.size() == 2);
        assertEquals("[progress:0/33, ok:" + IMInterface.ENCRYPT_FILE + "]", listener.toString());
        DentryModel uploaded = new DentryModel();
        // The encrypted file lands at the root of CryptionStore.CHAT_FILES_SPACE under its own
        // name; fields are copied into an existing object because the anonymous callback cannot
        // reassign a local variable.
        server.getDentry(CryptionStore.CHAT_FILES_SPACE, "/report.pdf", new CallbackHandler<DentryModel>(null) {
            @Override
            public void onSuccess(DentryModel result) {
                uploaded.fileId = result.fileId;
                uploaded.crypt = result.crypt;
                uploaded.size = result.size;
            }
        });
        assertTrue(uploaded.crypt);
        assertEquals(16 + plain.length(), uploaded.size);
    }

    @Test
    public void aMissingFileFailsItsEncryption() throws Exception {
        bindMail("j7b@corp.com");
        Calls listener = new Calls();
        IMEngine.getIMService(Uploader.FileUploader.class).upload(
                new Uploader.UploadParams(new File(app.getFilesDir(), "gone.pdf").getPath(), MessageImpl.newInstance()), listener);
        // A missing source file fails during encryption, before any progress is reported, so only
        // the error is recorded.
        await(() -> listener.calls.size() == 1);
        assertEquals("[error:1:The file could not be encrypted]", listener.toString());
    }

    @Test
    public void encryptsASpaceFilesLocalCopy() throws Exception {
        DentryModel dentry = new DentryModel();
        dentry.spaceId = "s8";
        dentry.localUrl = file("plan.txt", "plan").getPath();
        // encryptDentry writes its output to cryptLocalUrl, which the callback reads back as
        // targetPath.
        dentry.cryptLocalUrl = dentry.localUrl + ".crypt";
        Calls listener = new Calls();
        CryptFileManager.getInstance().encryptDentry(dentry, new DataCallback<CryptionDo>() {
            @Override
            public void onDataReceived(CryptionDo cryption) {
                listener.onDataReceived(cryption.status + " " + cryption.spaceId + " " + new File(cryption.targetPath).length());
            }

            @Override
            public void onException(String code, String reason) {
                listener.onException(code, reason);
            }
        });
        await(() -> listener.calls.size() == 1);
        // Status 0, the dentry's space id carried through, and 20 bytes: the 4 bytes of "plan"
        // plus the same 16 bytes of overhead as in the chat upload.
        assertEquals("[ok:0 s8 20]", listener.toString());
    }

    @Test
    public void concurrentAsksForASpaceFileDownloadItOnceThenItIsLocal() throws Exception {
        // An array so the anonymous subclass can increment the count.
        final int[] downloads = new int[1];
        // download is synchronized, so holding this server's monitor blocks every download until
        // it is released.
        server = new CSpaceServer() {
            @Override
            public synchronized void download(String spaceId, String fileId, ServiceCallback<byte[]> callback) {
                downloads[0]++;
                super.download(spaceId, fileId, callback);
            }
        };
        ServiceLocator.register(CSpaceIService.class, server);
        DentryModel dentry = upload("s9", "big.bin", "content of s9");
        Calls first = new Calls();
        Calls second = new Calls();
        // Both requests are issued before any download can start, so the second must join the
        // pending download instead of finding a local copy; the test then asserts that only one
        // download ran.
        synchronized (server) { // the download waits for the server until both have asked
            new DentryInfoRequest(app, "s9", dentry.fileId, first).execute();
            new DentryInfoRequest(app, "s9", dentry.fileId, second).execute();
        }
        await(() -> first.calls.size() == 1 && second.calls.size() == 1);
        assertEquals(first.toString(), second.toString());
        // Removes the three-character "ok:" prefix, leaving the local path.
        String path = first.calls.get(0).substring(3);
        assertEquals("content of s9", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        Calls third = new Calls();
        // Once the file is local, a request by path answers before execute returns, so no await is
        // needed.
        new DentryInfoRequest(app, "s9", "/big.bin", third).execute();
        assertEquals("[ok:" + path + "]", third.toString());
        // An unknown id fails with the server's error, and the download count still stays at 1.
        new DentryInfoRequest(app, "s9", "nothing", third).execute();
        assertEquals("error:13023000:The file does not exist", third.calls.get(1));
        assertEquals(1, downloads[0]);
    }

    @Test
    public void forwardsSpaceFilesToAnOrgChatAndReportsTheMissingOnes() {
        DentryModel dentry = upload("s10", "deck.ppt", "slides");
        ConversationImpl target = new ConversationImpl("c10", 3);
        target.mExtras = Collections.singletonMap("orgId", "77");
        SpaceDo found = new SpaceDo();
        found.spaceId = "s10";
        found.fileId = dentry.fileId;
        SpaceDo missing = new SpaceDo();
        missing.spaceId = "s10";
        missing.path = "/none.ppt";
        final List<SpaceDo> forwarded = new ArrayList<>();
        Calls calls = new Calls();
        ConversationImpl source = new ConversationImpl("c10src", 2);
        source.mExtras = Collections.singletonMap("orgId", "5");
        // The list mixes a missing entry, a null and a real file: the missing one is reported
        // through onException, the null is skipped without a report, and only the real file is
        // forwarded, all before forwardNext returns.
        new ForwardSpaceTask(app, source, target, Arrays.asList(missing, null, found),
                new DataCallback<List<SpaceDo>>() {
                    @Override
                    public void onDataReceived(List<SpaceDo> result) {
                        forwarded.addAll(result);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        calls.onException(code, reason);
                    }
                }).forwardNext();
        assertEquals("[error:13023000:The file does not exist]", calls.toString());
        assertEquals(1, forwarded.size());
        // The forwarded copy takes the target's orgId 77 and cid c10, with space type 500.
        assertEquals("77 c10 500", forwarded.get(0).orgId + " " + forwarded.get(0).cid + " " + forwarded.get(0).spaceType);
        Calls copy = new Calls();
        // The empty subclass hands the result straight to copy, and an "ok:" entry shows the copy
        // exists on the server.
        server.getDentry(forwarded.get(0).spaceId, forwarded.get(0).fileId, new CallbackHandler<DentryModel>(copy) {
        });
        assertTrue(copy.calls.get(0).startsWith("ok:"));
        List<String> events = ReportManager.getInstance().events();
        // Both conversations carry an orgId, so the last report event reads from org_group to
        // org_group.
        assertTrue(events.get(events.size() - 1).endsWith("space_send_contact_success_click {from=org_group, to=org_group}"));
    }

    @Test
    public void uploadsALocalFileIntoASpaceAfterLoginPlainOrEncrypted() throws Exception {
        Calls calls = new Calls();
        SpaceUploadHelper.uploadFile(app, null, "s11", file("a.txt", "a").getPath(), calls);
        // Before login, uploadFile reports fileId -1 with no dentry and uploads nothing.
        assertEquals("[-1:null]", calls.toString());
        bindMail("j11@corp.com");
        SpaceUploadHelper.uploadFile(app, null, "s11", file("a.txt", "a").getPath(), calls);
        ShadowLooper.idleMainLooper();
        CryptionDo[] cryption = new CryptionDo[1];
        File b = file(new File(Environment.getExternalStorageDirectory(), "Download"), "b.txt", "b", 0);
        // UiCallback returns the result on the activity's thread, which is why await idles the
        // main looper.
        CryptFileManager.getInstance().encryptFile("s11", b.getPath(), 0, new UiCallback<>(activity, done -> cryption[0] = done));
        await(() -> cryption[0] != null);
        // Given a cryption and no path, the encrypted target is uploaded under the plain name
        // b.txt and then deleted.
        SpaceUploadHelper.uploadFile(app, cryption[0], "s11", null, calls);
        // Entry 0 is the refused upload, 1 the plain a.txt and 2 the encrypted b.txt.
        assertTrue(calls.calls.get(1).endsWith(":/a.txt"));
        assertTrue(calls.calls.get(2).endsWith(":/b.txt"));
        assertFalse(new File(cryption[0].targetPath).exists());
    }

    @Test
    public void keepsTheSpaceIdOfAnEncryptedChatInItsExtension() {
        ConversationImpl conversation = new ConversationImpl("c12", 2);
        Calls calls = new Calls();
        // The space id reported on success is stored in the conversation's extension under the
        // given key; a conversation with an empty id fails with 10607 instead.
        SpaceHelper.checkEncryConversationSpace(conversation, "encry_space", calls);
        String id = calls.calls.get(0).substring(3);
        assertEquals(id, conversation.extension().get("encry_space"));
        SpaceHelper.checkEncryConversationSpace(new ConversationImpl("", 2), "encry_space", calls);
        assertEquals("error:10607:conversationId is empty", calls.calls.get(1));
    }

    @Test
    public void keepsAnEncryptedSpacesCryptionDataAndToastsOtherwise() {
        // setCrypt returns the data loadSpaceCryption must save under the space id in the
        // "space_cryption" preferences; a space without it only leaves a toast.
        String data = server.setCrypt("s13");
        SpaceHelper.loadSpaceCryption(app, "s13");
        assertEquals(data, app.getSharedPreferences("space_cryption", 0).getString("s13", null));
        SpaceHelper.loadSpaceCryption(app, "s13plain");
        assertEquals("space is not encrypted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensTheSpacePageWhetherOrNotTheUserSubscribes() {
        DentryModel dentry = upload("s14", "x.txt", "x");
        server.subscribe("s14");
        Calls calls = new Calls();
        // The subscription state of space s14 reaches the page as the "subscribed" extra, and the
        // callback receives the file id.
        new SpaceAccessTask(activity, 5, 1, "/x.txt", "x.txt", "Space", null, calls, true, false, null, 0).start(dentry.fileId);
        Intent page = nextPage();
        assertEquals(ActivityRunner.SPACE_HOME, page.getDataString());
        assertTrue(page.getBooleanExtra("subscribed", false));
        assertEquals("/x.txt", page.getStringExtra("dentry_path"));
        assertEquals("[ok:" + dentry.fileId + "]", calls.toString());
        // Starting the space page from that intent lists the uploaded file.
        SpaceBaseActivity space = Robolectric.buildActivity(SpaceBaseActivity.class, page).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("x.txt"), rows(find(space.getWindow().getDecorView(), ListView.class)));
        // An unknown id still opens the page, with subscribed false, and a null callback is
        // accepted.
        new SpaceAccessTask(activity, 5, 1, "/y", "y", "Space", null, null, true, false, null, 0).start("nothing");
        assertFalse(nextPage().getBooleanExtra("subscribed", true));
    }

    @Test
    public void opensTheRenameAndCreatePagesAfterLogin() {
        bindMail("j15@corp.com");
        DentryModel dentry = upload("s15", "old.txt", "o");
        Calls calls = new Calls();
        // After login, renameDentry reports ok:null and starts the rename page carrying the entry
        // itself.
        SpaceHelper.renameDentry(activity, dentry, calls);
        ShadowLooper.idleMainLooper();
        assertEquals("[ok:null]", calls.toString());
        Intent rename = nextPage();
        assertEquals("https://qr.dingtalk.com/space/rename.html", rename.getDataString());
        assertEquals("old.txt", ((DentryModel) rename.getSerializableExtra("dentry_model")).name);
        // The arguments reach the create page as extras: 3 becomes org_id and 2 becomes
        // space_share_role.
        SpaceHelper.createSpace(activity, "Team", "our files", 16, 3, "https://share/16", new ArrayList<>(Arrays.asList("u1")),
                true, false, 2, false, true);
        Intent create = nextPage();
        assertEquals("https://qr.dingtalk.com/space/create.html", create.getDataString());
        assertEquals("Team", create.getStringExtra("space_name"));
        assertEquals(3, create.getIntExtra("org_id", 0));
        assertEquals(2, create.getIntExtra("space_share_role", 0));
    }

    @Test
    public void cachesTheSettingsUnderTheCloudSpaceIdAndOpensTheirPage() {
        // A cloud space id is obtained first; the settings are cached under it in three forms
        // before the page opens with that id.
        SpaceHelper.openReadOnlySetting(activity, 987, true, false);
        Intent page = nextPage();
        assertEquals("https://qr.dingtalk.com/space/read_only_setting.html", page.getDataString());
        long cSpaceId = page.getLongExtra("space_id", 0);
        assertTrue(cSpaceId > 0);
        android.content.SharedPreferences settings = app.getSharedPreferences("space_setting", 0);
        assertTrue(settings.getBoolean("read_only_" + cSpaceId, false));
        assertEquals(987, app.getSharedPreferences("space_setting_long", 0).getLong(String.valueOf(cSpaceId), 0));
        assertTrue(settings.getString(String.valueOf(cSpaceId), "").contains("\"readOnly\":true"));
        // A space id of 0 opens no page and shows the busy toast instead.
        SpaceHelper.openReadOnlySetting(activity, 0, true, false);
        assertNull(nextPage());
        assertEquals("The server is busy, try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewsAFileInSpaceModeAndInChatModeWithTheGivenOptions() {
        DentryModel dentry = upload("s18", "p.png", "p");
        // Space mode, with true passed as the admin flag.
        new PreviewNavTask(dentry, true, "space", 2, 5).start(activity);
        Intent space = nextPage();
        assertEquals(PreviewNavTask.PREVIEW, space.getDataString());
        assertEquals(PreviewMenuMode.MODE_SPACE, space.getSerializableExtra("preview_menu_mode"));
        assertTrue(space.getBooleanExtra("is_space_admin", false));
        Bundle options = new Bundle();
        options.putBoolean("show_space_menu", true);
        // Chat mode, with 9 reaching the page as message_id; the options bundle is copied into the
        // extras, and a null bundle adds none.
        new PicPreviewOpenTask(7, 9, "c18", options).open(activity, dentry);
        Intent chat = nextPage();
        assertEquals(PreviewMenuMode.MODE_CHAT, chat.getSerializableExtra("preview_menu_mode"));
        assertTrue(chat.getBooleanExtra("show_space_menu", false));
        assertEquals(9, chat.getLongExtra("message_id", 0));
        new PicPreviewOpenTask(7, 9, "c18", null).open(activity, dentry);
        assertFalse(nextPage().hasExtra("show_space_menu"));
    }

    @Test
    public void sharesALocalCopyAsAStreamAndSendsOthersByNameAndUrl() throws Exception {
        DentryModel dentry = upload("s19", "s.txt", "s");
        dentry.localUrl = file("s.txt", "s").getPath();
        // A dentry with a local copy is shared as an octet-stream file Uri.
        ActivityRunner.shareFile(activity, dentry);
        Intent share = nextPage();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/octet-stream", share.getType());
        assertEquals(Uri.fromFile(new File(dentry.localUrl)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("space_detail_send_contact_success", share.getStringExtra("space_statistic_key"));
        ActivityRunner.sendToContact(activity, dentry, "", "", "space_send_contact_success_click");
        Intent send = nextPage();
        assertEquals(ActivityRunner.SPACE_SEND, send.getDataString());
        assertEquals("cspace://s19/" + dentry.fileId, send.getStringExtra("file_url"));
        assertTrue(send.getBooleanExtra("need_space_copy", false));
        assertEquals("other", send.getStringExtra("space_transfer_src"));
        assertEquals("space_send_contact_success_click", send.getStringExtra("space_statistic_key"));
    }

    @Test
    public void spaceFileAndCooperationExtrasReachTheirPages() {
        SpaceHelper.openCooperationFolder(activity, "Shared", "cid20", 20, 1, "https://share/20");
        Intent folder = nextPage();
        assertEquals(SpaceHelper.COOPERATION_FOLDER, folder.getDataString());
        assertEquals(20, folder.getLongExtra("space_org_id", 0));
        assertEquals("cid20", folder.getStringExtra("cooperation_folder_cid"));
        // A null size still writes the dentry_size key, with a null value.
        SpaceHelper.openDentryInfo(activity, "https://share/f", null, "f.txt", "txt", "1");
        Intent info = nextPage();
        assertTrue(info.hasExtra("dentry_size"));
        assertNull(info.getSerializableExtra("dentry_size"));
        assertEquals("f.txt", info.getStringExtra("file_name"));
        SpaceHelper.openSpaceSetting(activity, 21);
        assertEquals(21, nextPage().getLongExtra("space_id", 0));
    }

    @Test
    public void savesAPictureIntoTheGalleryDirectoryUnderAFreeName() throws Exception {
        File source = new File(app.getFilesDir(), "a.jpg");
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3};
        Files.write(source.toPath(), jpeg);
        String dir = new File(app.getFilesDir(), "gallery").getPath() + "/";
        Calls calls = new Calls();
        // One saver is reused so later saves see the files left by earlier ones.
        ImageSaver saver = new ImageSaver(app);
        saver.saveImage(source.getPath(), dir, "photo", calls);
        await(() -> calls.calls.size() == 1);
        // A second save under the same name gets "(1)" added, and a third below gets "(2)".
        saver.saveImage(source.getPath(), dir, "photo", calls);
        await(() -> calls.calls.size() == 2);
        assertEquals("[ok:" + dir + "photo.jpg, ok:" + dir + "photo(1).jpg]", calls.toString());
        // The saved bytes are identical to the source, so the picture is copied, not re-encoded.
        assertArrayEquals(jpeg, Files.readAllBytes(new File(dir, "photo(1).jpg").toPath()));
        // An empty source fails with 100001, a path without an extension with 100002, both with an
        // empty reason.
        saver.saveImage("", dir, "photo", calls);
        saver.saveImage(new File(app.getFilesDir(), "noext").getPath() + "x", dir, "photo", calls);
        await(() -> calls.calls.size() == 4);
        assertEquals("error:100001:", calls.calls.get(2));
        assertEquals("error:100002:", calls.calls.get(3));
        // a loaded picture whose URL has a query takes the type of its path
        String url = "https://img.example.com/pic.jpg?w=2";
        // The saver reads a URL's picture from this cache file, and takes .jpg from the path
        // before the query.
        File cached = ImageCacheManager.getInstance().cacheFileOf(url);
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), jpeg);
        saver.saveImage(url, dir, "photo", calls);
        await(() -> calls.calls.size() == 5);
        assertEquals("ok:" + dir + "photo(2).jpg", calls.calls.get(4));
        // a directory that cannot be written fails the save
        saver.saveImage(source.getPath(), source.getPath() + "/sub/", "photo", calls);
        await(() -> calls.calls.size() == 6);
        assertEquals("error:100000:", calls.calls.get(5));
    }

    @Test
    public void showsOneAlbumPhotoFromItsPath() throws Exception {
        File picture = new File(app.getFilesDir(), "album.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumPhotoView view = new AlbumPhotoView(activity, (ImageMagician) Doraemon.getArtifact("IMAGE"));
        // A null URL is accepted before the real one; the view stored as the photo view's tag is
        // hidden once the picture loads.
        view.setImageUrl(null);
        view.setImageUrl(picture.getPath());
        await(() -> view.photoView.getDrawable() != null);
        assertEquals(View.GONE, ((View) view.photoView.getTag()).getVisibility());
    }

    @Test
    public void listsAlbumFoldersWithCountsTheChosenOneAndVideos() {
        FolderInfo photos = new FolderInfo();
        photos.name = "Photos";
        photos.count = 12;
        FolderInfo videos = new FolderInfo();
        videos.name = "Videos";
        videos.mediaType = 1;
        FolderAdapter adapter = new FolderAdapter(activity, Arrays.asList(photos, videos));
        // Only the selected row shows its radio button; the others keep it INVISIBLE, so rows stay
        // aligned.
        adapter.selectedPosition = 0;
        ListView parent = new ListView(activity);
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        // The count is added only when it is nonzero: "Photos(12)" but "Videos"; mediaType 1 shows
        // the video icon.
        assertEquals("Photos(12)", ((TextView) first.findViewById(R.id.tv_folder_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.radio_button).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.video_icon).getVisibility());
        assertEquals("Videos", ((TextView) second.findViewById(R.id.tv_folder_name)).getText().toString());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.radio_button).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.video_icon).getVisibility());
        // A null folder list counts as empty.
        assertEquals(0, new FolderAdapter(activity, null).getCount());
    }

    @Test
    public void configuresTheCameraForCapture() {
        CameraManager manager = new CameraManager(activity);
        // The preview size is what the manager reports, which need not be the 640x480 asked for;
        // the preview format is NV21.
        Camera camera = manager.open(new Point(640, 480), false);
        Camera.Parameters parameters = camera.getParameters();
        assertEquals(manager.getPreviewResolution().x, parameters.getPreviewSize().width);
        assertEquals(manager.getPreviewResolution().y, parameters.getPreviewSize().height);
        assertEquals(android.graphics.ImageFormat.NV21, parameters.getPreviewFormat());
        manager.close();
    }

    @Test
    public void checksInTheBackgroundWhetherAFileExists() throws Exception {
        file("here.txt", "h");
        Calls calls = new Calls();
        // Each thread is joined before the next starts, so the recorded order is fixed.
        Thread here = new Thread(new FileExistenceCheckTask(app.getFilesDir().getPath(), "here.txt", calls));
        Thread gone = new Thread(new FileExistenceCheckTask(app.getFilesDir().getPath(), "gone.txt", calls));
        here.start();
        here.join();
        gone.start();
        gone.join();
        assertEquals("[ok:true, ok:false]", calls.toString());
    }

    @Test
    public void forwardsASubTasksProgressWithItsIndexAndNotItsEnd() {
        Calls calls = new Calls();
        // step(2) offsets the sub-task's progress by its index, so 30 is reported as 32, while its
        // success and failure are not passed on.
        Callback<Void> step = new ProgressForwardTask(calls).step(2);
        step.onProgress(null, 30);
        step.onSuccess(null);
        step.onException("100000", "disk full");
        assertEquals("[progress:32]", calls.toString());
        // A null listener is tolerated when progress arrives.
        new ProgressForwardTask(null).step(2).onProgress(null, 30);
    }
}
