/*
 * Shows the areas under one province in a list and returns the one the user picks to the caller.
 * initViewAndData reads the province id and a display prefix from the launching intent and asks
 * the presenter for that province's areas. onSuccess wraps the returned list in a fresh adapter. A
 * tap puts the ids and the extended display text into an OK result and closes the screen.
 * onActivityResult passes an OK result from a screen it hears back from straight up to its own
 * caller.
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
 * 城市选择
 */
public class CityActivity extends BaseMvpActivity<UserView, UserPresenter> implements UserView, View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ImageView iv_back;
    private ListView lv_areas;

    /**
     * Created anew on every successful load, so it stays null until the first list arrives;
     * onItemClick reads the tapped item back from it.
     */
    private CommonAdapter commonAdapter;
    private String provinceid;
    /**
     * Text built so far by the screens before this one; this screen appends the chosen area's name
     * to it.
     */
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
        display = getIntent().getStringExtra("display");
        // The province id is the parent key for the query; the answer comes back through
        // onSuccess, onError and onComplete.
        mPresenter.getAreas(provinceid);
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
        intent.putExtra("cityid", ((AreaEntity) commonAdapter.getItem(position)).getAreaid());
        intent.putExtra("regionid", ((AreaEntity) commonAdapter.getItem(position)).getAreaid());
        // Plain string concatenation, e.g. display "广东省" and picked name "广州市" give "广东省广州市".
        intent.putExtra("display", display + ((AreaEntity) commonAdapter.getItem(position)).getCname());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves this screen open, so the user can pick again.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {

            // Only this request code is forwarded; any other code, or a null intent, leaves this
            // screen open.
            case 4353:
                // The data intent is forwarded as received, so the caller gets the deeper screen's
                // ids and display text, not this screen's.
                if (data != null) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

}
