/*
 * Puts a TouGuanNoReportFragment into the ui_container view of its own layout each time its view
 * is created. showNoReport reuses the child it already holds, or one the child fragment manager
 * restored into that container, and adds a new one only when neither exists. This keeps a
 * recreated screen from stacking two copies.
 */
package com.pelvatia.financeclient.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvatia.financeclient.R;

public class TouGuanSearchFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_touguan_search, null, false);
        // The child is added or shown during onCreateView; no other content is set up here.
        showNoReport(); //首次进入显示无报告页面
        return view;
    }

    private void showNoReport() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (touGuanNoReportFragment == null) {
            // A child restored by the child fragment manager is taken up again.
            touGuanNoReportFragment = (TouGuanNoReportFragment) getChildFragmentManager().findFragmentById(R.id.ui_container);
        }
        if (touGuanNoReportFragment == null) {
            touGuanNoReportFragment = new TouGuanNoReportFragment();
            fragmentTransaction.add(R.id.ui_container, touGuanNoReportFragment);
        } else {
            fragmentTransaction.show(touGuanNoReportFragment);
        }
        // commitAllowingStateLoss lets this run after the state has been saved, at the risk that
        // the change is lost on restore.
        fragmentTransaction.commitAllowingStateLoss();

    }

    private TouGuanNoReportFragment touGuanNoReportFragment;


}
