/*
 * Groups roadshow entries under one meetingDate string; the list may be null.
 */
package com.pelvatia.financeclient.net.module;

import java.util.List;

public class RoadShowEntityWrap {
    public String meetingDate;
    public List<RoadShowEntity> meetingData;
}
