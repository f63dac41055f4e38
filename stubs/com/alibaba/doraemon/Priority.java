package com.alibaba.doraemon;

/**
 * Stand-in for the Doraemon worker pool's task priorities.
 */
public enum Priority {
    IMMEDIATE, HIGH, NORMAL, LOW
}
