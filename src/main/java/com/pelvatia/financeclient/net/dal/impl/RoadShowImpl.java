/*
 * Sends the road show and company requests. initCall has Retrofit generate an IRoadShowCall. Each
 * public method unpacks its request bean or arguments into the matching IRoadShowCall method,
 * attaches a header map built fresh from the stored token, and hands the Call to the inherited
 * executeTaskAsync. Request beans are never sent whole: only the fields that each method reads
 * become query parameters. findCompanyPortal reshapes its input by joining a list of industry ids
 * into one string.
 */
package com.pelvatia.financeclient.net.dal.impl;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.pelvatia.financeclient.net.dal.AbsDataBase;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.IRoadShow;
import com.pelvatia.financeclient.net.dal.call.IRoadShowCall;
import com.pelvatia.financeclient.net.module.req.AttentionCompanyReq;
import com.pelvatia.financeclient.net.module.req.CompanyIdReq;
import com.pelvatia.financeclient.net.module.req.JoinAppointmentReq;
import com.pelvatia.financeclient.net.module.req.QueryRoadShowDetailReq;
import com.pelvatia.financeclient.net.module.req.QuestRoadShowAppointmentListReq;
import com.pelvatia.financeclient.net.module.req.QuestRoadShowListReq;
import com.pelvatia.financeclient.net.module.req.SearchCompanyReq;
import com.pelvatia.financeclient.utils.AppUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoadShowImpl<T> extends AbsDataBase<T, IRoadShowCall> implements IRoadShow {

	public RoadShowImpl(IDataCallback<T> dataCallback) {
		super(dataCallback);
	}

	public RoadShowImpl(FragmentManager fm, IDataCallback<T> dataCallback) {
		super(fm, dataCallback);
	}


	@Override
	public IRoadShowCall initCall() {
		return mRetrofit.create(IRoadShowCall.class);
	}


	@Override
	public void getAllSearchIndustry() {
		executeTaskAsync(call.getAllSearchIndustry(getRequestMapHeader()));
	}

	@Override
	public void searchListShow() {
		executeTaskAsync(call.searchListShow(getRequestMapHeader()));
	}

	/**
	 * Only companyId is read from the CompanyIdReq. reqBean must be non-null, because its field is
	 * read before the request is built.
	 */
	@Override
	public void queryNotStartRoadShow(CompanyIdReq reqBean) {
		executeTaskAsync(call.queryNotStartRoadShow(getRequestMapHeader(), reqBean.companyId));
	}

	@Override
	public void queryEndRoadShow(CompanyIdReq reqBean) {
		executeTaskAsync(call.queryEndRoadShow(getRequestMapHeader(), reqBean.companyId));
	}

	@Override
	public void queryRoadShowList(QuestRoadShowListReq reqBean) {
		// The five filters are passed by position, so they must stay in the order startdate,
		// enddate, searchType, searchCity, searchIndustry to line up with the interface's @Query
		// names.
		executeTaskAsync(call.queryRoadShowList(getRequestMapHeader(), reqBean.startdate, reqBean.enddate, reqBean.searchType, reqBean.searchCity, reqBean.searchIndustry));
	}


	@Override
	public void searchCompanyByKey(SearchCompanyReq reqBean) {

		Map<String, String> param = new HashMap<String, String>();
		try {
			param.put("companyName", URLEncoder.encode(reqBean.companyName, "UTF-8"));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// reqBean.companyName itself is what goes into the request, and Retrofit percent-encodes
		// @Query values when it builds the URL.
		executeTaskAsync(call.searchCompanyByKey(getRequestMapHeader(), reqBean.companyName));
	}

	@Override
	public void joinAppointment(JoinAppointmentReq reqBean) {
		executeTaskAsync(call.joinAppointment(getRequestMapHeader(), reqBean.roadshowId, reqBean.code));
	}

	@Override
	public void queryAppointmentList(QuestRoadShowAppointmentListReq reqBean) {
		executeTaskAsync(call.queryAppointmentList(getRequestMapHeader(), reqBean.code, reqBean.searchType, reqBean.searchCity, reqBean.searchIndustry));
	}

	@Override
	public void queryRoadShowDetail(QueryRoadShowDetailReq reqBean) {
		executeTaskAsync(call.queryRoadShowDetail(getRequestMapHeader(), reqBean.roadshowId));
	}

	@Override
	public void queryCompanyDetail(CompanyIdReq reqBean) {
		executeTaskAsync(call.queryCompanyDetail(getRequestMapHeader(), reqBean.companyId));
	}

	@Override
	public void attentionCompany(AttentionCompanyReq reqBean) {
		executeTaskAsync(call.attentionCompany(getRequestMapHeader(), reqBean.companyId, reqBean.code));
	}

	/**
	 * A fresh map is built on each call. The token header is added only when the stored token is
	 * neither null nor empty.
	 */
	protected Map<String, String> getRequestMapHeader() {
		Map<String, String> headers = new HashMap<String, String>();
		if (!TextUtils.isEmpty(AppUtil.getInstance().getToken())) {
			headers.put("token", AppUtil.getInstance().getToken());
		}
		return headers;
	}

	@Override
	public void findCompanyPortal(String companyType, List<String> industryId, String searchValue, int currentPage, int pageSize) {
		// industryIds stays null for a null or empty list, and Retrofit drops a null @Query value,
		// so in that case no industryIds parameter is sent. Otherwise the ids are joined with
		// commas; for example, ["12", "40"] becomes "12,40".
		String industryIds = null;
		if (industryId != null && industryId.size() > 0) {
			industryIds = TextUtils.join(",", industryId.toArray());
		}

		executeTaskAsync(call.findCompanyPortal(getRequestMapHeader(), companyType, industryIds, searchValue, currentPage, pageSize));
	}

	public void getCompanyType() {
		executeTaskAsync(call.getCompanyType(getRequestMapHeader()));
	}

	public void getIndustryAll() {
		executeTaskAsync(call.getIndustryAll(getRequestMapHeader()));
	}

}
