package unnamed;

/**
 * Builds crash reports; kept by CrashReportSender for its plugins.
 */
public final class ReportBuilder {
}
