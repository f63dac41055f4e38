package unnamed;

/**
 * A plugin that watches the crash reports being sent; none is registered.
 */
public final class CrashReporterPluginPlaceholder {
}
