/*
 * Shows HTML content from a business config request in a BridgeWebView, plus a button that opens
 * the config's link in WebViewActivity. initView wires the button and then starts the request. The
 * callback stores the result in mBusinessConfigBean, which is the field the button reads. Until a
 * successful response with data arrives, tapping the button does nothing.
 */
package com.pelvatia.financeclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.WebViewActivity;
import com.pelvatia.financeclient.fragment.business.BusinessConfigResp;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.BusinessImpl;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.request.failure.IFailure;

public class TouGuanNoReportFragment extends Fragment {
    private TextView mBtnGetReport;
    private BridgeWebView tv_richtext;
    /**
     * Stays null until a successful response carries data; the click handler checks it before use.
     */
    BusinessConfigResp.BusinessConfigBean mBusinessConfigBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_touguan_no_report, null, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mBtnGetReport = (TextView) view.findViewById(R.id.btn_get_report);
        tv_richtext = (BridgeWebView) view.findViewById(R.id.tv_richtext);

        mBtnGetReport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击跳转独立页面
                if (mBusinessConfigBean != null) {
                    Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                    // WebViewActivity receives the link under "URL_STR" and the page title under
                    // "title".
                    intent1.putExtra("URL_STR", mBusinessConfigBean.getLinkurl());
                    intent1.putExtra("title", mBusinessConfigBean.getPagetitle());
                    startActivity(intent1);
                }

            }
        });

        // The request is sent each time the view is built, after the views it updates exist.
        getBusinessConfig();

    }


    /**
     * 获取商务送无报告配置
     */
    public void getBusinessConfig() {
        new BusinessImpl<Response<BusinessConfigResp.BusinessConfigBean>>(
                new IDataCallback<Response<BusinessConfigResp.BusinessConfigBean>>() {
                    @Override
                    public void onResponse(Response<BusinessConfigResp.BusinessConfigBean> response) {
                        // A null or unsuccessful response leaves the current bean and content as
                        // they were.
                        if (response != null && response.isSuccess()) {
                            mBusinessConfigBean = response.getData();
                            if (mBusinessConfigBean != null) {
                                // Posting queues the load on the web view's UI thread, after the
                                // work already waiting there.
                                tv_richtext.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The HTML string is loaded with a null base URL and null
                                        // history URL, as UTF-8 text/html.
                                        tv_richtext.loadDataWithBaseURL(null, mBusinessConfigBean.getContent(), "text/html", "UTF-8", null);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(IFailure failure) {
                    }
                }).getBusinessConfig();
    }


}
