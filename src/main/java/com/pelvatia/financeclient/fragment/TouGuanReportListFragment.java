/*
 * Inflates the same layout as TouGuanNoReportFragment and looks up its button, but its click
 * listener does nothing and it loads no data.
 */
package com.pelvatia.financeclient.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvatia.financeclient.R;

public class TouGuanReportListFragment extends Fragment {
    private TextView mBtnGetReport;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the no-report layout, so both screens have the same views.
        View view = inflater.inflate(R.layout.fragment_touguan_no_report, null, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mBtnGetReport = (TextView) view.findViewById(R.id.btn_get_report);

        mBtnGetReport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }


}
