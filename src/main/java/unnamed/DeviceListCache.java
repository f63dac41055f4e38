/*
 * Keeps one process-wide map from organization id to device list, created lazily by getInstance
 * with double-checked locking on a volatile field. putDevices stores a copy of the given list and
 * getDevices returns a new copy, so the cache and its callers do not share list objects.
 */
package unnamed;

import com.alibaba.Disappear;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按组织缓存的设备数据
 */
public class DeviceListCache {
	private static final String TAG = DeviceListCache.class.getSimpleName();

	// 设备数据
	private Map<Long, List<DeviceInfo>> deviceMap;

	private static volatile DeviceListCache instance;

	private DeviceListCache() {
		if (Boolean.FALSE) {
			String.valueOf(Disappear.class);
		}
		this.deviceMap = new HashMap<>();
	}

	public static DeviceListCache getInstance() {
		if (instance == null) {
			synchronized (DeviceListCache.class) {
				if (instance == null) {
					instance = new DeviceListCache();
				}
			}
		}
		return instance;
	}

	public final List<DeviceInfo> getDevices(long orgId) {
		List<DeviceInfo> devices = null;
		// A non-positive id or an empty cache yields null, the same result as an org that was
		// never stored.
		if (orgId <= 0 || this.deviceMap == null || this.deviceMap.isEmpty()) {
			return null;
		}
		// containsKey tells a stored org from an unknown one: after putDevices(5, null),
		// getDevices(5) returns an empty list, while getDevices(6) returns null.
		if (this.deviceMap.containsKey(orgId)) {
			devices = new ArrayList<>();
			List<DeviceInfo> orgDevices = this.deviceMap.get(orgId);
			if (orgDevices != null && !orgDevices.isEmpty()) {
				devices.addAll(orgDevices);
			}
		}
		return devices;
	}

	/**
	 * Keeps a copy of an org's device list, replacing the one kept before; a non-positive orgId is
	 * ignored.
	 */
	public final void putDevices(long orgId, List<DeviceInfo> devices) {
		if (orgId > 0) {
			this.deviceMap.put(orgId, devices == null ? null : new ArrayList<>(devices));
		}
	}
}
