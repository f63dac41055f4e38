/*
 * Robolectric tests that drive the mail login page, the static mail-session helpers and the
 * background attachment and send tasks against in-process servers fetched from ServiceLocator.
 * Each test seeds those servers with mail accounts, access types, employee mailboxes, profiles or
 * conversations. It then clicks views or calls a helper, and idles the main looper so posted
 * callbacks run. Finally it asserts on recorded callbacks, started intents, dialogs, toasts and
 * server state. MailSessionHelper and ActivityRunner keep static login state shared by every test,
 * so freshSession clears it first. Work that finishes off the main thread is polled with await.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.android.dingtalk.userbase.idl.AgentSettingTypeEnum;
import com.alibaba.android.dingtalk.userbase.idl.EmailAccessTypeEnum;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.android.dingtalkbase.widgets.SetupEditView;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.idl.im.client.ImServerStandIn;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The mail login page and the mail session, as the Application sets them up, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class MailTest {
    /**
     * User id under which the app server keys access types, employee mailboxes and bound mail; the
     * same value appears as member 1001L of the seeded conversations.
     */
    private static final String ME = "1001";

    /** Records what a callback heard: "ok:value" or "error:code". */
    static final class Calls implements DataCallback {
        /**
         * Entries are appended in call order, so a test can compare the whole history at once
         * through toString, for example "[ok:0]" for a single success carrying 0.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onDataReceived(Object data) {
            // String concatenation turns a null payload into "ok:null", which the compose test
            // relies on.
            calls.add("ok:" + data);
        }

        @Override
        public void onException(String code, String reason) {
            // Only the code is kept and the reason is dropped, so an empty code records as
            // "error:" (see aFailedRemovalTellsTheCallback).
            calls.add("error:" + code);
        }
    }

    /** A space task waiting for the mail login. */
    static final class SpaceTask extends CallbackAdapter {
        /**
         * Same recording scheme as Calls, used to tell which of two queued login waiters ran and
         * which was rejected.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void handleData(Void data) {
            // The payload is Void, so only the fact that the task ran is recorded.
            calls.add("ran");
        }

        @Override
        public void onException(String code, String reason) {
            calls.add("error:" + code);
        }
    }

    /**
     * Test-side mail server that holds accounts, passwords, folders and captcha codes; tests both
     * seed it and read it back.
     */
    private final MailServer mail = ServiceLocator.getService(MailServer.class);
    /**
     * The locator returns the interface type, so it is cast to reach the seeding and inspection
     * methods; the cast throws if another implementation is registered.
     */
    private final MailBindServer app = (MailBindServer) ServiceLocator.getService(MailIService.class);
    /**
     * A created, started and resumed host activity. Helpers receive it as their context, its
     * started intents are read by nextPage, and its getString supplies expected texts.
     */
    private final DingtalkBaseActivity activity = Robolectric.buildActivity(DingtalkBaseActivity.class).setup().get();

    /**
     * Runs before every test because the helpers' login state lives in statics that outlive one
     * test.
     */
    @Before
    public void freshSession() {
        // Without this reset, a leftover pendingLoginCallback or a recent lastLoginClickTime could
        // make the next login look like a duplicate, and a stale account id or web token would let
        // pages open without logging in.
        MailSessionHelper.setLoginState(false);
        MailSessionHelper.currentAccountId = null;
        MailSessionHelper.pendingLoginCallback = null;
        MailSessionHelper.lastLoginClickTime = 0;
        MailSessionHelper.webToken = null;
        ActivityRunner.pendingLogin = null;
    }

    /**
     * Runs everything already queued on the main looper; server replies and UI updates are posted
     * there, so assertions made without it would see the state before the reply.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds (tasks of the task runner end on it). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds: sleeping lets the worker thread
        // progress, idling delivers what it posted, and the final assertTrue fails the test if the
        // condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private MailLoginActivity openLoginPage(Intent intent) {
        // setup() runs create, start and resume; the extra idle lets loading the page posts during
        // start-up finish before the caller asserts.
        MailLoginActivity page = Robolectric.buildActivity(MailLoginActivity.class, intent).setup().get();
        idle();
        return page;
    }

    /**
     * Sets the text on the custom edit view, which is how listeners on the field see it as typed
     * input.
     */
    private static void type(Activity page, int fieldId, String text) {
        ((SetupEditView) page.findViewById(fieldId)).setText(text);
    }

    /**
     * Fills both fields, clicks login and idles, so the server's answer has been handled when this
     * returns.
     */
    private static void login(Activity page, String account, String password) {
        type(page, R.id.mail_login_account, account);
        type(page, R.id.mail_login_password, password);
        page.findViewById(R.id.mail_login_button).performClick();
        idle();
    }

    /**
     * Reads the current text of a plain TextView such as an error or info label.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String field(Activity page, int id) {
        return ((SetupEditView) page.findViewById(id)).getText().toString();
    }

    /**
     * True only for VISIBLE; both GONE and INVISIBLE count as hidden.
     */
    private static boolean shown(Activity page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the view showing the text in the latest dialog. */
    private static void tap(String text) {
        // Works on whatever dialog opened last, so the caller must tap only after the dialog it
        // means has appeared.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test if performClick reports no click listener, and throws a
        // NullPointerException if no view carries the text.
        assertTrue(find(dialog.getWindow().getDecorView(), text).performClick());
        idle();
    }

    /**
     * Depth-first search in child order that returns the first TextView (buttons included) whose
     * text matches exactly, or null if none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Intent nextPage() {
        // Consumes the intent, so successive calls return successive started pages and null once
        // none are left.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** The mail account bound to the user through the app server (and logged in as the session). */
    private void bindMail(String account) {
        // Registers the account on the mail server before saving the session, because saving logs
        // in against that server.
        mail.addAccount(account, "pw", "mail.corp.com", true);
        Calls bound = new Calls();
        MailSessionHelper.saveSession(account, "pw", bound);
        idle();
        // Every test that binds expects this exact single success carrying 0, so a failed bind
        // stops the test here and not at a later, less clear assertion.
        assertEquals("[ok:0]", bound.calls.toString());
    }

    /**
     * Opens the conversation on the IM server with the given members, then fetches it through
     * ConversationService. It returns null if no success arrives within about five seconds,
     * because errors and progress are ignored.
     */
    private Conversation conversation(String cid, Long... members) throws InterruptedException {
        ((ImServerStandIn) ServiceLocator.getService(IDLConversationService.class)).openConversation(cid, members);
        // A one-element array holds the result because the anonymous callback can only capture
        // effectively final locals.
        final Conversation[] got = new Conversation[1];
        final CountDownLatch latch = new CountDownLatch(1);
        IMEngine.getIMService(ConversationService.class).getConversation(new com.alibaba.wukong.Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                got[0] = result;
                latch.countDown();
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        }, cid);
        // Same 200-by-25 ms polling as await; the latch wait gives the callback time and idle
        // delivers it if it was posted to the main looper.
        for (int i = 0; i < 200 && latch.getCount() > 0; i++) {
            latch.await(25, TimeUnit.MILLISECONDS);
            idle();
        }
        return got[0];
    }

    /**
     * Seeds a profile with a display name and a mail address; an empty name is allowed and is what
     * membersWithoutANameAddNoCommaToTheTip uses.
     */
    private void member(long uid, String name, String email) {
        UserProfileServer profiles = (UserProfileServer) ServiceLocator.getService(UserProfileIService.class);
        profiles.putProfile(uid, name);
        profiles.putEmail(uid, email);
    }

    /**
     * A wrong password shows the account error and hides the form; retry brings the form back, and
     * the right password binds the address to ME and shows it in the info label.
     */
    @Test
    public void bindsAMailboxOnTheLoginPage() {
        mail.addAccount("li@corp.com", "pw", "mail.corp.com", true);
        app.putAccessType(ME, EmailAccessTypeEnum.ALIMAIL);
        MailLoginActivity page = openLoginPage(new Intent());
        login(page, "li@corp.com", "wrong");
        assertEquals(activity.getString(R.string.and_mail_account_error), text(page, R.id.mail_login_error_text));
        assertFalse(shown(page, R.id.mail_login_form));

        page.findViewById(R.id.mail_login_retry).performClick();
        login(page, "li@corp.com", "pw");
        assertEquals("li@corp.com", app.boundMail(ME));
        assertEquals("Bound mailbox: li@corp.com", text(page, R.id.mail_login_account_info));
        assertFalse(shown(page, R.id.mail_login_form));
    }

    @Test
    public void asksTheOrgManagerToSetUpMailAndShowsOrgHelp() {
        app.putEmployee(ME, 7L, null);
        app.putAccessType(ME, EmailAccessTypeEnum.ALIMAIL);
        MailLoginActivity page = openLoginPage(new Intent());
        login(page, "li@home.com", "pw");
        tap("Ask the manager to set it up");
        assertEquals(Collections.singletonList(7L), app.managerRequests());
        assertEquals(activity.getString(R.string.dt_cmail_manager_config_title),
                Shadows.shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        tap("I know");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        page.findViewById(R.id.mail_login_account_help).performClick();
        tap("Organization mailbox help");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.mail_org_help_register).isShown());
    }

    /**
     * The page is destroyed before idling, so the manager's answer arrives after the page is gone.
     */
    @Test
    public void leavingThePageBeforeTheManagerAnswersShowsNoNotice() {
        app.putEmployee(ME, 7L, null);
        app.putAccessType(ME, EmailAccessTypeEnum.ALIMAIL);
        ActivityController<MailLoginActivity> controller = Robolectric.buildActivity(MailLoginActivity.class, new Intent()).setup();
        idle();
        login(controller.get(), "li@home.com", "pw");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(find(ask.getWindow().getDecorView(), "Ask the manager to set it up").performClick());
        controller.pause().stop().destroy();
        idle();
        // The request still reaches the server, but no notice dialog follows: the ask dialog is
        // still the latest one.
        assertEquals(Collections.singletonList(7L), app.managerRequests());
        assertEquals(ask, ShadowDialog.getLatestDialog());
    }

    /**
     * Two employee records with addresses: the first fills the account field, and picking list
     * item 1 in the org selector replaces it with the second.
     */
    @Test
    public void membersWithOrgMailboxesPickTheAccountFromThem() {
        app.putEmployee(ME, 7L, "li@org.com");
        app.putEmployee(ME, 8L, "li@org2.com");
        MailLoginActivity page = openLoginPage(new Intent());
        assertEquals("li@org.com", field(page, R.id.mail_login_account));
        page.findViewById(R.id.mail_login_org_select).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("li@org2.com", field(page, R.id.mail_login_account));
        // Once an organization mailbox is chosen, the account can only come from the selector, not
        // from typing.
        assertFalse(((SetupEditView) page.findViewById(R.id.mail_login_account)).getEditText().isFocusable());
    }

    @Test
    public void suggestsAddressesWhileTheAccountIsTyped() {
        app.putAccessType(ME, EmailAccessTypeEnum.IMAP);
        MailLoginActivity page = openLoginPage(new Intent());
        type(page, R.id.mail_login_account, "li@gm");
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.list_view);
        // "li@gm" matches exactly one suggested domain, and clicking it completes the address and
        // closes the popup.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("li@gmail.com", field(page, R.id.mail_login_account));
        assertFalse(popup.isShowing());

        // A domain fragment that matches nothing keeps the popup closed.
        type(page, R.id.mail_login_account, "li@zz");
        assertFalse(popup.isShowing());
    }

    @Test
    public void opensHelpRegistrationAndAccountHelpPages() {
        app.putAccessType(ME, EmailAccessTypeEnum.IMAP);
        MailLoginActivity page = openLoginPage(new Intent());
        // The help label carries a clickable span; its first span, the help link and the
        // account-help menu entry all open the same IMAP help page, and the menu tap also reports
        // a click event.
        TextView help = (TextView) page.findViewById(R.id.mail_login_help);
        ((Spanned) help.getText()).getSpans(0, help.length(), ClickableSpan.class)[0].onClick(help);
        assertEquals("https://portal.example/mail/imap_help.htm", Shadows.shadowOf(page).getNextStartedActivity().getDataString());

        page.findViewById(R.id.mail_login_account_help).performClick();
        tap("How to turn on IMAP");
        assertEquals("https://portal.example/mail/imap_help.htm", Shadows.shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(ReportManager.getInstance().events().contains("ui/ctrlClicked mail_mailbind_normallogin_imap_click"));

        // The organization help reached from the same menu opens the registration page with its
        // title as an extra.
        page.findViewById(R.id.mail_login_account_help).performClick();
        tap("Organization mailbox help");
        tap("Register an organization");
        Intent register = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("https://portal.example/organization/out/staff/flow/projectStaffInput.htm", register.getDataString());
        assertEquals("Register an organization", register.getStringExtra("title"));
    }

    /**
     * The ALIMAIL access type hides the server field and the IMAP help text.
     */
    @Test
    public void switchesTheModeByTheMailboxType() {
        app.putAccessType(ME, EmailAccessTypeEnum.ALIMAIL);
        MailLoginActivity page = openLoginPage(new Intent());
        assertFalse(shown(page, R.id.mail_login_server));
        assertFalse(shown(page, R.id.mail_login_help));
    }

    @Test
    public void logsTheBoundAccountInWithATicket() {
        // The account is bound first, then the local login is cleared, so loginWithProfile has to
        // log in again from the binding.
        bindMail("u1@corp.com");
        MailSessionHelper.setLoginState(false);
        MailSessionHelper.currentAccountId = null;
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.dingTalkId = ME;
        List<String> profileLogin = new ArrayList<>();
        // the caller hears success once the session is the account's
        MailSessionHelper.loginWithProfile(activity, profile, new DataCallback<Boolean>() {
            @Override
            public void onDataReceived(Boolean data) {
                // Account name and login state are read inside the callback, which checks they are
                // already set when success is reported.
                profileLogin.add(data + ":" + MailSessionHelper.getAccountName() + ":" + LoginStateManager.getInstance().isLoggedIn());
            }

            @Override
            public void onException(String code, String reason) {
                profileLogin.add("error:" + code);
            }
        });
        idle();
        assertEquals("[true:u1@corp.com:true]", profileLogin.toString());
        assertTrue(MailAccountManager.getInstance().hasLogin("u1@corp.com"));
        assertTrue(LoginStateManager.getInstance().isLoggedIn());
        assertEquals("u1@corp.com", MailSessionHelper.getAccountName());
        // The login page is started as well; resolving the intent checks that its data URI maps to
        // MailLoginActivity.
        Intent page = nextPage();
        assertEquals(MailSessionHelper.LOGIN_PAGE, page.getDataString());
        assertEquals(MailLoginActivity.class.getName(), activity.getPackageManager().resolveActivity(page, 0).activityInfo.name);

        // a switch to the same account while it is logged in: a second tap within 500 ms is a duplicate, not toasted
        MailSessionHelper.switchAccount(profile);
        MailSessionHelper.switchAccount(profile);
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void logsInWithAWebTokenAndAgain() {
        // The SDK session comes from a direct login whose listener ignores the result, before
        // loginWithWebToken is asked for a token.
        mail.addAccount("w@corp.com", "pw", "mail.corp.com", true);
        MailAccountManager.getInstance().login("w@corp.com", "pw", null, null, new LoginListener<LoginListener.Result>() {
            @Override
            public void onSuccess(LoginListener.Result result) {
            }

            @Override
            public void onException(com.alibaba.alimei.framework.exception.AlimeiSdkException exception) {
            }
        });
        MailSessionHelper.loginWithWebToken("w@corp.com", null);
        assertNotNull(MailSessionHelper.webToken.token);
        assertEquals("w@corp.com", MailSessionHelper.getAccountName());

        MailSessionHelper.currentAccountId = null;
        final boolean[] reloaded = new boolean[1];
        Calls relogin = new Calls();
        // The lambda records the forceRefresh flag it is handed; with the forcing argument true,
        // the reload hook must get true and the callback a single success.
        MailSessionHelper.relogin("w@corp.com", "w@corp.com", forceRefresh -> reloaded[0] = forceRefresh, true, relogin, true, 0, "test");
        idle();
        assertEquals("[ok:0]", relogin.calls.toString());
        assertEquals("w@corp.com", MailSessionHelper.getAccountName());
        assertTrue(reloaded[0]);

        // a relogin without a callback
        MailSessionHelper.currentAccountId = null;
        // The same relogin with no hook and no callback must still restore the account name
        // without throwing.
        MailSessionHelper.relogin("w@corp.com", "w@corp.com", null, false, null, false, 0, "test");
        idle();
        assertEquals("w@corp.com", MailSessionHelper.getAccountName());
    }

    @Test
    public void runsTheSpaceTaskAfterTheTicketLogin() {
        bindMail("s@corp.com");
        // Two waiters are queued before the looper runs, so the second arrives while the first is
        // still pending.
        SpaceTask first = new SpaceTask();
        SpaceTask second = new SpaceTask();
        ActivityRunner.ensureLogin(first, activity);
        ActivityRunner.ensureLogin(second, activity);
        idle();
        // The earlier waiter is rejected with 2016 and only the later one runs; the pending slot
        // is empty afterwards.
        assertEquals("[error:2016]", first.calls.toString());
        assertEquals("[ran]", second.calls.toString());
        assertNull(ActivityRunner.pendingLogin);
        assertTrue(MailAccountManager.getInstance().hasLogin("s@corp.com"));
    }

    @Test
    public void opensMailPagesAfterLoginWithTheirExtras() {
        bindMail("d@corp.com");
        // Clearing the login state makes openMailDetail log in again before the detail page opens.
        MailSessionHelper.setLoginState(false);
        MailSessionHelper.openMailDetail(activity, "m1");
        idle();
        Intent detail = nextPage();
        assertEquals("https://qr.dingtalk.com/mail/detail.html", detail.getDataString());
        assertEquals("m1", detail.getStringExtra("mail_id"));
        assertEquals("d@corp.com", detail.getStringExtra("account_name"));

        // The session page is started without an idle, so it opens at once when the account is
        // already logged in; the folder travels as a Serializable extra.
        MailSessionHelper.openSession(activity, "d@corp.com", "c1", "Hi", new FolderModel("f1", "Inbox"), 3);
        Intent session = nextPage();
        assertEquals("c1", session.getStringExtra("mail_cid"));
        assertEquals(3, session.getIntExtra("mail_session_item_count", 0));
        assertEquals("Inbox", ((FolderModel) session.getSerializableExtra("mail_folder")).name);

        Calls composed = new Calls();
        // With a logged-in account and a null bundle, compose reports success with a null payload
        // before any idling.
        MailSessionHelper.compose(activity, null, "m1", "Re: Hi", "text", composed);
        assertEquals("[ok:null]", composed.calls.toString());
        assertEquals("Re: Hi", nextPage().getStringExtra("mail_subject"));

        // The list type 2 is passed through as the mail_list_type extra of the list page.
        MailSessionHelper.openMailList(activity, 2, true);
        Intent list = nextPage();
        assertEquals(MailSessionHelper.LIST_PAGE, list.getDataString());
        assertEquals(2, list.getIntExtra("mail_list_type", 0));
    }

    @Test
    public void writesAMailToTheMembersOfAChatFromTheChatMenu() throws Exception {
        member(2L, "Bo", "bo@x.com");
        // The chat holds ME plus two seeded members; tapping the chat's mail menu loads the
        // members off the main thread, so await polls for the compose page.
        member(3L, "Cy", "cy@x.com");
        ((ImServerStandIn) ServiceLocator.getService(IDLConversationService.class)).openConversation("mc1", 1001L, 2L, 3L);
        MailSessionHelper.setLoginState(true);
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class,
                new Intent().putExtra(ChatMsgActivity.EXTRA_CONVERSATION_ID, "mc1")).setup().get();
        chat.findViewById(R.id.chat_menu_mail).performClick();
        await(() -> Shadows.shadowOf(chat).peekNextStartedActivity() != null);
        Intent compose = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals("com.alibaba.alimei.intent.action.NEW_MAIL", compose.getAction());
        // The tip joins the members' names with commas in member order, and each seeded member
        // adds one address.
        assertEquals("Bo,Cy", compose.getStringExtra("mail_to_tip"));
        assertEquals(2, compose.getParcelableArrayListExtra("mail_address_list").size());
        assertEquals("mc1", ((Conversation) compose.getSerializableExtra("conversation")).conversationId());
        // A fresh non-empty id is attached so the sent mail can be linked back to the chat.
        assertFalse(compose.getStringExtra("mail_send_im_uuid").isEmpty());
    }

    @Test
    public void repliesToAMailCardOfAChat() throws Exception {
        member(5L, "Ed", "ed@x.com");
        // Replying needs the mail detail from the server and the chat members as recipients; ME's
        // own profile is not seeded, so Ed is the only address checked.
        Conversation chat = conversation("mc2", 1001L, 5L);
        MailServer.Mail card = mail.putMail("me@x.com", "inbox", "Al", "al@x.com", "me@x.com", "Hi", "body", 0);
        MailSessionHelper.setLoginState(true);
        MailSessionHelper.currentAccountId = "me@x.com";
        MailDo item = new MailDo();
        item.mailId = card.serverId;
        MailSessionHelper.replyMailCard(activity, chat, item);
        idle();
        Intent compose = nextPage();
        assertEquals("https://qr.dingtalk.com/mail/compose.html", compose.getDataString());
        assertEquals("Hi", ((MailDetailModel) compose.getSerializableExtra("mail_reply_detail")).subject);
        assertEquals("ed@x.com", ((AddressModel) compose.getParcelableArrayListExtra("mail_address_list").get(0)).address);
        // Any progress dialog shown while loading the detail must be gone once the compose page
        // opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A card opens in the detail callback when the SDK session can load the mail; otherwise the
     * web list opens at the card's index.
     */
    @Test
    public void opensAMailCardInDetailWithTheSdkSessionElseInTheWebList() throws Exception {
        bindMail("card@corp.com");
        MailServer.Mail card = mail.putMail("card@corp.com", "inbox", "Al", "al@x.com", "card@corp.com", "Plan", "b", 0);
        MailSessionHelper.setLoginState(false);
        MailDo item = new MailDo();
        item.mailId = card.serverId;
        Conversation chat = conversation("mc4", 1001L, 8L);
        final Object[] opened = new Object[1];
        DataCallback<MailDetailModel> shown = new DataCallback<MailDetailModel>() {
            @Override
            public void onDataReceived(MailDetailModel detail) {
                opened[0] = detail;
            }

            @Override
            public void onException(String code, String reason) {
                opened[0] = code;
            }
        };
        MailSessionHelper.openMailCard(activity, item, 0, chat, shown);
        idle();
        assertEquals("Plan", ((MailDetailModel) opened[0]).subject);

        // After logout the detail can't be loaded through the SDK, so the list page opens with
        // mail_index 4 and the callback gets null in place of "waiting".
        MailAccountManager.getInstance().logout("card@corp.com", null);
        opened[0] = "waiting";
        MailSessionHelper.openMailCard(activity, item, 4, chat, shown);
        idle();
        Intent list = nextPage();
        assertEquals(MailSessionHelper.LIST_PAGE, list.getDataString());
        assertEquals(4, list.getIntExtra("mail_index", 0));
        assertNull(opened[0]);
    }

    @Test
    public void dingsAMailAsAMailDo() {
        // Empty subject and body are stored; the last argument, 2, comes back as mailFileCount.
        MailServer.Mail mailOnServer = mail.putMail("me@x.com", "inbox", "Al", "al@x.com", "me@x.com", "", "", 2);
        MailSessionHelper.currentAccountId = "me@x.com";
        MailSessionHelper.dingMail(activity, mailOnServer.serverId);
        idle();
        Intent ding = nextPage();
        assertEquals("https://qr.dingtalk.com/ding/home.html", ding.getDataString());
        MailDo sent = ding.getParcelableExtra("float_dialog_object");
        assertEquals("Al", sent.mailAuthor);
        // Empty subject and content are replaced by the placeholder strings before the mail is
        // handed on.
        assertEquals(activity.getString(R.string.mail_no_subject), sent.mailTitle);
        assertEquals(activity.getString(R.string.mail_no_content), sent.mailContent);
        assertEquals(2, sent.mailFileCount);
    }

    @Test
    public void addsAnOrgMailAccountWithTheServerSettings() {
        // The config names the domain and an IMAP and an SMTP server with their ports and flags.
        MailConfigResponse config = new MailConfigResponse();
        config.domain = "corp.com";
        config.settingList = new MailConfigResponse.SettingList();
        config.settingList.settings = Arrays.asList(new MailServerSetting(AgentSettingTypeEnum.IMAP, "imap.corp.com", 993, true),
                new MailServerSetting(AgentSettingTypeEnum.SMTP, "smtp.corp.com", 465, true));
        app.putMailConfig(9L, config);
        MailSessionHelper.addOrgMailAccount(activity, 9L);
        idle();
        Intent add = nextPage();
        // The login page is opened in mode 3 with the SMTP port taken from the config; feeding
        // that intent to a real login page shows the domain as a suffix and pre-fills the IMAP
        // server.
        assertEquals(3, add.getIntExtra("login_mode", 0));
        assertEquals(465, add.getIntExtra("smtp_port", 0));
        MailLoginActivity page = openLoginPage(add);
        assertEquals("@corp.com", text(page, R.id.mail_login_suffix));
        assertEquals("imap.corp.com", field(page, R.id.mail_login_server));
        mail.addAccount("ann@corp.com", "pw", "imap.corp.com", "smtp.corp.com", true);
        login(page, "ann", "pw");
        assertEquals("ann@corp.com", app.boundMail(ME));
    }

    @Test
    public void removesAMailAccountAfterConfirmation() {
        mail.addAccount("r@x.com", "pw", "mail.x.com", true);
        MailAccountManager.getInstance().login("r@x.com", "pw", null, null, new LoginListener<LoginListener.Result>() {
            @Override
            public void onSuccess(LoginListener.Result result) {
            }

            @Override
            public void onException(com.alibaba.alimei.framework.exception.AlimeiSdkException exception) {
            }
        });
        final boolean[] confirmed = new boolean[1];
        Calls removal = new Calls();
        // The positive button runs the confirm hook, logs the account out and starts
        // LauncherActivity; on success the callback stays silent.
        AlertDialog dialog = AlertDialogHelper.confirmRemoveAccount(activity, "r@x.com", () -> confirmed[0] = true, removal);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(confirmed[0]);
        assertFalse(MailAccountManager.getInstance().hasLogin("r@x.com"));
        assertEquals(LauncherActivity.class.getName(), nextPage().getComponent().getClassName());
        assertTrue(removal.calls.isEmpty());
    }

    @Test
    public void keepsTheNewestAttachmentsOfAnAccount() throws Exception {
        // Attachments are stored per account id, here 15, one file per attachment id.
        File dir = AttachmentFileUtils.getAttachmentDir(15L);
        assertTrue(dir.mkdirs());
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 12; i++) {
            File file = new File(dir, String.valueOf(i));
            assertTrue(file.createNewFile());
            // File i is made (13 - i) minutes old: file 1 is 12 minutes old and file 12 one minute
            // old, so age falls as the name grows.
            file.setLastModified(now - (13 - i) * 60_000L);
            DatasourceCenter.getAttachmentDatasource().updateDownloadState(15L, i, true);
        }
        final List<Integer> statuses = new ArrayList<>();
        // The cleanup publishes its progress as ReleaseMailSpace events; the statuses are
        // collected in order.
        SdkContext.getEventCenter().subscribe("ReleaseMailSpace", (account, status) -> statuses.add(status));
        final Object[] result = new Object[1];
        // Keeping 5 of 12 removes the seven oldest, files 1 to 7. The names are sorted as strings,
        // so the survivors read "10","11","12","8","9", and the download records drop to the same
        // five.
        new CleanAttachmentTask("c@x.com", 15L, 5).submit(msg -> {
            result[0] = msg.obj;
            return true;
        });
        await(() -> result[0] != null);
        assertEquals(Boolean.TRUE, result[0]);
        assertEquals(Arrays.asList("10", "11", "12", "8", "9"), sorted(dir.list()));
        assertEquals(5, DatasourceCenter.getAttachmentDatasource().queryAllAccountDownloadAttachment().size());
        assertEquals(Arrays.asList(0, 1), statuses);
    }

    private static List<String> sorted(String[] names) {
        List<String> list = new ArrayList<>(Arrays.asList(names));
        Collections.sort(list);
        return list;
    }

    @Test
    public void sendsAMailAsAQueuedTask() throws Exception {
        // Both sender and recipient exist on the mail server so delivery can land in the
        // recipient's inbox.
        mail.addAccount("s@x.com", "pw", "mail.x.com", true);
        mail.addAccount("t@x.com", "pw", "mail.x.com", true);
        MailServer.Mail draft = mail.putMail("s@x.com", "draft", "S", "s@x.com", "t@x.com", "Hello", "b", 0);
        final Object[] result = new Object[1];
        // The task reports through the handler message's obj, which is TRUE on success; the draft
        // then moves to the sent folder.
        new SendMailTask("s@x.com", 1L, draft.id).enqueue(msg -> {
            result[0] = msg.obj;
            return true;
        });
        await(() -> result[0] != null);
        assertEquals(Boolean.TRUE, result[0]);
        assertEquals("sent", draft.folder);
        assertEquals("Hello", mail.folder("t@x.com", "inbox").get(0).subject);
    }

    @Test
    public void captchaAfterTwoWrongPasswordsThenItsCodeLetsTheLoginIn() {
        mail.addAccount("cap@corp.com", "pw", "mail.corp.com", true);
        app.putAccessType(ME, EmailAccessTypeEnum.ALIMAIL);
        MailLoginActivity page = openLoginPage(new Intent());
        // Two failures, each followed by retry to bring the form back, leave the account one step
        // from the captcha.
        for (int i = 0; i < 2; i++) {
            login(page, "cap@corp.com", "wrong");
            page.findViewById(R.id.mail_login_retry).performClick();
        }
        login(page, "cap@corp.com", "wrong");
        // The third wrong password shows the captcha row with its image loaded.
        assertTrue(shown(page, R.id.mail_login_captcha_row));
        assertNotNull(((ImageView) page.findViewById(R.id.mail_login_captcha)).getDrawable());

        ((TextView) page.findViewById(R.id.mail_login_captcha_code)).setText(mail.newCheckCode("cap@corp.com"));
        // With the code the server issued for the account already in the captcha field, the right
        // password logs in and binds.
        login(page, "cap@corp.com", "pw");
        assertEquals("cap@corp.com", app.boundMail(ME));
    }

    @Test
    public void unknownAccountKeepsTheFormWithItsErrorAndEmptyFields() {
        app.putAccessType(ME, EmailAccessTypeEnum.ALIMAIL);
        MailLoginActivity page = openLoginPage(new Intent());
        login(page, "nobody@corp.com", "pw");
        // The server's message is shown as is, the form stays, and the account field is cleared,
        // which leaves the login button disabled.
        assertEquals("no account nobody@corp.com", text(page, R.id.mail_login_error));
        assertTrue(shown(page, R.id.mail_login_form));
        assertEquals("", field(page, R.id.mail_login_account));
        assertFalse(page.findViewById(R.id.mail_login_button).isEnabled());
    }

    @Test
    public void otherMailboxLogsInOverImapThenBinds() {
        mail.addAccount("li@imap.com", "pw", "mail.imap.com", true);
        app.putAccessType(ME, EmailAccessTypeEnum.IMAP);
        MailLoginActivity page = openLoginPage(new Intent());
        // A server that does not host the account makes the IMAP login fail with a toast, and
        // nothing is bound.
        type(page, R.id.mail_login_server, "mail.other.com");
        login(page, "li@imap.com", "pw");
        assertEquals(activity.getString(R.string.dt_mail_scs_login_failed), ShadowToast.getTextOfLatestToast());
        assertNull(app.boundMail(ME));

        // The server is typed again before every attempt so each one goes to mail.imap.com; two
        // wrong passwords and then the right one end in a binding.
        for (String password : new String[] {"wrong", "wrong", "pw"}) {
            type(page, R.id.mail_login_server, "mail.imap.com");
            login(page, "li@imap.com", password);
        }
        assertEquals("li@imap.com", app.boundMail(ME));
        assertTrue(MailAccountManager.getInstance().hasLogin("li@imap.com"));
        assertEquals("Bound mailbox: li@imap.com", text(page, R.id.mail_login_account_info));
        // After binding, the page sets RESULT_OK for its caller and the SDK session is logged in
        // as well.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
    }

    @Test
    public void anEarlierTicketLoginStillWaitingGetsDuplicateClick() {
        bindMail("p@corp.com");
        SpaceTask first = new SpaceTask();
        SpaceTask second = new SpaceTask();
        // Two helper logins are queued before idling, the same race as with ensureLogin; only the
        // later callback runs.
        MailSessionHelper.login(false, ME, first);
        MailSessionHelper.login(false, ME, second);
        idle();
        assertEquals("[error:2016]", first.calls.toString());
        assertEquals("[ran]", second.calls.toString());
        assertNull(MailSessionHelper.pendingLoginCallback);
    }

    @Test
    public void aNullWebTokenLogsTheAccountOutWith2012() {
        mail.addAccount("nw@corp.com", "pw", "mail.corp.com", false);
        MailAccountManager.getInstance().login("nw@corp.com", "pw", null, null, new LoginListener<LoginListener.Result>() {
            @Override
            public void onSuccess(LoginListener.Result result) {
            }

            @Override
            public void onException(com.alibaba.alimei.framework.exception.AlimeiSdkException exception) {
            }
        });
        // With no usable token, the helper toasts "data error", logs the SDK account out and
        // leaves webToken null, all without an idle.
        MailSessionHelper.loginWithWebToken("nw@corp.com", null);
        assertEquals("data error", ShadowToast.getTextOfLatestToast());
        assertFalse(MailAccountManager.getInstance().hasLogin("nw@corp.com"));
        assertNull(MailSessionHelper.webToken);
    }

    @Test
    public void withoutABoundAccountNothingOpensAndWithoutTheSdkSessionTheWebListDoes() {
        Calls composed = new Calls();
        // With no bound account, compose fails with NEED_LOGIN and the detail request starts
        // nothing.
        MailSessionHelper.compose(activity, new Bundle(), "m1", "s", "c", composed);
        MailSessionHelper.openMailDetail(activity, "m1");
        idle();
        assertEquals("[error:" + MailSessionHelper.NEED_LOGIN + "]", composed.calls.toString());
        assertNull(nextPage());

        // A login state, account id and token set by hand stand for a web-only session with no SDK
        // login, so the detail opens as the web list at once, carrying the mail id and the token.
        MailSessionHelper.setLoginState(true);
        MailSessionHelper.currentAccountId = "web@corp.com";
        MailSessionHelper.webToken = new com.alibaba.alimei.framework.model.WebTokenModel();
        MailSessionHelper.webToken.token = "t1";
        MailSessionHelper.openMailDetail(activity, "m2");
        Intent list = nextPage();
        assertEquals(MailSessionHelper.LIST_PAGE, list.getDataString());
        assertEquals("m2", list.getStringExtra("mail_id"));
        assertEquals("t1", list.getStringExtra("web_token"));
    }

    @Test
    public void membersWithoutANameAddNoCommaToTheTip() throws Exception {
        member(6L, "Di", "di@x.com");
        // A member with an empty name still gets an address, but adds no name, and so no comma, to
        // the tip.
        member(7L, "", "noname@x.com");
        Conversation chat = conversation("mc3", 1001L, 6L, 7L);
        MailSessionHelper.setLoginState(true);
        MailSessionHelper.composeToConversation(activity, chat);
        idle();
        Intent compose = nextPage();
        assertEquals("Di", compose.getStringExtra("mail_to_tip"));
        assertEquals(2, compose.getParcelableArrayListExtra("mail_address_list").size());
    }

    @Test
    public void anEmptyDomainShowsItsErrorAndOpensNothing() {
        // A config without a domain makes the helper toast the missing-domain message and open no
        // page.
        app.putMailConfig(10L, new MailConfigResponse());
        MailSessionHelper.addOrgMailAccount(activity, 10L);
        idle();
        assertEquals(activity.getString(R.string.dt_cmail_server_config_domain_miss), ShadowToast.getTextOfLatestToast());
        assertNull(nextPage());
    }

    @Test
    public void aFailedRemovalTellsTheCallback() {
        Calls removal = new Calls();
        // Removing an account that is not logged in fails, and the callback hears an empty code.
        AlertDialogHelper.confirmRemoveAccount(activity, "none@x.com", () -> { }, removal)
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[error:]", removal.calls.toString());
        assertNull(nextPage());
    }

    @Test
    public void oldestGoesFirstEvenMonthsApartAndNonNumericNamesAreDeletedToo() throws Exception {
        File dir = AttachmentFileUtils.getAttachmentDir(16L);
        assertTrue(dir.mkdirs());
        long now = System.currentTimeMillis();
        // Ages are 90 days, 0 and 1 second; with one file kept, only "1", the newest, survives.
        String[] names = {"old", "1", "2"};
        long[] ages = {90L * 24 * 3600_000L, 0, 1000};
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            assertTrue(file.createNewFile());
            file.setLastModified(now - ages[i]);
        }
        final Object[] result = new Object[1];
        // The non-numeric "old" is removed like the others, by age, although it has no attachment
        // id.
        new CleanAttachmentTask("c@x.com", 16L, 1).submit(msg -> {
            result[0] = msg.obj;
            return true;
        });
        await(() -> result[0] != null);
        assertEquals(Collections.singletonList("1"), sorted(dir.list()));
    }

    @Test
    public void fullCleanDeletesEveryDownloadedAttachment() throws Exception {
        // The file path comes from the attachment URI for account 17, attachment 3, and its
        // download record is marked.
        File file = new File(AttachmentFileUtils.getAttachmentUri(17L, 3L).getPath());
        assertTrue(file.getParentFile().mkdirs());
        assertTrue(file.createNewFile());
        DatasourceCenter.getAttachmentDatasource().updateDownloadState(17L, 3L, true);
        final Object[] result = new Object[1];
        // The full-clean task ignores counts and removes every downloaded file and every download
        // record.
        CleanAttachmentTask.createFullCleanTask().submit(msg -> {
            result[0] = msg.obj;
            return true;
        });
        await(() -> result[0] != null);
        assertFalse(file.exists());
        assertTrue(DatasourceCenter.getAttachmentDatasource().queryAllAccountDownloadAttachment().isEmpty());
    }
}
