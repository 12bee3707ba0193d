/*
 * Declares the business requests: paged business and case lists, details by id, the consultation
 * form and its prefill, page config and a video check; each returns void.
 */
package com.pelvatia.financeclient.net.dal;

import com.pelvatia.financeclient.fragment.business.InsertConsultReq;

public interface IBusiness {

    void getBusinessList(int currentPage, int pageSize);

    void getBusinessDetail(String id);

    void insertConsult(InsertConsultReq req);

    void getCaseList(int currentPage, int pageSize, String caseType);

    void getCaseDetail(String id);

    void getConsultDetail();

    void getBusinessConfig();

    void getVideoInfoCheck(String source);
}
