package com.alibaba.alimei.framework.task;

/**
 * Stand-in for the mail SDK's retry policy of queued tasks: the networks a task may run on.
 */
public final class AutoTryTaskPolicy {
    public enum AutoTryNetwork {
        All
    }

    private AutoTryTaskPolicy() {
    }
}
