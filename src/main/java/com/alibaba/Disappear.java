package com.alibaba;

/**
 * Marker class that the app's files name in never-taken branches.
 */
public final class Disappear {
}
