/*
 * Gathers the app's space calls. Server calls go through server(), the CSpaceIService from
 * ServiceLocator, each with a CallbackHandler wrapping a callback class that carries what the
 * answer needs. Page openings either wait for login through ActivityRunner.ensureLogin and a task
 * object, or go straight to the NAVIGATOR artifact with a page address and an IntentRewriter that
 * adds the page's extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;

/**
 * The space calls of the app's screens: an encrypted chat's space, a space's encryption data, the
 * rename, create and settings pages, and the space pages opened with a file's or folder's extras.
 */
public final class SpaceHelper {
    /**
     * Page addresses handed to the navigator. Each page reads the extras its rewriter adds.
     */
    static final String COOPERATION_FOLDER = "https://qr.dingtalk.com/space/cooperation_folder.html";
    static final String FILE_INFO = "https://qr.dingtalk.com/space/file_info.html";
    static final String SETTING = "https://qr.dingtalk.com/space/setting.html";

    private SpaceHelper() {
    }

    private static CSpaceIService server() {
        // Looked up on every call, so a service registered later is still found; if none is
        // registered, this returns null.
        return ServiceLocator.getService(CSpaceIService.class);
    }

    /** Gets the encrypted chat's space id, keeps it in the chat's extension under key, and tells the callback. */
    public static void checkEncryConversationSpace(Conversation conversation, String key, DataCallback<String> callback) {
        // conversation must not be null. The callback carries the key and the conversation so the
        // answer can be stored with the chat.
        server().getConversationSpaceId(conversation.conversationId(),
                new CallbackHandler<Long>(new EncryConversationSpaceCallback(callback, key, conversation)) {
                });
    }

    /** Keeps the space's encryption data on the device. */
    public static void loadSpaceCryption(Context context, String spaceId) {
        // The answer arrives as a string and goes to CryptionSpaceCallback, together with the same
        // context and space id.
        server().getCryptionData(spaceId, new CallbackHandler<String>(new CryptionSpaceCallback(context, spaceId)) {
        });
    }

    /** Opens the rename page of a space file once the user is logged in. */
    public static void renameDentry(Context context, DentryModel model, DataCallback callback) {
        // The task holds the callback, context and model until login is done.
        ActivityRunner.ensureLogin(new DentryRenameTask(callback, context, model), context);
    }

    /** Opens the create page of a space once the user is logged in. */
    public static void createSpace(Activity activity, String name, String description, long spaceId, int orgId,
                                   String shareUrl, ArrayList members, boolean flag1, boolean flag2, int role,
                                   boolean flag3, boolean flag4) {
        // Every argument is captured in the task, so the create page gets the values as they were
        // at this call.
        ActivityRunner.ensureLogin(new SpaceCreateTask(activity, name, description, spaceId, orgId, shareUrl, members,
                flag1, flag2, role, flag3, flag4), activity);
    }

    /** Opens the read-only setting page of a space under the cloud space id the server keeps its settings by. */
    public static void openReadOnlySetting(Context context, long spaceId, boolean readOnly, boolean allowDownload) {
        // The settings map is filled before the request. The callback carries it along with both
        // flags and the original space id, so the page opens with the user's choices.
        SpaceSettingParams params = new SpaceSettingParams();
        params.settings.put("readOnly", readOnly);
        params.settings.put("allowDownload", allowDownload);
        server().generateSpaceId(spaceId, new CallbackHandler<Long>(
                new ReadOnlySettingCallback(readOnly, allowDownload, params, spaceId, context)) {
        });
    }

    public static void openCooperationFolder(Context context, String name, String cid, long orgId, int role, String shareUrl) {
        // The open methods differ only in page and rewriter; the rewriter puts the arguments on
        // the page's intent.
        open(context, COOPERATION_FOLDER, new CooperationFolderRewriter(name, cid, orgId, role, shareUrl));
    }

    public static void openDentryInfo(Context context, String shareUrl, Long size, String name, String extension,
                                      String folderType) {
        open(context, FILE_INFO, new DentryInfoRewriter(shareUrl, size, name, extension, folderType));
    }

    public static void openSpaceSetting(Context context, long spaceId) {
        open(context, SETTING, new SpaceIdExtraRewriter(spaceId));
    }

    /**
     * The navigator is fetched from Doraemon on each call, and ActivityRunner.getNavOptions
     * supplies the shared navigation options.
     */
    private static void open(Context context, String url, IntentRewriter rewriter) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(url, ActivityRunner.getNavOptions(), rewriter);
    }
}
