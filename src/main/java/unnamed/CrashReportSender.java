/*
 * Queues crash reports by id and sends them from one background thread at a time. sendReports adds
 * each usable report to pendingReports, then starts a worker only if the queue is non-empty and
 * the sending flag flips from false to true. The worker checks each report, builds its content if
 * absent, tags it with device and user properties, and hands it to the ReportSender made in the
 * constructor. It deletes a report on success or when it is invalid or incomplete. Every visited
 * entry leaves the queue, and the flag is cleared when the worker ends.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.alibaba.Disappear;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CrashReportSender {
    Context context;
    ReporterContext reporterContext;
    CrashConfig configuration;
    /**
     * Reports waiting to be sent, keyed by report id; concurrent because callers add entries while
     * the worker removes them.
     */
    Map<String, CrashReport> pendingReports;
    /**
     * True while a worker thread runs; set by compareAndSet in sendReports and cleared in the
     * worker's finally block.
     */
    AtomicBoolean sending;

    public Map<String, CrashReporterPluginPlaceholder> reporters;

    public ReportBuilder reportBuilder;

    SenderListener sender;

    public CrashReportSender(Context context, ReporterContext reporterContext, CrashConfig configuration, ReportBuilder reportBuilder) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.pendingReports = new ConcurrentHashMap<String, CrashReport>();
        this.sending = new AtomicBoolean(false);
        this.reporters = new ConcurrentHashMap<String, CrashReporterPluginPlaceholder>();
        this.context = context;
        this.reporterContext = reporterContext;
        this.configuration = configuration;
        this.reportBuilder = reportBuilder;

        this.sender = new ReportSender(this, context, reporterContext, configuration);
    }

    /**
     * Sends one report through the same queue and worker as a batch.
     */
    public final void submit(CrashReport report) {
        sendReports(new CrashReport[]{report});
    }

    public final void sendReports(final CrashReport[] reports) {
        if (reports != null) {
            int length = reports.length;
            for (int index = 0; index < length; index++) {
                CrashReport report = reports[index];
                // Null reports and those with an empty id are skipped; a second report with the
                // same id replaces the one already queued.
                if ((report != null) && (StringUtils.isNotEmpty(report.id))) {
                    this.pendingReports.put(report.id, report);
                }

            }
            // If a worker already runs, no other is started; reports added here may still be seen
            // by its weakly consistent iterator, otherwise they stay queued until a later call
            // starts a worker.
            if ((this.pendingReports.isEmpty()) || (!this.sending.compareAndSet(false, true))) {
                return;
            }
            Thread thread = new Thread("CrashReportSender") {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void run() {
                    try {
                        Iterator<Map.Entry<String, CrashReport>> iterator = pendingReports.entrySet().iterator();
                        if (iterator != null) {
                            while (iterator.hasNext()) {
                                Map.Entry<String, CrashReport> entry = iterator.next();
                                // every visited entry is removed, whatever its outcome
                                try {
                                    if (entry == null) {
                                        continue;
                                    }
                                    CrashReport report = entry.getValue();
                                    if (report == null) {
                                        continue;
                                    }
                                    // A report lacking id, product or version is deleted without
                                    // being sent.
                                    if ((!StringUtils.isEmpty(report.id)) && (!StringUtils.isEmpty(report.product))
                                            && (!StringUtils.isEmpty(report.version))) {
                                        try {
                                            if (StringUtils.isEmpty(report.content)) {
                                                // Content is built only when absent, so a report
                                                // that already carries content is sent as it is.
                                                report.content = report.buildContent();
                                            }
                                            boolean complete = false;
                                            if (StringUtils.isNotEmpty(report.content)) {
                                                // A report counts as complete only if its trimmed
                                                // content contains the marker log end:, so a log cut
                                                // off before that line is not sent.
                                                complete = report.content.trim().contains("log end:");
                                            }
                                            if (complete) {
                                                // Properties are read from the report's own context,
                                                // not the sender's field; CHANNEL and APP_ID use
                                                // getValue, the rest getString.
                                                ReporterContext reporterContext = report.reporterContext;
                                                report.properties.put(new StringProperty("USERNICK",
                                                        reporterContext.getString("USERNICK")));
                                                report.properties.put(new StringProperty("BRAND", Build.BRAND));
                                                report.properties.put(new StringProperty("DEVICE_MODEL", Build.MODEL));
                                                report.properties.put(new StringProperty("UTDID", reporterContext.getString("UTDID")));
                                                report.properties.put(new StringProperty("IMEI", reporterContext.getString("IMEI")));
                                                report.properties.put(new StringProperty("IMSI", reporterContext.getString("IMSI")));
                                                report.properties.put(new StringProperty("DEVICE_ID", reporterContext.getString("DEVICE_ID")));
                                                report.properties.put(new StringProperty("CHANNEL", reporterContext.getValue("CHANNEL")));
                                                report.properties.put(new StringProperty("APP_ID", reporterContext.getValue("APP_ID")));

                                                for (CrashReporterPluginPlaceholder reporter : reporters.values()) {
                                                }
                                                // A failed send skips delete(), but the finally
                                                // block still drops the entry from the queue, so the
                                                // report is sent again only if it is submitted anew.
                                                boolean success = sender.send(report);

                                                for (CrashReporterPluginPlaceholder reporter : reporters.values()) {
                                                }
                                                if (success) {
                                                    report.delete();
                                                }
                                            } else if (!report.keepIncomplete) {
                                                report.delete();
                                            }
                                        } catch (Exception exception) {
                                            // An error in one report is logged and the loop moves
                                            // on to the next.
                                            CrashLog.error("send and del crash report.", exception);
                                        }
                                    } else {
                                        try {
                                            report.delete();
                                        } catch (Exception exception) {
                                            CrashLog.error("remote invalid crash report.", exception);
                                        }
                                    }
                                } finally {
                                    // only this report leaves the queue, not a newer one queued under its id
                                    if (entry != null) {
                                        pendingReports.remove(entry.getKey(), entry.getValue());
                                    }
                                }
                            }
                        }
                    } finally {
                        // Clearing the flag even after an error lets a later sendReports call
                        // start a new worker.
                        sending.set(false);
                    }
                }
            };
            thread.start();
        }
    }

}
