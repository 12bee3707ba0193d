/*
 * Shows a bottom dialog with four choices through one shared instance: secrecy, boy, girl and
 * cancel. show stores the activity and listener and builds a new dialog. It sizes the dialog to
 * the full screen width and 220dp high at the bottom, then wires the four buttons. A tap on any
 * button calls the matching listener method and then dismisses the dialog. Dismissal, from any
 * cause, destroys the ImmersionBar that show attached.
 */
package com.pelvatia.financeclient.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.widget.statebar.ImmersionBar;

/**
 * 底部弹出选择性别
 */
public class GenderDialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    private android.support.v7.app.AlertDialog dialog;
    private OnGenderListener onGenderListener;
    private Activity mActivity;
    private String TAG = GenderDialog.class.getSimpleName();
    private ImmersionBar mImmersionBarDialog = null;  // 沉浸式状态栏


    /**
     * Holder-class idiom: INSTANCE is created when getInstance first touches this class, and the
     * JVM's class initialization makes that creation happen once.
     */
    private static class CorrectionDialogHolder {
        private static GenderDialog INSTANCE = new GenderDialog();
    }

    private GenderDialog() {

    }

    public static GenderDialog getInstance() {
        return CorrectionDialogHolder.INSTANCE;
    }


    /**
     * Each call builds a new dialog. It also replaces the stored activity, listener and dialog
     * reference, which the click and dismiss handlers all read.
     */
    public void show(Activity activity, OnGenderListener listener) {
        mActivity = activity;
        this.onGenderListener = listener;
        dialog = new android.support.v7.app.AlertDialog.Builder(mActivity, R.style.avatarDiloag).create();
        dialog.setOnDismissListener(this);
        // AlertDialog installs its own layout when it is first shown, so the custom view is set
        // after show to replace it.
        dialog.show();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_gender, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        int w;
        // On API 19 and above, the real metrics give the full physical display width, including
        // areas covered by system bars. Older versions fall back to the resource metrics width.
        if (Build.VERSION.SDK_INT >= 19) {
            DisplayMetrics dm = new DisplayMetrics(); //取得窗口属性
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            //窗口的宽度
            w = dm.widthPixels;

        } else {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            w = dm.widthPixels;
        }

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog);
        window.setLayout(w, DensityUtil.dp2px(activity, 220));
        // The "Bottom" tag is passed to ImmersionBar as it stands. The result is kept so that
        // onDismiss can destroy it.
        mImmersionBarDialog = ImmersionBar.with(activity, dialog, "Bottom");


        TextView tvSecrecy = view.findViewById(R.id.tv_secrecy);
        TextView tvBoy = view.findViewById(R.id.tv_boy);
        TextView tvGirl = view.findViewById(R.id.tv_girl);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        tvSecrecy.setOnClickListener(this);
        tvBoy.setOnClickListener(this);
        tvGirl.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // If no listener is set, a tap only dismisses the dialog.
        switch (v.getId()) {
            case R.id.tv_secrecy:
                if (this.onGenderListener != null) {
                    this.onGenderListener.onSecrecy();
                }
                break;
            case R.id.tv_boy:
                if (this.onGenderListener != null) {
                    this.onGenderListener.onBoy();
                }
                break;
            case R.id.tv_girl:
                if (this.onGenderListener != null) {
                    this.onGenderListener.onGirl();
                }
                break;
            case R.id.tv_cancel:
                if (this.onGenderListener != null) {
                    this.onGenderListener.onCancel();
                }
                break;
            default:
                break;
        }
        // Dismissal runs after every tap, including unmatched ids, and it triggers onDismiss.
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This also runs when the dialog is closed by back press or outside touch, not only after
        // a button tap.
        if (mImmersionBarDialog != null) mImmersionBarDialog.destroy();
    }

    /**
     * 页面点击监听
     */
    public interface OnGenderListener {
        /**
         * Each of the four methods corresponds to one button in the dialog.
         */
        void onSecrecy();

        void onBoy();

        void onGirl();

        void onCancel();
    }
}
