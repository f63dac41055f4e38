package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Stand-in for the cloud space server behind CSpaceIService, in memory: each conversation's space,
 * made when it is first asked for; the files and folders of each space with their content; the
 * user's recent operations; the notices of uploads; read-only, encrypted and subscribed spaces and
 * their encryption data.
 */
public class CSpaceServer implements CSpaceIService {
    static final String NOT_EXIST = "13023000";
    private final Map<String, Long> spaces = new HashMap<>();
    private long nextId = 12345;
    private long nextFileId = 1;
    /** Space id to its entries by file id, and their contents. */
    private final Map<String, Map<String, DentryModel>> dentries = new HashMap<>();
    private final Map<String, byte[]> contents = new HashMap<>();
    private final List<DentryModel> recent = new ArrayList<>();
    private final Set<String> readOnly = new TreeSet<>();
    private final Map<String, String> crypt = new HashMap<>();
    private final Set<String> subscribed = new TreeSet<>();
    private final Map<Long, Long> settingIds = new HashMap<>();
    /** Each notice sent: "spaceId name targets". */
    public final List<String> notices = new ArrayList<>();

    @Override
    public synchronized void getConversationSpaceId(String conversationId, ServiceCallback<Long> callback) {
        if (conversationId == null || conversationId.isEmpty()) {
            callback.onException("10607", "conversationId is empty");
            return;
        }
        callback.onSuccess(spaceOf(conversationId));
    }

    private long spaceOf(String conversationId) {
        Long id = spaces.get(conversationId);
        if (id == null) {
            id = nextId++;
            spaces.put(conversationId, id);
        }
        return id;
    }

    private Map<String, DentryModel> space(String spaceId) {
        return dentries.computeIfAbsent(spaceId, id -> new LinkedHashMap<>());
    }

    @Override
    public synchronized void listDentries(String spaceId, String parentPath, ServiceCallback<List<DentryModel>> callback) {
        List<DentryModel> list = new ArrayList<>();
        for (DentryModel dentry : space(spaceId).values()) {
            if (dentry.path.equals(join(parentPath, dentry.name))) {
                list.add(copy(dentry));
            }
        }
        callback.onSuccess(list);
    }

    @Override
    public synchronized void getDentry(String spaceId, String fileIdOrPath, ServiceCallback<DentryModel> callback) {
        for (Map<String, DentryModel> space : spaceId == null ? dentries.values() : List.of(space(spaceId))) {
            for (DentryModel dentry : space.values()) {
                if (dentry.fileId.equals(fileIdOrPath) || dentry.path.equals(fileIdOrPath)) {
                    callback.onSuccess(copy(dentry));
                    return;
                }
            }
        }
        callback.onException(NOT_EXIST, "dentry not exist");
    }

    @Override
    public synchronized void download(String spaceId, String fileId, ServiceCallback<byte[]> callback) {
        byte[] content = space(spaceId).containsKey(fileId) ? contents.get(fileId) : null;
        if (content == null) {
            callback.onException(NOT_EXIST, "dentry not exist");
        } else {
            callback.onSuccess(content.clone());
        }
    }

    @Override
    public synchronized void allocFileId(ServiceCallback<String> callback) {
        callback.onSuccess(String.valueOf(nextFileId++));
    }

    @Override
    public synchronized void upload(String spaceId, String parentPath, String fileId, String name, byte[] content,
                                    boolean encrypted, boolean notice, List<String> noticeTargets,
                                    ServiceCallback<DentryModel> callback) {
        if (spaceId == null || name == null || content == null) {
            callback.onException("10607", "data error");
            return;
        }
        DentryModel dentry = new DentryModel();
        dentry.spaceId = spaceId;
        dentry.fileId = fileId != null ? fileId : String.valueOf(nextFileId++);
        dentry.name = name;
        dentry.path = join(parentPath, name);
        int dot = name.lastIndexOf('.');
        dentry.extension = dot < 0 ? "" : name.substring(dot + 1);
        dentry.size = content.length;
        dentry.crypt = encrypted;
        space(spaceId).put(dentry.fileId, dentry);
        contents.put(dentry.fileId, content.clone());
        recent.add(0, copy(dentry));
        if (notice) {
            notices.add(spaceId + " " + name + " " + (noticeTargets == null ? "all" : noticeTargets));
        }
        callback.onSuccess(copy(dentry));
    }

