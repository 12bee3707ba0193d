/*
 * Carries only a company id; @Expose marks it for Gson when exposure filtering is on.
 */
package com.pelvatia.financeclient.net.module.req;

import com.google.gson.annotations.Expose;

public class CompanyIdReq {

    @Expose
    public String companyId;


}
