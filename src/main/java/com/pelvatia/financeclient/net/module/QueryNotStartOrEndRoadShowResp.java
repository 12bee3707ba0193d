/*
 * Same shape as the company variant: status code plus RoadShowEntity list.
 */
package com.pelvatia.financeclient.net.module;

import java.util.List;

public class QueryNotStartOrEndRoadShowResp {
    public int status;
    public List<RoadShowEntity> dataList;
}
