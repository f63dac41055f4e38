/*
 * Builds a ListView in code from a static map of names to activities. The row labels are the map's
 * keys in insertion order. A tap looks its label up again and starts the matching activity with a
 * plain intent that carries no extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher: a plain list with one row for each of the app's screens; a row opens its screen.
 */
public class LauncherActivity extends Activity {
    /** Row name to screen, in the order shown. */
    static final Map<String, Class<? extends Activity>> SCREENS = new LinkedHashMap<>();

    static {
        // LinkedHashMap keeps this insertion order, which is the order the rows appear in. A
        // repeated name would replace the earlier entry's screen but keep that entry's position.
        SCREENS.put("Chat", com.alibaba.android.dingtalkim.activities.ChatMsgActivity.class);
        SCREENS.put("Robot setup", ConversationChooserActivity.class);
        SCREENS.put("Share", ShareActivity.class);
        SCREENS.put("Work box", WorkBoxActivity.class);
        SCREENS.put("Conference records", ConfRecordActivity.class);
        SCREENS.put("Business conferences", com.alibaba.android.teleconf.activities.TeleBusinessConfMainActivity.class);
        SCREENS.put("Contacts", com.alibaba.android.dingtalk.userbase.ContactPageActivity.class);
        SCREENS.put("Contact picker", ContactPickerActivity.class);
        SCREENS.put("Member picker", com.alibaba.android.dingtalkim.activities.ConversationMembersActivity.class);
        SCREENS.put("User selection", UserSelectionActivity.class);
        SCREENS.put("Identities", IdentityListActivity.class);
        SCREENS.put("Groups", GroupListActivity.class);
        SCREENS.put("Ding search", com.alibaba.android.search.activity.DingSearchActivity.class);
        SCREENS.put("User search", UserSearchActivity.class);
        SCREENS.put("Channel requests", ChannelRequestActivity.class);
        SCREENS.put("Mail login", MailLoginActivity.class);
        SCREENS.put("File picker", com.alibaba.alimei.filepicker.FilePickerActivity.class);
        SCREENS.put("Space recent", com.alibaba.alimei.space.activity.CSpaceRecentOpeartionActivity.class);
        SCREENS.put("Space", com.alibaba.alimei.space.activity.SpaceBaseActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copying the keys into a list gives index access to both the adapter and the click
        // handler, which maps a position back to a name.
        final List<String> names = new ArrayList<>(SCREENS.keySet());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, SCREENS.get(names.get(position)))));
        setContentView(list);
    }
}
