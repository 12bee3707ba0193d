/*
 * Binds the business endpoints to Retrofit. Every method sends fixed JSON Content-Type and Accept
 * headers plus those in the caller's map, and gets its payload wrapped in Response. Only
 * insertConsult posts a body; the rest are GETs whose inputs go as query parameters.
 */
package com.pelvatia.financeclient.net.dal.call;

import com.pelvatia.financeclient.fragment.business.BusinessConfigResp;
import com.pelvatia.financeclient.fragment.business.BusinessDetailIResp;
import com.pelvatia.financeclient.fragment.business.CaseDetailIResp;
import com.pelvatia.financeclient.fragment.business.ConsultDetailIResp;
import com.pelvatia.financeclient.fragment.business.InsertConsultReq;
import com.pelvatia.financeclient.fragment.business.PelvaTiaBusinessResp;
import com.pelvatia.financeclient.fragment.business.PelvaTiaCaseResp;
import com.pelvatia.financeclient.fragment.business.VideoInfoCheckResp;
import com.pelvatia.financeclient.net.module.Response;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IBusinessCall {

	/**
	 * currentPage and pageSize are ints, so both are always sent, 0 included; page 1 of size 10
	 * gives api/business/getBusinessList?currentPage=1&pageSize=10.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/business/getBusinessList")
	Call<Response<PelvaTiaBusinessResp>> getBusinessList(@HeaderMap Map<String, String> headers, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

	/**
	 * id travels as a query parameter, and Retrofit leaves it out of the URL when it is null.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/business/getBusinessDetail")
	Call<Response<BusinessDetailIResp>> getBusinessDetail(@HeaderMap Map<String, String> headers, @Query("id") String id);

	/**
	 * The InsertConsultReq goes as the body, written by the converter Retrofit was built with.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@POST("api/business/insertConsult")
	Call<Response<BusinessDetailIResp>> insertConsult(@HeaderMap Map<String, String> headers, @Body InsertConsultReq req);

	/**
	 * Pages like getBusinessList with an added caseType filter; a null caseType is dropped from
	 * the query.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/business/getCaseList")
	Call<Response<PelvaTiaCaseResp>> getCaseList(@HeaderMap Map<String, String> headers, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("caseType") String caseType);

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/business/getCaseDetail")
	Call<Response<CaseDetailIResp>> getCaseDetail(@HeaderMap Map<String, String> headers, @Query("id") String id);

	/**
	 * Takes nothing but the header map, so which member's details come back depends on what those
	 * headers carry.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/business/getConsultDetail")
	Call<Response<ConsultDetailIResp>> getConsultDetail(@HeaderMap Map<String, String> headers);

	/**
	 * The payload type is the nested BusinessConfigBean, not the outer BusinessConfigResp.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/business/getBusinessConfig")
	Call<Response<BusinessConfigResp.BusinessConfigBean>> getBusinessConfig(@HeaderMap Map<String, String> headers);

	/**
	 * source is the only query parameter; the payload is the nested VideoInfoCheckBean.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/business/getVideoInfoCheck")
	Call<Response<VideoInfoCheckResp.VideoInfoCheckBean>> getVideoInfoCheck(@HeaderMap Map<String, String> headers, @Query("source") String source);
}
