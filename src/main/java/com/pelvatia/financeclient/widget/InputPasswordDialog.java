/*
 * Asks for a password and checks it with the server before letting the caller go on. Set the
 * title, the single-button flag and newsid before configDialog, which reads them while building
 * the views. The confirm button trims the input and rejects blank text. Otherwise it POSTs newsid
 * and the password, with the app token as a header, and parses the JSON reply with Gson. The
 * result is handled on the UI thread. Status 200 dismisses the dialog and hands the password to
 * the listener; any other status shows the server message in msg_textView and as a toast.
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

import com.google.gson.Gson;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.module.VerifyPasswordResp;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.pelvatia.financeclient.utils.StringUtils;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class InputPasswordDialog extends Dialog {

	/**
	 * Kept as an Activity because runOnUiThread is called on it when the reply arrives.
	 */
	Activity mContext;
	private String title;
	private TextView tvTitle;
	/**
	 * When true, configDialog hides only the divider view; both buttons keep their listeners.
	 */
	private boolean onlyShowSinlgeButton;
	/**
	 * Lets the anonymous Runnable in the response handler dismiss this dialog.
	 */
	public InputPasswordDialog mInstance;
	private EditText password_editText;
	TextView msg_textView;
	/**
	 * Sent as the "newsid" request parameter; it must be set before the confirm button is tapped.
	 */
	String newsid;

	public String getNewsid() {
		return newsid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	InputPasswordDialog(Activity context, int themeResId) {
		super(context, themeResId);
		this.mContext = context;
		mInstance=this;
	}

	public InputPasswordDialog(Activity context) {
		this(context, R.style.bottom_dialog);
		this.mContext = context;
		mInstance=this;
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.bottom_popup_animation);
	}



	/**
	 * Must run after setTitle and setOnlyShowSinlgeButton and before show(); later changes to
	 * those fields have no effect on the built views.
	 */
	public InputPasswordDialog configDialog(boolean cancel,
			final IChoiceListener listener) {
		setCancelable(cancel);// true：点击屏幕或物理按键，Dialog会消失，为false则不会消失

		setContentView(R.layout.dialog_layout_input_password);
		View view = getWindow().getDecorView();
		tvTitle = (TextView) view.findViewById(R.id.title_textView);
		msg_textView = (TextView) view.findViewById(R.id.msg_textView);
		password_editText = (EditText) view
				.findViewById(R.id.password_editText);
		// With no title set, the text from the layout stays.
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
				// Trimming makes "   " empty, so isBlank rejects it and no request is sent.
				final String pwd=password_editText.getText().toString().trim();
				if(StringUtils.isBlank(pwd)){
					ToastUtil.showShort(mContext,mContext.getResources().getString(R.string.input_password));
					return;
				}

				// 验证观看密码
				OkHttpUtils.post().url(ServerAddressUtil.S_VERIFYPLAYPASSWORD_URL)
						.tag(ServerAddressUtil.S_VERIFYPLAYPASSWORD_URL)
						.addHeader("token", AppUtil.getInstance().getToken())
						.addParams("newsid",newsid)
						.addParams("password",pwd)
						.build().execute(new Callback<VerifyPasswordResp>() {
					@Override
					public VerifyPasswordResp parseNetworkResponse(Response response, int id) throws Exception {

						// An OkHttp body can be read only once, so the whole string is taken here
						// and parsed in one step.
						String string = response.body().string();
						Gson gson = new Gson();
						VerifyPasswordResp verifyPasswordResp = gson.fromJson(string, VerifyPasswordResp.class);

						return verifyPasswordResp;

					}

					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						// Network and parse errors only show the exception message; the dialog
						// stays open for another try.
						ToastUtil.showShort(mContext,e.getMessage());
					}

					@Override
					public void onResponse(final VerifyPasswordResp response, int id) {
						// View updates and dismiss are posted to the UI thread, so they do not
						// depend on which thread delivers the reply.
						mContext.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Only status 200 counts as success; the listener gets the trimmed
								// password the user typed.
								if(response.getStatus()==200){
									mInstance.dismiss();
									if (listener != null) {
										listener.confirm(pwd);
									}
								}else{
									// The null check covers a layout without msg_textView; the
									// toast is shown either way.
									if(msg_textView!=null) {
										msg_textView.setText(response.getMsg());
										msg_textView.setVisibility(View.VISIBLE);
									}
									ToastUtil.showShort(mContext,response.getMsg());
								}
							}
						});

					}
				});

			}
		});
		// Cancel only dismisses; the listener is not called.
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
	 * This overloads Dialog.setTitle(CharSequence). A String argument picks this method, which
	 * only stores the text until configDialog applies it.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setOnlyShowSinlgeButton(boolean onlyShowSinlgeButton) {
		this.onlyShowSinlgeButton = onlyShowSinlgeButton;
	}

	public interface IChoiceListener {
		void confirm(String pwd);
	}


}
