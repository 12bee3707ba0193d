/*
 * Carries city, industry and type filters plus start and end date text.
 */
package com.pelvatia.financeclient.net.module.req;

public class QuestRoadShowListReq {

    public String searchCity;
    public String enddate;
    public String startdate;
    public String searchIndustry;
    public String searchType;



}
