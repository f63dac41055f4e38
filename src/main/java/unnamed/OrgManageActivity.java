/*
 * Reads the org id and title from the intent, lists the org's employees by display name, and
 * routes a tap through OrgEmployeeController. The controller's onRemoved is load, so a successful
 * removal reloads the list.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The org management page (display_enterprise_oid extra): the org's employees; tapping one offers
 * to remove them from the org.
 */
public class OrgManageActivity extends Activity {
    /**
     * Kept in the same order as the adapter rows, so a row position indexes the matching profile.
     */
    private final List<UserProfileObject> employees = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private long orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives org id 0.
        orgId = getIntent().getLongExtra("display_enterprise_oid", 0);
        setTitle(getIntent().getStringExtra("title"));
        final OrgEmployeeController controller = new OrgEmployeeController(this, this::load);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Only org id, uid and nick are filled, which is what the dialog text and the removal
            // call use.
            OrgEmployeeObject employee = new OrgEmployeeObject();
            employee.orgId = orgId;
            employee.uid = employees.get(position).uid;
            employee.nick = employees.get(position).nick;
            controller.confirmRemove(employee);
        });
        setContentView(list);
        load();
    }

    private void load() {
        OrgEmployeeService.getInstance().listEmployees(orgId, new UiCallback<List<UserProfileObject>>(this, users -> {
            // Both lists are cleared and refilled together in the same order, so row positions
            // stay aligned with profiles.
            employees.clear();
            employees.addAll(users);
            adapter.clear();
            for (UserProfileObject user : users) {
                adapter.add(ContactNameUtils.getDisplayName(user));
            }
        }));
    }
}
