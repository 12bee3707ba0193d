package com.pelvatia.financeclient.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.stock.presener.SelftSelectedHomePagePresener;
import com.pelvatia.financeclient.event.UpdateFanEvent;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.net.module.BaseResp;
import com.pelvatia.financeclient.net.module.FansBean;
import com.pelvatia.financeclient.utils.ViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FansAdapter extends BaseCommonAdapter<FansBean> {
    private FragmentActivity mActivity;

    public FansAdapter(FragmentActivity activity, List<FansBean> mDatas) {
        super(activity, mDatas);
        this.mActivity = activity;
    }

    @Override
    protected int onGetLayoutResId() {
        return R.layout.item_fans;
    }


    @Override
    protected void onConvert(BaseCommonViewHolder helper, final FansBean fansBean) {
        ViewUtil.loadImage((ImageView) helper.getView(R.id.iv_head), fansBean.getHeadportrait());
        helper.setText(R.id.tv_name, fansBean.getNickname());
        helper.setText(R.id.tv_tag, fansBean.getIntroduction());
        if (fansBean.getFocusstatus() == 0) {
            helper.setText(R.id.tv_attention, "+关注");
        } else if (fansBean.getFocusstatus() == 1) {
            helper.setText(R.id.tv_attention, "+他关注了我");

        } else if (fansBean.getFocusstatus() == 2) {
            helper.setText(R.id.tv_attention, "我关注了他");

        } else {
            helper.setText(R.id.tv_attention, "相互关注");
        }
        helper.getView(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status;
                if (fansBean.getFocusstatus() >= 2) {
                    status = "2";
                } else {
                    status = "1";
                }
                SelftSelectedHomePagePresener presener = new SelftSelectedHomePagePresener();
                presener.userFocusMember(fansBean.getMemberid(), status, new ResponseListener<BaseResp>() {
                    @Override
                    public void onResponse(BaseResp response) {
                        // Flips only the follow-by-me part of the status. For example, 1 (they
                        // follow me) sends "1" and becomes 3 (mutual), and 3 sends "2" and goes
                        // back to 1. A status above 3 stays as it is.
                        if (fansBean.getFocusstatus() == 3) {
                            fansBean.setFocusstatus(1);
                        } else if (fansBean.getFocusstatus() == 2) {
                            fansBean.setFocusstatus(0);
                        } else if (fansBean.getFocusstatus() == 1) {
                            fansBean.setFocusstatus(3);
                        } else if (fansBean.getFocusstatus() == 0) {
                            fansBean.setFocusstatus(2);
                        }
                        // Runs for any response passed to onResponse, because the body is not
                        // inspected. onError leaves the status and the list untouched.
                        EventBus.getDefault().post(new UpdateFanEvent());
                        FansAdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception error) {

                    }
                });
            }
        });

    }
}