    @Override
    public synchronized void createFolder(String spaceId, String parentPath, String name, ServiceCallback<Boolean> callback) {
        String path = join(parentPath, name);
        for (DentryModel dentry : space(spaceId).values()) {
            if (dentry.path.equals(path)) {
                callback.onException("13023001", "name exists");
                return;
            }
        }
        DentryModel folder = new DentryModel();
        folder.spaceId = spaceId;
        folder.fileId = String.valueOf(nextFileId++);
        folder.name = name;
        folder.path = path;
        folder.folder = true;
        space(spaceId).put(folder.fileId, folder);
        callback.onSuccess(Boolean.TRUE);
    }

    @Override
    public synchronized void listRecentOperations(int page, int pageSize, ServiceCallback<List<DentryModel>> callback) {
        int from = Math.max(0, (page - 1) * pageSize);
        List<DentryModel> list = new ArrayList<>();
        for (int i = from; i < Math.min(recent.size(), from + pageSize); i++) {
            list.add(copy(recent.get(i)));
        }
        callback.onSuccess(list);
    }

    @Override
    public synchronized void checkSendable(String spaceId, String fileId, ServiceCallback<Boolean> callback) {
        if (!space(spaceId).containsKey(fileId)) {
            callback.onException(NOT_EXIST, "dentry not exist");
        } else {
            callback.onSuccess(!readOnly.contains(spaceId));
        }
    }

    @Override
    public synchronized void isCryptSpace(String spaceId, ServiceCallback<Boolean> callback) {
        callback.onSuccess(crypt.containsKey(spaceId));
    }

    @Override
    public synchronized void forward(SpaceDo file, String targetConversationId, ServiceCallback<SpaceDo> callback) {
        DentryModel source = file == null ? null : space(file.spaceId).get(file.fileId);
        if (source == null || targetConversationId == null) {
            callback.onException(NOT_EXIST, "dentry not exist");
            return;
        }
        String target = String.valueOf(spaceOf(targetConversationId));
        final DentryModel[] copy = new DentryModel[1];
        upload(target, "/", null, source.name, contents.get(source.fileId), source.crypt, false, null,
                new ServiceCallback<DentryModel>() {
                    @Override
                    public void onSuccess(DentryModel result) {
                        copy[0] = result;
                    }

                    @Override
                    public void onException(String code, String reason) {
                    }
                });
        SpaceDo forwarded = new SpaceDo();
        forwarded.spaceId = target;
        forwarded.fileId = copy[0].fileId;
        forwarded.path = copy[0].path;
        forwarded.orgId = file.orgId;
        callback.onSuccess(forwarded);
    }

    @Override
    public synchronized void checkSubscribe(String fileId, ServiceCallback<Boolean> callback) {
        for (Map.Entry<String, Map<String, DentryModel>> space : dentries.entrySet()) {
            if (space.getValue().containsKey(fileId)) {
                callback.onSuccess(subscribed.contains(space.getKey()));
                return;
            }
        }
        callback.onException(NOT_EXIST, "dentry not exist");
    }

    @Override
    public synchronized void generateSpaceId(long spaceId, ServiceCallback<Long> callback) {
        if (spaceId <= 0) {
            callback.onException("10607", "spaceId is invalid");
            return;
        }
        callback.onSuccess(settingIds.computeIfAbsent(spaceId, id -> nextId++));
    }

    @Override
    public synchronized void getCryptionData(String spaceId, ServiceCallback<String> callback) {
        if (!crypt.containsKey(spaceId)) {
            callback.onException("13020005", "space is not encrypted");
        } else {
            callback.onSuccess(crypt.get(spaceId));
        }
    }

    /** A space's owner makes it read-only (or not). */
    public synchronized void setReadOnly(String spaceId, boolean value) {
        if (value) {
            readOnly.add(spaceId);
        } else {
            readOnly.remove(spaceId);
        }
    }

    /** A space's owner makes it keep its files encrypted: the space gets its encryption data (a new key). */
    public synchronized String setCrypt(String spaceId) {
        return crypt.computeIfAbsent(spaceId, id -> UUID.randomUUID().toString());
    }

    /** The user subscribes to a space. */
    public synchronized void subscribe(String spaceId) {
        subscribed.add(spaceId);
    }

    private static String join(String parentPath, String name) {
        String parent = parentPath == null || parentPath.isEmpty() ? "/" : parentPath;
        return parent.endsWith("/") ? parent + name : parent + "/" + name;
    }

    private static DentryModel copy(DentryModel dentry) {
        DentryModel copy = new DentryModel();
        copy.spaceId = dentry.spaceId;
        copy.fileId = dentry.fileId;
        copy.path = dentry.path;
        copy.name = dentry.name;
        copy.extension = dentry.extension;
        copy.size = dentry.size;
        copy.folder = dentry.folder;
        copy.crypt = dentry.crypt;
        return copy;
    }
}
