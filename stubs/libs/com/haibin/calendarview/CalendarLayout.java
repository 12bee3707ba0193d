// Stand-in for CalendarView 3.x (com.haibin.calendarview): the vertical layout holding the month grid and the content below it; always expanded (no week-only state).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the whole month shows: always here. */
    public boolean isExpand() {
        return true;
    }

    public void expand() {
    }
}
