/*
 * Lazily created singleton that monitors beacon regions and, when one is entered, uploads a
 * location report. The constructor checks BLE support, configures the scanning library's
 * BeaconManager with a single parser and a scan period, then starts monitoring. BeaconRegistry
 * fetches the regions to watch, and a listener passes them to a background thread. The library
 * calls didEnterRegion, which uploads at once or first requests a location fix. notifyEnterRegion
 * builds the LocationUploadModel, and the static report helpers record the outcome for each
 * organization.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.lightapp.runtime.idl.ATBeaconIService;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;
import com.alibaba.lightapp.runtime.plugin.device.Base;
import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LightBeaconManager implements BootstrapNotifier {
  /**
   * volatile so that the double-checked locking in getInstance hands other threads a fully
   * constructed instance.
   */
  private static volatile LightBeaconManager sInstance = null;
  private BeaconManager beaconManager;
  /**
   * Computed on the first upload and reused afterwards; null until notifyEnterRegion first runs.
   */
  private String deviceHash = null;
  /**
   * Set from checkAvailability in the constructor. When false, no BeaconManager is created and
   * startMonitorBeacons only records an event.
   */
  private boolean bleAvailable = true;
  private BeaconListenerHolder listenerHolder;

  /**
   * Records a location failure for each organization in corps, a JSON object whose "corpIds" array
   * lists corp ids. For example, {"corpIds":["a","b"]} gives up to two reports. If corps is empty,
   * cannot be parsed, or has no or an empty array, one report with an empty org id and org 0 is
   * made instead. Blank entries also get that fallback, and ids with no known organization get
   * none. Elapsed time is now minus startTime.
   */
  static void reportLocationFail(LightBeaconManager manager, String corps, long startTime) {
    JSONArray jsonArray = null;
    if (!TextUtils.isEmpty(corps)) {
      try {
        jsonArray = (JSONArray)(new JSONObject(corps)).opt("corpIds");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    if (jsonArray != null && jsonArray.length() > 0) {
      for(int j = 0; j < jsonArray.length(); ++j) {
        String corpId = jsonArray.optString(j);
        if (!TextUtils.isEmpty(corpId)) {
          OrgMicroAPPObject orgObj = OAInterface.getInstance().getOrgByCorpId(corpId);
          if (orgObj != null) {
            ReportManager.getInstance().commitRateFail("SW", "beacon_full_process", Long.toString(orgObj.orgId), "122", "beacon_fail_location");
            RuntimeStatistics.doCommitCheckinPerformance("beacon", false, "122", System.currentTimeMillis() - startTime, orgObj.orgId);
          }
        } else {
          ReportManager.getInstance().commitRateFail("SW", "beacon_full_process", "", "122", "beacon_fail_location");
          RuntimeStatistics.doCommitCheckinPerformance("beacon", false, "122", System.currentTimeMillis() - startTime, 0L);
        }
      }
    } else {
      ReportManager.getInstance().commitRateFail("SW", "beacon_full_process", "", "122", "beacon_fail_location");
      RuntimeStatistics.doCommitCheckinPerformance("beacon", false, "122", System.currentTimeMillis() - startTime, 0L);
    }
  }

  /**
   * Same walk over corp ids as reportLocationFail, but records a success with result code "000"
   * for each organization.
   */
  static void reportUploadSuccess(LightBeaconManager manager, String corps, long startTime) {
    JSONArray jsonArray = null;
    if (!TextUtils.isEmpty(corps)) {
      try {
        jsonArray = (JSONArray)(new JSONObject(corps)).opt("corpIds");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    if (jsonArray != null && jsonArray.length() > 0) {
      for(int j = 0; j < jsonArray.length(); ++j) {
        String corpId = jsonArray.optString(j);
        if (!TextUtils.isEmpty(corpId)) {
          OrgMicroAPPObject orgObj = OAInterface.getInstance().getOrgByCorpId(corpId);
          if (orgObj != null) {
            ReportManager.getInstance().commitRateSuccess("SW", "beacon_full_process", Long.toString(orgObj.orgId));
            RuntimeStatistics.doCommitCheckinPerformance("beacon", true, "000", System.currentTimeMillis() - startTime, orgObj.orgId);
          }
        } else {
          ReportManager.getInstance().commitRateSuccess("SW", "beacon_full_process", "");
          RuntimeStatistics.doCommitCheckinPerformance("beacon", true, "000", System.currentTimeMillis() - startTime, 0L);
        }
      }
    } else {
      ReportManager.getInstance().commitRateSuccess("SW", "beacon_full_process", "");
      RuntimeStatistics.doCommitCheckinPerformance("beacon", true, "000", System.currentTimeMillis() - startTime, 0L);
    }
  }

  /**
   * Same walk over corp ids as reportLocationFail, recording a server failure under code "124".
   */
  static void reportServerFail(LightBeaconManager manager, String corps, long startTime) {
    JSONArray jsonArray = null;
    if (!TextUtils.isEmpty(corps)) {
      try {
        jsonArray = (JSONArray)(new JSONObject(corps)).opt("corpIds");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    if (jsonArray != null && jsonArray.length() > 0) {
      for(int j = 0; j < jsonArray.length(); ++j) {
        String corpId = jsonArray.optString(j);
        if (!TextUtils.isEmpty(corpId)) {
          OrgMicroAPPObject orgObj = OAInterface.getInstance().getOrgByCorpId(corpId);
          if (orgObj != null) {
            ReportManager.getInstance().commitRateFail("SW", "beacon_full_process", Long.toString(orgObj.orgId), "124", "beacon_fail_server");
            RuntimeStatistics.doCommitCheckinPerformance("beacon", false, "124", System.currentTimeMillis() - startTime, orgObj.orgId);
          }
        } else {
          ReportManager.getInstance().commitRateFail("SW", "beacon_full_process", "", "124", "beacon_fail_server");
          RuntimeStatistics.doCommitCheckinPerformance("beacon", false, "124", System.currentTimeMillis() - startTime, 0L);
        }
      }
    } else {
      ReportManager.getInstance().commitRateFail("SW", "beacon_full_process", "", "124", "beacon_fail_server");
      RuntimeStatistics.doCommitCheckinPerformance("beacon", false, "124", System.currentTimeMillis() - startTime, 0L);
    }
  }

  /**
   * Same walk over corp ids as reportLocationFail, recording an RPC failure under code "123".
   */
  static void reportRpcFail(LightBeaconManager manager, String corps, long startTime) {
    JSONArray jsonArray = null;
    if (!TextUtils.isEmpty(corps)) {
      try {
        jsonArray = (JSONArray)(new JSONObject(corps)).opt("corpIds");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    if (jsonArray != null && jsonArray.length() > 0) {
      for(int j = 0; j < jsonArray.length(); ++j) {
        String corpId = jsonArray.optString(j);
        if (!TextUtils.isEmpty(corpId)) {
          OrgMicroAPPObject orgObj = OAInterface.getInstance().getOrgByCorpId(corpId);
          if (orgObj != null) {
            ReportManager.getInstance().commitRateFail("SW", "beacon_full_process", Long.toString(orgObj.orgId), "123", "beacon_fail_rpc");
            RuntimeStatistics.doCommitCheckinPerformance("beacon", false, "123", System.currentTimeMillis() - startTime, orgObj.orgId);
          }
        } else {
          ReportManager.getInstance().commitRateFail("SW", "beacon_full_process", "", "123", "beacon_fail_rpc");
          RuntimeStatistics.doCommitCheckinPerformance("beacon", false, "123", System.currentTimeMillis() - startTime, 0L);
        }
      }
    } else {
      ReportManager.getInstance().commitRateFail("SW", "beacon_full_process", "", "123", "beacon_fail_rpc");
      RuntimeStatistics.doCommitCheckinPerformance("beacon", false, "123", System.currentTimeMillis() - startTime, 0L);
    }
  }

  /**
   * Private so that instances come only from getInstance. Monitoring starts here only when BLE is
   * supported and the factory returns a manager.
   */
  private LightBeaconManager() {
    // never taken; only references Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
    this.bleAvailable = checkAvailability(); // check can be used
    if (bleAvailable) {
      beaconManager = BeaconManagerFactory.create(AppContext.getInstance().getContext());
      if (beaconManager != null) {
        if (beaconManager != null) {
          // Clearing the default parsers first leaves the given layout as the only format the
          // scanner decodes.
          beaconManager.getBeaconParsers().clear();
          beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
          beaconManager.setForegroundBetweenScanPeriod(4000l);
          BackgroundPowerSaver backgroundPowerSaver = new BackgroundPowerSaver(this.getApplicationContext());
        }

        startMonitorBeacons();
      }
      // Disabled Bluetooth or location is only counted and logged. Construction still completes,
      // and monitoring has already been requested by this point.
      if (!ToastUtils.isBluetoothEnabled()) {
        ReportManager.getInstance().commitCountEvent("SW", "beacon_unsatisfied", "bluetooth_disable", 1.0);
        Logger.log("SW", null, "LightBeaconManager init, bluetooth disable !!!");
      }

      if (!ToastUtils.isLocationEnabled()) {
        ReportManager.getInstance().commitCountEvent("SW", "beacon_unsatisfied", "location_disable", 1.0);
        Logger.log("SW", null, "LightBeaconManager init, location disable !!!");
      }
    }
  }

  /**
   * The unlocked check avoids taking the lock once the instance exists. The locked check stops two
   * threads that both saw null from building two instances.
   */
  public static LightBeaconManager getInstance() {
    if(sInstance == null) {
      synchronized (LightBeaconManager.class) {
        if(sInstance == null) {
          sInstance = new LightBeaconManager();
        }
      }
    }
    return sInstance;
  }

  /**
   * Asks the registry's beacon service for the beacons to monitor. ListMonitorBeaconCallback
   * stores them, or loads cached ones on error, and calls onRegionsUpdated. That starts an
   * EnterRegionRunnable with the region list on the thread artifact obtained from Doraemon. When
   * BLE is unavailable or no BeaconManager exists, a count event is recorded instead.
   */
  public final void startMonitorBeacons() {
    if (this.bleAvailable && this.beaconManager != null) {
      final BeaconRegistry registry = BeaconRegistry.getInstance();
      BeaconRegionListener listener = new BeaconRegionListener() {
        {
          // never taken; only references Disappear
          if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
          }
        }

        @Override
        public final synchronized void onRegionsUpdated(List<Region> regions) {
          ((Thread)Doraemon.getArtifact("THREAD")).start(new EnterRegionRunnable(this, regions));
        }
      };
      registry.beaconService.listMonitorBeacon(new ListMonitorBeaconCallback(registry, listener));
    } else {
      ReportManager.getInstance().commitCountEvent("SW", "beacon_unsatisfied", "beacon_disable", 1.0D);
      Logger.log("SW", null, "getListMonitorBeacon mIsBleAvailability is false !!!");
    }

  }

  @Override
  public Context getApplicationContext() {
    return AppContext.getInstance().getContext();
  }

  @Override
  public void didEnterRegion(Region region) {
    MainThreadHandler.getInstance().post(new Runnable() {
      {
        // never taken; only references Disappear
        if (Boolean.FALSE) {
          String.valueOf(Disappear.class);
        }
      }

      @Override
      public final void run() {
        ProgressDispatcher.getInstance().dispatch(4);
      }
    });
    Logger.log("SW", "didEnterRegion", StringUtils.concat(new String[]{region == null ? " " : region.toString(), String.valueOf(bleAvailable)}));
    long startTime = System.currentTimeMillis();
    BeaconRegistry registry = BeaconRegistry.getInstance();
    boolean isThirdPartyRegion = region != null && registry.regionStates.containsKey(region.getUniqueId())
      ? registry.regionStates.get(region.getUniqueId()).booleanValue() : false;
    if (isThirdPartyRegion) {
      LocationCallback task = new EnterRegionLocationCallback(this, region, startTime);
      // Even with a zero delay, the location request runs in a later main-thread message rather
      // than within this call.
      MainThreadHandler.getInstance().postDelayed(new DelayedEnterRegionTask(this, task), 0L);
    } else {
      this.notifyEnterRegion(null, region, startTime);
    }

  }

  @Override
  public void didExitRegion(Region region) {
    Logger.log("SW", "didExitRegion", StringUtils.concat(new String[]{region == null ? " " : region.toString(), String.valueOf(this.bleAvailable)}));
  }

  @Override
  public void didDetermineStateForRegion(int state, Region region) {
  }

  /**
   * Coordinates are filled only when location is non-null, and beacon ids and corp ids only when
   * region is non-null. Region ids 2 and 3 become major and minor through toInt.
   * BeaconUploadCallback receives the region and startTime so it can report the outcome.
   */
  final void notifyEnterRegion(AMapLocation location, Region region, long startTime) {
    Logger.log("SW", "notifyEnterRegion", "notifyEnterRegion");
    LocationUploadModel locationUploadModel = new LocationUploadModel();
    if (location != null) {
      locationUploadModel.latitude = location.getLatitude();
      locationUploadModel.longitude = location.getLongitude();
      locationUploadModel.accuracy = (double)location.getAccuracy();
    }

    if (region != null) {
      locationUploadModel.uuid = region.getId1().toString();
      locationUploadModel.major = region.getId2().toInt();
      locationUploadModel.minor = region.getId3().toInt();
      locationUploadModel.corpIds = BeaconRegistry.getInstance().getCorpIds(region.getUniqueId());
    }

    if (TextUtils.isEmpty(this.deviceHash)) {
      // The device id is hashed with md5 twice and cached in deviceHash so that later uploads skip
      // this work.
      this.deviceHash = Base.md5(Base.md5(DeviceIdProvider.getInstance(AppContext.getInstance().getContext()).getDeviceId()));
    }

    locationUploadModel.deviceHash = this.deviceHash;
    // Wi-Fi entries are gathered only when the WifiManager service exists; otherwise wifiInfoList
    // is not assigned here.
    WifiManager wifiMgr = (WifiManager)AppContext.getInstance().getContext().getSystemService("wifi");
    if (wifiMgr != null) {
      locationUploadModel.wifiInfoList = new ArrayList();
      List scanResultList;
      WifiInfoModel wifiInfoModel;
      if ((scanResultList = wifiMgr.getScanResults()) != null && scanResultList.size() > 0) {
        for (Iterator iterator = scanResultList.iterator(); iterator.hasNext();) {
          ScanResult scanResult;
          if ((scanResult = (ScanResult)iterator.next()) != null) {
            wifiInfoModel = new WifiInfoModel();
            wifiInfoModel.ssid = scanResult.SSID;
            wifiInfoModel.bssid = scanResult.BSSID;
            locationUploadModel.wifiInfoList.add(wifiInfoModel);
          }
        }
      }

      // When the scan list is null, empty, or holds only null entries, the currently connected
      // network becomes the single entry.
      if (locationUploadModel.wifiInfoList.size() == 0) {
        WifiInfo wifiInfo;
        if ((wifiInfo = wifiMgr.getConnectionInfo()) != null) {
          wifiInfoModel = new WifiInfoModel();
          wifiInfoModel.ssid = wifiInfo.getSSID();
          wifiInfoModel.bssid = wifiInfo.getBSSID();
          locationUploadModel.wifiInfoList.add(wifiInfoModel);
        }
      }
    }

    ServiceLocator.getService(ATBeaconIService.class).uploadLocByBeacon(locationUploadModel, new BeaconUploadCallback(this, region, startTime));
  }

  /**
   * Returns false below API 18 (JELLY_BEAN_MR2), where the BLE APIs are absent. Otherwise it
   * returns whether the system reports the bluetooth_le feature; any error while querying is
   * logged and yields false.
   */
  public static boolean checkAvailability() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
      return false;
    } else {
      boolean isSupportBLE = false;

      try {
        PackageManager pm = AppContext.getInstance().getContext().getPackageManager();
        isSupportBLE = pm.hasSystemFeature("android.hardware.bluetooth_le");
      } catch (Throwable e) {
        Logger.log("SW", "checkAvailability", CommonUtils.getStackMsg(e));
      }

      return isSupportBLE;
    }
  }
}
