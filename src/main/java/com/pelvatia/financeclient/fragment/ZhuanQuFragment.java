/*
 * Hosts two child fragments in one container and switches between them with a radio group, so only
 * one is visible at a time. Each child is created on its first selection and added under a fixed
 * tag. After that it is only hidden or shown, so the instance is kept rather than rebuilt.
 * onCreateView re-finds children by tag, hides both and shows the business child. Each tab change
 * repeats the same hide-then-show sequence, committed as separate transactions with state loss
 * allowed.
 */
package com.pelvatia.financeclient.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.pelvatia.financeclient.R;

public class ZhuanQuFragment extends Fragment {
    private RadioGroup gbZhuanQu;
    private PelvaTiaBusinessFragment pelvaTiaBusinessFragment;
    private TouGuanSearchFragment touGuanSearchFragment;
    /**
     * These tags are how onCreateView finds restored children again; if they changed, restored
     * instances would go unfound and a second copy would be added.
     */
    private static final String TAG_BUSINESS = "zhuanqu_business";
    private static final String TAG_SEARCH = "zhuanqu_search";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zhuanqu, null, false);
        initView(view);
        // Children restored by the child fragment manager are picked up again by tag.
        if (null == pelvaTiaBusinessFragment) {
            pelvaTiaBusinessFragment = (PelvaTiaBusinessFragment) getChildFragmentManager().findFragmentByTag(TAG_BUSINESS);
        }
        if (null == touGuanSearchFragment) {
            touGuanSearchFragment = (TouGuanSearchFragment) getChildFragmentManager().findFragmentByTag(TAG_SEARCH);
        }
        // Hiding first keeps a restored search child from staying visible under the business one,
        // because the starting tab is always business.
        hideFragment();
        showPelvaTiaBusiness();
        return view;
    }

    private void initView(View rootView) {
        gbZhuanQu = rootView.findViewById(R.id.rg_zhuanqu);
        gbZhuanQu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // view_line1 and view_line2 mark the active tab. The order is hide all, then show
                // one, as in onCreateView.
                switch (checkedId) {
                    case R.id.rb_business:
                        rootView.findViewById(R.id.view_line1).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.view_line2).setVisibility(View.INVISIBLE);
                        hideFragment();
                        showPelvaTiaBusiness();
                        break;
                    case R.id.rb_search:
                        rootView.findViewById(R.id.view_line1).setVisibility(View.INVISIBLE);
                        rootView.findViewById(R.id.view_line2).setVisibility(View.VISIBLE);
                        hideFragment();
                        showTouGuan();
                        break;
                }
            }
        });
    }

    /**
     * The null checks let this run before either child exists; with both null it commits an empty
     * transaction.
     */
    private void hideFragment(){
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if(null != pelvaTiaBusinessFragment) ft.hide(pelvaTiaBusinessFragment);
        if(null != touGuanSearchFragment) ft.hide(touGuanSearchFragment);
        ft.commitAllowingStateLoss();
    }

    private void showPelvaTiaBusiness(){
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // On the first call the child is added rather than shown, and an added fragment is already
        // visible, so the earlier hide has nothing to undo.
        if(null == pelvaTiaBusinessFragment){
            pelvaTiaBusinessFragment = new PelvaTiaBusinessFragment();
            ft.add(R.id.zhuanqu_container, pelvaTiaBusinessFragment, TAG_BUSINESS);
        }else{
            ft.show(pelvaTiaBusinessFragment);
        }
        ft.commitAllowingStateLoss();
    }

    private void showTouGuan(){
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if(null == touGuanSearchFragment){
            touGuanSearchFragment = new TouGuanSearchFragment();
            ft.add(R.id.zhuanqu_container, touGuanSearchFragment, TAG_SEARCH);
        }else{
            ft.show(touGuanSearchFragment);
        }
        ft.commitAllowingStateLoss();
    }

}
