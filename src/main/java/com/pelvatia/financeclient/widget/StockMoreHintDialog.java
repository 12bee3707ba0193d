/*
 * Centered dialog with two hint lines and an OK button that closes it and notifies an
 * IChoiceListener. Callers must set both hint strings before configDialog, because configDialog
 * copies them into the TextViews once and later setter calls do not update the views. configDialog
 * must also run before show so the layout and button listener exist. show then widens the window
 * to 85% of the display width.
 */
package com.pelvatia.financeclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelvatia.financeclient.R;

import java.util.ArrayList;
import java.util.List;

public class StockMoreHintDialog extends Dialog {
    /**
     * Always refers to this dialog; the click handler uses it to dismiss.
     */
    public StockMoreHintDialog mInstance;
    private List<String> mDatas = new ArrayList<>();
    private TextView tvHint1;
    private TextView tvHint2;
    private String hint1Str;
    private String hint2Str;

    StockMoreHintDialog(Context context, int themeResId) {
        super(context, themeResId);
        mInstance = this;
    }

    public StockMoreHintDialog(Context context) {
        this(context, R.style.bottom_dialog);
        mInstance = this;
        // Although the theme is bottom_dialog, the window is placed at screen center.
        getWindow().setGravity(Gravity.CENTER);  // 此处可以设置dialog显示的位置
        getWindow().setWindowAnimations(R.style.bottom_popup_animation); // 添加动画
    }

    public StockMoreHintDialog configDialog(final boolean cancelable, final IChoiceListener iChoiceListener) {
        // When cancelable is false, the back key cannot close it, leaving the OK button as the
        // only way out.
        setCancelable(cancelable);
        setContentView(R.layout.stock_more_dialog_layout);
        View rootView = getWindow().getDecorView();

        tvHint1 = rootView.findViewById(R.id.tv_hint1);
        tvHint2 = rootView.findViewById(R.id.tv_hint2);

        //提示1
        tvHint1.setText(hint1Str);
        // 提示2
        tvHint2.setText(hint2Str);

        Button btnOk = rootView.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before confirm() runs, so the listener always acts with
                // it already closed.
                mInstance.dismiss();
                if (iChoiceListener != null) {
                    iChoiceListener.confirm();
                }
            }
        });
        return this;
    }

    void setSize() {
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (int) (d.getWidth() * 0.85);
        getWindow().setAttributes(attributes);
    }

    public void setView(View view) {
    }

    @Override
    public void show() {
        super.show();
        // Width is set after the window is shown; for a 720 px display the dialog becomes 612 px
        // wide, with height left as is.
        setSize();
    }

    public void setHint1Str(String hint1Str) {
        this.hint1Str = hint1Str;
    }

    public void setHint2Str(String hint2Str) {
        this.hint2Str = hint2Str;
    }

    public interface IChoiceListener {
        void confirm();
    }
}
