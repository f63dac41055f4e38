package com.alibaba.android.dingtalkim.base;

import com.alibaba.android.dingtalkim.base.model.CryptionDo;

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

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the IM module's file-encryption engine: encrypts a file with a key made from its org
 * (AES, the IV first) into the target path, which may be the source.
 */
final class FileEncryptionEngine {
    private FileEncryptionEngine() {
    }

    /** Status 0 when done, 1 without a source or target, 2 when reading or writing failed. */
    static boolean encrypt(CryptionDo cryption) {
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
}
