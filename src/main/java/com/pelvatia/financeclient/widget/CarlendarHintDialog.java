/*
 * A centered hint dialog with a single OK button. configDialog inflates the layout and wires OK to
 * close the dialog and then notify an optional listener. show() stretches the window to full width
 * once it is visible.
 */
package com.pelvatia.financeclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelvatia.financeclient.R;

import java.util.ArrayList;
import java.util.List;

public class CarlendarHintDialog extends Dialog {

    public CarlendarHintDialog mInstance;
    private List<String> mDatas = new ArrayList<>();

    public interface IChoiceListener {
        void confirm();
    }

    /**
     * The public constructor delegates here with the bottom_dialog style. It then overrides the
     * gravity to CENTER.
     */
    CarlendarHintDialog(Context context, int theme) {
        super(context, theme);
        mInstance = this;
    }



    public CarlendarHintDialog(Context context) {
        this(context, R.style.bottom_dialog);
        mInstance = this;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.bottom_popup_animation);
    }


    /**
     * The cancelable argument is passed to setCancelable. The listener may be null, in which case
     * OK only closes the dialog.
     */
    public CarlendarHintDialog configDialog(boolean cancelable, IChoiceListener listener) {
        setCancelable(cancelable);
        setContentView(R.layout.add_calendar_dialog_layout);
        View view = getWindow().getDecorView();
        LinearLayout dialog_popup_parent_layout = view.findViewById(R.id.dialog_popup_parent_layout);

        Button btn_ok = view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before confirm() runs, so the listener sees it already
                // closed.
                mInstance.dismiss();
                if (listener != null)
                    listener.confirm();
            }
        });
        return this;
    }


    void setSize() {
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度设置为屏幕的
        getWindow().setAttributes(p);     //设置生效
    }


    /**
     * Width is set after super.show() so that it applies to the window that is now displayed.
     */
    @Override
    public void show() {
        super.show();
        setSize();
    }

    public void setView(View view) {

    }
}
