package com.pelvatia.financeclient.fragment.business;

import com.pelvatia.financeclient.net.module.ResponsePageBean;

/**
 * One page of the business list.
 */
public class PelvaTiaBusinessPageBean extends ResponsePageBean<PelvaTiaBusinessItem> {

}
