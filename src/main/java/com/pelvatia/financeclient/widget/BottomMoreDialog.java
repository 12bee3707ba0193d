/*
 * Bottom action sheet for a news item, with rows for copying a link, reporting, rewarding, sharing
 * and adjusting font size. Callers set title, description, newsId and businesstype through the
 * setters, then call configDialog, which inflates the layout, wires each row and sets up the
 * slider through initData; show then widens the window. The stored fields are read when a row is
 * tapped, not when configDialog runs, so the values present at tap time are the ones used. Copy,
 * report and share each open a follow-up dialog and dismiss this one. Reward starts an activity
 * and leaves this dialog open, and the font row only shows or hides the slider.
 */
package com.pelvatia.financeclient.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.RewardPayActivity;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.widget.fontsliderbar.FontSliderBar;

/**
 * 从底部弹出的Dialog
 */
public class BottomMoreDialog extends Dialog {
    private Button btn_cancel;
    private Button btn_confirm;
    TextView tvTitle;
    private LinearLayout llFuZhiLianJie;
    private TextView tv_title;
    private FontSliderBar fontSliderBar;
    private float textSizef = 1f;
    /**
     * Starting tick of the five-tick slider; onIndexChanged maps index 2 to a scale of 1.0.
     */
    private int currentIndex = 2;

    public BottomMoreDialog mInstance;
    /**
     * Serves as the context for the clipboard service, the follow-up dialogs and the reward
     * activity intent.
     */
    private Activity mContext;
    private String title;
    private String description;
    private String newsId;
    private String businesstype;

    BottomMoreDialog(Activity context, int theme) {
        super(context, theme);
        mInstance = this;
        mContext = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    public BottomMoreDialog(Activity mContext) {
        this(mContext, R.style.bottom_dialog);
        mInstance = this;
        this.mContext = mContext;
        //底部弹出
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.bottom_popup_animation);
    }

    /**
     * 配置对话框内容及各项点击事件
     *
     * @param iChoiceListener 字体大小变化回调
     */
    public BottomMoreDialog configDialog(final IChoiceListener iChoiceListener) {
        // Unlike BottomDialog, this sheet can always be dismissed with the back key.
        this.setCancelable(true);       //是否可以按“取消键”消失
        this.setContentView(R.layout.dialog_bottom_more_layout);

        View decorView = getWindow().getDecorView();
        Button button = decorView.findViewById(R.id.btn_cancel);
        llFuZhiLianJie = decorView.findViewById(R.id.ll_fuzhilianjie);
        View llJuBao = decorView.findViewById(R.id.ll_jubao);
        View ll_dashang = decorView.findViewById(R.id.ll_dashang);
        View ll_fenxiang = decorView.findViewById(R.id.ll_fenxiang);
        View ll_font_size = decorView.findViewById(R.id.ll_font_size);
        fontSliderBar = decorView.findViewById(R.id.fontSliderBar);
        llFuZhiLianJie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Built from newsId and businesstype at tap time; if either setter was never
                // called, string concatenation inserts the text "null".
                String linkStr = "http://app.example/wxshare/goNewsShareDetail?newsId=" + newsId + "&businesstype=" + businesstype;
                ClipData mClipData = ClipData.newPlainText("text", linkStr);
                cm.setPrimaryClip(mClipData);
                AddMoreHintDialog hintDialog = new AddMoreHintDialog(mContext);
                hintDialog.setHint1Str("复制成功");
                hintDialog.setHint2Str("您已复制成功，赶快去粘贴~");
                hintDialog.configDialog(false, null);
                hintDialog.show();
                dismiss();
            }
        });
        llJuBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report dialog receives newsId as its business id.
                InputJuBaoContentDialog hintDialog = new InputJuBaoContentDialog(mContext);
                hintDialog.setBusinessid(newsId);
                hintDialog.configDialog(false, null);
                hintDialog.show();
                dismiss();
            }
        });
        ll_dashang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only action row that does not dismiss the sheet after acting.
                Intent intent = new Intent(mContext, RewardPayActivity.class);
                intent.putExtra("bussnisId", newsId);
                mContext.startActivity(intent);
            }
        });
        ll_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes all four stored fields, so the setters must be called before the share
                // row is tapped for the share dialog to get them.
                BottomShareDialog hintDialog = new BottomShareDialog(mContext);
                hintDialog.setBusinesstype(businesstype);
                hintDialog.setNewsId(newsId);
                hintDialog.setTitle(title);
                hintDialog.setDescription(description);
                hintDialog.configDialog(null);
                hintDialog.show();
                dismiss();
            }
        });
        ll_font_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slider is shown and hidden in place; tapping the row a second time collapses
                // it again.
                if (fontSliderBar.getVisibility() == View.VISIBLE) {
                    fontSliderBar.setVisibility(View.GONE);
                } else {
                    fontSliderBar.setVisibility(View.VISIBLE);
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInstance.dismiss();
            }
        });
        // Runs last because it needs fontSliderBar, which is looked up above after setContentView.
        initData(iChoiceListener);
        return this;
    }

    /**
     * 调节宽
     */
    void setSize() {
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度铺满屏幕
        getWindow().setAttributes(p);     //设置生效
    }

    @Override
    public void show() {
        super.show();
        setSize();
    }

    public void setView(View view) {
    }

    public interface IChoiceListener {
        void choicePositin(int type, int index, float newPoint);
    }

    private void initData(final IChoiceListener iChoiceListener) {
        textSizef = 1f + currentIndex * 0.1f;
        // Five ticks (indices 0 to 4); all sizes are given in dp and converted to pixels for the
        // current display.
        fontSliderBar.setTickCount(5)
                .setTickHeight(DensityUtil.dp2px(mContext, 15))
                .setBarColor(Color.GRAY)
                .setTextColor(Color.BLACK)
                .setTextPadding(DensityUtil.dp2px(mContext, 10))
                .setTextSize(DensityUtil.dp2px(mContext, 14))
                .setThumbRadius(DensityUtil.dp2px(mContext, 10))
                .setThumbColorNormal(Color.GRAY)
                .setThumbColorPressed(Color.GRAY)
                .setOnSliderBarChangeListener(new FontSliderBar.OnSliderBarChangeListener() {
                    @Override
                    public void onIndexChanged(FontSliderBar slideBar, int index) {
                        // Any index above 5 returns without notifying the listener.
                        if (index > 5) {
                            return;
                        }
                        // Each tick is a 0.1 step centred on index 2: index 0 gives 0.8, index 2
                        // gives 1.0 and index 4 gives 1.2.
                        float newPoint = 1f + (index-2) * 0.1f;
                        if (iChoiceListener != null) {
                            // The type argument is always 0 from this dialog; index is passed as
                            // well, so the listener can store the raw tick.
                            iChoiceListener.choicePositin(0, index, newPoint);
                        }
                    }
                })
                .setThumbIndex(currentIndex)
                .withAnimation(false)
                .applay();
    }
}
