/*
 * Collects a consultation request through setters only; IBusinessCall.insertConsult passes it as
 * its @Body, so only Retrofit's converter reads the fields.
 */
package com.pelvatia.financeclient.fragment.business;

/**
 * A consultation request, sent as the JSON body of insertConsult.
 */
public class InsertConsultReq {

    /**
     * All five fields are Strings and stay null until their setter is called.
     */
    private String businessid;
    private String name;
    private String phone;
    private String email;
    private String demand;

    public void setBusinessid(String businessid) {
        this.businessid = businessid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }
}
