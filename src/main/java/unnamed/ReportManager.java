/*
 * Eager singleton that formats each statistic as one line, appends it to a shared in-memory list
 * and logs it under the module's tag; the rate, count and click methods differ only in the text
 * they build.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's usage statistics: success/failure rates and counted events by module and point, kept
 * (as "module/point kind arg…" lines) for the analytics upload and logged.
 */
public final class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();
    private final List<String> events = new CopyOnWriteArrayList<>();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    private void commit(String module, String point, String event) {
        // Example: commitRateFail("im", "send", "text", "500", "busy") makes "im/send fail text
        // 500 busy"; a null part prints as "null".
        String line = module + "/" + point + " " + event;
        events.add(line);
        Logger.log(module, "stat", line);
    }

    public void commitRateSuccess(String module, String point, String arg) {
        commit(module, point, "success " + arg);
    }

    public void commitRateFail(String module, String point, String arg, String code, String message) {
        commit(module, point, "fail " + arg + " " + code + " " + message);
    }

    public void commitCountEvent(String module, String point, String arg, double value) {
        commit(module, point, "count " + arg + " " + value);
    }

    /** The events committed so far, oldest first. */
    public List<String> events() {
        // Returns the live list itself, not a copy, so later commits show up in it and changes
        // made through it affect later reads.
        return events;
    }

    /** A control was clicked ("ui/ctrlClicked key"). */
    public void ctrlClicked(String key) {
        commit("ui", "ctrlClicked", key);
    }

    /** A control was clicked, with the click's details ("ui/ctrlClicked key {detail=value}"). */
    public void ctrlClicked(String key, Map<String, String> details) {
        commit("ui", "ctrlClicked", key + " " + details);
    }
}
