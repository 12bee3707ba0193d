package com.pelvatia.financeclient.fragment.business;

import com.pelvatia.financeclient.net.module.ResponsePageBean;

/**
 * One page of the case list.
 */
public class PelvaTiaCasePageBean extends ResponsePageBean<PelvaTiaCaseItem> {

}
