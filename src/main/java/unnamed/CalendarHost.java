/*
 * Creates the holder for one calendar row, with a back-reference to this host and a new
 * CalendarMonthView built on the given context.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkim.views.CalendarMonthView;

/**
 * Hosts calendar months in rows: each row's holder with its month view.
 */
public class CalendarHost {
    public CalendarHolder createHolder(Context context) {
        CalendarHolder holder = new CalendarHolder(this);
        holder.calendarView = new CalendarMonthView(context);
        return holder;
    }
}
