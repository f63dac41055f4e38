/*
 * Declares the cloud space calls the app makes to the server. Every method returns nothing and
 * delivers its result, or an error, through the ServiceCallback it is given. Space ids are strings
 * in most calls, but generateSpaceId takes a long, and both it and getConversationSpaceId answer a
 * Long. The file id that upload takes can come from allocFileId, or upload can be given null to
 * have one made. forward works on SpaceDo objects, while listing, lookup and upload answer
 * DentryModel entries.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

import java.util.List;

/**
 * Cloud space server RPC: the space of a conversation, the files and folders of a space, uploads,
 * downloads, forwards, the user's recent operations and a space's settings and encryption data.
 */
public interface CSpaceIService {
    /** The conversation's space id, made on the first ask. */
    void getConversationSpaceId(String conversationId, ServiceCallback<Long> callback);

    /** The entries right under a folder of a space. */
    void listDentries(String spaceId, String parentPath, ServiceCallback<List<DentryModel>> callback);

    /** One entry of a space (of whichever space holds it when null), by its file id or its path. */
    void getDentry(String spaceId, String fileIdOrPath, ServiceCallback<DentryModel> callback);

    /** The content of a space file. */
    void download(String spaceId, String fileId, ServiceCallback<byte[]> callback);

    /** A file id for a file about to be uploaded. */
    void allocFileId(ServiceCallback<String> callback);

    /**
     * Puts a file (under the given file id, or a new one when null) into a folder of a space; with
     * notice the members (or the given targets) are told of it.
     */
    void upload(String spaceId, String parentPath, String fileId, String name, byte[] content, boolean crypt,
                boolean notice, List<String> noticeTargets, ServiceCallback<DentryModel> callback);

    /**
     * Makes a folder with the given name under parentPath in the space; the callback receives a
     * Boolean.
     */
    void createFolder(String spaceId, String parentPath, String name, ServiceCallback<Boolean> callback);

    /** The user's recent file operations, newest first, a page (from 1) at a time. */
    void listRecentOperations(int page, int pageSize, ServiceCallback<List<DentryModel>> callback);

    /** Whether a file may leave its space: false when the space is read-only. */
    void checkSendable(String spaceId, String fileId, ServiceCallback<Boolean> callback);

    /** Whether a space keeps its files encrypted. */
    void isCryptSpace(String spaceId, ServiceCallback<Boolean> callback);

    /** Copies a space file into the space of a conversation; answers the copy. */
    void forward(SpaceDo file, String targetConversationId, ServiceCallback<SpaceDo> callback);

    /** Whether the user subscribes to the space that holds the file. */
    void checkSubscribe(String fileId, ServiceCallback<Boolean> callback);

    /** The cloud space id a space's settings are kept under, made on the first ask. */
    void generateSpaceId(long spaceId, ServiceCallback<Long> callback);

    /** The encryption data of a space. */
    void getCryptionData(String spaceId, ServiceCallback<String> callback);
}
