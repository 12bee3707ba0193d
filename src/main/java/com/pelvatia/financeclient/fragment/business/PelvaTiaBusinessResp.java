/*
 * Wraps one PelvaTiaBusinessPageBean; the field is public, so it can also be read without
 * getPageBean.
 */
package com.pelvatia.financeclient.fragment.business;

public class PelvaTiaBusinessResp {

    public PelvaTiaBusinessPageBean pageBean;

    public PelvaTiaBusinessPageBean getPageBean() {
        return pageBean;
    }

    public void setPageBean(PelvaTiaBusinessPageBean pageBean) {
        this.pageBean = pageBean;
    }
}
