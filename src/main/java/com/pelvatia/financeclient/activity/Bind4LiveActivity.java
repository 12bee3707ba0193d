/*
 * Collects a user's phone, profile details, member types and agreement consent on one screen and
 * submits them to the server to bind the phone and complete the profile. initViewAndData finds the
 * views, routes their clicks to onClick, fills the fields from the stored user, and starts an
 * asynchronous load of all member types into memberTypeList. The type picker reads that list and
 * writes the chosen types to pickedMemberTypeList. bindPhone then validates the fields, sends
 * either the picked types or the stored user's types, and on success stores the returned user and
 * finishes with RESULT_OK. The SMS button first asks for a picture verification code and then has
 * the presenter send the SMS.
 */
package com.pelvatia.financeclient.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.user.UserPresenter;
import com.pelvatia.financeclient.activity.user.UserView;
import com.pelvatia.financeclient.bean.MemberType;
import com.pelvatia.financeclient.mvp.BaseMvpActivity;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.UserImpl;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.ResponseListResp;
import com.pelvatia.financeclient.net.module.User;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.utils.HlpUtils;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.utils.ViewUtil;
import com.pelvatia.financeclient.widget.DialogAgreement;
import com.pelvatia.financeclient.widget.PhoneAreaChoicePopupMenu;
import com.pelvatia.financeclient.widget.PickMemberTypesDialog;
import com.pelvatia.financeclient.widget.SmsPicVerifyCodeDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * One instance serves as the presenter's UserView and as the single click listener for every view
 * wired in initViewAndData; onClick tells them apart by view id.
 */
public class Bind4LiveActivity extends BaseMvpActivity<UserView, UserPresenter> implements UserView, View.OnClickListener {

    private EditText et_phone, et_sms_code, et_nickname ,et_email,et_company,et_position;
    private TextView tv_get_sms_code, tv_bind_phone,tv_choice_phonearea,pickType_textView,typeText_textview,has_agree;
    private ImageView iv_clear,iv_back;
    /**
     * All selectable member types, set only by a response with status 200; until then it stays
     * null, which showPickTypeDialog treats as not yet loaded.
     */
    List<MemberType> memberTypeList;
    /**
     * Types chosen in the picker on this screen; while null or empty, bindPhone falls back to the
     * stored user's types.
     */
    List<MemberType> pickedMemberTypeList;
    /**
     * This divider and the SMS code row below are hidden for a user who already has a phone,
     * because no code is needed then.
     */
    View verify_divider;
    LinearLayout verify_ll;

    CheckBox agree_checkBox;

    @Override
    protected void initViewAndData() {

        verify_divider = findViewById(R.id.verify_divider);
        verify_ll = findViewById(R.id.verify_ll);

        et_nickname = findViewById(R.id.et_nickname);
        et_company = findViewById(R.id.et_company);
        et_position = findViewById(R.id.et_position);
        et_email = findViewById(R.id.et_email);

        agree_checkBox = findViewById(R.id.agree_checkBox);
        has_agree = findViewById(R.id.has_agree);

        iv_back = findViewById(R.id.iv_back);

        et_phone = findViewById(R.id.et_phone);
        et_sms_code = findViewById(R.id.et_sms_code);
        tv_get_sms_code = findViewById(R.id.tv_get_sms_code);
        iv_clear = findViewById(R.id.iv_clear);
        tv_bind_phone = findViewById(R.id.tv_bind_phone);
        tv_choice_phonearea = findViewById(R.id.tv_choice_phonearea);
        tv_get_sms_code.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        tv_bind_phone.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_choice_phonearea.setOnClickListener(this);

        pickType_textView = findViewById(R.id.pickType_textView);
        typeText_textview = findViewById(R.id.typeText_textview);
        pickType_textView.setOnClickListener(this);
        typeText_textview.setOnClickListener(this);

        setupHasAgree();

        // Runs after the listeners above are attached, so for a user with a phone its do-nothing
        // area listener replaces this activity as the area chooser's listener.
        initData();

        // Started last and asynchronous; a type dialog opened before it answers gets the retry
        // toast instead.
        getMemberTypeList();

    }

