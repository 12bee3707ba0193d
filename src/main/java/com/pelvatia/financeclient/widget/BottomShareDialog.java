/*
 * A bottom-anchored share sheet. It fetches share data for one item and sends that data to one of
 * four platforms through ShareUtils. The caller must call setNewsId and setBusinesstype before
 * configDialog, because configDialog starts getShareInfo with those two values. The server reply
 * is stored in mShareInfoResp, and each platform button ignores taps until that reply has arrived.
 * When a share succeeds, the shared listener opens a hint dialog and closes this one. show()
 * widens the window to full screen width after it appears.
 */
package com.pelvatia.financeclient.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.fragment.news.ShareInfoResp;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.NewsImpl;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.ShareUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class BottomShareDialog extends Dialog {

    /**
     * Set at field initialization and again in the constructor. Anonymous listeners use it to
     * reach this dialog, because inside them `this` is the listener.
     */
    public BottomShareDialog mInstance = this;
    private Activity mContext;
    private Button btn_cancel;
    private Button btn_confirm;
    private TextView tv_title;
    TextView tvTitle;
    /**
     * title and description are only stored. newsId and businesstype feed getShareInfo, and
     * memberId is used by getShareUrl.
     */
    private String title,memberId,description,newsId,businesstype;

    /**
     * This overload takes a String, not Dialog's setTitle(CharSequence). A String argument binds
     * here, so it only stores the field and does not change the window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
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

    public interface IChoiceListener {
        void choicePositin(int position);
    }

    BottomShareDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    ShareInfoResp mShareInfoResp;

    /**
     * Gravity and animation are applied to the window here, before configDialog sets the content,
     * so the sheet slides up from the bottom edge.
     */
    public BottomShareDialog(Activity context) {
        this(context, R.style.bottom_dialog);
        mInstance = this;
        this.mContext = context;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.bottom_popup_animation);
    }


    /**
     * The request is asynchronous. The share buttons read mShareInfoResp, which stays null until
     * onResponse runs, so taps before then do nothing.
     */
    public void getShareInfo() {
        new NewsImpl<>(new IDataCallback<Response<ShareInfoResp>>() {
            @Override
            public void onResponse(Response<ShareInfoResp> response) {
                mShareInfoResp = response.data;
                // Relative share links are resolved against the share host
                if (mShareInfoResp.getUrl() != null && !mShareInfoResp.getUrl().startsWith("http")) {
                    mShareInfoResp.setUrl("http://share.example/" + mShareInfoResp.getUrl());
                }
            }

            @Override
            public void onFailure(IFailure iFailure) {
                Log.i("ERROR", "EEE");
                // On failure mShareInfoResp keeps its previous value, which is null on the first
                // fetch, so the share buttons stay inactive.
                Toast.makeText(mContext, "获取分享信息失败", Toast.LENGTH_LONG).show();
            }
        }).getShareInfo(newsId, businesstype);
    }

    /**
     * Call this before show(), because it sets the layout and wires every button. It also starts a
     * new share-info fetch each time it runs.
     */
    public BottomShareDialog configDialog(IChoiceListener chooseListener) {
        setCancelable(true);
        setContentView(R.layout.dialog_bottom_share_layout);
        View view = getWindow().getDecorView();
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInstance.dismiss();
            }
        });
        // One listener instance is shared by all four platform buttons, so every platform gets the
        // same success, error and cancel handling.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // The hint dialog is built on the activity and shown before this sheet dismisses
                // itself.
                AddMoreHintDialog dialog = new AddMoreHintDialog(mContext);
                dialog.setHint1Str("分享成功");
                dialog.setHint2Str("你已分享成功，赶快让小伙伴看看吧~");
                dialog.configDialog(false, null);
                dialog.show();
                dismiss();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(mContext,"失败"+throwable.getMessage(),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(mContext,"取消了",Toast.LENGTH_LONG).show();
            }
        };

        view.findViewById(R.id.ll_wechat_circle_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard keeps a tap made before the fetch completes from passing null fields
                // to ShareUtils.
                if(mShareInfoResp == null){
                    return;
                }
                // The arguments are url, title, content, image, a fallback icon resource and the
                // target platform. Only the platform differs between the four buttons.
                ShareUtils.shareWeb(mContext, mShareInfoResp.getUrl(), mShareInfoResp.getTitle(), mShareInfoResp.getContent(), mShareInfoResp.getPic(),
                        R.mipmap.ic_launcher, SHARE_MEDIA.WEIXIN_CIRCLE,umShareListener);
            }
        });
        view.findViewById(R.id.ll_qq_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mShareInfoResp == null){
                    return;
                }
                ShareUtils.shareWeb(mContext, mShareInfoResp.getUrl(), mShareInfoResp.getTitle(), mShareInfoResp.getContent(), mShareInfoResp.getPic(),
                        R.mipmap.ic_launcher, SHARE_MEDIA.QQ,umShareListener);
            }
        });
        view.findViewById(R.id.ll_wechat_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mShareInfoResp == null){
                    return;
                }
                ShareUtils.shareWeb(mContext, mShareInfoResp.getUrl(), mShareInfoResp.getTitle(), mShareInfoResp.getContent(), mShareInfoResp.getPic(),
                        R.mipmap.ic_launcher, SHARE_MEDIA.WEIXIN,umShareListener);
            }
        });
        view.findViewById(R.id.ll_sina_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mShareInfoResp == null){
                    return;
                }
                ShareUtils.shareWeb(mContext, mShareInfoResp.getUrl(), mShareInfoResp.getTitle(), mShareInfoResp.getContent(), mShareInfoResp.getPic(),
                        R.mipmap.ic_launcher, SHARE_MEDIA.SINA,umShareListener);
            }
        });

        getShareInfo();

        return this;
    }


    /**
     * show() calls this after super.show(), so the MATCH_PARENT width is applied to the window
     * that is already displayed.
     */
    void setSize() {
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度设置为屏幕的
        getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Types "5" and "6" build a share-host URL from newsId or memberId. Every other type returns
     * the fetched url, which requires mShareInfoResp to be loaded. businesstype must be non-null,
     * since the first branches call equals on it.
     */
    public String getShareUrl() {
        if (businesstype.equals("1")) {
            return mShareInfoResp.getUrl();
        } else if (businesstype.equals("3")) {
            return mShareInfoResp.getUrl();
        }  else if ("4".equals(businesstype)) {
            return mShareInfoResp.getUrl();
        } else if ("5".equals(businesstype))
            return "http://share.example//wxshare/goVideoShareDetail?newsId=" + newsId;
        else if ("6".equals(businesstype))
            return "http://share.example//wxshare/goMemberShareDetail?memberid=" + memberId;
        else
            return mShareInfoResp.getUrl();
    }

    /**
     * Maps businesstype to a fixed label. Type "4" yields an empty string, and any unlisted type
     * falls through to the last label.
     */
    private String getTitle() {
        if (businesstype.equals("1")) {
            return "晨星新闻";
        } else if (businesstype.equals("3")) {
            return "晨星股票";
        } else if (businesstype.equals("4")) {
            return "";
        } else if(businesstype.equals("5")){
            return "晨星直播";
        }
        else if(businesstype.equals("6")){
            return "晨星个人主页";
        }else {
            return "晨星路演";
        }
    }


    @Override
    public void show() {
        super.show();
        setSize();
    }

    public void setView(View view) {

    }
}
