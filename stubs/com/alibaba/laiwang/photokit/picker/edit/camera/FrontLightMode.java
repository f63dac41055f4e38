package com.alibaba.laiwang.photokit.picker.edit.camera;

import android.content.SharedPreferences;

/**
 * Stand-in for the vendor photo kit's camera front light setting, kept in the preferences.
 */
public enum FrontLightMode {
    ON, AUTO, OFF;

    public static FrontLightMode readPref(SharedPreferences preferences) {
        return valueOf(preferences.getString("preferences_front_light_mode", OFF.name()));
    }
}
