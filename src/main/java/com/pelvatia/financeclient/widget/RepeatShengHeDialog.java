/*
 * RepeatShengHeDialog's code is a centered confirm dialog with a title, a content text, an OK
 * button and an optional cancel button. setTitle and setContent only store text, and configDialog
 * inflates the layout and applies it. OK dismisses and then calls the listener, while cancel only
 * dismisses. show() widens the window to 85% of the screen width.
 */
package com.pelvatia.financeclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvatia.financeclient.R;

public class RepeatShengHeDialog extends Dialog {
    public RepeatShengHeDialog mInstance;

    private TextView tvTitle, tvContent;

    private String title, content;
    private boolean onlyShowSinlgeButton;


    /**
     * Both stay null until configDialog, so setOkText and setCancelText must only be called after
     * it.
     */
    TextView btnOk;
    TextView btnCancel;

    RepeatShengHeDialog(Context context, int theme) {
        super(context, theme);
        mInstance = this;
    }

    public RepeatShengHeDialog(Context mContext) {
        // Uses the bottom_dialog theme, yet centers the window.
        this(mContext, R.style.bottom_dialog);
        mInstance = this;
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setWindowAnimations(R.style.bottom_popup_animation);
    }


    /**
     * Call setTitle and setContent before this, since it reads them once. setOnlyShowSinlgeButton
     * may also come after it.
     * An empty title or content keeps the layout's text.
     */
    public RepeatShengHeDialog configDialog(boolean cancelable, final IChoiceListener choiceListener) {
        this.setCancelable(cancelable);
        this.setContentView(R.layout.mingpian_renzheng_dialog_layout);
        View myView = getWindow().getDecorView();
        tvTitle = (TextView) myView.findViewById(R.id.tv_title);
        tvContent = (TextView) myView.findViewById(R.id.tv_content);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        btnOk = (TextView) myView.findViewById(R.id.tv_comfirm);
        // Unlike the member-type dialog, this hides both the divider and the cancel button.
        if (onlyShowSinlgeButton) {
            View diverView = myView.findViewById(R.id.view_diver);
            diverView.setVisibility(View.GONE);
            myView.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before confirm runs.
                mInstance.dismiss();
                if (choiceListener != null)
                    choiceListener.confirm();
            }
        });
        btnCancel = (TextView) myView.findViewById(R.id.tv_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return this;
    }

    void setSize() {
        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = this.getWindow().getAttributes();//获取对话框当前的参值
        // For example, a 720 px wide display gives a 612 px wide dialog.
        p.width = (int) (d.getWidth() * 0.85);
        this.getWindow().setAttributes(p);
    }

    @Override
    public void show() {
        super.show();
        setSize();
    }

    public void setView(View view) {
    }

    public void setOkText(String str) {
        btnOk.setText(str);
    }

    public void setCancelText(String str) {
        btnCancel.setText(str);
    }

    /**
     * The String parameter makes this an overload of Dialog.setTitle, not an override. It only
     * stores the text for configDialog and does not set the window title.
     */
    public void setTitle(String str) {
        this.title = str;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Before configDialog, only the flag is stored and configDialog applies it. After it, the
     * divider and cancel button are hidden at once.
     */
    public void setOnlyShowSinlgeButton(boolean onlyShowSinlgeButton) {
        this.onlyShowSinlgeButton = onlyShowSinlgeButton;
        if (onlyShowSinlgeButton && btnCancel != null) {
            getWindow().getDecorView().findViewById(R.id.view_diver).setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        }
    }

    public interface IChoiceListener {
        void confirm();
    }
}
