/*
 * Shows one full-screen guide image given by the resId argument, decoded through ImageUitls at a
 * 360 by 640 target size. When the isShowEnter argument is true, tapping the image starts
 * MainActivity and finishes the hosting activity. Instances are meant to be built with
 * newInstance, which fills the arguments bundle.
 */
package com.pelvatia.financeclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.MainActivity;
import com.pelvatia.financeclient.utils.ImageUitls;

/**
 * 本类用于：展示引导页图片
 */

public class FirstShowFragment extends Fragment {

    public static final int LOAD_BIG_IMG_HEIGHT = 640;
    public static final int LOAD_BTG_IMG_WIDTH = 360;

    ImageView mImageView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int resId = getArguments().getInt("resId", -1);
        View inflate = inflater.inflate(R.layout.fragment_first_show, container, false);
        mImageView = (ImageView) inflate.findViewById(R.id.load_bg_img);
        // -1 is the default returned for a missing resId; in that case no image is set.
        if(resId!=-1){
            mImageView.setImageBitmap(ImageUitls.decodeSampledBitmapFromResource(getResources(), resId, LOAD_BTG_IMG_WIDTH, LOAD_BIG_IMG_HEIGHT));
        }
        if(getArguments()!=null &&getArguments().getBoolean("isShowEnter")){
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    getActivity().startActivity(intent);
                    // Finishing the guide activity keeps Back in MainActivity from returning to
                    // it.
                    getActivity().finish();
                }
            });

        }
        return inflate;
    }


    /**
     * Stores resId and isShowEnter in the arguments bundle that onCreateView reads. Arguments
     * survive fragment recreation, unlike constructor fields.
     */
    public static FirstShowFragment newInstance(int resId,boolean isShowEnter,boolean is) {
        FirstShowFragment fragment = new FirstShowFragment();
        Bundle args = new Bundle();
        args.putInt("resId", resId);
        args.putBoolean("isShowEnter", isShowEnter);
        fragment.setArguments(args);
        return fragment;
    }

}
