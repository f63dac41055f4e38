/*
 * Robolectric tests that open the contact screens, pickers, member and group lists, message
 * receivers, ding and user search, channel follow, org management and the account profile, then
 * check their rows, titles, toasts, dialogs and started intents. Each test first seeds data
 * through employ or the server objects taken from ServiceLocator, and only then starts an
 * activity, because the screens read that data during setup. The start helper attaches a screen
 * and idles the main looper. The drain helper flushes the IM executor so that work loaded off the
 * main thread shows up before rows are read. The row helpers build fresh adapter views, so a test
 * has to fetch a row again after any state change.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.dingtalk.userbase.ContactPageActivity;
import com.alibaba.android.dingtalk.userbase.model.OrgDetailObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.activities.ConversationMembersActivity;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.search.activity.DingSearchActivity;
import com.alibaba.android.user.contact.homepage.ContactNode;
import com.alibaba.android.user.idl.services.FrequentIService;
import com.alibaba.dingtalk.devicebase.TelSmartDeviceInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.idl.im.client.ImServerStandIn;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The contact screens as the launcher opens them, against the stand-in servers the Application set up. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * uid of the signed-in user; employ and openConversation add it first, so on the screens that
     * list people it fills row 0 and other users start at row 1.
     */
    private static final long ME = 1001L;
    /**
     * Local broadcast action that pickedBroadcasts listens on; the member screens send picked
     * identities under it.
     */
    private static final String PICKED = "com.workapp.choose.people.from.group.member";
    private final Context app = RuntimeEnvironment.getApplication();
    private final OrgEmployeeService orgs = OrgEmployeeService.getInstance();
    /**
     * These casts throw ClassCastException if ServiceLocator holds some other implementation of
     * the interface, so the tests depend on the Application having registered these server
     * classes.
     */
    private final ContactServer contacts = (ContactServer) ServiceLocator.getService(FrequentIService.class);
    private final ImServerStandIn im = (ImServerStandIn) ServiceLocator.getService(IDLConversationService.class);

    /** Runs what the IM executor has queued, then the main looper. */
    private static void drain() throws InterruptedException {
        // Three rounds cover chains where executor work posts to the main thread, and that
        // main-thread work queues more executor work, up to three hops deep.
        for (int i = 0; i < 3; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            // On an executor that runs tasks in order, the latch task runs only after everything
            // queued before it, so its countdown means that earlier work has finished.
            ConversationContext.getExecutor().execute(latch::countDown);
            // Waiting has a 5 second limit, and the assertion fails the test if the executor never
            // reaches the latch, so a stuck task cannot hang the run.
            assertTrue(latch.await(5, TimeUnit.SECONDS));
            ShadowLooper.idleMainLooper();
        }
    }

    /** The user joins org 1 (Acme, certified), as a manager when manage. */
    private void employ(long uid, String nick, boolean manage) {
        OrgEmployeeExtensionObject record = new OrgEmployeeExtensionObject();
        record.orgId = 1;
        record.orgName = "Acme";
        record.orgDetail = new OrgDetailObject();
        // authLevel 1 is what the home test expects to show the org's certification icon, and
        // managePermission decides whether the header opens management and whether removals are
        // accepted.
        record.orgDetail.authLevel = 1;
        record.orgDetail.managePermission = manage;
        // The handle is "@" plus the nick, and the search test reads that same string back as the
        // avatar media id (for example "@Ann").
        orgs.addEmployee(record, new UserProfileObject(uid, nick, "@" + nick));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // A given intent has its component replaced by setClass, so callers pass only extras;
        // setup() runs the activity through create, start and resume, and idling the looper then
        // runs anything those steps posted.
        T activity = Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent.setClass(app, type)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static <T extends View> T content(Activity activity) {
        // Takes the first child of the content frame, which is the root view the activity set; the
        // unchecked cast fails only where the caller uses the result as the wrong type.
        return (T) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static View row(ListView list, int position) {
        // Builds the row with no convertView, so it is detached from the list; clicks reach the
        // listeners the adapter sets, and a row built before a change does not show that change.
        return list.getAdapter().getView(position, null, list);
    }

    private static CheckBox box(ListView list, int position) {
        return row(list, position).findViewById(R.id.contact_check);
    }

    private static void clickSubNode(ContactExpandableAdapter adapter, ExpandableListView list, int child) {
        // Child cells of group 0 are the org's sub-nodes; child picks which one is tapped.
        adapter.getChildView(0, child, false, null, list).findViewById(R.id.cell_sub_node).performClick();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // launch, or null when none is left.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private static void confirm() {
        // Presses the positive button of the newest dialog, then idles the looper so that the
        // results it posts are applied before the test asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int clicks(String name) {
        return ((Statistics) Doraemon.getArtifact("STATISTICS")).clickCount(name);
    }

    private List<Long> frequentUids() {
        List<Long> uids = new ArrayList<>();
        // The list is returned right away, so it holds only what the callback delivered before
        // listMostTouchedContacts returned.
        contacts.listMostTouchedContacts(new UiCallback<>(Robolectric.setupActivity(Activity.class), users -> users.forEach(u -> uids.add(u.uid))));
        return uids;
    }

    private List<Intent> pickedBroadcasts() {
        List<Intent> received = new ArrayList<>();
        // The receiver is never unregistered; it keeps collecting every matching broadcast that
        // follows, and tests read the list after acting.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(PICKED));
        return received;
    }

    @Test
    public void homeShowsOrgsFrequentAndConcernContactsAndKeepsWhatIsExpanded() {
        // A manager employee gives group 0 its org header with the certification icon and the
        // content indicator; groups 1 and 2 hold the frequent contact and the concern contact.
        employ(ME, "me", true);
        contacts.addMostTouched(new UserProfileObject(7, "Ann", null));
        contacts.addConcern(new UserProfileObject(8, "Bo", null));
        ExpandableListView list = content(start(ContactPageActivity.class, null));
        ContactExpandableAdapter adapter = (ContactExpandableAdapter) list.getExpandableListAdapter();
        View org = adapter.getGroupView(0, true, null, list);
        assertEquals("Acme", text(org, R.id.cell_title));
        assertEquals(View.VISIBLE, org.findViewById(R.id.iv_org_auth).getVisibility());
        assertEquals(View.VISIBLE, org.findViewById(R.id.cell_content_indicator).getVisibility());
        assertEquals("All contacts", ((ContactNode) adapter.getChild(0, 0)).getTitle());
        assertEquals("Frequent contacts", text(adapter.getGroupView(1, true, null, list), R.id.cell_title));
        assertEquals("Ann", ((ContactNode) adapter.getChild(1, 0)).getTitle());
        assertEquals("Bo", ((ContactNode) adapter.getChild(2, 0)).getTitle());
        assertTrue(list.isGroupExpanded(1));
        // Collapsing group 1 must be remembered: the second activity instance reopens with groups
        // 0 and 2 expanded and group 1 collapsed.
        list.collapseGroup(1);
        ExpandableListView again = content(start(ContactPageActivity.class, null));
        assertTrue(again.isGroupExpanded(0));
        assertFalse(again.isGroupExpanded(1));
        assertTrue(again.isGroupExpanded(2));
    }

    @Test
    public void homeEntriesOpenTheirPagesThroughTheNavigator() {
        employ(ME, "me", true);
        contacts.addConcern(new UserProfileObject(8, "Bo", null));
        DeviceInfo device = new DeviceInfo();
        // Caches one device for org 1, so the third sub-node of the org opens that exact instance
        // through TelSmartDeviceInterface.
        DeviceListCache.getInstance().putDevices(1, Collections.singletonList(device));
        ContactPageActivity home = start(ContactPageActivity.class, null);
        ExpandableListView list = content(home);
        ContactExpandableAdapter adapter = (ContactExpandableAdapter) list.getExpandableListAdapter();
        // Sub-node 0 opens the org contact page and carries the org title, the org id 1 and a role
        // extra.
        clickSubNode(adapter, list, 0);
        Intent org = started(home);
        assertEquals("https://qr.chatapp.example/org_contact.html", org.getDataString());
        assertEquals("Acme", org.getStringExtra("title"));
        assertEquals(1L, org.getLongExtra("display_enterprise_oid", 0));
        assertTrue(org.hasExtra("key_org_role"));
        clickSubNode(adapter, list, 1);
        assertEquals("https://qr.chatapp.example/external_contact.html", started(home).getDataString());
        clickSubNode(adapter, list, 2);
        assertSame(device, TelSmartDeviceInterface.getInstance().getOpenDevice());
        // Child 0 of group 2 is the concern contact uid 8, so its profile intent is flagged as
        // coming from the concern list.
        adapter.getChildView(2, 0, true, null, list).performClick();
        Intent profile = started(home);
        assertEquals("https://qr.chatapp.example/user/profile.html", profile.getDataString());
        assertEquals(8L, profile.getLongExtra("user_id", 0));
        assertTrue(profile.getBooleanExtra("key_from_concern_list", false));
        // Tapping the header content of a managed org opens management for org 1 and records
        // exactly one click statistic.
        adapter.getGroupView(0, true, null, list).findViewById(R.id.rl_cell_content).performClick();
        Intent manage = started(home);
        assertEquals("https://qr.chatapp.example/manage_org.html", manage.getDataString());
        assertEquals(1L, manage.getLongExtra("display_enterprise_oid", 0));
        assertEquals(1, clicks("org_management_click"));
    }

    @Test
    public void removingAFrequentContactRemovesItOnTheServerAndFromTheList() {
        contacts.addMostTouched(new UserProfileObject(7, "Ann", null));
        ExpandableListView list = content(start(ContactPageActivity.class, null));
        ContactExpandableAdapter adapter = (ContactExpandableAdapter) list.getExpandableListAdapter();
        // With no org, group 0 is the create-team group, so the frequent contacts still sit in
        // group 1.
        assertEquals(ContactNode.GroupType.CREATE_TEAM.value, adapter.getGroupType(0));
        // A long press opens a menu titled with the contact's name; item 0 asks for removal, and
        // the confirmation dialog after it performs the removal.
        adapter.getChildView(1, 0, true, null, list).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ann", Shadows.shadowOf(menu).getTitle().toString());
        Shadows.shadowOf(menu).clickOnItem(0);
        confirm();
        // A successful removal empties the group in the adapter and also on the contacts server.
        assertEquals(0, adapter.getChildrenCount(1));
        assertEquals(Collections.emptyList(), frequentUids());
    }

    @Test
    public void offlineRemovalOnlyToastsAndCancellingAConcernDropsTheContact() {
        contacts.addMostTouched(new UserProfileObject(7, "Ann", null));
        contacts.addConcern(new UserProfileObject(8, "Bo", null));
        ExpandableListView list = content(start(ContactPageActivity.class, null));
        ContactExpandableAdapter adapter = (ContactExpandableAdapter) list.getExpandableListAdapter();
        // A null active network makes the app treat the device as offline; removal then only shows
        // a toast, and uid 7 stays on the server.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        adapter.getChildView(1, 0, true, null, list).performLongClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        confirm();
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(7L), frequentUids());
        // Removing a concern contact needs no confirmation dialog: picking menu item 0 and idling
        // is enough to empty group 2.
        adapter.getChildView(2, 0, true, null, list).performLongClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(0, adapter.getChildrenCount(2));
    }

    @Test
    public void picksContactsUpToTheChooseLimit() {
        employ(ME, "me", false);
        employ(7, "Ann", false);
        employ(8, "Bo", false);
        // EXTRA_LIMIT is 2; ticking the checkbox and tapping the row both toggle a contact, and
        // the title counts "selected/limit".
        ContactPickerActivity picker = start(ContactPickerActivity.class, new Intent().putExtra(ContactPickerActivity.EXTRA_LIMIT, 2));
        ListView list = content(picker);
        box(list, 0).performClick();
        row(list, 1).performClick();
        assertEquals("Contacts 2/2", picker.getTitle().toString());
        CheckBox third = box(list, 2);
        // The third pick is refused: its box stays unchecked and a toast names the limit, and a
        // tap on the row is refused the same way.
        third.performClick();
        assertFalse(third.isChecked());
        assertEquals("You can choose at most 2 contacts", ShadowToast.getTextOfLatestToast());
        row(list, 2).performClick();
        assertEquals("Contacts 2/2", picker.getTitle().toString());
        // Unticking row 1 frees one slot, so the title drops to 1/2.
        box(list, 1).performClick();
        assertEquals("Contacts 1/2", picker.getTitle().toString());
    }

    @Test
    public void pickingAMemberToMentionBroadcastsItAndCloses() throws Exception {
        // Conversation g5 holds ME, 7 and 8, giving the three member rows; the profile stored for
        // 7 provides the name shown in row 1.
        im.openConversation("g5", ME, 7L, 8L);
        ((UserProfileServer) ServiceLocator.getService(UserProfileIService.class)).putProfile(7, "Ann");
        List<Intent> received = pickedBroadcasts();
        ConversationMembersActivity members = start(ConversationMembersActivity.class, new Intent()
                .putExtra("conversation_id", "g5").putExtra(ContactPickerActivity.EXTRA_IDENTIFY, "ACTIVITY_IDENTIFY_AT")
                .putExtra("intent_key_at_seed", "s1"));
        // Members are loaded through the IM executor, so the list is read only after draining.
        drain();
        ListView list = content(members);
        assertEquals(3, list.getCount());
        assertEquals("Ann", text(row(list, 1), R.id.contact_name));
        // In mention mode one tap sends the identity (uid and display name) together with the
        // given seed, and then finishes the screen.
        row(list, 1).performClick();
        ShadowLooper.idleMainLooper();
        Intent picked = received.get(0);
        assertEquals("ACTIVITY_IDENTIFY_AT", picked.getStringExtra("activity_identify"));
        assertEquals(7L, ((UserIdentityObject) picked.getParcelableArrayListExtra("choose_user_identities").get(0)).uid);
        assertEquals("Ann", ((UserIdentityObject) picked.getParcelableArrayListExtra("choose_user_identities").get(0)).displayName);
        assertEquals("s1", picked.getStringExtra("intent_key_at_seed"));
        assertTrue(members.isFinishing());
    }

    @Test
    public void transmitAsksFirstAndOtherIdentifiesOpenTheProfile() {
        employ(ME, "me", false);
        employ(7, "Ann", false);
        List<Intent> received = pickedBroadcasts();
        ConversationMembersActivity transmit = start(ConversationMembersActivity.class,
                new Intent().putExtra(ContactPickerActivity.EXTRA_IDENTIFY, "ACTIVITY_IDENTIFY_TRANSMIT"));
        // In transmit mode the tap only opens a dialog; nothing is broadcast until confirm, and no
        // seed extra is added because none was given.
        row(content(transmit), 1).performClick();
        assertTrue(received.isEmpty());
        confirm();
        assertEquals(7L, ((UserIdentityObject) received.get(0).getParcelableArrayListExtra("choose_user_identities").get(0)).uid);
        assertFalse(received.get(0).hasExtra("intent_key_at_seed"));
        assertTrue(transmit.isFinishing());
        // With no identify extra a tap opens the member's profile, and the screen stays open.
        ConversationMembersActivity view = start(ConversationMembersActivity.class, null);
        row(content(view), 1).performClick();
        assertEquals(7L, started(view).getLongExtra("user_id", 0));
        assertFalse(view.isFinishing());
    }

    @Test
    public void selectsAndUnselectsUsersExceptReadOnlyAndForbiddenOnes() {
        employ(ME, "me", false);
        employ(7, "Ann", false);
        employ(8, "Bo", false);
        UserIdentityObject given = new UserIdentityObject();
        // uid 8 comes in preselected; its row (box 2) cannot be toggled, and neither can row 0
        // (the signed-in user), so the count stays at 0.
        given.uid = 8;
        UserSelectionActivity selection = start(UserSelectionActivity.class,
                new Intent().putParcelableArrayListExtra("choose_user_identities", new ArrayList<>(Collections.singletonList(given))));
        ListView list = content(selection);
        CheckBox ann = box(list, 1);
        ann.performClick();
        assertEquals("1 selected", selection.getTitle().toString());
        // A checked box shows the checkbox_pressed drawable as its background.
        assertEquals(R.drawable.checkbox_pressed, Shadows.shadowOf(ann.getBackground()).getCreatedFromResId());
        ann.performClick();
        assertEquals("0 selected", selection.getTitle().toString());
        box(list, 2).performClick();
        box(list, 0).performClick();
        assertEquals("0 selected", selection.getTitle().toString());
    }

    @Test
    public void picksOrOpensAnIdentity() {
        employ(ME, "me", false);
        employ(7, "Ann", false);
        // With mode 1, a tap on row 0 (the signed-in user) does nothing, while a tap on row 1
        // finishes the screen with that identity as its result.
        IdentityListActivity pick = start(IdentityListActivity.class, new Intent().putExtra("mode", 1));
        row(content(pick), 0).performClick();
        assertFalse(pick.isFinishing());
        row(content(pick), 1).performClick();
        assertTrue(pick.isFinishing());
        Intent result = Shadows.shadowOf(pick).getResultIntent();
        assertEquals(7L, ((UserIdentityObject) result.getParcelableArrayListExtra("choose_user_identities").get(0)).uid);
        // Without a mode, a tap opens the profile, and the profile_source value given here is
        // passed on unchanged.
        IdentityListActivity open = start(IdentityListActivity.class, new Intent().putExtra(ContactPickerActivity.EXTRA_PROFILE_SOURCE, 3));
        row(content(open), 1).performClick();
        Intent profile = started(open);
        assertEquals(7L, profile.getLongExtra("user_id", 0));
        assertEquals(3, profile.getIntExtra("profile_source", 0));
    }

    @Test
    public void listsGroupsWithTheSearchMarked() throws Exception {
        // g8 has three members, and the tag "2" in its extension makes the enterprise icon
        // visible; "Sales" does not contain the keyword, so it is filtered out.
        ImServerStandIn.Group dev = im.openConversation("g8", ME, 7L, 8L);
        dev.title = "Dev team";
        dev.icon = "@g8";
        dev.extension.put("tag", "2");
        im.openConversation("g9", ME, 7L, 9L).title = "Sales";
        GroupListActivity groups = start(GroupListActivity.class, new Intent().putExtra(GroupListActivity.EXTRA_KEYWORD, "dev"));
        drain();
        ListView list = content(groups);
        assertEquals(1, list.getCount());
        View row = row(list, 0);
        Spanned title = (Spanned) ((TextView) row.findViewById(R.id.group_title)).getText();
        // The keyword "dev" matches "Dev" regardless of case, and the mark ends at index 3, the
        // length of the match.
        ForegroundColorSpan mark = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("Dev team", title.toString());
        assertEquals(3, title.getSpanEnd(mark));
        assertEquals("3 members", text(row, R.id.group_count));
        assertEquals(View.VISIBLE, row.findViewById(R.id.enterprise_icon).getVisibility());
        // The avatar media id is set only after a second drain, so the icon loads after the row is
        // first built.
        drain();
        assertEquals("@g8", ((AvatarImageView) row.findViewById(R.id.session_icon)).getMediaId());
    }

    @Test
    public void groupTitleKeepsEachTaggedPartAndMarksTheFirstTag() {
        GroupListAdapter adapter = new GroupListAdapter(Robolectric.setupActivity(Activity.class));
        DingtalkConversation group = new DingtalkConversation(new ConversationImpl("g", 2));
        // The tags are removed from the text, leaving "A A/B"; each tagged part stays in place,
        // and the first mark starts at 2, right after "A ".
        group.title = "A <red>A</red>/<red>B</red>";
        adapter.setConversations(Collections.singletonList(group));
        View row = adapter.getView(0, null, null);
        Spanned text = (Spanned) ((TextView) row.findViewById(R.id.group_title)).getText();
        assertEquals("A A/B", text.toString());
        assertEquals(2, text.getSpanStart(text.getSpans(0, text.length(), ForegroundColorSpan.class)[0]));
        // With no tag extension, this group hides the enterprise icon.
        assertEquals(View.GONE, row.findViewById(R.id.enterprise_icon).getVisibility());
    }

    @Test
    public void showsTheReceiversOfAMessageWithWhetherTheyReadIt() throws Exception {
        UserProfileServer profiles = (UserProfileServer) ServiceLocator.getService(UserProfileIService.class);
        profiles.putProfile(7, "Ann");
        profiles.putProfile(8, "Bo");
        im.openConversation("g9", ME, 7L, 8L);
        ConversationImpl conversation = new ConversationImpl("g9", 3);
        IMModule.getInstance().getConversationCache().saveConversation(conversation);
        MessageImpl message = (MessageImpl) IMEngine.getIMService(MessageBuilder.class).buildTextMessage("hi");
        // The message goes to g9 through the IM executor; after the drain, only uid 7 is marked as
        // having read it.
        message.sendTo(conversation, new ImConversationTest.Result<>());
        drain();
        im.markRead(message.messageId(), 7L);
        // from the "Groups" row: a tap on the group opens its chat, a tap on the sent message its receivers
        GroupListActivity groups = start(GroupListActivity.class, null);
        drain();
        ListView list = content(groups);
        // Row 0 is g9, the only group; tapping it opens its chat.
        list.performItemClick(row(list, 0), 0, 0);
        Intent open = started(groups);
        assertEquals(ChatMsgActivity.class.getName(), open.getComponent().getClassName());
        ChatMsgActivity chat = start(ChatMsgActivity.class, open);
        ListView messages = chat.listLayout.getListView();
        assertEquals("hi", text(messages.getChildAt(0), R.id.chatting_content_tv));
        // The message id passed as the item id lets the chat open the receivers screen for that
        // message.
        messages.performItemClick(messages.getChildAt(0), 0, message.messageId());
        open = started(chat);
        assertEquals(MessageContactsActivity.class.getName(), open.getComponent().getClassName());
        MessageContactsActivity receivers = start(MessageContactsActivity.class, open);
        drain();
        list = content(receivers);
        // The signed-in sender is not listed; each receiver shows its read state, and the avatar's
        // content description holds only the name.
        assertEquals("Ann: Read", text(row(list, 0), R.id.contact_name));
        assertEquals("Bo: Unread", text(row(list, 1), R.id.contact_name));
        assertEquals("Ann", row(list, 0).findViewById(R.id.contact_avatar).getContentDescription());
    }

    @Test
    public void opensADingOrTheSendersConvergedDings() {
        DingServer dings = (DingServer) ServiceLocator.getService(DingSearchIService.class);
        // d1 and d2 share sender 5 and match the keyword by sender; d3 matches only because "Ann"
        // appears in its content.
        dings.addDing(new ObjectDing("d1", 5, "Ann", "plan the trip", 1000));
        dings.addDing(new ObjectDing("d2", 5, "Ann", "lunch", 2000));
        dings.addDing(new ObjectDing("d3", 6, "Bo", "Ann's plan", 3000));
        DingSearchActivity search = start(DingSearchActivity.class, new Intent().putExtra("keyword", "Ann"));
        ListView list = search.findViewById(R.id.search_list);
        // Row 0 gathers the sender's two dings into one entry; row 1 is d3, and tapping it opens
        // d3, counts one click and stores the keyword in the history.
        assertEquals("2 dings", text(row(list, 0), R.id.tv_desc));
        row(list, 1).performClick();
        assertEquals("d3", started(search).getStringExtra("ding_id"));
        assertEquals(1, clicks("ding_list_search_result_body_click"));
        assertEquals(Collections.singletonList("Ann"), SearchHistoryManager.getInstance().getHistory(search));
        // Row 0 opens the converged fragment, which shows three rows for the sender's two dings;
        // the row at position 2 opens d1, the older of the two.
        row(list, 0).performClick();
        ShadowLooper.idleMainLooper();
        ListView sent = (ListView) search.convergeFragment.getView();
        assertEquals(3, sent.getCount());
        sent.getAdapter().getView(2, null, sent).performClick();
        assertEquals("d1", started(search).getStringExtra("ding_id"));
        assertEquals(1, clicks("ding_list_search_result_sender_dinglist_click"));
        // Pressing back removes the converged fragment instead of leaving the search screen.
        search.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(search.convergeFragment.isAdded());
    }

    @Test
    public void showsOrgAndUserRowsOfASearch() {
        employ(ME, "me", false);
        employ(7, "Ann", false);
        // The keyword "a" matches the org and uid 7 but not the signed-in user's nick; the org row
        // comes first, and the user row shows its org as the description.
        ListView list = start(UserSearchActivity.class, new Intent().putExtra("keyword", "a")).findViewById(R.id.search_list);
        assertEquals(2, list.getCount());
        assertEquals("Acme", text(row(list, 0), R.id.tv_name));
        View ann = row(list, 1);
        assertEquals("Ann", text(ann, R.id.tv_name));
        assertEquals("Acme", text(ann, R.id.tv_desc));
        assertEquals("@Ann", ((AvatarImageView) ann.findViewById(R.id.tv_avatar)).getMediaId());
    }

    @Test
    public void followsAChannelAndChecksItLater() {
        ChannelServer channels = (ChannelServer) ServiceLocator.getService(ChannelIService.class);
        channels.addRequest(3, "News");
        channels.addRequest(4, "Sport");
        ListView list = content(start(ChannelRequestActivity.class, null));
        // A follow that is running disables its button and shows the progress text; a second
        // follow started meanwhile only shows a toast and leaves row 1 unchanged.
        row(list, 0).findViewById(R.id.channel_follow).performClick();
        Button news = row(list, 0).findViewById(R.id.channel_follow);
        assertEquals("Following…", news.getText().toString());
        assertFalse(news.isEnabled());
        row(list, 1).findViewById(R.id.channel_follow).performClick();
        assertEquals("pls wait the task finish", ShadowToast.getTextOfLatestToast());
        assertEquals("Follow", ((Button) row(list, 1).findViewById(R.id.channel_follow)).getText().toString());
        // Advancing the looper by 30 seconds lets the first follow finish, and its button then
        // reads "Followed".
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("Followed", ((Button) row(list, 0).findViewById(R.id.channel_follow)).getText().toString());
    }

    @Test
    public void removesAnEmployeeFromTheManagedOrgAfterConfirmation() {
        employ(ME, "me", true);
        employ(7, "Ann", false);
        ContactPageActivity home = start(ContactPageActivity.class, null);
        ExpandableListView homeList = content(home);
        // The manager's header tap starts management with org 1, and that intent is then used to
        // open OrgManageActivity.
        homeList.getExpandableListAdapter().getGroupView(0, true, null, homeList).findViewById(R.id.rl_cell_content).performClick();
        OrgManageActivity manage = start(OrgManageActivity.class, started(home));
        ListView list = content(manage);
        // Position 1 is uid 7; after the confirmation the list holds only the signed-in user's
        // nick.
        list.performItemClick(null, 1, 1);
        confirm();
        assertEquals(1, list.getCount());
        assertEquals("me", list.getItemAtPosition(0));
    }

    @Test
    public void onlyAManagerRemovesEmployees() {
        employ(ME, "me", false);
        employ(7, "Ann", false);
        ListView list = content(start(OrgManageActivity.class, new Intent().putExtra("display_enterprise_oid", 1L)));
        // When the signed-in user is not a manager, the confirmed removal comes back with an error
        // toast, and both rows stay.
        list.performItemClick(null, 1, 1);
        confirm();
        assertEquals("not a manager of org 1", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getCount());
    }

    @Test
    public void keepsTheSignedInUsersProfileFromTheServer() throws Exception {
        ((UserProfileServer) ServiceLocator.getService(UserProfileIService.class)).putProfile(ME, "Me Too");
        // refreshProfile runs asynchronously, so the loop polls for up to 50 × 100 ms = 5 s for
        // the profile to appear.
        AccountManager.getInstance().refreshProfile();
        for (int i = 0; i < 50 && AccountManager.getInstance().getProfile(ME) == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("Me Too", AccountManager.getInstance().getProfile(ME).nick);

        // a contact sync saves it again (its numbers may have changed with the contacts)
        ((UserProfileServer) ServiceLocator.getService(UserProfileIService.class)).putProfile(ME, "Me Again");
        // sync() stores the user's profile again, so the newer nick replaces the earlier one
        // within the same 5 s polling window.
        ContactSyncOwner.getInstance().sync();
        for (int i = 0; i < 50 && !"Me Again".equals(AccountManager.getInstance().getProfile(ME).nick); i++) {
            Thread.sleep(100);
        }
        assertEquals("Me Again", AccountManager.getInstance().getProfile(ME).nick);
    }

    @Test
    public void sortKeysIgnoreCaseAndPunctuationAndRankedItemsSortHighestFirst() {
        // Sort keys ignore case and punctuation, so "a-b C" and "ABc" give equal keys while order
        // by letters is kept; RankedItemSorter puts the highest score first.
        assertEquals(CollationKeyUtils.toSortKey("a-b C"), CollationKeyUtils.toSortKey("ABc"));
        assertTrue(CollationKeyUtils.toSortKey("abc").compareTo(CollationKeyUtils.toSortKey("abd")) < 0);
        List<RankedItem> items = new ArrayList<>(Arrays.asList(new RankedItem(1), new RankedItem(3), new RankedItem(2)));
        new RankedItemSorter().sort(items);
        assertEquals(3.0, items.get(0).score, 0);
        assertEquals(1.0, items.get(2).score, 0);
    }
}
