/*
 * Binds the two activity application endpoints to Retrofit; each call sends the caller's header
 * map on top of the fixed JSON Content-Type and Accept headers.
 */
package com.pelvatia.financeclient.net.dal.call;

import com.pelvatia.financeclient.fragment.activity.ActivityApplyReq;
import com.pelvatia.financeclient.net.module.ActivityApplyResp;
import com.pelvatia.financeclient.net.module.Response;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IActivityApplyCall {

	/**
	 * Returns ActivityApplyResp directly rather than wrapped in Response as the save call is;
	 * Retrofit leaves a null id out of the query.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/activity/getMyDtActivityApply")
	Call<ActivityApplyResp> getMyDtActivityApply(@HeaderMap Map<String, String> headers, @Query("member_sid") String memberId, @Query("activity_sid") String activityId);

	/**
	 * The request object goes as the body, written by the converter Retrofit was built with.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@POST("api/activity/saveDtActivityApply")
	Call<Response<ActivityApplyResp>> saveDtActivityApply(@HeaderMap Map<String, String> headers, @Body ActivityApplyReq activityApplyReq);
}
