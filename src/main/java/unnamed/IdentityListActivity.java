/*
 * Builds a list screen in code. The adapter and a UserIdentityController are created first, with
 * this activity as the controller's listener. The colleague list is then fetched asynchronously
 * and turned into rows. A row is disabled for the signed-in user and selected when its uid was
 * passed in.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The user's org contacts as identities. In mode 1 (the mode extra) a tap picks the identity and
 * hands it back; otherwise it opens the profile. The user and the identities given in
 * choose_user_identities (already picked) are not taken.
 */
public class IdentityListActivity extends Activity implements UserIdentityController.IdentityListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.identity_list_title);
        final long me = AccountManager.getInstance().getUid();
        final Set<Long> picked = UserSelectionActivity.uidsOf(getIntent());
        // Every row gets the same profile-source tag from the intent, which defaults to 0.
        final int tag = getIntent().getIntExtra(ContactPickerActivity.EXTRA_PROFILE_SOURCE, 0);
        final IdentityListAdapter adapter = new IdentityListAdapter(this,
                new UserIdentityController(this, getIntent().getIntExtra("mode", 0), this));
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        setContentView(list);
        // Rows are filled only when the lookup answers, so the list stays empty until then.
        // Results are appended to the existing items.
        OrgEmployeeService.getInstance().listColleagues(me, new UiCallback<List<UserProfileObject>>(this, colleagues -> {
            for (UserProfileObject colleague : colleagues) {
                adapter.items.add(new IdentityListAdapter.Item(UserIdentityObject.getUserIdentityObject(colleague),
                        colleague.uid == me, picked.contains(colleague.uid), tag));
            }
            // This call is needed so the ListView re-reads the count after items were changed from
            // outside the adapter.
            adapter.notifyDataSetChanged();
        }));
    }

    @Override
    public void onIdentityClick(UserIdentityObject identity) {
        ArrayList<UserIdentityObject> result = new ArrayList<>();
        result.add(identity);
        // The answer is always a one-element list, because only the tapped identity is put in it.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("choose_user_identities", result));
        finish();
    }
}