    /**
     * Fills the form from the stored user and does nothing when no user is stored. A stored phone
     * locks the phone field, hides the code row and clear button, and turns off the area chooser;
     * bindPhone then skips the code check under the same condition.
     */
    private void initData(){
        User user = AppUtil.getInstance().getUser();
        if (user != null) {
            //手机号
            if(!HlpUtils.isEmpty(user.getPhone())){
                et_phone.setText(user.getPhone()==null?"":user.getPhone());
                et_phone.setInputType(InputType.TYPE_NULL);
                et_phone.setFocusable(false);
                verify_ll.setVisibility(View.GONE);
                verify_divider.setVisibility(View.GONE);
                iv_clear.setVisibility(View.GONE);
                tv_choice_phonearea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //不可点
                    }
                });
            }

            et_nickname.setText(user.getNickname()==null?"":user.getNickname());
            et_company.setText(user.getCompany()==null?"":user.getCompany());
            et_email.setText(user.getEmail()==null?"":user.getEmail());
            // The area text keeps its layout default unless the stored prefix is non-empty.
            if(!HlpUtils.isEmpty(user.getPhonepre())){
                tv_choice_phonearea.setText(user.getPhonepre());
            }



            // Joins the stored types' getType_name values with commas, e.g. two types "A" and "B"
            // show "A,B"; picker results are joined from getName instead.
            StringBuffer buf = new StringBuffer();
            if(user.getType_list()!=null){
                for (MemberType bt : user.getType_list()) {
                    if(buf.length()>0){
                        buf.append(",");
                    }
                    buf.append(bt.getType_name());
                }
            }
            typeText_textview.setText(buf.toString());
        }

    }

    /**
     * Builds the consent text with clickable spans from DialogAgreement.getClickableHtml;
     * LinkMovementMethod lets taps reach those spans.
     */
    private void setupHasAgree() {
        String str1 = getResources().getString(R.string.has_agreement);
        has_agree.setText(DialogAgreement.getClickableHtml(this, str1));
        has_agree.setMovementMethod(LinkMovementMethod.getInstance());
        // Set after setMovementMethod, which turns focus and clicks on for the view itself.
        has_agree.setFocusable(false);
        has_agree.setClickable(false);
        has_agree.setLongClickable(false);
    }

    @Override
    public UserPresenter initPresenter() {
        return new UserPresenter();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.pickType_textView:
            case R.id.typeText_textview:
                showPickTypeDialog();
                break;

            case R.id.iv_clear:
                //清除
                et_phone.setText("");
                break;
            case R.id.tv_bind_phone:
                //绑定手机号
                bindPhone();
                break;
            case R.id.tv_choice_phonearea:
                //选择区域
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                new PhoneAreaChoicePopupMenu().showPopup(this, dm.widthPixels - DensityUtil.dp2px(this, 30), tv_choice_phonearea, new PhoneAreaChoicePopupMenu.IChoiceListener() {
                    @Override
                    public void choice(String phonearea) {
                        tv_choice_phonearea.setText(phonearea);
                    }
                });
                break;
            case R.id.tv_get_sms_code:
                //发送短信
                String username = et_phone.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.showLong(this, "手机号码不能为空");
                    return;
                }

                // The dialog supplies its session id and the picture code it collected; the
                // callback forwards them with the phone to the presenter. Only success disables
                // the SMS button and closes the dialog; fail does nothing, so this code leaves the
                // dialog open.
                SmsPicVerifyCodeDialog.showSmsPicVerifyCodeDialog(this, new SmsPicVerifyCodeDialog.Callback() {
                    @Override
                    public void callback(SmsPicVerifyCodeDialog dialog,String sessionId, String verifyCode) {
                        Map<String, String> map = new HashMap<>();
                        map.put("phone", username);//手机号
                        map.put("verifyCode", verifyCode);//验证码
                        map.put("sessionId", sessionId);
                        try {
                            // If encoding threw, "phonepre" would be left out of the map; the JVM
                            // has to support UTF-8, so the catch does not run in practice.
                            map.put("phonepre",  URLEncoder.encode(tv_choice_phonearea.getText().toString(), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        mPresenter.getVerificationCodeWithCallback(map, new UserPresenter.CallBack() {
                            @Override
                            public void success() {
                                ViewUtil.disableButton(Bind4LiveActivity.this, tv_get_sms_code);
                                if(dialog != null){
                                    dialog.closeDialog();
                                }
                            }

                            @Override
                            public void fail() {

                            }
                        });
                    }
                });
                break;

        }
    }


    //选择类型
    private void showPickTypeDialog() {
        // This depends on getMemberTypeList() having succeeded. A failed or pending load shows
        // this toast and requests the list again.
        if(memberTypeList==null || memberTypeList.isEmpty()){
            getMemberTypeList();
            ToastUtil.showLong(this, "获取用户类型数据为空，请稍后再试！");
            return;
        }
        // The stored user's type list is handed to the dialog together with the full list.
        User user = AppUtil.getInstance().getUser();

        PickMemberTypesDialog dialog = new PickMemberTypesDialog(this);
        dialog.setTitle("请选择所属类型");
        dialog.configDialog(true, user.getType_list(), memberTypeList, new PickMemberTypesDialog.PickResult() {
            @Override
            public void picked(List<MemberType> selectedList) {
                // Replaces any earlier pick, and the label now shows the picked names instead of
                // the prefilled ones.
                pickedMemberTypeList = selectedList;
                StringBuffer buf = new StringBuffer();
                for (MemberType bt : pickedMemberTypeList) {
                    if(buf.length()>0){
                        buf.append(",");
                    }
                    buf.append(bt.getName());
                }
                typeText_textview.setText(buf.toString());
            }
        });
        dialog.show();
    }

    /**
     * 获取用户类型
     */
    private void getMemberTypeList() {
        // Posts with the saved token as a header and tags the request with its URL. onError is
        // empty, so a network failure leaves memberTypeList as it was, and only a later tap on the
        // type label asks again.
        OkHttpUtils.post().url(ServerAddressUtil.S_GETMEMBERTYPELIST_URL)
                .tag(ServerAddressUtil.S_GETMEMBERTYPELIST_URL)
                .addHeader("token", AppUtil.getInstance().getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String res, int id) {
                        // The anonymous TypeToken subclass keeps the generic type
                        // ResponseListResp<MemberType>, which erasure would otherwise lose, so
                        // Gson builds MemberType elements.
                        Type type = new TypeToken<ResponseListResp<MemberType>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ResponseListResp<MemberType> resList = gson.fromJson(res, type);
                        // Any status other than 200 keeps the previous list and shows the server
                        // message.
                        if (resList.getStatus() == 200) {
                            memberTypeList = resList.getData();
                        } else {
                            ToastUtil.showShort(Bind4LiveActivity.this, resList.getMsg());
                        }
                    }
                });
    }

    /**
     * 确认触发
     */
    private void bindPhone() {
        // Checks run in this order: phone, SMS code (only without a stored phone), name, company,
        // position, types, consent. The first one that fails shows a toast and returns before any
        // request. Email is not checked and may be sent empty.
        User user = AppUtil.getInstance().getUser();


        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showLong(this, "手机号码不能为空");
            return;
        }
        String sms_code = null;
        if(HlpUtils.isEmpty(user.getPhone())){
            //首次绑定
            sms_code = et_sms_code.getText().toString();
            if (TextUtils.isEmpty(sms_code)) {
                ToastUtil.showLong(this, "验证码不能为空");
                return;
            }
        }

        String nickName = et_nickname.getText().toString();
        String company = et_company.getText().toString();
        String position = et_position.getText().toString();
        String email = et_email.getText().toString();

        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showLong(this, "姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(company)) {
            ToastUtil.showLong(this, "公司名不能为空");
            return;
        }
        if (TextUtils.isEmpty(position)) {
            ToastUtil.showLong(this, "职位不能为空");
            return;
        }

        // Picked types send getSid and stored types send getType_sid; e.g. with nothing picked and
        // two stored types, both stored ids are sent.
        List<String> typeListSid = new ArrayList<>();
        //选择的操作
        if(pickedMemberTypeList==null || pickedMemberTypeList.isEmpty()){
            //验证已选择的
            if(user.getType_list()!=null && user.getType_list().size()>0){
                for (MemberType bt : user.getType_list()) {
                    typeListSid.add(bt.getType_sid());
                }
            }
        }else{
            for (MemberType bt : pickedMemberTypeList) {
                typeListSid.add(bt.getSid());
            }
        }
        // Empty when nothing was picked and the stored user has no types.
        if(typeListSid.isEmpty()){
            ToastUtil.showLong(this, "所属分类不能为空");
            return;
        }


        if (!agree_checkBox.isChecked()) {
            ToastUtil.showLong(this, "请勾选：我已阅读并同意《服务条款》和《隐私政策》");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);//手机号
        // Same condition under which sms_code was read and checked above, so the code sent here is
        // never null.
        if(HlpUtils.isEmpty(user.getPhone())){
            map.put("code", sms_code);//验证码
        }

        map.put("nickname", nickName);
        map.put("company", company);
        map.put("position", position);
        // Sent as a JSON array string, e.g. ids "a" and "b" become ["a","b"].
        map.put("typeList", JSON.toJSONString(typeListSid));
        map.put("email", email);
        map.put("full", "1");
        try {
            map.put("phonepre",  URLEncoder.encode(tv_choice_phonearea.getText().toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Success with data replaces the stored user, sets RESULT_OK and closes the screen;
        // success with null data does nothing. A server error shows its message and a transport
        // failure a generic toast.
        UserImpl impl = new UserImpl(new IDataCallback<Response<User>>() {
            @Override
            public void onResponse(Response<User> resp) {
                if (resp.isSuccess()) {
                    if (resp.getData() != null) {
                        AppUtil.getInstance().setUser(resp.getData());
                        setResult(RESULT_OK);
                        ToastUtil.showShort(Bind4LiveActivity.this, "提交成功");
                        finish();
                    }
                } else {
                    ToastUtil.showShort(Bind4LiveActivity.this, resp.getMsg());
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                ToastUtil.showShort(Bind4LiveActivity.this, "提交失败，请稍后再试");
            }
        });
        impl.bindPhone(map);

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_bind4live;
    }


    /**
     * Handles presenter results. The login-success type shows its message, sets RESULT_OK and
     * closes the screen; any other type only shows a non-empty message.
     */
    @Override
    public void onSuccess(MvpParam param) {
        super.onSuccess(param);
        if (param != null) {
            if (param.getInterfacesType() == MvpParam.INTERFACES_TYPE_LOGIN_SUCCESS) {//登陆成功
                ToastUtil.showLong(this, param.getMsg());
                setResult(RESULT_OK);
                finish();
            } else if (!TextUtils.isEmpty(param.getMsg())) {
                ToastUtil.showLong(this, param.getMsg());
            }
        }

    }

    /**
     * Adds nothing to the base class handling.
     */
    @Override
    public void onError(MvpParam param) {
        super.onError(param);
    }

    /**
     * Adds nothing to the base class handling.
     */
    @Override
    public void onComplete() {
        super.onComplete();
    }
}
