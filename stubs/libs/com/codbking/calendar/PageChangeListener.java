// Stand-in for codbking calendar (com.codbking.calendar): told the first day of the month paged to.
package com.codbking.calendar;

public interface PageChangeListener {

    void changePage(CalendarBean bean);
}
