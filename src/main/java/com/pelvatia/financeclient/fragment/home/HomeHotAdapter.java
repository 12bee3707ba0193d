/*
 * Renders news rows with a title, source platform, update time without the year, view count and an
 * optional thumbnail that Picasso loads with rounded corners. The view fields are reassigned on
 * every bind, so after a bind they point only at the views of the most recently bound row.
 */
package com.pelvatia.financeclient.fragment.home;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.module.HomeBean;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.StringUtils;
import com.pelvatia.financeclient.widget.transform.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class HomeHotAdapter extends BaseQuickAdapter<HomeBean.DataBean.NewsListBean, BaseViewHolder> {

    private LinearLayout ll_root_layout;
    private TextView tv_title;
    private TextView tv_channel;
    private TextView tv_update;
    private TextView tv_view;
    private ImageView iv_new;

    public HomeHotAdapter(int layoutResId, List<HomeBean.DataBean.NewsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.DataBean.NewsListBean item) {
        ll_root_layout = helper.getView(R.id.ll_root_layout);
        tv_title = helper.getView(R.id.tv_title);
        tv_channel = helper.getView(R.id.tv_channel);
        tv_update = helper.getView(R.id.tv_update);
        tv_view = helper.getView(R.id.tv_view);
        iv_new = helper.getView(R.id.iv_new);

        tv_title.setText(item.getNewstitle());
        tv_channel.setText(item.getPlatname());
        tv_update.setText(StringUtils.dateConvertWithoutYear(item.getUpdatetime()));
        // Appending an empty string produces a String, so the CharSequence overload of setText is
        // used rather than the int overload, which would treat the count as a resource id.
        tv_view.setText(item.getViewcount()+"");
        //图片logo
        if (TextUtils.isEmpty(item.getNewsimg()) || (!URLUtil.isHttpUrl(item.getNewsimg()) && !URLUtil.isHttpsUrl(item.getNewsimg()))) {
            // The thumbnail is hidden when the value is empty or is neither an http nor an https
            // URL, for example a relative path.
            iv_new.setVisibility(View.GONE);
        }else {
            // Visibility is set in both branches because a recycled row may still be hidden from
            // an earlier item that had no image.
            iv_new.setVisibility(View.VISIBLE);
            // A new transformation with 10dp corners, no border and no oval shape is built on
            // every bind of a row that has an image.
            Transformation othersTransformation = new RoundedTransformationBuilder()
                    .borderColor(Color.TRANSPARENT)
                    .borderWidthDp(0)
                    .cornerRadiusDp(10)
                    .oval(false)
                    .build();
            // Picasso is given the application context from AppUtil rather than the adapter's
            // context.
            Picasso.with(AppUtil.getInstance().getAppContext())
                    .load(item.getNewsimg())
                    .transform(othersTransformation)
                    .into(iv_new);
        }
    }
}
