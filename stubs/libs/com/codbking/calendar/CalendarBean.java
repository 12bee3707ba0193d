// Stand-in for codbking calendar (com.codbking.calendar): one day cell of a month page.
package com.codbking.calendar;

import java.util.Calendar;

public class CalendarBean {

    public int year;
    /** 1 to 12. */
    public int moth;
    public int day;
    /** -1: a day of the month before the page's month, 0: of the page's month, 1: of the month after. */
    public int mothFlag;

    public CalendarBean(int year, int moth, int day) {
        this.year = year;
        this.moth = moth;
        this.day = day;
    }

    /** Midnight at the start of this day, local time. */
    public Calendar getCalendar() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, moth - 1, day);
        return c;
    }

    /** year-moth-day, unpadded (e.g. 2023-3-5). */
    @Override
    public String toString() {
        return year + "-" + moth + "-" + day;
    }
}
