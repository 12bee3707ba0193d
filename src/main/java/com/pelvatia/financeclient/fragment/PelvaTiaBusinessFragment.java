/*
 * Shows a grid of business entries loaded from one paged request, page currentPage with PAGE_SIZE
 * entries. The response items are appended to mList, which backs the adapter, and
 * notifyDataSetChanged refreshes the grid. Tapping an entry opens the detail activity with that
 * entry as the "data" extra.
 */
package com.pelvatia.financeclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.PelvaTiaBusinessDetailActivity;
import com.pelvatia.financeclient.adapter.BusinessAdapter;
import com.pelvatia.financeclient.fragment.business.PelvaTiaBusinessItem;
import com.pelvatia.financeclient.fragment.business.PelvaTiaBusinessResp;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.BusinessImpl;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.request.failure.IFailure;

import java.util.ArrayList;
import java.util.List;

public class PelvaTiaBusinessFragment extends Fragment {


    private GridView mGridView;

    private BusinessAdapter businessAdapter;

    /**
     * The page index starts at 1 and is sent with PAGE_SIZE on each request.
     */
    private int currentPage = 1;
    private final int PAGE_SIZE = 20;

    /**
     * The list outlives view recreation because it is a field of the fragment.
     */
    private List<PelvaTiaBusinessItem> mList = new ArrayList<>();

    public PelvaTiaBusinessFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pelvatia_business, null, false);
        // The list is emptied each time the view is rebuilt, because the new request appends, and
        // a second onCreateView would otherwise show each entry twice.
        mList.clear();
        initView(root);
        getBusinessList();
        return root;
    }

    private void initView(View root) {
        mGridView = (GridView) root.findViewById(R.id.business_gridview);
        businessAdapter = new BusinessAdapter(getActivity(), mList);
        mGridView.setAdapter(businessAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is read back from the adapter at the tapped position. Passing it to
                // putExtra requires PelvaTiaBusinessItem to be Serializable or Parcelable.
                PelvaTiaBusinessItem obj = (PelvaTiaBusinessItem) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), PelvaTiaBusinessDetailActivity.class);
                intent.putExtra("data", obj);
                startActivity(intent);
            }
        });
    }


    public void getBusinessList() {
        BusinessImpl businessImpl = new BusinessImpl<>(new IDataCallback<Response<PelvaTiaBusinessResp>>() {
            @Override
            public void onResponse(Response<PelvaTiaBusinessResp> data) {
                // Every step of the chain is checked, so a null or unsuccessful response leaves
                // the grid unchanged.
                if (data != null && data.isSuccess() && data.getData() != null && data.getData().getPageBean() != null && data.getData().getPageBean().getList() != null) {
                    mList.addAll(data.getData().getPageBean().getList());
                    businessAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(IFailure error) {

            }
        });
        businessImpl.getBusinessList(currentPage, PAGE_SIZE);
    }

}
