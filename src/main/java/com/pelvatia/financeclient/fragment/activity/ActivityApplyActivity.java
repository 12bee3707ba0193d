/*
 * Signs the user up for an event passed in as JSON under the "detail" intent extra. init parses
 * that extra, binds the form, selects the mobile contact mode and pre-fills fields from the
 * current user; with no event it shows a toast and finishes. The radio buttons switch between the
 * phone and email rows. That choice decides which value is the target of the verification code
 * requested through a picture-captcha dialog, and which contact fields go into the request.
 * submitApply builds an ActivityApplyReq, checks it field by field and sends it, finishing on
 * success.
 */
package com.pelvatia.financeclient.fragment.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.user.UserPresenter;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.ActivityApplyImpl;
import com.pelvatia.financeclient.net.module.ActivityApplyResp;
import com.pelvatia.financeclient.net.module.ActivityListResp;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.User;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.HlpUtils;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.utils.ViewUtil;
import com.pelvatia.financeclient.widget.SmsPicVerifyCodeDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ActivityApplyActivity extends BaseActivity implements View.OnClickListener{
	TextView act_name_textView;
	TextView tv_get_sms_code;	// 获取验证码
	TextView btn_submit;	// 提交

	EditText name_editText;
	EditText org_name_editText;
	EditText position_editText;
	EditText mobile_editText;
	EditText verify_code_editText;
	EditText email_editText;
	RadioButton  mobile_radio;
	RadioButton  email_radio;
	LinearLayout mobile_ll;
	LinearLayout email_ll;

	TextView tv_choice_phonearea;
	private TextView tv_title; //标题
	private ActivityListResp.PageBeanBean.ListBean detailInfo;

	private LayoutInflater inflater;

	private ImageView iv_back;

	@Override
	protected void initImmersionBar() {
		super.initImmersionBar();
		mImmersionBar.statusBarDarkFont(true,0.2f).init();
	}

	@Override
	public void configViews() {
		iv_back = (ImageView) findViewById(R.id.iv_back);

		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		inflater = getLayoutInflater();
		init();
	}

	@Override
	public void initDatas() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_act_apply;
	}

	protected void init(){
		String act =  getIntent().getStringExtra("detail");
		// Without the extra, detailInfo stays null and showDetail closes the activity.
		if(act!=null){
			detailInfo = JSON.parseObject(act,ActivityListResp.PageBeanBean.ListBean.class) ;
		}

		tv_title =  findViewById(R.id.tv_title);
		act_name_textView = findViewById(R.id.act_name_textView);
		tv_get_sms_code = findViewById(R.id.tv_get_sms_code);	// 获取验证码
		btn_submit = findViewById(R.id.btn_submit);	// 提交
		btn_submit.setOnClickListener(this);
		tv_get_sms_code.setOnClickListener(this);
		tv_choice_phonearea = findViewById(R.id.tv_choice_phonearea);
		name_editText = findViewById(R.id.name_editText);
		org_name_editText = findViewById(R.id.org_name_editText);
		position_editText = findViewById(R.id.position_editText);
		mobile_editText = findViewById(R.id.mobile_editText);
		email_editText = findViewById(R.id.email_editText);
		verify_code_editText = findViewById(R.id.verify_code_editText);

		mobile_ll = findViewById(R.id.mobile_ll);
		email_ll = findViewById(R.id.email_ll);
		mobile_radio = findViewById(R.id.mobile_radio);
		email_radio = findViewById(R.id.email_radio);
		// 默认显示手机
		email_ll.setVisibility(View.GONE);
		mobile_ll.setVisibility(View.VISIBLE);
		// The starting visibility is set directly here instead of through toggleMobileEmail.
		mobile_radio.setChecked(true);

		mobile_radio.setOnClickListener(this);
		email_radio.setOnClickListener(this);

		showDetail();
	}

	private void showDetail(){
		// The name is always overwritten with the nickname; the phone and its area prefix are
		// filled only together, and only when the user has a phone.
		if(detailInfo!=null){
			User user = AppUtil.getInstance().getUser();
			if(user!=null){
				name_editText.setText(user.getNickname());
				if(!HlpUtils.isEmpty(user.getPhone())) {
					mobile_editText.setText(user.getPhone());
					tv_choice_phonearea.setText(user.getPhonepre());
				}
				if(!HlpUtils.isEmpty(user.getCompany())) org_name_editText.setText(user.getCompany());
				if(!HlpUtils.isEmpty(user.getPosition()))  position_editText.setText(user.getPosition());
				if(!HlpUtils.isEmpty(user.getEmail()))  email_editText.setText(user.getEmail());
			}
			act_name_textView.setText(detailInfo.getMeeting_name());
		}else{
			HlpUtils.showToastLong(getApplicationContext(),"没有详情信息");
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_submit:	// 提交
				submitApply();
				break;
			// Both radios call the same toggle, which reads only mobile_radio: the email row shows
			// whenever mobile is unchecked.
			case R.id.mobile_radio:
			case R.id.email_radio:
				toggleMobileEmail();
				break;
			case R.id.tv_get_sms_code: // 获取验证码
				sendSmsCode();
				break;
		}
	}

	private void toggleMobileEmail(){
		mobile_ll.setVisibility(mobile_radio.isChecked()? View.VISIBLE: View.GONE);
		email_ll.setVisibility(mobile_radio.isChecked()? View.GONE: View.VISIBLE);
	}

	private void sendSmsCode() {
		// isPhone and username are captured when tapped, so changing mode or text while the dialog
		// is open does not change the request.
		final boolean isPhone = mobile_radio.isChecked();
		final String username = isPhone ? mobile_editText.getText().toString() : email_editText.getText().toString();

		if (TextUtils.isEmpty(username)) {
			ToastUtil.showLong(this, isPhone ? "手机号码不能为空" : "电子邮箱不能为空");
			return;
		}

		SmsPicVerifyCodeDialog.showSmsPicVerifyCodeDialog(this, new SmsPicVerifyCodeDialog.Callback() {
			@Override
			public void callback(final SmsPicVerifyCodeDialog dialog, String sessionId, String verifyCode) {
				Map<String, String> params = new HashMap<>();
				// In email mode the "phone" key carries the email address; only the presence of
				// "phonepre" marks a phone target.
				params.put("phone", username);
				params.put("verifyCode", verifyCode);
				params.put("sessionId", sessionId);

				if (isPhone) {
					try {
						// The prefix is URL-encoded as UTF-8, e.g. "+86" becomes "%2B86". If
						// encoding throws, the key is left out.
						params.put("phonepre", URLEncoder.encode(tv_choice_phonearea.getText().toString(), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

				new UserPresenter().getVerificationCodeWithCallback(params, new UserPresenter.CallBack() {
					@Override
					public void success() {
						// Only on success is the code button disabled and the dialog closed; fail
						// does nothing, so the dialog stays open to retry.
						ViewUtil.disableButton(ActivityApplyActivity.this, tv_get_sms_code);
						if (dialog != null) {
							dialog.closeDialog();
						}
					}

					@Override
					public void fail() {
					}
				});
			}
		});
	}

	private void submitApply(){
		User user = AppUtil.getInstance().getUser();
		ActivityApplyReq req = new ActivityApplyReq();
		req.setActivity_sid(detailInfo.getSid());
		// With no logged-in user the member sid is sent as null.
		req.setMember_sid(user!=null?user.getMemberid():null);

		if(mobile_radio.isChecked()) {
			// The prefix is joined raw to the number, e.g. "+86" and "13800000000" give
			// "+8613800000000", unlike the encoded prefix in sendSmsCode. mob_email is 1 for phone
			// and 2 for email.
			req.setMobile(tv_choice_phonearea.getText() + mobile_editText.getText().toString());
			req.setMob_email(1);
		}
		if(email_radio.isChecked()) {
			req.setMob_email(2);
			req.setEmail(email_editText.getText().toString());
		}

		req.setPerson_name(name_editText.getText().toString());
		req.setPosition_name(position_editText.getText().toString());
		req.setOrg_name(org_name_editText.getText().toString());
		req.setVerify_code(verify_code_editText.getText().toString());

		// 检验
		if(HlpUtils.isEmpty(req.getPerson_name())){
			HlpUtils.showToast(getApplicationContext(),"请填写姓名");
			name_editText.requestFocus();
			return;
		}
		// This reads the raw field, not req.getMobile(), because the stored mobile always starts
		// with the prefix and would be non-empty even with no number.
		if(mobile_radio.isChecked() && HlpUtils.isEmpty(mobile_editText.getText().toString())){
			HlpUtils.showToast(getApplicationContext(),"请填写手机号码");
			mobile_editText.requestFocus();
			return;
		}
		if(email_radio.isChecked() && HlpUtils.isEmpty(req.getEmail())){
			HlpUtils.showToast(getApplicationContext(),"请填写电子邮箱");
			email_editText.requestFocus();
			return;
		}
		// Unlike the checks above, no field gets focus here.
		if(HlpUtils.isEmpty(req.getVerify_code())){
			HlpUtils.showToast(getApplicationContext(),"请填写验证码");
			return;
		}

		ActivityApplyImpl msgImpl  = new ActivityApplyImpl<>(new IDataCallback<Response<ActivityApplyResp>>() {
			@Override
			public void onResponse(Response<ActivityApplyResp> value) {
				// A null response is ignored silently; a non-success response shows the server's
				// msg and keeps the form open.
				if(null != value && value.isSuccess()){

					ToastUtil.showShort(ActivityApplyActivity.this , "报名信息已成功提交\n谢谢您的参与！");
					finish();
				}else if(null != value){
					ToastUtil.showShort(ActivityApplyActivity.this , value.msg);
				}
			}

			@Override
			public void onFailure(IFailure iFailure) {
				ToastUtil.showShort(ActivityApplyActivity.this, "报名失败，请稍后重试");
			}
		});

		// 活动报名
		msgImpl.saveDtActivityApply(req);
	}


}
