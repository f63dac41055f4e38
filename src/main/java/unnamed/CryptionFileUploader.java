/*
 * Starts an encrypted-chat file upload by asking the cloud space service for a new file id;
 * CryptionUploadCallback receives that id together with the upload params and listener and carries
 * the upload on.
 */
package unnamed;

import com.alibaba.wukong.im.Uploader;

/**
 * The uploader of the files sent in encrypted chats: the file gets a file id from the cloud space
 * server, then (once the user is logged in) is encrypted, uploaded and made the message's content.
 */
public final class CryptionFileUploader implements Uploader.FileUploader {
    @Override
    public void upload(Uploader.UploadParams params, Uploader.UploadListener listener) {
        ServiceLocator.getService(CSpaceIService.class).allocFileId(
                new CallbackHandler<String>(new CryptionUploadCallback(params, listener)) {
                });
    }
}
