/*
 * Sends the business, case, consult and video-check requests. initCall has Retrofit generate an
 * IBusinessCall. Each of the eight public request methods passes its arguments unchanged to the
 * same-named IBusinessCall method, adds a header map rebuilt from the stored token, and hands the
 * Call to the inherited executeTaskAsync. The generic T is only passed through to AbsDataBase and
 * IDataCallback, so the caller chooses it.
 */
package com.pelvatia.financeclient.net.dal.impl;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.pelvatia.financeclient.fragment.business.InsertConsultReq;
import com.pelvatia.financeclient.net.dal.AbsDataBase;
import com.pelvatia.financeclient.net.dal.IBusiness;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.call.IBusinessCall;
import com.pelvatia.financeclient.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class BusinessImpl<T> extends AbsDataBase<T, IBusinessCall> implements IBusiness {

	public BusinessImpl(IDataCallback<T> dataCallback) {
		super(dataCallback);
	}

	public BusinessImpl(FragmentManager fm, IDataCallback<T> dataCallback) {
		super(fm, dataCallback);
	}


	@Override
	public IBusinessCall initCall() {
		return mRetrofit.create(IBusinessCall.class);
	}


	/**
	 * The map is built fresh for each request, so it always reflects the current token. For a null
	 * or empty token no header is added and the map is empty.
	 */
	protected Map<String, String> getRequestMapHeader() {
		Map<String, String> headers = new HashMap<String, String>();
		if(!TextUtils.isEmpty(AppUtil.getInstance().getToken())){
			headers.put("token", AppUtil.getInstance().getToken());
		}
		return headers;
	}


	/**
	 * Both paging values are forwarded as given. Nothing here checks their range, so a zero or
	 * negative page reaches the server unchanged.
	 */
	@Override
	public void getBusinessList(int currentPage, int pageSize) {
		executeTaskAsync(call.getBusinessList(getRequestMapHeader(), currentPage, pageSize));
	}

	@Override
	public void getBusinessDetail(String id) {
		executeTaskAsync(call.getBusinessDetail(getRequestMapHeader(), id));
	}

	/**
	 * The InsertConsultReq object is forwarded as is; the IBusinessCall declaration determines how
	 * it is serialized.
	 */
	@Override
	public void insertConsult(InsertConsultReq req) {
		executeTaskAsync(call.insertConsult(getRequestMapHeader(), req));
	}

	@Override
	public void getCaseList(int currentPage, int pageSize, String caseType) {
		executeTaskAsync(call.getCaseList(getRequestMapHeader(), currentPage, pageSize, caseType));
	}

	@Override
	public void getCaseDetail(String id) {
		executeTaskAsync(call.getCaseDetail(getRequestMapHeader(), id));
	}

	/**
	 * getConsultDetail and getBusinessConfig send nothing beyond the headers, so the token header
	 * is the only per-user input for these two requests.
	 */
	@Override
	public void getConsultDetail() {
		executeTaskAsync(call.getConsultDetail(getRequestMapHeader()));
	}

	@Override
	public void getBusinessConfig() {
		executeTaskAsync(call.getBusinessConfig(getRequestMapHeader()));
	}

	@Override
	public void getVideoInfoCheck(String source) {
		executeTaskAsync(call.getVideoInfoCheck(getRequestMapHeader(), source));
	}
}
