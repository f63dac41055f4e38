/*
 * Reports the outcome of one beacon check-in upload for a region. An answer counts as success or
 * server failure, and an exception counts as RPC failure; each report carries the region's corps
 * JSON and the start time to LightBeaconManager. When the answer has a progress value, an
 * UploadCompleteTask is posted to the main thread.
 */
package unnamed;

import org.altbeacon.beacon.Region;

/**
 * Hears the server's answer to a beacon check-in: counts the outcome per corp and shows the
 * progress step the server gives.
 */
final class BeaconUploadCallback extends AbstractCallback<UploadResult> {
    private final LightBeaconManager manager;
    private final Region region;
    /**
     * The time the upload began, passed on unchanged with every report.
     */
    private final long startTime;

    BeaconUploadCallback(LightBeaconManager manager, Region region, long startTime) {
        this.manager = manager;
        this.region = region;
        this.startTime = startTime;
    }

    private String corps() {
        // Corps are looked up when the answer arrives, so a registry update between upload and
        // answer changes which corps are reported. A null region or an unknown id reports null.
        return region == null ? null : BeaconRegistry.getInstance().getCorpIds(region.getUniqueId());
    }

    @Override
    public void onLoadSuccess(UploadResult result) {
        // A null result counts as a server failure, not an RPC failure.
        if (result != null && result.success) {
            LightBeaconManager.reportUploadSuccess(manager, corps(), startTime);
        } else {
            LightBeaconManager.reportServerFail(manager, corps(), startTime);
        }
        // Posting depends only on progress being present, so a failed answer that carries progress
        // still posts the task.
        if (result != null && result.progress != null) {
            MainThreadHandler.getInstance().post(new UploadCompleteTask(this, result));
        }
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        // Only code and reason are logged; cause is dropped.
        Logger.error("SW", null, "uploadLocByBeacon " + code + " " + reason);
        LightBeaconManager.reportRpcFail(manager, corps(), startTime);
    }
}
