/*
 * Runs a tipping screen: the user picks a preset or custom amount, picks WeChat or Alipay, and the
 * app posts an order to the server and then starts the matching payment SDK. configViews binds the
 * views and click handlers, and initDatas fills the highlight list and registers with EventBus.
 * The two shared fields amountStr and isWechatPay decide what the pay button sends. A WeChat
 * result comes back as a PaySuccessEvent. An Alipay result comes back from a worker thread through
 * mHandler. Both paths show the same success or failure dialog.
 */
package com.pelvatia.financeclient.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.event.PaySuccessEvent;
import com.pelvatia.financeclient.net.module.OrderResp;
import com.pelvatia.financeclient.net.module.WechatOrderResp;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.widget.AddMoreHintDialog;
import com.pelvatia.financeclient.widget.InputAmounntDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardPayActivity extends BaseActivity {
    /**
     * What value of Message.what mHandler uses to pick a branch; goToAlipay posts its payV2 result
     * map with SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private TextView mTvPay1;
    private TextView mTvPay6;
    private TextView mTvPay10;
    private TextView mTvPay66;
    private TextView mTvPay100;
    private TextView mTvPayOther;
    private TextView mTvPayAmount;
    private RadioButton mRbPayMethodWechat;
    private RadioButton mRbPayMethodAlipay;
    private RadioGroup mRgPayMethod;
    private TextView mBtnPay;
    /**
     * Price string sent to the server. It is set from a preset view's tag or from the
     * custom-amount dialog, and the pay button refuses to proceed while it is null or empty.
     */
    private String amountStr;
    /**
     * Every selectable amount view, filled in initDatas; resetStatusViews only un-highlights views
     * held here, so a new amount view must be added to this list too.
     */
    private List<TextView> mStatusView = new ArrayList<>();
    private ImageView mIvBack;
    private View mVStatebar;
    private RelativeLayout mRlHead;
    /**
     * Order code from the launching intent; if the extra is missing it is null, and the WeChat
     * order code then starts with the text "null" by string concatenation.
     */
    private String bussnisId;
    private boolean isPaySuccuss;
    private LinearLayout mRefreshLayout;


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward_pay;
    }

    @Override
    public void configViews() {
        bussnisId = getIntent().getStringExtra("bussnisId");
        mVStatebar = findViewById(R.id.v_statebar);
        mIvBack = findViewById(R.id.iv_back);
        mRlHead = findViewById(R.id.rl_head);
        mTvPay1 = findViewById(R.id.tv_pay_1);
        mTvPay6 = findViewById(R.id.tv_pay_6);
        mTvPay10 = findViewById(R.id.tv_pay_10);
        mTvPay66 = findViewById(R.id.tv_pay_66);
        mTvPay100 = findViewById(R.id.tv_pay_100);
        mTvPayOther = findViewById(R.id.tv_pay_other);
        mTvPayAmount = findViewById(R.id.tv_pay_amount);
        mRbPayMethodWechat = findViewById(R.id.rb_pay_method_wechat);
        mRbPayMethodAlipay = findViewById(R.id.rb_pay_method_alipay);
        mRgPayMethod = findViewById(R.id.rg_pay_method);
        mBtnPay = findViewById(R.id.btn_pay);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Every preset handler clears all highlights first and then highlights the tapped view, so
        // exactly one amount looks selected.
        mTvPay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetStatusViews();
                setSelectView(v);


            }
        });
        mTvPay6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetStatusViews();
                setSelectView(v);

            }
        });
        mTvPay10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetStatusViews();
                setSelectView(v);
            }
        });
        mTvPay66.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetStatusViews();
                setSelectView(v);

            }
        });
        mTvPay100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetStatusViews();
                setSelectView(v);
            }
        });
        // The amount changes only when the dialog confirms. Until then the label keeps the
        // previous amountStr, so a cancelled dialog leaves the earlier preset amount in effect
        // while this view is highlighted.
        mTvPayOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetStatusViews();
                TextView textView = (TextView) v;
                textView.setBackgroundResource(R.drawable.shape_pay_selected);
                textView.setTextColor(Color.WHITE);
                mTvPayAmount.setText(amountStr);
                InputAmounntDialog inputAmounntDialog = new InputAmounntDialog(RewardPayActivity.this);
                inputAmounntDialog.configDialog(false, new InputAmounntDialog.IChoiceListener() {
                    @Override
                    public void confirm(String amount) {
                        amountStr = amount;
                        mTvPayAmount.setText(amountStr);
                    }
                }).show();


            }
        });
        // Any checked id other than the two pay-method buttons leaves isWechatPay unchanged.
        mRgPayMethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_pay_method_wechat) {
                    isWechatPay = true;
                } else if (checkedId == R.id.rb_pay_method_alipay) {
                    isWechatPay = false;
                }
            }
        });
        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty amount stops here with a toast, so no order request is made
                // without a price.
                if (TextUtils.isEmpty(amountStr)) {
                    ToastUtil.showShort(RewardPayActivity.this, "请选择打赏金融");
                    return;
                }
                // isWechatPay starts false, so Alipay is used until the WeChat radio button is
                // checked.
                if (isWechatPay) {
                    requestWechatPay();
                } else {
                    requestAliPay();
                }
            }
        });
    }

    @Override
    public void initDatas() {
        // The order matches the layout's amount views; it has no other effect than which views
        // resetStatusViews clears.
        mStatusView.add(mTvPay1);
        mStatusView.add(mTvPay6);
        mStatusView.add(mTvPay10);
        mStatusView.add(mTvPay66);
        mStatusView.add(mTvPay100);
        mStatusView.add(mTvPayOther);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * Handles any PaySuccessEvent on the main thread so it can show dialogs. On success the
     * dialog's confirm closes the screen; on failure the dialog has no listener and the screen
     * stays open for another try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStockList(PaySuccessEvent payEvent) {
        if (payEvent.isSuccess()) {
            AddMoreHintDialog addMoreHintDialog = new AddMoreHintDialog(RewardPayActivity.this);
            addMoreHintDialog.setHint1Str("打赏成功").setHint2Str("您已打赏成功，感谢您的支持~")
                    .configDialog(false, new AddMoreHintDialog.IChoiceListener() {
                        @Override
                        public void confirm() {
                            finish();
                        }


                    }).show();

        } else {
            new AddMoreHintDialog(RewardPayActivity.this).setHint1Str("打赏失败").setHint2Str("您的打赏失败~").setImgRes(R.drawable.image_failure).configDialog(false, null).show();

        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void setSelectView(View v) {
        // Views without a tag leave amountStr as it was; with a tag, its text becomes the price,
        // e.g. a tag of 6 gives price "6".
        if (v.getTag()!=null){
            amountStr=v.getTag().toString();
        }
        TextView tv1 = (TextView) v;
        tv1.setBackgroundResource(R.drawable.shape_pay_selected);
        tv1.setTextColor(Color.WHITE);
        mTvPayAmount.setText(amountStr);
    }

    public void resetStatusViews() {
        for (TextView textView : mStatusView) {
            textView.setBackgroundResource(R.drawable.shape_pay_unselected);
            textView.setTextColor(Color.parseColor("#FF909090"));
        }
    }

    private boolean isWechatPay = false;

    /**
     * Posts a WeChat order with the current amount and, if the server returns prepay data, hands a
     * PayReq to the WeChat SDK on a new thread.
     */
    public void requestWechatPay() {
        OkHttpUtils.post()//
                .url(ServerAddressUtil.S_PAYMENT_WECHAT_PAY_ORDER)//
                .tag(ServerAddressUtil.S_PAYMENT_WECHAT_PAY_ORDER)//
                .addHeader("token", AppUtil.getInstance().getToken())//
                .addParams("orderCode", bussnisId + System.currentTimeMillis())//
                .addParams("productName", "打赏")//
                .addParams("orderSource", "1")//
                .addParams("price", amountStr)//
                .build()//
                .execute(new Callback<WechatOrderResp>() {


                    @Override
                    public WechatOrderResp parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once and parsed with Gson; a body that does not match
                        // WechatOrderResp yields an object whose getData() may be null, handled in
                        // onResponse.
                        String string = response.body().string();
                        WechatOrderResp resp = new Gson().fromJson(string, WechatOrderResp.class);
                        return resp;
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(getApplicationContext(), e.getMessage());
                    }

                    @Override
                    public void onResponse(WechatOrderResp response, int id) {
                        // A missing response or missing data shows the failure dialog and skips
                        // the SDK call entirely.
                        if (response == null || response.getData() == null) {
                            new AddMoreHintDialog(RewardPayActivity.this).setHint1Str("打赏失败").setHint2Str("您的打赏失败~").setImgRes(R.drawable.image_failure).configDialog(false, null).show();
                            return;
                        }
                        // Builds the request from the server's partnerId, prepayId, nonce,
                        // timestamp and sign, with the fixed package value "Sign=WXPay". sendReq
                        // only reports whether the request was handed off, and that boolean is
                        // merely logged.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                //1.创建IWXAPI
                                IWXAPI msgApi = WXAPIFactory.createWXAPI(RewardPayActivity.this, null);
                                //2.注册APPID
                                msgApi.registerApp("YOUR_WECHAT_APP_ID");
                                //3.封装支付参数到PayReq对象；
                                PayReq request = new PayReq();
                                request.appId = "YOUR_WECHAT_APP_ID";
                                request.partnerId = response.getData().getPartnerid();
                                request.prepayId = response.getData().getPrepayid();
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = response.getData().getNoncestr();
                                request.timeStamp = response.getData().getTimestamp();
                                request.sign = response.getData().getSign();
                                //4.调用支付方法；
                                Log.d("jim", "check args " + request.checkArgs());
                                Log.d("jim", "send return :" + msgApi.sendReq(request));
                            }
                        };

                        // A new thread is started per payment attempt.
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                });

    }

    /**
     * Posts an Alipay order with the current amount and passes the returned order string to
     * goToAlipay. Unlike the WeChat path, bussnisId is sent as the order code unchanged.
     */
    public void requestAliPay() {
        OkHttpUtils.post()//
                .url(ServerAddressUtil.S_PAYMENT_QUICK_ORDER)//
                .tag(ServerAddressUtil.S_BANNER_LIST_URL)//
                .addHeader("token", AppUtil.getInstance().getToken())//
                .addParams("orderCode", bussnisId)//
                .addParams("productName", "打赏")//
                .addParams("orderSource", "1")//
                .addParams("price", amountStr)//
                .build()//
                .execute(new Callback<OrderResp>() {
                    @Override
                    public OrderResp parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        OrderResp resp = new Gson().fromJson(string, OrderResp.class);
                        return resp;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(getApplicationContext(), e.getMessage());
                    }

                    @Override
                    public void onResponse(OrderResp resp, int id) {
                        if (resp == null || resp.getData() == null) {
                            new AddMoreHintDialog(RewardPayActivity.this).setHint1Str("打赏失败").setHint2Str("您的打赏失败~").setImgRes(R.drawable.image_failure).configDialog(false, null).show();
                            return;
                        }
                        // The data's sign field is used as the whole order-info string that payV2
                        // expects.
                        goToAlipay(resp.getData().getSign());
                    }
                });

    }

    /**
     * payV2 blocks until the user finishes in the Alipay flow, so it runs on its own thread. Its
     * result map is posted to mHandler, which runs on the main thread where the dialogs can be
     * shown.
     */
    public void goToAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(RewardPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true); // 是否显示支付加载框
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The raw result map from payV2 is wrapped so its status field can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AddMoreHintDialog addMoreHintDialog = new AddMoreHintDialog(RewardPayActivity.this);
                        addMoreHintDialog.setHint1Str("打赏成功").setHint2Str("您已打赏成功，感谢您的支持~")
                                .configDialog(false, new AddMoreHintDialog.IChoiceListener() {
                                    @Override
                                    public void confirm() {
                                        finish();
                                    }
                                }).show();
                    } else {
                        AddMoreHintDialog addMoreHintDialog = new AddMoreHintDialog(RewardPayActivity.this);
                        addMoreHintDialog.setHint1Str("打赏失败").setHint2Str("您的打赏失败~")
                                .setImgRes(R.drawable.image_failure)
                                .configDialog(false, null).show();

                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // Reads the authorization result map; only a toast is shown, and the screen
                    // stays open either way.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtil.showShort(RewardPayActivity.this, "授权成功");
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.showShort(RewardPayActivity.this, "授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
