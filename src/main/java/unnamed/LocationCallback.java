/*
 * Both outcomes carry an AMapLocation; on error it is the one that describes the failure.
 */
package unnamed;

import com.amap.api.location.AMapLocation;

/**
 * Hears the outcome of one location request.
 */
public interface LocationCallback {
    void onSuccess(AMapLocation location);

    void onError(AMapLocation location);
}
