/*
 * Keeps an activity's begin and end times as raw strings; nothing here parses them or checks that
 * begin comes before end.
 */
package com.pelvatia.financeclient.net.module;

public class ActivityTime {

    private String begin_time;
    private String end_time;

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
