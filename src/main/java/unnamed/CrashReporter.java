/*
 * Holds the single crash reporter. init, which must run before sendStoredReports, reads the app
 * version, fixes the report dir under the app's files dir, fills the shared ReporterContext with
 * app id, channel and device id, and builds the catcher, the startup tracker and the sender from
 * the same options. sendStoredReports then wraps every file found in that dir as a CrashReport and
 * hands them all to the sender in one call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alibaba.motu.crashreporter.CatcherManager;

import java.io.File;
import java.util.Properties;

/**
 * The crash reporter, set up at app start: the catcher writes crash logs to the report dir, and the
 * logs left by earlier runs are sent to the crash server (then deleted) by sendStoredReports.
 */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();
    File reportDir;
    ReporterContext reporterContext;
    CrashReporterInitializer initializer;
    CrashReportSender sender;
    StartupTracker startupTracker;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, Properties options) {
        String version = "0";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup throws, the version stays "0"; a null versionName becomes the
            // string "null".
            version = String.valueOf(info.versionName);
        } catch (Exception e) {
            CrashLog.warn("no package info", e);
        }
        // Underscores in the package name become dots, so the product holds none and cannot be
        // confused with the "_" separators CrashReport splits log names on.
        String product = context.getPackageName().replace('_', '.');
        reportDir = new File(context.getFilesDir(), "crash_reports");
        reporterContext = new ReporterContext();
        reporterContext.setProperty("APP_ID", product);
        // The channel falls back to "default" when the options lack it.
        reporterContext.setProperty("CHANNEL", options.getProperty("channel", "default"));
        reporterContext.setProperty("DEVICE_ID", DeviceIdProvider.getInstance(context).getDeviceId());
        CrashConfig config = new CrashConfig(options);
        startupTracker = new StartupTracker(product, version, context.getApplicationInfo().processName);
        initializer = new CrashReporterInitializer(context, config, new CatcherManager(reportDir, product, version));
        sender = new CrashReportSender(context, reporterContext, config, new ReportBuilder());
    }

    /** Queues every crash log in the report dir for sending. */
    public void sendStoredReports() {
        File[] files = reportDir.listFiles();
        // listFiles gives null when the dir is absent or unreadable; nothing is sent then.
        if (files == null) {
            return;
        }
        CrashReport[] reports = new CrashReport[files.length];
        // Every file is wrapped whatever its name; CrashReport leaves its fields null for names
        // that do not match the pattern.
        for (int i = 0; i < files.length; i++) {
            reports[i] = new CrashReport(files[i], reporterContext);
        }
        sender.sendReports(reports);
    }
}
