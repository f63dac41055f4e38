/*
 * Mutable fields only; uploadedSize over totalSize gives the progress, so 50 of 200 is 25 percent.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

/**
 * Where an upload is: state 1 uploading, 2 done (with the uploaded entry), 3 failed, 4 paused.
 */
final class UploadStatus {
    int state;
    long uploadedSize;
    long totalSize;
    DentryModel uploadResult;
}
