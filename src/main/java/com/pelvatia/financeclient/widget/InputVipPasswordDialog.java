/*
 * Asks for a VIP password and exchanges it with the server for a newsid. The flow matches the
 * play-password dialog: set title and flags, call configDialog, then show(). The confirm button
 * trims the input, rejects blank text and POSTs it as the only parameter, vip_pwd, with no token
 * header. The reply is parsed with Gson into ResponseResp and handled on the UI thread. Success
 * needs status 200 and non-null data; the newsid is read from the data and passed to the listener.
 * Any other reply shows one fixed message in msg_textView and as a toast, whatever the server
 * sent.
 */
package com.pelvatia.financeclient.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.module.ResponseResp;
import com.pelvatia.financeclient.utils.HlpUtils;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.pelvatia.financeclient.utils.StringUtils;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class InputVipPasswordDialog extends Dialog {

	/**
	 * An Activity is required because runOnUiThread is called on it in the response handler.
	 */
	Activity mContext;
	private String title;
	private TextView tvTitle;
	/**
	 * When true, configDialog hides the divider view only.
	 */
	private boolean onlyShowSinlgeButton;
	public InputVipPasswordDialog mInstance;
	private EditText password_editText;
	TextView msg_textView;

	InputVipPasswordDialog(Activity context, int themeResId) {
		super(context, themeResId);
		this.mContext = context;
		mInstance=this;
	}

	public InputVipPasswordDialog(Activity context) {
		this(context, R.style.bottom_dialog);
		this.mContext = context;
		mInstance=this;
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.bottom_popup_animation);
	}



	/**
	 * Reads title and onlyShowSinlgeButton while building the views, so those setters must come
	 * first.
	 */
	public InputVipPasswordDialog configDialog(boolean cancel,
                                               final IChoiceListener listener) {
		setCancelable(cancel);// true：点击屏幕或物理按键，Dialog会消失，为false则不会消失

		setContentView(R.layout.dialog_layout_input_vip_password);
		View view = getWindow().getDecorView();
		tvTitle = (TextView) view.findViewById(R.id.title_textView);
		msg_textView = (TextView) view.findViewById(R.id.msg_textView);
		password_editText = (EditText) view
				.findViewById(R.id.password_editText);
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		TextView tvCreateMeal = (TextView) view.findViewById(R.id.tv_comfirm);
		if (onlyShowSinlgeButton) {
			view.findViewById(R.id.view_diver).setVisibility(View.GONE);
		}
		tvCreateMeal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank or space-only input is stopped here with a toast and never sent.
				final String pwd=password_editText.getText().toString().trim();
				if(StringUtils.isBlank(pwd)){
					ToastUtil.showShort(mContext,mContext.getResources().getString(R.string.input_vip_password));
					return;
				}

				// 验证VIP直播口令
				OkHttpUtils.post().url(ServerAddressUtil.S_hasVideo_URL)
						.tag(ServerAddressUtil.S_hasVideo_URL)
						.addParams("vip_pwd",pwd)
						.build().execute(new Callback<ResponseResp>() {
					@Override
					public ResponseResp parseNetworkResponse(Response response, int id) throws Exception {
						// The body is read once as a string, then mapped to ResponseResp with
						// Gson.
						String string = response.body().string();
						Gson gson = new Gson();
						ResponseResp verifyPasswordResp = gson.fromJson(string, ResponseResp.class);

						return verifyPasswordResp;

					}

					@Override
					public void onError(Call call, Exception e, int id) {
						// On a network or parse failure, the exception message is toasted and the
						// dialog stays open.
						e.printStackTrace();
						ToastUtil.showShort(mContext,e.getMessage());
					}

					@Override
					public void onResponse(final ResponseResp response, int id) {
						// The result is handled on the UI thread, because it dismisses the dialog
						// and changes views.
						mContext.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A 200 status with null data still counts as a failure, so the
								// listener always gets data to read from.
								if(response.getStatus()==200&&response.getData()!=null){
									mInstance.dismiss();
									if (listener != null) {
										// The data object is turned into JSON text and parsed
										// back, so its "newsid" field can be read whatever type
										// Gson gave it.
										JSONObject json = JSON.parseObject(JSON
												.toJSONString(response.getData()));

										listener.confirm(HlpUtils.getString(json,"newsid"));
									}
								}else{
									// Shows the same fixed message for any failing status instead
									// of the server's message.
									if(msg_textView!=null) {
										msg_textView.setText("VIP直播口令不正确");
										msg_textView.setVisibility(View.VISIBLE);
									}
									ToastUtil.showShort(mContext,"VIP直播口令不正确");
								}
							}
						});

					}
				});

			}
		});
		// Cancel dismisses without calling the listener.
		view.findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dismiss();
					}
				});
		return this;
	}

	public void setView(View view) {

	}

	/**
	 * Sets the width to 85% of the display, e.g. 720 px gives 612 px; the height is left alone.
	 */
	void setSize() {
		WindowManager wm = getWindow().getWindowManager();
		Display d = wm.getDefaultDisplay();

		WindowManager.LayoutParams p = getWindow().getAttributes();

		p.width = (int) (d.getWidth() * 0.85);
		getWindow().setAttributes(p);
	}

	@Override
	public void show() {
		super.show();
		setSize();
	}

	/**
	 * A String argument picks this overload over Dialog.setTitle(CharSequence); it only stores the
	 * title for configDialog.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setOnlyShowSinlgeButton(boolean onlyShowSinlgeButton) {
		this.onlyShowSinlgeButton = onlyShowSinlgeButton;
	}

	public interface IChoiceListener {
		void confirm(String newsid);
	}


}
