/*
 * Centered dialog that shows two hint texts, an optional image and one confirm button. The setters
 * only store values, and configDialog copies them into the inflated views, so the setters must be
 * called before configDialog for their values to appear. Showing the dialog then widens the window
 * to 85% of the display width. Tapping the button dismisses the dialog first and then calls the
 * confirm callback.
 */
package com.pelvatia.financeclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;

import java.util.ArrayList;
import java.util.List;

public class AddMoreHintDialog extends Dialog {

    public  AddMoreHintDialog mInstance;

    public interface IChoiceListener {

        void confirm();

    }

    private List<String> mDatas = new ArrayList<>();

    /**
     * Package-private constructor with an explicit theme; the public constructor below passes the
     * bottom_dialog style.
     */
    AddMoreHintDialog(Context context, int themeResId) {
        super(context, themeResId);
        mInstance = this;
    }

    public void setView(View view) {
    }

    public AddMoreHintDialog(Context context) {
        this(context, R.style.bottom_dialog);

        mInstance = this;
        // Although the style is a bottom style, the window is centered and uses the popup
        // animation.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.bottom_popup_animation);
    }

    private TextView tvHint1;
    private TextView tvHint2;
    private ImageView imageView;
    private String hint1Str, hint2Str;
    private int resImageId;

    /**
     * isBack sets whether the dialog can be cancelled by the back key; configDialog inflates the
     * layout, so it must run before show.
     */
    public AddMoreHintDialog configDialog(boolean isBack, final IChoiceListener iChoiceListener) {
        this.setCancelable(isBack);
        this.setContentView(R.layout.zixun_more_dialog_layout);
        final View view = this.getWindow().getDecorView();
        tvHint1 = view.findViewById(R.id.tv_hint1);
        tvHint2 = view.findViewById(R.id.tv_hint2);
        imageView=view.findViewById(R.id.iv_head_image);
        tvHint1.setText(hint1Str);
        tvHint2.setText(hint2Str);
        // A resource id of 0 means none was set, so the image from the layout is kept.
        if (resImageId != 0) imageView.setImageResource(resImageId);
        Button shareDelete = view.findViewById(R.id.btn_ok);
        shareDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed before the callback runs, so confirm() sees it already
                // closed.
                mInstance.dismiss();
                if (iChoiceListener != null) iChoiceListener.confirm();
            }
        });
        return this;
    }

    void setSize() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // On a display 1080 px wide, the width becomes (int) (1080 * 0.85) = 918 px; the height is
        // left as set by the layout.
        lp.width = (int) (display.getWidth() * 0.85); //设置宽度
        getWindow().setAttributes(lp);
    }

    @Override
    public void show() {
        // The width is applied only after super.show, and is recalculated on every show.
        super.show();
        setSize();

    }

    public AddMoreHintDialog setImgRes(int resImageId) {
        // Returns this so the setters can be chained before configDialog.
        this.resImageId = resImageId;
        return this;
    }

    public AddMoreHintDialog setHint1Str(String hint1Str) {
        this.hint1Str = hint1Str;
        return this;
    }

    public AddMoreHintDialog setHint2Str(String hint2Str) {
        this.hint2Str = hint2Str;
        return this;

    }

}
