package com.alibaba.android.dingtalkim.base;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageContentImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.OrgEmployeeService;

/**
 * The IM module's entry for other modules: whether an org's chats are encrypted, the icons of
 * the conversations it has loaded, and the encryption of the files sent in encrypted chats.
 */
public class IMInterface {
    private static final IMInterface INSTANCE = new IMInterface();
    private final Map<String, String> conversationIcons = new ConcurrentHashMap<>();

    /** The content type of an encrypted file message: its name, space URL and size. */
    public static final int ENCRYPT_FILE = 8;

    public static IMInterface getInstance() {
        return INSTANCE;
    }

    public static IMInterface a() {
        return INSTANCE;
    }

    /**
     * Encrypts the source file into the target path (which may be the source) with the org's key
     * (AES, the IV first); status
     * 0 when done, 1 without a source or target, 2 when reading or writing failed.
     */
    public boolean a(CryptionDo cryption) {
        if (cryption.srcPath == null || cryption.targetPath == null || !new File(cryption.srcPath).isFile()) {
            cryption.status = 1;
            return false;
        }
        File written = new File(cryption.targetPath + ".part");
        try (InputStream in = new FileInputStream(cryption.srcPath);
             OutputStream out = new FileOutputStream(written)) {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            out.write(iv);
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest(("org-" + cryption.orgId).getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            try (OutputStream encrypted = new CipherOutputStream(out, cipher)) {
                in.transferTo(encrypted);
            }
        } catch (Exception e) {
            cryption.status = 2;
            return false;
        }
        try {
            Files.move(written.toPath(), new File(cryption.targetPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
            cryption.status = 0;
            return true;
        } catch (Exception e) {
            cryption.status = 2;
            return false;
        }
    }

    /** The content of a file message whose encrypted file was uploaded as the space entry. */
    public MessageContent createEncryptedFileContent(Message message, DentryModel uploaded, CryptionDo cryption) {
        return MessageContentImpl.of(ENCRYPT_FILE, uploaded.name, unnamed.ActivityRunner.spaceUrl(uploaded),
                uploaded.size);
    }

    public boolean isOrgEncrypted(long orgId) {
        return OrgEmployeeService.getInstance().isOrgEncrypted(orgId);
    }

    public String getConversationIcon(Conversation conversation) {
        return conversationIcons.get(conversation.conversationId());
    }

    public void putConversationIcon(String conversationId, String icon) {
        conversationIcons.put(conversationId, icon);
    }
}
