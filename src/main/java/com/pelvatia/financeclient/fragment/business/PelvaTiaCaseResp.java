/*
 * Wraps one PelvaTiaCasePageBean as a public pageBean field with a plain getter and setter.
 */
package com.pelvatia.financeclient.fragment.business;

public class PelvaTiaCaseResp {

    public PelvaTiaCasePageBean pageBean;

    public PelvaTiaCasePageBean getPageBean() {
        return pageBean;
    }

    public void setPageBean(PelvaTiaCasePageBean pageBean) {
        this.pageBean = pageBean;
    }
}
