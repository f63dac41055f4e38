/*
 * Builds the contact home as an expandable list whose groups arrive from three independent
 * asynchronous loads: the user's orgs, the most-touched (frequent) contacts and the concern
 * contacts. Each result comes back through a UiCallback to showOrgs or showUsers. Those methods
 * build groups, hand them to the shared adapter and call refresh, which re-applies every group's
 * expanded flag, so each arrival leaves all flagged groups open.
 */
package com.alibaba.android.dingtalk.userbase;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.contact.homepage.ContactNode.GroupType;
import com.alibaba.android.user.idl.services.ConcernIService;
import com.alibaba.android.user.idl.services.FrequentIService;

import java.util.List;

import unnamed.AccountManager;
import unnamed.ConcernContactItem;
import unnamed.ContactExpandableAdapter;
import unnamed.ContactGroupComposite;
import unnamed.DeviceInfo;
import unnamed.DeviceListCache;
import unnamed.ExternalOrgItem;
import unnamed.FrequentContactItem;
import unnamed.OrgContactItem;
import unnamed.OrgEmployeeService;
import unnamed.OrgHomeItem;
import unnamed.R;
import unnamed.ServiceLocator;
import unnamed.SmartDeviceItem;
import unnamed.UiCallback;

/**
 * The contact home other modules open through ContactInterface: the user's orgs (their contacts,
 * departments, external contacts and smart devices), or the create-team entry without one, then
 * the frequent contacts and the concern contacts; each group opens as the user left it.
 */
public class ContactPageActivity extends Activity {
    private ContactExpandableAdapter adapter;
    private ExpandableListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.contact_page_title);
        list = new ExpandableListView(this);
        // The adapter is the one store of groups: both show methods add to it and refresh reads it
        // back.
        adapter = new ContactExpandableAdapter(this);
        list.setAdapter(adapter);
        setContentView(list);
        // The org load is keyed by the signed-in uid; its result and the two contact lists may
        // come back in any order, and each adds its own groups.
        OrgEmployeeService.getInstance().listUserOrgs(AccountManager.getInstance().getUid(), new UiCallback<>(this, this::showOrgs));
        ServiceLocator.getService(FrequentIService.class).listMostTouchedContacts(
                new UiCallback<>(this, users -> showUsers(GroupType.FREQUENT, R.string.contact_frequent, users)));
        ServiceLocator.getService(ConcernIService.class).listConcernContacts(
                new UiCallback<>(this, users -> showUsers(GroupType.CONCERN, R.string.contact_concern, users)));
    }

    private void showOrgs(List<OrgEmployeeExtensionObject> orgs) {
        for (OrgEmployeeExtensionObject org : orgs) {
            OrgContactItem group = new OrgContactItem(org);
            // The first child, with a null node, is the whole-org entry; department entries follow
            // in list order.
            group.addChild(new OrgHomeItem(group, null, getString(R.string.contact_org_all)));
            if (org.nodeItemObjectList != null) {
                for (OrgNodeItemObject node : org.nodeItemObjectList) {
                    group.addChild(new OrgHomeItem(group, node, node.deptName));
                }
            }
            // The external-contacts entry always follows the departments and carries the org id
            // and the user's role there.
            group.addChild(new ExternalOrgItem(ExternalOrgItem.EXTERNAL_CONTACTS, org.orgId, org.role, getString(R.string.contact_external)));
            // Devices come from a cache, not a call; a null list counts as none, so an org with no
            // cached devices gets no device entries.
            List<DeviceInfo> devices = DeviceListCache.getInstance().getDevices(org.orgId);
            for (DeviceInfo device : devices == null ? List.<DeviceInfo>of() : devices) {
                group.addChild(new SmartDeviceItem(device, getString(R.string.contact_smart_device)));
            }
            adapter.insertGroup(group, -1);
        }
        // With no orgs at all, a single create-team group stands in for them.
        if (orgs.isEmpty()) {
            ContactGroupComposite createTeam = new ContactGroupComposite();
            createTeam.setType(GroupType.CREATE_TEAM.value);
            adapter.insertGroup(createTeam, -1);
        }
        refresh();
    }

    private void showUsers(GroupType type, int titleRes, List<UserProfileObject> users) {
        ContactGroupComposite group = new ContactGroupComposite();
        group.setType(type.value);
        group.setTitle(getString(titleRes));
        // The saved expand state is keyed by the enum name, "FREQUENT" or "CONCERN", so renaming a
        // constant loses what users left open.
        group.loadExpandState(type.name());
        for (UserProfileObject user : users) {
            group.addChild(type == GroupType.FREQUENT ? new FrequentContactItem(user) : new ConcernContactItem(user));
        }
        adapter.insertGroup(group, -1);
        refresh();
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        // This only expands: a group whose flag is off is not collapsed here, and groups opened
        // earlier are expanded again on each call.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (adapter.getGroupItem(i).expanded) {
                list.expandGroup(i);
            }
        }
    }
}
