/*
 * A plain holder with public fields and no checks; callers read the app id and name directly.
 */
package unnamed;

/**
 * The share server's answer that a third-party app may share: the app's id and name.
 */
public class ShareCheckResult {
    public String appId;
    public String appName;
}
