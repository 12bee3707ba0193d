/*
 * Singleton bottom sheet offering camera, album and cancel choices for an avatar. show stores the
 * activity and listener, creates a fresh AlertDialog each time, inflates the content after
 * showing, sizes it to the full screen width by 200 dp at the bottom, and attaches an
 * ImmersionBar. Each option click forwards to the listener and then dismisses the dialog.
 * onDismiss destroys the bar and clears the stored references only when the dismissed dialog is
 * the current one.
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

public class AvatarDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private String TAG = AvatarDialog.class.getSimpleName();

    private AvatarDialog() {
    }

    //构造单一对象
    private static class CorrectionDialogHolder {
        /**
         * The holder class is initialized only on the first getInstance call, and JVM class
         * initialization guarantees that happens only once.
         */
        private static AvatarDialog INSTANCE = new AvatarDialog();
    }

    public static AvatarDialog getInstance() {
        return CorrectionDialogHolder.INSTANCE;
    }

    private AlertDialog dialog;
    private Activity mActivity;
    private OnAvatarListener onAvatarListener;
    private ImmersionBar mImmersionBarDialog = null;

    public void show(Activity activity, OnAvatarListener listener) {
        this.mActivity = activity;
        onAvatarListener = listener;
        dialog = new AlertDialog.Builder(mActivity, R.style.avatarDiloag).create();
        dialog.setOnDismissListener(this);

        dialog.show();
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_avatar, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow( );
        int screenWidth;
        // From API 19 on, getRealMetrics reports the full physical width, including areas taken by
        // system decorations; older versions use the resource display metrics.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ){
            DisplayMetrics metrics = new DisplayMetrics( );
            mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            screenWidth = metrics.widthPixels;
        }else{
            screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        }
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog);
        // Full screen width, with a height of 200 dp converted to pixels for the activity's
        // density.
        window.setLayout(screenWidth, DensityUtil.dp2px(mActivity,200));
        // The bar is tied to this dialog and destroyed in onDismiss.
        mImmersionBarDialog = ImmersionBar.with(mActivity, dialog, "Bottom");
        TextView cameraTV = (TextView) contentView.findViewById(R.id.tv_camera);
        TextView albumTV = (TextView) contentView.findViewById(R.id.tv_album);
        TextView cancelTV = (TextView) contentView.findViewById(R.id.tv_cancel);
        albumTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
        cameraTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each option calls its matching listener method; any other id simply falls through to the
        // dismissal below.
        switch (view.getId()) {
            case R.id.tv_camera:
                if (onAvatarListener != null) {
                    onAvatarListener.onCamera();
                }

                break;
            case R.id.tv_album:
                if (onAvatarListener != null) {
                    onAvatarListener.onAlbum();
                }
                break;
            case R.id.tv_cancel:
                if (onAvatarListener != null) {
                    onAvatarListener.onCancel();
                }
                break;
            default:

                break;
        }
        // Dismissal triggers onDismiss, which clears the activity and listener references after
        // the callback has already run.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (mImmersionBarDialog != null)
            mImmersionBarDialog.destroy();
        // The identity check keeps a late dismissal of an earlier dialog from clearing the fields
        // that belong to a dialog shown since.
        if (dialogInterface == dialog) {
            dialog = null;
            mActivity = null;
            onAvatarListener = null;
            mImmersionBarDialog = null;
        }
    }

    /**
     * Exactly one of these three methods is called per option click, before the dialog is
     * dismissed.
     */
    public interface OnAvatarListener {
        void onCamera();

        void onAlbum();

        void onCancel();
    }

}
