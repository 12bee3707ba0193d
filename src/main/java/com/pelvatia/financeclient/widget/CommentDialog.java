/*
 * Shows a full-width input dialog anchored to the bottom of the screen, holding an EditText and a
 * commit TextView. onCreate sets the layout, looks up the two views, adjusts the window attributes
 * and only then wires the listeners, so initListener must run after the views are found. Tapping
 * commit hands the EditText and the tapped view to the OnCommitListener, hides the keyboard and
 * dismisses; with no listener set, the tap does nothing. hideKeyboard is a separate helper that
 * hides the keyboard 200ms later, using whichever view has focus in the hosting activity.
 */
package com.pelvatia.financeclient.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvatia.financeclient.R;

/**
 * @Description: 评论对话框
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    /**
     * Set only by the one-argument constructor; onClick and hideKeyboard read it to reach the
     * input method service.
     */
    private Context context;
    private OnCommitListener listener;
    private TextView tv_commit;
    private EditText et_comment;

    public CommentDialog(Context context) {
        // Delegates with the inputDialog style, then stores the context.
        this(context, R.style.inputDialog);
        this.context = context;
    }

    public CommentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.comment_dialog_layout);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        et_comment = (EditText) findViewById(R.id.et_comment);
        // 在底部，宽度撑满
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Alpha 1 keeps the dialog opaque, while dimAmount 0.8 strongly darkens the content behind
        // it.
        lp.alpha = 1;
        lp.dimAmount = 0.8f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        initListener();
    }

    private void initListener() {

        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The repeat check reacts only to the first back event of a press. Returning false
                // still lets the default key handling run.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    cancel();
                }
                return false;
            }
        });
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_commit.setOnClickListener(this);
    }

    /**
     * 评论完成按钮的监听事件
     */
    public interface OnCommitListener {
        /**
         * Receives the EditText itself, so the listener can read or clear its text directly.
         */
        void onCommit(EditText et_comment, View view);
    }

    public void setOnCommitListener(OnCommitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_commit) {
            if (listener != null) {
                // The listener runs before dismiss, so the EditText content is still available to
                // it.
                listener.onCommit(et_comment, v);
                final InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                m.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                m.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void hideKeyboard() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The context must be an Activity for this cast; nothing is hidden when no view
                // has focus.
                View localView = ((Activity) context).getCurrentFocus();
                if (localView != null)
                    imm.hideSoftInputFromWindow(
                            localView.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);
    }
}
