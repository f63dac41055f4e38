package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalk.userbase.idl.EmailAccessTypeEnum;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app server behind MailIService, in memory: the mail account bound to each user,
 * users' mailbox types and places in organizations, organizations' mail setups and the requests to
 * their managers. It asks MailServer for passwords and tickets; answers come on the main thread.
 */
public final class MailBindServer implements MailIService {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> bindings = new ConcurrentHashMap<>();
    private final Map<String, EmailAccessTypeEnum> accessTypes = new ConcurrentHashMap<>();
    private final Map<String, List<OrgEmployeeExtensionObject>> employees = new ConcurrentHashMap<>();
    private final Map<Long, MailConfigResponse> configs = new ConcurrentHashMap<>();
    private final List<Long> managerRequests = new ArrayList<>();

    public void putAccessType(String dingTalkId, EmailAccessTypeEnum type) {
        accessTypes.put(dingTalkId, type);
    }

    public void putEmployee(String dingTalkId, long orgId, String orgEmail) {
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgId = orgId;
        employee.orgEmail = orgEmail;
        employees.computeIfAbsent(dingTalkId, k -> new ArrayList<>()).add(employee);
    }

    public void putMailConfig(long orgId, MailConfigResponse config) {
        configs.put(orgId, config);
    }

    /** The organizations whose managers were asked to set up mail, in order. */
    public synchronized List<Long> managerRequests() {
        return new ArrayList<>(managerRequests);
    }

    /** The mail account bound to the user, or null. */
    public String boundMail(String dingTalkId) {
        return bindings.get(dingTalkId);
    }

    @Override
    public void getMailTicket(String dingTalkId, ServiceCallback<String> callback) {
        String email = bindings.get(dingTalkId);
        main.post(() -> {
            if (email == null) {
                callback.onException("MAIL_NOT_BOUND", "no mail account bound to " + dingTalkId);
            } else {
                callback.onSuccess(MailServer.getInstance().issueTicket(email));
            }
        });
    }

    @Override
    public void bindMail(String dingTalkId, String email, String password, String checkCode, ServiceCallback<Void> callback) {
        String code = MailServer.getInstance().checkPassword(email, password, checkCode);
        if (code == null) {
            bindings.put(dingTalkId, email);
        }
        main.post(() -> {
            if (code == null) {
                callback.onSuccess(null);
            } else {
                callback.onException(code, MailServer.NOT_EXIST.equals(code) ? "no account " + email : "login refused");
            }
        });
    }

    @Override
    public void getAccountInfo(String dingTalkId, ServiceCallback<AccountInfo> callback) {
        AccountInfo info = new AccountInfo();
        info.accessType = accessTypes.get(dingTalkId);
        main.post(() -> callback.onSuccess(info));
    }

    @Override
    public void listOrgEmployees(String dingTalkId, ServiceCallback<List<OrgEmployeeExtensionObject>> callback) {
        List<OrgEmployeeExtensionObject> list = new ArrayList<>(employees.getOrDefault(dingTalkId, new ArrayList<>()));
        main.post(() -> callback.onSuccess(list));
    }

    @Override
    public void requestManagerConfig(long orgId, ServiceCallback<Void> callback) {
        synchronized (this) {
            managerRequests.add(orgId);
        }
        main.post(() -> callback.onSuccess(null));
    }

    @Override
    public void getMailConfig(long orgId, ServiceCallback<MailConfigResponse> callback) {
        MailConfigResponse config = configs.get(orgId);
        main.post(() -> {
            if (config == null) {
                callback.onException("NO_MAIL_CONFIG", "organization " + orgId + " has no mail setup");
            } else {
                callback.onSuccess(config);
            }
        });
    }
}
