package com.alibaba.lightapp.runtime.idl;

import java.util.List;

import unnamed.LocationUploadModel;
import unnamed.MonitorBeaconModel;
import unnamed.ServiceCallback;
import unnamed.UploadResult;

/**
 * IDL service of the beacon check-in server.
 */
public interface ATBeaconIService {
    /** The beacons this user's device is to watch for. */
    void listMonitorBeacon(ServiceCallback<List<MonitorBeaconModel>> callback);

    /** Checks the user in by the beacon entered, with Wi-Fi and location. */
    void uploadLocByBeacon(LocationUploadModel model, ServiceCallback<UploadResult> callback);
}
