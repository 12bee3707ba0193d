/*
 * Issues the activity-application requests. initCall has Retrofit build an IActivityApplyCall.
 * Each public method builds a fresh header map from the stored token and passes the resulting Call
 * to executeTaskAsync, which comes from AbsDataBase.
 */
package com.pelvatia.financeclient.net.dal.impl;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.pelvatia.financeclient.fragment.activity.ActivityApplyReq;
import com.pelvatia.financeclient.net.dal.AbsDataBase;
import com.pelvatia.financeclient.net.dal.IActivityApply;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.call.IActivityApplyCall;
import com.pelvatia.financeclient.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class ActivityApplyImpl<T> extends AbsDataBase<T, IActivityApplyCall> implements IActivityApply {

	public ActivityApplyImpl(IDataCallback<T> dataCallback) {
		super(dataCallback);
	}

	/**
	 * The extra FragmentManager is handed to AbsDataBase together with the callback.
	 */
	public ActivityApplyImpl(FragmentManager fm, IDataCallback<T> dataCallback) {
		super(fm, dataCallback);
	}


	/**
	 * Retrofit generates the implementation from the annotations on IActivityApplyCall.
	 */
	@Override
	public IActivityApplyCall initCall() {
		return mRetrofit.create(IActivityApplyCall.class);
	}


	/**
	 * The map is rebuilt on every request, so a token saved or cleared since the last call is
	 * picked up. When the token is null or empty, no token header is added and the map stays
	 * empty.
	 */
	protected Map<String, String> getRequestMapHeader() {
		Map<String, String> headers = new HashMap<String, String>();
		if(!TextUtils.isEmpty(AppUtil.getInstance().getToken())){
			headers.put("token", AppUtil.getInstance().getToken());
		}
		return headers;
	}


	@Override
	public void getMyDtActivityApply(String memberId, String activityId) {
		executeTaskAsync(call.getMyDtActivityApply(getRequestMapHeader(), memberId, activityId));
	}

	/**
	 * The ActivityApplyReq is forwarded whole; the IActivityApplyCall declaration decides how it
	 * is placed in the request.
	 */
	@Override
	public void saveDtActivityApply(ActivityApplyReq activityApplyReq) {
		executeTaskAsync(call.saveDtActivityApply(getRequestMapHeader(), activityApplyReq));
	}
}
