/*
 * Shows the user's own QR card. On setup it asks UserPresenter.doZxing for the data, and onSuccess
 * fills in the avatar, nickname and introduction and draws a QR code from the entity's getMyQrcode
 * text. Only the back arrow is registered for clicks, and it closes the screen.
 */
package com.pelvatia.financeclient.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.user.UserPresenter;
import com.pelvatia.financeclient.activity.user.UserView;
import com.pelvatia.financeclient.mvp.BaseMvpActivity;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.module.ZxingEntity;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.utils.ViewUtil;
import com.pelvatia.financeclient.utils.ZXingUtils;

public class ZxingActivity extends BaseMvpActivity<UserView, UserPresenter> implements UserView, View.OnClickListener
{
    private ImageView iv_back;
    private ImageView iv_avatar;
    private TextView tv_nickname;
    private TextView tv_detail;
    private ImageView iv_zing;

    @Override
    protected int layoutId()
    {
        return R.layout.module_mine_zxing;
    }

    @Override
    protected void initViewAndData()
    {
        iv_back = findViewById(R.id.iv_back);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_detail = findViewById(R.id.tv_detail);
        iv_zing = findViewById(R.id.iv_zing);
        iv_back.setOnClickListener(this);

        // The result comes back through onSuccess.
        mPresenter.doZxing();
    }

    @Override
    public UserPresenter initPresenter()
    {
        return new UserPresenter();
    }

    @Override
    public void onClick(View v)
    {
        // Only iv_back has this listener, so any click here closes the screen.
        finish();
    }

    @Override
    public void onSuccess(MvpParam mvpParam)
    {
        super.onSuccess(mvpParam);
        if (mvpParam != null)
        {
            // Any non-null result object is read as a ZxingEntity.
            ZxingEntity zxingEntity = (ZxingEntity) mvpParam.getObj();

            ViewUtil.loadImage(iv_avatar,zxingEntity.getHeadportrait());
            tv_nickname.setText(zxingEntity.getNickname());
            tv_detail.setText(zxingEntity.getIntroduction());

            // The QR image is 300 dp square, converted to pixels for this screen's density. If no
            // bitmap is returned, the view keeps its current image.
            Bitmap qrImage = ZXingUtils.createQRImage(zxingEntity.getMyQrcode(),
                    DensityUtil.dp2px(this,300), DensityUtil.dp2px(this,300));
            if (qrImage != null)
            {
                iv_zing.setImageBitmap(qrImage);
            }



        }
    }

    @Override
    public void onError(MvpParam mvpParam)
    {
        super.onError(mvpParam);
    }

    @Override
    public void onComplete()
    {
        super.onComplete();
    }

    @Override
    protected void initImmersionBar()
    {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true,0.2f).init();
    }
}
