/*
 * Declares the road show and company requests. Most take one request bean from net.module.req, so
 * their parameters travel as a single object. findCompanyPortal instead takes its filters loose,
 * with industryId as a list so several industries can be given, and pages by currentPage and
 * pageSize. Every method returns void.
 */
package com.pelvatia.financeclient.net.dal;

import com.pelvatia.financeclient.net.module.req.AttentionCompanyReq;
import com.pelvatia.financeclient.net.module.req.CompanyIdReq;
import com.pelvatia.financeclient.net.module.req.JoinAppointmentReq;
import com.pelvatia.financeclient.net.module.req.QueryRoadShowDetailReq;
import com.pelvatia.financeclient.net.module.req.QuestRoadShowAppointmentListReq;
import com.pelvatia.financeclient.net.module.req.QuestRoadShowListReq;
import com.pelvatia.financeclient.net.module.req.SearchCompanyReq;

import java.util.List;

public interface IRoadShow {

    void getAllSearchIndustry();

    void searchListShow();

    /**
     * queryNotStartRoadShow, queryEndRoadShow and queryCompanyDetail all take CompanyIdReq, so one
     * bean can serve all three.
     */
    void queryNotStartRoadShow(CompanyIdReq reqBean);

    void queryEndRoadShow(CompanyIdReq reqBean);

    void queryRoadShowList(QuestRoadShowListReq reqBean);

    void searchCompanyByKey(SearchCompanyReq reqBean);

    void joinAppointment(JoinAppointmentReq reqBean);

    void queryAppointmentList(QuestRoadShowAppointmentListReq reqBean);

    void queryRoadShowDetail(QueryRoadShowDetailReq reqBean);

    void queryCompanyDetail(CompanyIdReq reqBean);

    void attentionCompany(AttentionCompanyReq reqBean);

    void findCompanyPortal(String companyType, List<String> industryId, String searchValue, int currentPage, int pageSize);
}
