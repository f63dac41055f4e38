/*
 * Plain mutable holder with package-visible fields and no checks.
 */
package unnamed;

/**
 * The sync status sent to the cloud contact server: the version synced to, and whether syncing
 * stays on.
 */
final class ConfStatusParams {
    long version;
    boolean enabled;
}
