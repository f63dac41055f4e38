package com.alibaba.doraemon.statistics;

import unnamed.ReportManager;

/**
 * Stand-in for the Doraemon statistics (artifact "STATISTICS"): a control's click, with where
 * the user came from, goes to the app's usage statistics.
 */
public class Statistics {
    public void ctrlClicked(String controlName, String source) {
        ReportManager.getInstance().ctrlClicked(source == null ? controlName : controlName + " " + source);
    }
}
