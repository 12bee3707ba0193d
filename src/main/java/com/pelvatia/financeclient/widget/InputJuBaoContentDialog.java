/*
 * Shows a centred dialog with one text field and sends its text through NewsImpl.juBao when the ok
 * button is tapped. configDialog must run before show(), because it sets the content view, finds
 * the views and wires both buttons. Empty text is rejected with a toast. On a server response,
 * this dialog is replaced by an AddMoreHintDialog and the optional listener is told. show() then
 * widens the window to 85% of the display width.
 */
package com.pelvatia.financeclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.NewsImpl;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class InputJuBaoContentDialog extends Dialog {

	private Context mContext;
	private List<String> mDatas = new ArrayList<>();
	private EditText etJuBao;
	public InputJuBaoContentDialog mInstance;
	/**
	 * Sent as the first argument of juBao; it stays null unless setBusinessid runs before the ok
	 * button is tapped.
	 */
	private String businessid;
	/**
	 * Stored by configDialog and called only after the server responds, not on failure or cancel.
	 */
	private IChoiceListener mListener;

	public void setBusinessid(String businessid) {
		this.businessid = businessid;
	}

	/**
	 * Applies the theme only; the public constructor adds the context, gravity and animation on
	 * top.
	 */
	InputJuBaoContentDialog(Context context, int themeResId) {
		super(context, themeResId);
		mInstance=this;
	}

	// 居中显示，使用bottom_dialog样式和bottom_popup_animation动画
	public InputJuBaoContentDialog(Context context) {
		this(context, R.style.bottom_dialog);
		mInstance=this;
		this.mContext = context;

		// getWindow() is usable here because the Dialog super constructor has already created the
		// window.
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.bottom_popup_animation);
	}



	/**
	 * Returns this so calls can chain, e.g. new InputJuBaoContentDialog(ctx).configDialog(true,
	 * l).show(); the listener may be null.
	 */
	public InputJuBaoContentDialog configDialog(boolean cancel,
			final IChoiceListener listener) {
		setCancelable(cancel);// true：点击屏幕或物理按键，Dialog会消失，为false则不会消失
		mListener = listener;

		setContentView(R.layout.input_jubao_content_dialog_layout);
		View view = getWindow().getDecorView();
		etJuBao = (EditText) view
				.findViewById(R.id.et_jubao_content);

		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is closed through the field's window token before dismissing, so it
				// does not stay open after the dialog goes.
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etJuBao.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				dismiss();

			}
		});
		Button btn_ok= (Button) view
				.findViewById(R.id.btn_ok);

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isEmpty only tests length 0, so text made only of spaces passes and is sent.
				if(TextUtils.isEmpty(etJuBao.getText().toString())){
					ToastUtil.showShort(mContext,"请填写举报内容");
					return;
				}
				sendJuBao();
			}
		});
		return this;
	}

	private void sendJuBao() {
		try {
			NewsImpl<String> newsimpl = new NewsImpl<String>(new IDataCallback() {

				@Override
				public void onResponse(Object response) {
					// The hint dialog is shown before this one is dismissed, and it is built from
					// mContext, not from this dialog.
					AddMoreHintDialog dialog = new AddMoreHintDialog(mContext);
					dialog.setHint1Str("举报成功");
					String str1 = "你已举报成功，管理人员将在第一时间进行处理";
					dialog.setHint2Str( str1);
					dialog.configDialog(false,null);
					dialog.show();
					dismiss();
					if (mListener != null) {
						mListener.confirm();
					}
				}

				@Override
				public void onFailure(IFailure failure) {
					Log.i("ERROR", "EEE");
					ToastUtil.showShort(mContext, "举报失败，请稍后重试");

				}
			});
			// The text is URL-encoded first, e.g. "a b" becomes "a+b". UTF-8 is supported on every
			// Java platform, so the catch below is not reached in practice.
			newsimpl.juBao(businessid,"1", URLEncoder.encode(etJuBao.getText().toString(),"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void setView(View view) {

	}

	/**
	 * Only the width changes, e.g. a 1080 px wide display gives (int)(1080 * 0.85) = 918 px; the
	 * height stays as the layout sets it.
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
		// Runs after super.show(), so the width is set again on every show.
		setSize();
	}

	public interface IChoiceListener {
		void confirm();
	}

}
