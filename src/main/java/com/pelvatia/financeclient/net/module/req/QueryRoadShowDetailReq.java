/*
 * Carries the single roadshow id whose detail is requested.
 */
package com.pelvatia.financeclient.net.module.req;

public class QueryRoadShowDetailReq {

    public String roadshowId;

}
