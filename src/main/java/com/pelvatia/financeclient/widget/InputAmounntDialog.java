/*
 * Shows a centered dialog that asks for an amount. configDialog must be called before show,
 * because it sets the layout and wires the OK and cancel buttons. OK rejects empty input with a
 * toast; otherwise it dismisses the dialog and passes the raw text to the listener. show then
 * widens the window to 70% of the screen width once it is visible.
 */
package com.pelvatia.financeclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.utils.ToastUtil;

public class InputAmounntDialog extends Dialog {
    private ImageView imageView;
    private TextView tvHint2;
    private EditText editText;
    private int resImageId;
    private String hint1Str;
    private String hint2Str;
    /**
     * Refers to this dialog and is used by the anonymous click listeners to dismiss it.
     */
    public InputAmounntDialog mInstance = this;


    InputAmounntDialog(Context context, int mThemeResId) {
        super(context, mThemeResId);
    }

    /**
     * Gravity and animation are set on the window here, before any content is added.
     */
    public InputAmounntDialog(Context context) {
        this(context, R.style.bottom_dialog);
        mInstance = this;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.bottom_popup_animation);
    }

    /**
     * @param cancel 按返回是否可以dismiss
     */
    public InputAmounntDialog configDialog(boolean cancel, final IChoiceListener iChoiceListener) {
        setCancelable(cancel);
        setContentView(R.layout.input_amount_dialog_layout);
        View view = getWindow().getDecorView();
        editText = (EditText) view.findViewById(R.id.et_input_amount);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, and TextUtils.isEmpty tests length, so
                // whitespace-only text is accepted. The text is passed on unparsed.
                String inputStr = editText.getText().toString();
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showShort(getContext(), "请输入打赏金额！");
                } else {
                    // The dialog is dismissed before the callback runs, so the listener acts after
                    // the dialog has closed.
                    mInstance.dismiss();
                    if (iChoiceListener != null) iChoiceListener.confirm(inputStr);
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInstance.dismiss();
            }
        });

        return this;
    }

    /**
     * Only the width changes; the height stays as the layout gives it. For example, a 1080px-wide
     * display gives (int)(1080 * 0.7) = 756px.
     */
    void setSize() {
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.7); // 宽度为屏幕70%
        getWindow().setAttributes(lp);
    }

    @Override
    public void show() {
        // setSize is called after super.show, so the width override applies to the window once it
        // is showing. Every show recomputes the width.
        super.show();
        setSize();
    }

    public interface IChoiceListener {
        /**
         * Receives the entered text exactly as typed, and is never called with an empty string.
         */
        void confirm(String amount);
    }

    public InputAmounntDialog setImgRes(int resId) {
        this.resImageId = resId;
        return this;
    }

    public InputAmounntDialog setHint1Str(String hint1Str) {
        this.hint1Str = hint1Str;
        return this;
    }

    public InputAmounntDialog setHint2Str(String hint2Str) {
        this.hint2Str = hint2Str;
        return this;
    }

    public void setView(View v) {

    }
}
