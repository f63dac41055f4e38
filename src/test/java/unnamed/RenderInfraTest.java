package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsResource;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.lightapp.runtime.idl.BeaconServer;
import com.alibaba.lightapp.runtime.plugin.device.Base;
import com.alibaba.motu.crashreporter.CrashCollectServer;
import com.selrovel.protocol.media.MediaIdManager;
import com.selrovel.protocol.media.MediaServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.service.BeaconRadio;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // j6ChecksIn… starts the beacon library's monitoring first
public class RenderInfraTest {

    @Test
    public void j5DecodesBase64() {
        assertArrayEquals(new byte[] {0x41}, Base64Decoder.decode("QQ=="));
        assertArrayEquals("Man!".getBytes(), Base64Decoder.decode("TWFu IQ=="));
    }

    @Test
    public void j5RejectsMalformedInput() {
        assertNull(Base64Decoder.decode(null));
        assertNull(Base64Decoder.decode("QQ="));
        assertNull(Base64Decoder.decode("Q!=="));
        assertNull(Base64Decoder.decode("QR=="));
        assertNull(Base64Decoder.decode("QQ\u00e9="));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private static File crashLog(String name, String content) throws Exception {
        File dir = CrashReporter.getInstance().reportDir;
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static boolean received(CrashCollectServer server, String id) {
        for (Map<String, String> report : server.received) {
            if (id.equals(report.get("id"))) {
                return true;
            }
        }
        return false;
    }

    private static void serverBeacon(String uuid, int minor, boolean needLocation, String... corpIds) {
        MonitorBeaconModel beacon = new MonitorBeaconModel();
        beacon.uuid = uuid;
        beacon.major = 10001;
        beacon.minor = minor;
        beacon.needLocation = needLocation;
        beacon.corpIds = Arrays.asList(corpIds);
        BeaconServer.getInstance().addMonitorBeacon(beacon);
    }

    @Test
    public void j6ChecksInOnEnteringBeaconRegion() throws Exception {
        Context context = AppContext.getInstance().getContext();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        String uuid = "e2c56db5-dffb-48d2-b060-d0f5a71096e0";
        serverBeacon(uuid, 1, false, "corpA");
        OrgMicroAPPObject org = new OrgMicroAPPObject();
        org.corpId = "corpA";
        org.orgId = 77;
        OAInterface.e().putOrg(org);
        // the app starts beacon monitoring after its start on a BLE device
        Region region = new Region(uuid + "_10001_1", null, null, null);
        await(() -> BeaconManager.getInstanceForApplication(context).getMonitoredRegions().contains(region)
                && !context.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
        List<LocationUploadModel> checkIns = BeaconServer.getInstance().checkIns;
        int sent = checkIns.size();
        BeaconRadio.advertise(context, uuid, 10001, 1);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return checkIns.size() > sent && ProgressDispatcher.getInstance().getStep() == 5;
        });
        LocationUploadModel checkIn = checkIns.get(sent);
        assertEquals(uuid, checkIn.uuid);
        assertEquals(Integer.valueOf(1), checkIn.minor);
        assertEquals("{\"corpIds\":[\"corpA\"]}", checkIn.corpIds);
        assertNull(checkIn.latitude);
        assertEquals(Base.md5(Base.md5(DeviceIdProvider.getInstance(context).getDeviceId())), checkIn.deviceHash);
        assertTrue(ReportManager.getInstance().events().contains("SW/beacon_full_process success 77"));
    }

    private static Region listed(String uniqueId) {
        for (Region region : BeaconRegistry.getRegions(BeaconRegistry.getInstance())) {
            if (region.getUniqueId().equals(uniqueId)) {
                return region;
            }
        }
        throw new AssertionError(uniqueId);
    }

    @Test
    public void j6ReportsLocationServerAndRpcFailuresAndKeepsCachedRegions() {
        Context context = AppContext.getInstance().getContext();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        String uuid = "74278bda-b644-4520-8f0c-720eaf059935";
        serverBeacon(uuid, 2, true, "");
        serverBeacon(uuid, 3, false, "");
        LightBeaconManager manager = LightBeaconManager.getInstance();
        manager.startMonitorBeacons();
        Region needsLocation = listed(uuid + "_10001_2");
        List<String> events = ReportManager.getInstance().events();
        List<LocationUploadModel> checkIns = BeaconServer.getInstance().checkIns;
        int sent = checkIns.size();
        // the library calls didEnterRegion; no location known: nothing is sent
        manager.didEnterRegion(needsLocation);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("SW/beacon_full_process fail  122 beacon_fail_location"));
        assertEquals(sent, checkIns.size());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(fix);
        manager.didEnterRegion(needsLocation);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Double.valueOf(30.27), checkIns.get(checkIns.size() - 1).latitude);
        // no region: sent without beacon ids, and the server refuses it
        manager.didEnterRegion(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(checkIns.get(checkIns.size() - 1).uuid);
        assertTrue(events.contains("SW/beacon_full_process fail  124 beacon_fail_server"));
        assertEquals(0, ProgressDispatcher.getInstance().getStep());
        BeaconServer.getInstance().setReachable(false);
        try {
            manager.didEnterRegion(listed(uuid + "_10001_3"));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(events.contains("SW/beacon_full_process fail  123 beacon_fail_rpc"));
            // the server cannot list the beacons: the regions kept from the last list stay
            List<Region> regions = BeaconRegistry.getRegions(BeaconRegistry.getInstance());
            manager.startMonitorBeacons();
            assertEquals(regions, BeaconRegistry.getRegions(BeaconRegistry.getInstance()));
            assertTrue(regions.contains(needsLocation));
        } finally {
            BeaconServer.getInstance().setReachable(true);
        }
    }

