/*
 * A single process-wide instance that other modules reach through getInstance. It hands file
 * encryption to FileEncryptionEngine, builds the message content for an uploaded encrypted file,
 * and asks OrgEmployeeService whether an org is encrypted. It also keeps an in-memory map from
 * conversation id to icon. The map is filled only through putConversationIcon, so
 * getConversationIcon returns null for any conversation that was not put before.
 */
package com.alibaba.android.dingtalkim.base;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageContentImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.OrgEmployeeService;

/**
 * The IM module's entry for other modules: whether an org's chats are encrypted, the icons of
 * the conversations it has loaded, and the encryption of the files sent in encrypted chats.
 */
public class IMInterface {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final IMInterface INSTANCE = new IMInterface();
    /**
     * ConcurrentHashMap allows puts and gets from several threads without locking. Entries are
     * never removed here, and a null key or value makes the map throw NullPointerException.
     */
    private final Map<String, String> conversationIcons = new ConcurrentHashMap<>();

    /** The content type of an encrypted file message: its name, space URL and size. */
    public static final int ENCRYPT_FILE = 8;

    public static IMInterface getInstance() {
        return INSTANCE;
    }

    /**
     * Encrypts the source file into the target path (which may be the source) with the org's key
     * (the encryption engine); status 0 when done, 1 without a source or target, 2 when reading or
     * writing failed.
     */
    public boolean encrypt(CryptionDo cryption) {
        return FileEncryptionEngine.encrypt(cryption);
    }

    /** The content of a file message whose encrypted file was uploaded as the space entry. */
    public MessageContent createEncryptedFileContent(Message message, DentryModel uploaded, CryptionDo cryption) {
        // Builds content of type ENCRYPT_FILE from the uploaded entry's name, its space URL and
        // its size.
        return MessageContentImpl.of(ENCRYPT_FILE, uploaded.name, unnamed.ActivityRunner.spaceUrl(uploaded),
                uploaded.size);
    }

    public boolean isOrgEncrypted(long orgId) {
        return OrgEmployeeService.getInstance().isOrgEncrypted(orgId);
    }

    public String getConversationIcon(Conversation conversation) {
        // Looks up by conversationId(); a null id makes ConcurrentHashMap throw
        // NullPointerException.
        return conversationIcons.get(conversation.conversationId());
    }

    public void putConversationIcon(String conversationId, String icon) {
        // Overwrites any icon already stored for the same id.
        conversationIcons.put(conversationId, icon);
    }
}
