/*
 * Base class for side-panel search dialogs. onCreateDialog builds a titleless dialog, inflates the
 * layout from getLayoutId and hands the view to initView. It then docks the window on the right
 * edge at 80% of the screen width and applies a popup animation style. Subclasses supply the
 * layout and look up their widgets in initView.
 */
package com.pelvatia.financeclient.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvatia.financeclient.R;

/**
 * 本类用于：搜索APP基类，继承此类，需要添加自定义layout
 */

public abstract class FragmentBaseSearch extends DialogFragment implements View.OnClickListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View inflate = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null, false);
        mDialog.setContentView(inflate);
        // Subclasses receive the inflated content view here. Any widget fields they set stay null
        // until the dialog has been created.
        initView(inflate);


        mDialog.setCanceledOnTouchOutside(true);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE); //窗口管理者
        Display defaultDisplay = wm.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.RIGHT;
        // Example: on a 1080-pixel-wide screen the panel is (int)(1080 * 0.8) = 864 pixels wide.
        // Only width and gravity are changed, so the height keeps the window's own setting.
        attributes.width = (int) (point.x * 0.8);//宽度为屏幕宽度的80%
        window.setWindowAnimations(R.style.right_popup_animation);
        window.setAttributes(attributes);
        this.setCancelable(true);//可取消
        return mDialog;
    }

    /**
     * Empty default, so a subclass that registers this fragment as a click listener can override
     * only the handling it needs.
     */
    @Override
    public void onClick(View v) {
    }
    public abstract void initView(View inflate);
    public abstract int getLayoutId();
}
