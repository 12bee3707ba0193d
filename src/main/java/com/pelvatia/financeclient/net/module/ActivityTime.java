package com.pelvatia.financeclient.net.module;

public class ActivityTime {

    private String begin_time;
    private String end_time;

    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
