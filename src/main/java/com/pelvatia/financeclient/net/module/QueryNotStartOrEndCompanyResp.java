/*
 * Public status code plus a RoadShowEntity list, null when never assigned.
 */
package com.pelvatia.financeclient.net.module;

import java.util.List;

/**
 * 路演公司列表
 */
public class QueryNotStartOrEndCompanyResp {
    public int status;
    public List<RoadShowEntity> dataList;
}
