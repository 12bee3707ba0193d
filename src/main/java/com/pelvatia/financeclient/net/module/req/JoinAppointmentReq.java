/*
 * Carries a code and a roadshow id as public fields.
 */
package com.pelvatia.financeclient.net.module.req;

public class JoinAppointmentReq {

    public String code;
    public String roadshowId;

}
