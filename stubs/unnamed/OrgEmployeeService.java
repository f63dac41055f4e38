package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the org server's employee service, in memory: each org's employees with their
 * record there (rights, departments) and the orgs whose chats are encrypted. {@link #addEmployee}
 * and {@link #setOrgEncrypted} are what an org's admin console does on the real server; only an
 * employee with the manage permission removes others.
 */
public final class OrgEmployeeService {
    private final Map<Long, Map<Long, OrgEmployeeExtensionObject>> records = new LinkedHashMap<>();
    private final Map<Long, UserProfileObject> users = new LinkedHashMap<>();
    private final Set<Long> encryptedOrgs = new HashSet<>();

    /** The one the Application set up. */
    public static OrgEmployeeService getInstance() {
        return ServiceLocator.getService(OrgEmployeeService.class);
    }

    public synchronized void addEmployee(OrgEmployeeExtensionObject record, UserProfileObject user) {
        records.computeIfAbsent(record.orgId, id -> new LinkedHashMap<>()).put(user.uid, record);
        users.put(user.uid, user);
    }

    public synchronized void setOrgEncrypted(long orgId, boolean encrypted) {
        if (encrypted) {
            encryptedOrgs.add(orgId);
        } else {
            encryptedOrgs.remove(orgId);
        }
    }

    public synchronized boolean isOrgEncrypted(long orgId) {
        return encryptedOrgs.contains(orgId);
    }

    /** The user's record in each org the user is in. */
    public synchronized void listUserOrgs(long uid, DataCallback<List<OrgEmployeeExtensionObject>> callback) {
        List<OrgEmployeeExtensionObject> orgs = new ArrayList<>();
        for (Map<Long, OrgEmployeeExtensionObject> employees : records.values()) {
            if (employees.containsKey(uid)) {
                orgs.add(employees.get(uid));
            }
        }
        callback.onDataReceived(orgs);
    }

    public synchronized void listEmployees(long orgId, DataCallback<List<UserProfileObject>> callback) {
        List<UserProfileObject> employees = new ArrayList<>();
        for (long uid : records.getOrDefault(orgId, new LinkedHashMap<>()).keySet()) {
            employees.add(users.get(uid));
        }
        callback.onDataReceived(employees);
    }

    /** Everyone in the orgs the user is in, the user too, each once. */
    public synchronized void listColleagues(long uid, DataCallback<List<UserProfileObject>> callback) {
        Set<Long> uids = new LinkedHashSet<>();
        for (Map<Long, OrgEmployeeExtensionObject> employees : records.values()) {
            if (employees.containsKey(uid)) {
                uids.addAll(employees.keySet());
            }
        }
        List<UserProfileObject> colleagues = new ArrayList<>();
        for (long colleague : uids) {
            colleagues.add(users.get(colleague));
        }
        callback.onDataReceived(colleagues);
    }

    public synchronized void removeEmployee(long orgId, long uid, DataCallback callback) {
        Map<Long, OrgEmployeeExtensionObject> employees = records.getOrDefault(orgId, new LinkedHashMap<>());
        OrgEmployeeExtensionObject me = employees.get(ConversationContext.currentUserId());
        if (me == null || me.orgDetail == null || !me.orgDetail.managePermission) {
            callback.onException("NO_PERMISSION", "not a manager of org " + orgId);
        } else if (employees.remove(uid) == null) {
            callback.onException("EMPLOYEE_NOT_FOUND", "no employee " + uid + " in org " + orgId);
        } else {
            callback.onDataReceived(null);
        }
    }
}
