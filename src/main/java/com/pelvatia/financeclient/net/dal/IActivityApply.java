/*
 * Declares the two activity application requests, fetching a member's application and saving one;
 * both return void.
 */
package com.pelvatia.financeclient.net.dal;

import com.pelvatia.financeclient.fragment.activity.ActivityApplyReq;

public interface IActivityApply {

    void getMyDtActivityApply(String memberId, String activityId);

    void saveDtActivityApply(ActivityApplyReq activityApplyReq);
}