    /** Loads a festival resource through the app's manager; {resource, error} once it answers. */
    private static Object[] loadFestival(String mediaId) throws InterruptedException {
        Object[] answer = new Object[2];
        FestivalResourceManager.getInstance().loadResource(mediaId, new DataCallback<FestivalRedPacketsResource>() {
            @Override
            public void onDataReceived(FestivalRedPacketsResource data) {
                answer[0] = data;
            }

            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                answer[1] = reason;
            }
        });
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return answer[0] != null || answer[1] != null;
        });
        return answer;
    }

    @Test
    public void j7LoadsFestivalResourcePackage() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("manifest.json"));
            out.write("{\"title\":\"Spring\",\"greeting\":\"Good luck\",\"images\":[\"@img1\"]}".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("images/@img1.png"));
            out.write(new byte[] {1, 2, 3});
        }
        MediaServer server = new MediaServer();
        server.put("fest1", zip.toByteArray());
        server.start();
        try {
            FestivalRedPacketsResource resource = (FestivalRedPacketsResource) loadFestival("@fest1")[0];
            assertEquals("Spring", resource.title);
            assertEquals("@img1", resource.images.get(0));
            File image = FestivalResourceManager.getImageCache(FestivalResourceManager.getInstance())
                    .get(MediaIdManager.transferToHttpUrl("@img1"));
            assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(image.toPath()));
            // a second load comes from the manager's cache, without the server
            server.stop();
            assertEquals(resource, loadFestival("@fest1")[0]);
        } finally {
            server.stop();
        }
    }

    @Test
    public void j7ReportsBadMediaIdBrokenJsonAndMissingPackage() throws Exception {
        assertEquals("invalid package media id", loadFestival("fest2")[1]);
        File dir = new File(AppContext.getInstance().getContext().getFilesDir(), "festival_red_packet");
        dir.mkdirs();
        File broken = new File(dir, "@fest3");
        Files.write(broken.toPath(), "{\"title\":".getBytes(StandardCharsets.UTF_8));
        assertEquals("json file is broken", loadFestival("@fest3")[1]);
        assertFalse(broken.exists());
        MediaServer server = new MediaServer();
        server.start();
        try {
            assertEquals("download package.zip error: HTTP 404", loadFestival("@fest4")[1]);
        } finally {
            server.stop();
        }
    }

    @Test
    public void j8SendsCrashReportAndDeletesIt() throws Exception {
        CrashCollectServer server = new CrashCollectServer();
        server.start();
        try {
            File log = crashLog("p_1.0_c1.log", "java.lang.IllegalStateException\nlog end: 1");
            CrashReporter.getInstance().sendStoredReports();
            await(() -> !log.exists());
            assertTrue(received(server, "c1"));
            Map<String, String> report = server.received.get(0);
            assertEquals("p", report.get("product"));
            assertTrue(report.get("content").contains("IllegalStateException"));
            assertEquals(DeviceIdProvider.getInstance(AppContext.getInstance().getContext()).getDeviceId(), report.get("DEVICE_ID"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void j8DeletesIncompleteReportsUnsent() throws Exception {
        CrashCollectServer server = new CrashCollectServer();
        server.start();
        try {
            File noProduct = crashLog("_1.0_c2.log", "trace\nlog end: 2");
            File truncated = crashLog("p_1.0_c3.log", "trace cut short");
            CrashReporter.getInstance().sendStoredReports();
            await(() -> !noProduct.exists() && !truncated.exists());
            assertFalse(received(server, "c2"));
            assertFalse(received(server, "c3"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void j15ReportsNativeLibraryLoadFailure() {
        // the app loaded the image libraries at start; this host ships no .so files
        assertFalse(NativeLibLoader.isLoaded());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ImagePipeline")) {
            logged |= item.type == Log.ERROR && ".so load fail".equals(item.msg);
        }
        assertTrue(logged);
    }

    @Test
    public void j18StartsComponentAfterItsDelay() throws Exception {
        long[] ranAt = {0};
        Thread[] ranOn = {null};
        long start = System.currentTimeMillis();
        new StartupController(500, () -> {
            ranOn[0] = Thread.currentThread();
            ranAt[0] = System.currentTimeMillis();
        }).start();
        await(() -> ranAt[0] != 0);
        assertTrue(ranAt[0] - start >= 500);
        assertFalse(ranOn[0] == Thread.currentThread());
    }
}
