package com.alibaba.alimei.sdk.threadpool;

/**
 * Stand-in for the vendor mail SDK's task priority levels, lowest first.
 */
public enum ThreadPriority {
    LOW, NORMAL, HIGH
}
