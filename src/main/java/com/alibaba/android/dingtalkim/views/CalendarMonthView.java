/*
 * A bare View subclass with only the code constructor; it adds no drawing of its own.
 */
package com.alibaba.android.dingtalkim.views;

import android.content.Context;
import android.view.View;

/**
 * A month of the calendar.
 */
public class CalendarMonthView extends View {
    public CalendarMonthView(Context context) {
        super(context);
    }
}
