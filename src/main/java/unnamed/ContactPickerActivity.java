/*
 * A list screen over the user's colleagues that acts as the adapter's SelectListener. onCreate
 * copies mode, limit, identify, direct select and profile source from the intent into the adapter,
 * sets the title and starts loading. Colleagues arrive through a UI callback and are appended to
 * the list. Each select or unselect updates the selected list and the count in the title.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks contacts from the user's orgs: several up to a limit, or, in mode 2, one with a tap.
 */
public class ContactPickerActivity extends Activity implements ContactInnerAdapter.SelectListener {
    public static final String EXTRA_MODE = "choose_mode";
    public static final String EXTRA_LIMIT = "choose_limit";
    public static final String EXTRA_IDENTIFY = "activity_identify";
    public static final String EXTRA_DIRECT_SELECT = "direct_select";
    public static final String EXTRA_PROFILE_SOURCE = "profile_source";
    final List<ContactSelectableItem> items = new ArrayList<>();
    final List<ContactSelectableItem> selected = new ArrayList<>();
    ContactInnerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses change the mode used when the intent carries none by overriding defaultMode.
        adapter = new ContactInnerAdapter(this, items, getIntent().getIntExtra(EXTRA_MODE, defaultMode()),
                getIntent().getStringExtra(EXTRA_IDENTIFY));
        adapter.selectListener = this;
        adapter.chooseLimit = getIntent().getIntExtra(EXTRA_LIMIT, 5);
        adapter.directSelect = getIntent().getBooleanExtra(EXTRA_DIRECT_SELECT, false);
        adapter.profileSource = getIntent().getIntExtra(EXTRA_PROFILE_SOURCE, 0);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        setContentView(list);
        // The title is set before loading, so it first shows 0 against the limit, for example 0
        // and 5.
        showSelection();
        loadContacts();
    }

    protected int defaultMode() {
        return 1;
    }

    protected void loadContacts() {
        OrgEmployeeService.getInstance().listColleagues(AccountManager.getInstance().getUid(), new UiCallback<>(this, this::showUsers));
    }

    protected void showUsers(List<UserProfileObject> users) {
        for (UserProfileObject user : users) {
            // Each user's nick becomes the item's label; calling showUsers twice appends
            // duplicates.
            items.add(new ContactSelectableItem(user, user.nick));
        }
        adapter.notifyDataSetChanged();
    }

    private void showSelection() {
        setTitle(getString(R.string.contact_picker_title, selected.size(), adapter.chooseLimit));
    }

    @Override
    public int getSelectedCount() {
        return selected.size();
    }

    @Override
    public void onSelected(ContactSelectableItem item) {
        selected.add(item);
        showSelection();
    }

    @Override
    public void onUnselected(ContactSelectableItem item) {
        // remove relies on equals, which ContactSelectableItem does not override, so the same
        // instance that was added must be passed.
        selected.remove(item);
        showSelection();
    }
}
