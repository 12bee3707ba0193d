/*
 * Wraps one CaseDetailIBean under caseDetail, with a plain getter and setter.
 */
package com.pelvatia.financeclient.fragment.business;

public class CaseDetailIResp {
    private CaseDetailIBean caseDetail;

    public CaseDetailIBean getCaseDetail() {
        return caseDetail;
    }

    public void setCaseDetail(CaseDetailIBean caseDetail) {
        this.caseDetail = caseDetail;
    }
}
