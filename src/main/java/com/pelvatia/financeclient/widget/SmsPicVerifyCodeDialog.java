/*
 * Shows a modal dialog that downloads an image captcha over HTTP, lets the user type the code, and
 * hands the code plus the server's session header to a caller-supplied Callback. The usual path is
 * the static showSmsPicVerifyCodeDialog: construct, builder(), setTitle, setCallback, show. That
 * order matters because builder() creates the views and the Dialog that setTitle and show use.
 * VerifySession is written by the network response and read by the OK button, so confirming before
 * the first response arrives passes null. Confirming does not close the dialog; the callback gets
 * this instance so it can call closeDialog or dismiss.
 */
package com.pelvatia.financeclient.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.utils.HlpUtils;
import com.pelvatia.financeclient.utils.ServerAddressUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SmsPicVerifyCodeDialog{
    private Activity context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private Display display;
    ImageView pic_imageView,refresh_imageView;
    TextView txt_title;
    Button cancel_button,ok_button;
    EditText verifyCode_editText;
    String VerifySession;
    Callback callback;

    /**
     * Keeps the default display so builder() can size the card relative to screen width.
     */
    public SmsPicVerifyCodeDialog(Activity context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public static void showSmsPicVerifyCodeDialog(Activity context, Callback callback) {
        final SmsPicVerifyCodeDialog dialogBuilder = new SmsPicVerifyCodeDialog(context).builder().setTitle("");
        dialogBuilder.setCallback(callback);
        dialogBuilder.show();
    }

    //关闭对话框
    public void closeDialog(){
        // The guard lets this run before builder() or after the dialog is already closed without
        // error.
        if (dialog!=null&&dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public SmsPicVerifyCodeDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_sms_pic_verifycode, null);
        pic_imageView = view.findViewById(R.id.pic_imageView);
        refresh_imageView = view.findViewById(R.id.refresh_imageView);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        verifyCode_editText = view.findViewById(R.id.verifyCode_editText);
        cancel_button = (Button) view.findViewById(R.id.cancel_button);
        ok_button = (Button) view.findViewById(R.id.ok_button);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Touching outside does nothing, so only the cancel button or the caller can close it.
        dialog.setCanceledOnTouchOutside(false);

        // 调整dialog背景大小
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        // For example, a 1080 px wide display gives a 918 px card; the height follows its content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        //取消按钮
        cancel_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeDialog();
            }
        });
        //确定按钮
        ok_button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Trimming makes an all-space entry count as empty, which shows the prompt toast
                // instead of calling back.
                String verifyCode = verifyCode_editText.getText().toString().trim();
                if (verifyCode.length()>0) {
                    if (callback!=null) {
                        // The dialog stays open here, so the caller decides whether to close it
                        // or, after a wrong code, refresh the image.
                        callback.callback(SmsPicVerifyCodeDialog.this, VerifySession, verifyCode);
                    }
                } else {
                    HlpUtils.showToast(context, "请输入上方图片的验证码");
                }
            }
        });
        refresh_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each refresh fetches a new image and overwrites the stored session with the new
                // response's header.
                loadPic(SmsPicVerifyCodeDialog.this);
            }
        });

        //加载图片
        loadPic(this);
        return this;
    }

    /**
     * The parameter is this wrapper, not the android Dialog field it shadows. A new OkHttpClient
     * is made per call, and enqueue runs both callbacks on an OkHttp worker thread, not the UI
     * thread.
     */
    private void loadPic(SmsPicVerifyCodeDialog dialog) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(ServerAddressUtil.BASE_URL + "api/user/genVerifyCode").build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HlpUtils.showToastLong(context, "获取验证码图片失败："+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The session header is stored before decoding, so it is kept even if the image
                // bytes cannot be decoded; a missing header stores null.
                dialog.VerifySession = response.header("VerifySession");
                final Bitmap bitmap;
                try {
                    // decodeStream returns null for bytes that are not an image, and setting a
                    // null bitmap then clears the ImageView.
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    String content = String.format("文件类型为%s，文件大小为%d", response.body().contentType().toString(), response.body().contentLength());
                } finally {
                    // Closing in finally releases the connection even when reading the body
                    // throws.
                    response.close();
                }
                // The ImageView may only be changed on the main thread, hence the hop through the
                // Activity.
                dialog.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.pic_imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    public SmsPicVerifyCodeDialog setTitle(String title) {
        // Null or empty titles fall back to the default prompt text.
        if (HlpUtils.isEmpty(title)) {
            txt_title.setText("请输入图片验证码");
        } else {
            txt_title.setText(title);
        }
        return this;
    }

    /**
     * Needs builder() to have run first, since dialog is null until then.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Receives the dialog, the session from the latest image response, and the trimmed non-empty
     * code the user entered.
     */
    public interface Callback {
        void callback(SmsPicVerifyCodeDialog dlg, String verifySession, String verifyCode);
    }

}
