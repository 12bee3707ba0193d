/*
 * Public fields carrying a company id and a code.
 */
package com.pelvatia.financeclient.net.module.req;

public class AttentionCompanyReq {

    public String companyId;
    public String code;


}
