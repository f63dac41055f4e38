package com.alibaba.doraemon.navigator;

import android.content.Intent;

/**
 * Stand-in for the vendor Doraemon navigator's hook: changes the intent of a navigation before it
 * starts.
 */
public interface IntentRewriter {
    Intent onIntentRewrite(Intent intent);
}
