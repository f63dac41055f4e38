/*
 * Builds a list adapter around the shared users and selected collections, the given uids and the
 * user's own uid, then loads colleagues and appends each as an identity. The adapter reports picks
 * through onSelected and onUnselected, which update selected and retitle the screen with its
 * count.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Selects users among the user's org contacts. The users given in choose_user_identities stay
 * selected; the user cannot select themself.
 */
public class UserSelectionActivity extends Activity implements UserSelectionAdapter.SelectionListener {
    final List<UserIdentityObject> users = new ArrayList<>();
    /**
     * The linked set keeps the selection order and ignores a repeated pick, so the count in the
     * title cannot go up twice for one user.
     */
    final Set<Long> selected = new LinkedHashSet<>();
    private UserSelectionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Given uids are kept apart from selected, so the title count starts at zero and counts
        // only the picks made on this screen.
        Set<Long> given = uidsOf(getIntent());
        Set<Long> self = new HashSet<>();
        self.add(AccountManager.getInstance().getUid());
        adapter = new UserSelectionAdapter(this, users, selected, given, self, this);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        setContentView(list);
        showSelection();
        OrgEmployeeService.getInstance().listColleagues(AccountManager.getInstance().getUid(), new UiCallback<List<UserProfileObject>>(this, colleagues -> {
            for (UserProfileObject colleague : colleagues) {
                users.add(UserIdentityObject.getUserIdentityObject(colleague));
            }
            adapter.notifyDataSetChanged();
        }));
    }

    /** The uids of the users in the intent's choose_user_identities. */
    static Set<Long> uidsOf(Intent intent) {
        Set<Long> uids = new HashSet<>();
        List<UserIdentityObject> given = intent.getParcelableArrayListExtra("choose_user_identities");
        // A missing extra gives an empty set, not null.
        if (given != null) {
            for (UserIdentityObject identity : given) {
                uids.add(identity.uid);
            }
        }
        return uids;
    }

    private void showSelection() {
        setTitle(getString(R.string.user_selection_title, selected.size()));
    }

    @Override
    public void onSelected(UserIdentityObject user) {
        selected.add(user.uid);
        showSelection();
    }

    @Override
    public void onUnselected(UserIdentityObject user) {
        // Removing a uid that was never selected changes nothing but still refreshes the title.
        selected.remove(user.uid);
        showSelection();
    }
}
