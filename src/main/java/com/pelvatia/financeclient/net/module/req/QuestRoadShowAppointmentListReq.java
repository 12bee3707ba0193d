/*
 * Carries a code plus city, industry and type search filters.
 */
package com.pelvatia.financeclient.net.module.req;

public class QuestRoadShowAppointmentListReq {

    public String code;
    public String searchCity;
    public String searchIndustry;
    public String searchType;


}
