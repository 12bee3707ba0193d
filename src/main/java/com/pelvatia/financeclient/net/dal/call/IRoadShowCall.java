/*
 * Describes the road show and company endpoints as a Retrofit interface. Each method becomes a GET
 * to a path relative to the Retrofit instance's base URL, with caller headers merged in through
 * @HeaderMap and every argument sent as a query parameter. The wrapper types differ by endpoint
 * (QueryNotStartOrEndRoadShowResp, ResponseT, ResponseListT, ResponsePageResp and raw Response),
 * so a caller's callback type has to fit the method it invokes. The last four methods declare a
 * form-urlencoded Content-Type instead of JSON, but they are bodyless GETs like the rest, so their
 * data still travels in the query string.
 */
package com.pelvatia.financeclient.net.dal.call;

import com.pelvatia.financeclient.net.dal.CompanyDetailResp;
import com.pelvatia.financeclient.net.module.CompanyPortal;
import com.pelvatia.financeclient.net.module.CompanyType;
import com.pelvatia.financeclient.net.module.QueryNotStartOrEndRoadShowResp;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.ResponseListT;
import com.pelvatia.financeclient.net.module.ResponsePageResp;
import com.pelvatia.financeclient.net.module.ResponseT;
import com.pelvatia.financeclient.net.module.RoadShowDetailEntity;
import com.pelvatia.financeclient.net.module.RoadShowEntity;
import com.pelvatia.financeclient.net.module.RoadShowEntityWrap;
import com.pelvatia.financeclient.net.module.SearchCompanyEntity;
import com.pelvatia.financeclient.net.module.SearchCompanyTypeEntity;
import com.pelvatia.financeclient.net.module.SearchIndustryEntity;
import com.pelvatia.financeclient.net.module.SearchListShowEntity;
import com.pelvatia.financeclient.net.module.SyIndustryResult;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * queryNotStartRoadShow and queryEndRoadShow share one response type and differ only in path.
 * queryAppointmentList returns a list of lists of RoadShowEntity. joinAppointment and
 * attentionCompany use the raw Response type with no type argument. findCompanyPortal sends its
 * industryId argument under the industryIds key, and its two paging ints are always present.
 * Retrofit omits any String argument passed as null from the URL, so optional filters such as
 * searchCity disappear from the request when null.
 */
public interface IRoadShowCall {

	/**
	 * query Not Start RoadShow
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/roadshow/company/willroadshow/query")
	Call<QueryNotStartOrEndRoadShowResp> queryNotStartRoadShow(@HeaderMap Map<String, String> headers, @Query("companyId") String companyId);


	/**
	 * query End RoadShow
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/roadshow/company/roadshowed/query")
	Call<QueryNotStartOrEndRoadShowResp> queryEndRoadShow(@HeaderMap Map<String, String> headers, @Query("companyId") String companyId);


	/**
	 * query All RoadShow List
	 *
	 * @param searchType 搜索条件类型
	 * @param searchCity 所在城市
	 * @param searchIndustry 产业
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/roadshow/querylistAnd")
	Call<ResponseT<List<RoadShowEntityWrap>>> queryRoadShowList(@HeaderMap Map<String, String> headers,
	                                                            @Query("startdate") String startdate,
	                                                            @Query("enddate") String enddate,
	                                                            @Query("searchType") String searchType,
	                                                            @Query("searchCity") String searchCity,
	                                                            @Query("searchIndustry") String searchIndustry);

	/**
	 * join roadShow appointment
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/roadshow/joinAppointment")
	Call<Response> joinAppointment(@HeaderMap Map<String, String> headers, @Query("roadshowId") String roadshowId, @Query("code") String code);

	/**
	 * query Appointment List
	 *
	 * @param searchType 搜索条件类型
	 * @param searchCity 所在城市
	 * @param searchIndustry 产业
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/roadshow/appointmentList")
	Call<ResponseT<List<List<RoadShowEntity>>>> queryAppointmentList(@HeaderMap Map<String, String> headers,
	                                                                 @Query("code") String code,
	                                                                 @Query("searchType") String searchType,
	                                                                 @Query("searchCity") String searchCity,
	                                                                 @Query("searchIndustry") String searchIndustry);

	/**
	 * query RoadShow detail
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/roadshow/info/query")
	Call<ResponseT<RoadShowDetailEntity>> queryRoadShowDetail(@HeaderMap Map<String, String> headers, @Query("roadshowId") String roadshowId);


	/**
	 * query company detail
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/roadshow/company/info/query")
	Call<ResponseListT<CompanyDetailResp>> queryCompanyDetail(@HeaderMap Map<String, String> headers, @Query("companyId") String companyId);

	/**
	 * attentionCompany
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/roadshow/company/attention")
	Call<Response> attentionCompany(@HeaderMap Map<String, String> headers, @Query("companyId") String companyId, @Query("code") String code);

	/**
	 * searchListShow
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/roadshow/searchListShow")
	Call<ResponseT<List<SearchListShowEntity>>> searchListShow(@HeaderMap Map<String, String> headers);

	/**
	 * getAllSearch Industry
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/roadshow/allSearchIndustry")
	Call<ResponseT<List<SearchIndustryEntity>>> getAllSearchIndustry(@HeaderMap Map<String, String> headers);

	/**
	 * getAllCompany Type
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/roadshow/getAllCompanyType")
	Call<ResponseT<List<SearchCompanyTypeEntity>>> getAllCompanyType(@HeaderMap Map<String, String> headers);

	/**
	 * searchCompany by name
	 */
	@Headers(value = {"Content-Type:application/x-www-form-urlencoded", "Accept:application/json"})
	@GET("api/roadshow/searchCompany")
	Call<ResponseT<List<SearchCompanyEntity>>> searchCompanyByKey(@HeaderMap Map<String, String> headers, @Query("companyName") String companyName);

	/**
	 * findCompanyPortal
	 */
	@Headers(value = {"Content-Type:application/x-www-form-urlencoded", "Accept:application/json"})
	@GET("api/roadshow/findCompanyPortal")
	Call<ResponsePageResp<CompanyPortal>> findCompanyPortal(@HeaderMap Map<String, String> headers, @Query("type") String type,
	                                                        @Query("industryIds") String industryId, @Query("searchValue") String searchValue,
	                                                        @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

	/**
	 * getCompanyType
	 */
	@Headers(value = {"Content-Type:application/x-www-form-urlencoded", "Accept:application/json"})
	@GET("api/roadshow/getCompanyType")
	Call<Response<List<CompanyType>>> getCompanyType(@HeaderMap Map<String, String> headers);

	/**
	 * getAllIndustry
	 */
	@Headers(value = {"Content-Type:application/x-www-form-urlencoded", "Accept:application/json"})
	@GET("api/roadshow/getIndustryAll")
	Call<Response<SyIndustryResult>> getIndustryAll(@HeaderMap Map<String, String> headers);
}
