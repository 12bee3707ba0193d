/*
 * Shows the areas under one city and returns the one the user picks with the ids it was given.
 * initViewAndData takes the province id, city id and display prefix from the launching intent and
 * asks the presenter for the areas under the city. onSuccess puts the returned list into a fresh
 * adapter. A tap returns the two incoming ids unchanged, plus the picked area's id as regionid and
 * its name appended to the display text, then closes the screen.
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

/**
 * 区县选择
 */
public class CountyActivity extends BaseMvpActivity<UserView, UserPresenter> implements UserView,View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView iv_back;
    private ListView lv_areas;

    /**
     * Rebuilt on each successful load; onItemClick reads the tapped AreaEntity from it.
     */
    private CommonAdapter commonAdapter;
    private String provinceid;
    private String cityid;
    private String display;

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void initViewAndData() {
        iv_back = findViewById(R.id.iv_back);
        lv_areas = findViewById(R.id.lv_areas);

        iv_back.setOnClickListener(this);
        lv_areas.setOnItemClickListener(this);

        provinceid = getIntent().getStringExtra("provinceid");
        cityid = getIntent().getStringExtra("cityid");
        display = getIntent().getStringExtra("display");
        // The city id is the parent key here; provinceid is only passed back through.
        mPresenter.getAreas(cityid);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_area;
    }

    @Override
    public UserPresenter initPresenter() {
        return new UserPresenter();
    }

    @Override
    public void onSuccess(MvpParam param) {
        super.onSuccess(param);
        if (param == null) return;
        // Unchecked cast: the presenter is expected to put a List of AreaEntity in the param for
        // this request.
        List<AreaEntity> areaEntities = (List<AreaEntity>) param.getObj();
        commonAdapter = new CommonAdapter<AreaEntity>(this, areaEntities, R.layout.module_search_result_item) {
            @Override
            public void convert(ViewHolder viewHolder, AreaEntity areaEntity) {
                TextView tv_value = (TextView) viewHolder.getView(R.id.tv_value);
                tv_value.setText(areaEntity.getCname());
            }
        };
        lv_areas.setAdapter(commonAdapter);
    }

    @Override
    public void onError(MvpParam param) {
        super.onError(param);
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("provinceid", provinceid);
        intent.putExtra("cityid", cityid);
        // Only regionid comes from the tap; provinceid and cityid are echoed from the intent, so
        // they are null if the caller left them out.
        intent.putExtra("regionid", ((AreaEntity) commonAdapter.getItem(position)).getAreaid());
        // Plain concatenation, e.g. display "广东省广州市" plus "天河区" gives "广东省广州市天河区".
        intent.putExtra("display", display + ((AreaEntity)commonAdapter.getItem(position)).getCname());
        setResult(RESULT_OK, intent);
        finish();
    }
}
