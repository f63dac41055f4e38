/*
 * An editor action or a keyword extra runs search, which clears results, lowercases the keyword
 * and asks for the user's orgs. The org callback adds each matching org and, for every org, asks
 * for its employees. Each employee callback adds the matching people and refreshes the list. All
 * callbacks are UiCallbacks, so results only changes on the UI thread. The adapter picks a row
 * holder by whether a result has user icons.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.search.SearchUserIconObject;
import com.alibaba.android.search.model.BaseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Searches the user's orgs (the keyword extra, or what is typed): each org whose name holds the
 * keyword, and each person in the user's orgs whose name holds it, with the org as description.
 */
public class UserSearchActivity extends Activity {
    private final List<BaseModel> results = new ArrayList<>();
    private ResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.user_search_title);
        setContentView(R.layout.ding_search_activity);
        adapter = new ResultAdapter();
        ((ListView) findViewById(R.id.search_list)).setAdapter(adapter);
        EditText input = (EditText) findViewById(R.id.search_input);
        // Any editor action, not only the search action, runs a search; returning true consumes
        // the action.
        input.setOnEditorActionListener((view, actionId, event) -> {
            search(view.getText().toString());
            return true;
        });
        String keyword = getIntent().getStringExtra("keyword");
        // With a keyword extra the field shows it and the search starts at once; without one the
        // list stays empty until the user acts.
        if (keyword != null) {
            input.setText(keyword);
            search(keyword);
        }
    }

    private void search(final String keyword) {
        results.clear();
        // Lowercasing both sides with the root locale makes matching case-insensitive in the same
        // way on every device; for example, "Sales" matches the key "sal".
        final String key = keyword.toLowerCase(Locale.ROOT);
        final OrgEmployeeService orgs = OrgEmployeeService.getInstance();
        orgs.listUserOrgs(AccountManager.getInstance().getUid(), new UiCallback<List<OrgEmployeeExtensionObject>>(this, records -> {
            for (OrgEmployeeExtensionObject org : records) {
                if (org.orgName.toLowerCase(Locale.ROOT).contains(key)) {
                    results.add(new BaseModel(R.drawable.icon_org, org.orgName, null, null));
                }
                // One employee request is made per org whether or not the org's name matched, so
                // people match even when their org does not.
                orgs.listEmployees(org.orgId, new UiCallback<List<UserProfileObject>>(this, users -> {
                    for (UserProfileObject user : users) {
                        // Users without a nick are skipped; a match carries the nick, the avatar
                        // media id and the org name as its description.
                        if (user.nick != null && user.nick.toLowerCase(Locale.ROOT).contains(key)) {
                            results.add(new BaseModel(0, user.nick, Collections.singletonList(
                                    new SearchUserIconObject(user.nick, user.avatarMediaId)), org.orgName));
                        }
                    }
                    adapter.notifyDataSetChanged();
                }));
            }
            // Shows the org matches at once; people appear later as each org's employees arrive,
            // in whatever order the callbacks return.
            adapter.notifyDataSetChanged();
        }));
    }

    /** A person's row shows their avatar and org, an org's row its icon. */
    private final class ResultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public BaseModel getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is for rows without user icons, which are orgs, and type 1 for the rest; two
            // view types keep a recycled org holder from being reused for a person.
            return getItem(position).getUserIcons() == null ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseItemView holder;
            if (convertView == null) {
                holder = getItemViewType(position) == 0 ? new SimpleUserHolder(UserSearchActivity.this, R.layout.search_item)
                        : new UserResultHolder(UserSearchActivity.this, R.layout.search_item);
                holder.rootView.setTag(holder);
            } else {
                holder = (BaseItemView) convertView.getTag();
            }
            // Binding on every call resets a recycled holder to this position's model.
            holder.bindData(getItem(position), (AbsListView) parent);
            return holder.rootView;
        }
    }
}
