/*
 * Shows a list of areas loaded through UserPresenter and lets the user pick one to drill down into
 * CityActivity. Loading starts in initViewAndData with getAreas("0"). When the presenter reports
 * success, onSuccess casts the result to a list of AreaEntity and binds it to the ListView,
 * showing each item's cname. Tapping an item starts CityActivity for a result, passing the item's
 * area id and display name. When that returns OK with data, the same intent is handed back to this
 * screen's caller and the screen closes.
 */
package com.pelvatia.financeclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.user.UserPresenter;
import com.pelvatia.financeclient.activity.user.UserView;
import com.pelvatia.financeclient.adapter.CommonAdapter;
import com.pelvatia.financeclient.adapter.ViewHolder;
import com.pelvatia.financeclient.mvp.BaseMvpActivity;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.module.AreaEntity;

import java.util.List;

public class AreaActivity extends BaseMvpActivity<UserView,UserPresenter> implements UserView, View.OnClickListener, AdapterView.OnItemClickListener {


    private ImageView iv_back;
    private ListView lv_areas;
    /**
     * Built only in onSuccess; item clicks read their entries from it.
     */
    private CommonAdapter commonAdapter;

    @Override
    protected int layoutId() {
        return R.layout.activity_area;
    }



    @Override
    protected void initViewAndData() {
        iv_back = findViewById(R.id.iv_back);
        lv_areas = findViewById(R.id.lv_areas);

        iv_back.setOnClickListener(this);
        lv_areas.setOnItemClickListener(this);

        // The argument "0" is passed to the presenter as the area id to load.
        mPresenter.getAreas("0");
    }



    @Override
    public UserPresenter initPresenter() {
        return new UserPresenter();
    }


    @Override
    public void onError(MvpParam param) {
        super.onError(param);
    }

    @Override
    public void onSuccess(MvpParam param) {
        super.onSuccess(param);
        if (param==null) return;
        // Assumes a successful call carries a List of AreaEntity in its payload.
        List<AreaEntity> areaEntities= (List<AreaEntity>) param.getObj();
        commonAdapter=new CommonAdapter<AreaEntity>(this,areaEntities,R.layout.module_search_result_item) {
            @Override
            public void convert(ViewHolder holder, AreaEntity areaEntity) {
                TextView tv_value=holder.getView(R.id.tv_value);
                tv_value.setText(areaEntity.getCname());
            }
        };
        lv_areas.setAdapter(commonAdapter);
        // The list is given both to the constructor and to setDatas after attaching.
        commonAdapter.setDatas(areaEntities);
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }



    @Override
    public void onClick(View v) {
        // Only the back icon has this listener, so any click means close.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(this,CityActivity.class);
        intent.putExtra("provinceid",((AreaEntity)commonAdapter.getItem(position)).getAreaid());
        // A trailing space is appended, so a name such as "X" is passed as "X ".
        intent.putExtra("display",((AreaEntity)commonAdapter.getItem(position)).getCname()+" ");
        // The code 4353 is matched again in onActivityResult.
        startActivityForResult(intent,4353);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled city selection leaves this list open so the user can pick again.
        if(resultCode!= RESULT_OK){
            return;
        }

        switch (requestCode){

            case 4353:
                if(data!=null){
                    // Passes CityActivity's result intent through unchanged, so the caller gets
                    // the city selection directly.
                    setResult(RESULT_OK,data);
                    finish();
                }

                break;
        }
    }
}
