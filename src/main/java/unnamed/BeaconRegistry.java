/*
 * Lazily created singleton that turns the server's MonitorBeaconModel list into altbeacon Regions
 * plus two lookup maps, all keyed by the same uuid_major_minor id. It also stores the raw list as
 * Gson JSON in private SharedPreferences. updateRegionStates rebuilds all three from a list, and
 * storeRegions and loadCachedRegions save and restore that list, so the cached list can be fed to
 * updateRegionStates when no fresh one arrives.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.lightapp.runtime.idl.ATBeaconIService;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The beacons to monitor, as the server last listed them: their regions, whether entering each one
 * needs the location (regionStates) and the corps each serves. The last list is also kept on disk,
 * so monitoring carries on when the server cannot be reached.
 */
final class BeaconRegistry {
    /**
     * Guarded by the synchronized getInstance.
     */
    private static BeaconRegistry instance;
    final ATBeaconIService beaconService;
    /**
     * Region id to whether entering it needs the location. Concurrent maps let reads go on during
     * an update, but a reader can catch them empty or half refilled between clear and the last
     * put.
     */
    final Map<String, Boolean> regionStates = new ConcurrentHashMap<>();
    private final Map<String, List<String>> corpIds = new ConcurrentHashMap<>();
    /**
     * volatile and always replaced whole by an unmodifiable list, so readers see either the old
     * list or the new one, never one being built.
     */
    private volatile List<Region> regions = Collections.emptyList();

    private BeaconRegistry(ATBeaconIService beaconService) {
        this.beaconService = beaconService;
    }

    /**
     * synchronized ensures concurrent first calls create only one instance.
     */
    static synchronized BeaconRegistry getInstance() {
        if (instance == null) {
            instance = new BeaconRegistry(ServiceLocator.getService(ATBeaconIService.class));
        }
        return instance;
    }

    private static String uniqueId(MonitorBeaconModel beacon) {
        // Example: uuid "abc", major 10, minor null gives "abc_10_null". This is also the Region's
        // unique id, which ties each region to its entries in regionStates and corpIds.
        return beacon.uuid + "_" + beacon.major + "_" + beacon.minor;
    }

    /** The region's corps as {"corpIds":[…]}, or null for an unknown region. */
    String getCorpIds(String uniqueId) {
        // A null id counts as unknown instead of reaching ConcurrentHashMap.get, which throws on
        // null.
        List<String> ids = uniqueId == null ? null : corpIds.get(uniqueId);
        if (ids == null) {
            return null;
        }
        try {
            // Example: ids ["1","2"] give {"corpIds":["1","2"]}, and an empty list gives
            // {"corpIds":[]}.
            return new JSONObject().put("corpIds", new JSONArray(ids)).toString();
        } catch (Exception e) {
            // Any JSON failure gives null, the same as an unknown region.
            return null;
        }
    }

    private static SharedPreferences cache() {
        // Opened on each use; MODE_PRIVATE keeps the file to this app.
        return AppContext.getInstance().getContext().getSharedPreferences("beacon_regions", Context.MODE_PRIVATE);
    }

    /** Keeps the listed beacons on disk. */
    static void storeRegions(BeaconRegistry registry, List<MonitorBeaconModel> beacons) {
        // apply updates memory at once and writes to disk in the background, so loadCachedRegions
        // sees the new value right away.
        cache().edit().putString("beacons", DingtalkBaseContext.getInstance().getApplication().getGson().toJson(beacons)).apply();
    }

    /** The beacons last kept on disk (empty when none). */
    static List<MonitorBeaconModel> loadCachedRegions(BeaconRegistry registry) {
        String json = cache().getString("beacons", null);
        // The TypeToken keeps the generic element type, so Gson builds MonitorBeaconModel objects
        // instead of maps.
        List<MonitorBeaconModel> beacons = json == null ? null : DingtalkBaseContext.getInstance().getApplication().getGson()
                .fromJson(json, new TypeToken<List<MonitorBeaconModel>>() { }.getType());
        // A missing key and a stored JSON null both end as a new, mutable empty list.
        return beacons == null ? new ArrayList<>() : beacons;
    }

    /** Makes the beacons the ones monitored: their regions, location needs and corps. */
    static void updateRegionStates(BeaconRegistry registry, List<MonitorBeaconModel> beacons) {
        // Built locally and published only at the end, so getRegions never returns a list that is
        // still being filled.
        List<Region> regions = new ArrayList<>();
        // Clearing first drops the entries of beacons that are not in the new list.
        registry.regionStates.clear();
        registry.corpIds.clear();
        // A null list counts as empty, leaving nothing monitored.
        for (MonitorBeaconModel beacon : beacons == null ? Collections.<MonitorBeaconModel>emptyList() : beacons) {
            // Entries without a uuid are skipped because the Region needs a parsed uuid. A null
            // major or minor becomes a null identifier, which altbeacon treats as matching any
            // value.
            if (beacon == null || beacon.uuid == null) {
                continue;
            }
            String id = uniqueId(beacon);
            regions.add(new Region(id, Identifier.parse(beacon.uuid),
                    beacon.major == null ? null : Identifier.fromInt(beacon.major),
                    beacon.minor == null ? null : Identifier.fromInt(beacon.minor)));
            // Boolean.TRUE.equals turns a null needLocation into false. If two beacons share uuid,
            // major and minor, both Regions are added but the later one's values win in the maps.
            registry.regionStates.put(id, Boolean.TRUE.equals(beacon.needLocation));
            // A null corp list is stored as empty, so getCorpIds still gives {"corpIds":[]} for
            // that region rather than null.
            registry.corpIds.put(id, beacon.corpIds == null ? Collections.<String>emptyList() : beacon.corpIds);
        }
        registry.regions = Collections.unmodifiableList(regions);
    }

    static List<Region> getRegions(BeaconRegistry registry) {
        return registry.regions;
    }
}
