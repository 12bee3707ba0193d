/*
 * Wraps one BusinessDetailIBean under businessDetail, read and written through its getter and
 * setter.
 */
package com.pelvatia.financeclient.fragment.business;

public class BusinessDetailIResp {
    private BusinessDetailIBean businessDetail;

    public BusinessDetailIBean getBusinessDetail() {
        return businessDetail;
    }

    public void setBusinessDetail(BusinessDetailIBean businessDetail) {
        this.businessDetail = businessDetail;
    }
}
