/*
 * Wraps a list of LiveCalendar entries and, unlike most answers here, does not extend BaseResp.
 */
package com.pelvatia.financeclient.net.module;

import java.util.List;

public class LiveCalendarResp {

    private List<LiveCalendar> calendar;

    public List<LiveCalendar> getCalendar() {
        return calendar;
    }
}
