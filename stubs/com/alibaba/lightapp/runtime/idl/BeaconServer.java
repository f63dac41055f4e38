package com.alibaba.lightapp.runtime.idl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LocationUploadModel;
import unnamed.MonitorBeaconModel;
import unnamed.ServiceCallback;
import unnamed.UploadResult;

/**
 * Stand-in for the beacon check-in server behind ATBeaconIService, in memory: it lists the beacons
 * the orgs have set up and takes check-ins. A check-in is accepted (progress step 5) when it names
 * a listed beacon and carries a location if that beacon needs one; otherwise it is refused (step
 * 0). While unreachable, every call fails.
 */
public final class BeaconServer implements ATBeaconIService {
    private static final BeaconServer INSTANCE = new BeaconServer();
    private final List<MonitorBeaconModel> beacons = new CopyOnWriteArrayList<>();
    public final List<LocationUploadModel> checkIns = new CopyOnWriteArrayList<>();
    private volatile boolean reachable = true;

    public static BeaconServer getInstance() {
        return INSTANCE;
    }

    /** An org sets up a beacon for its members' check-in. */
    public void addMonitorBeacon(MonitorBeaconModel beacon) {
        beacons.add(beacon);
    }

    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    @Override
    public void listMonitorBeacon(ServiceCallback<List<MonitorBeaconModel>> callback) {
        if (!reachable) {
            callback.onException("rpc_error", "beacon server unreachable");
            return;
        }
        callback.onSuccess(new ArrayList<>(beacons));
    }

    @Override
    public void uploadLocByBeacon(LocationUploadModel model, ServiceCallback<UploadResult> callback) {
        if (!reachable) {
            callback.onException("rpc_error", "beacon server unreachable");
            return;
        }
        checkIns.add(model);
        UploadResult result = new UploadResult();
        for (MonitorBeaconModel beacon : beacons) {
            if (beacon.uuid.equalsIgnoreCase(String.valueOf(model.uuid)) && Objects.equals(beacon.major, model.major)
                    && Objects.equals(beacon.minor, model.minor)
                    && (!Boolean.TRUE.equals(beacon.needLocation) || model.latitude != null)) {
                result.success = true;
            }
        }
        result.progress = result.success ? 5 : 0;
        callback.onSuccess(result);
    }
}
