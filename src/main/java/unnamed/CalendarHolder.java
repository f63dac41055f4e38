/*
 * Pairs a calendar month view with the CalendarHost it belongs to; callers assign the view after
 * construction.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.views.CalendarMonthView;

public final class CalendarHolder {

    public CalendarMonthView calendarView;

    final CalendarHost owner;

    public CalendarHolder(CalendarHost owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
}
