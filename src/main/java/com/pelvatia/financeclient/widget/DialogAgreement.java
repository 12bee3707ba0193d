/*
 * Shows a centered agreement dialog whose body text, taken from a string resource, gets clickable
 * spans on three term phrases, each opening WebViewActivity with a page address and a title.
 * Callers construct it, optionally call setTitle or setOnlyShowSinlgeButton, then call
 * configDialog before show. configDialog sets the content view, reads those fields and wires
 * confirm and cancel to IChoiceListener. show also resizes the window to 85% of the display width
 * after super.show. The static helpers getClickableHtml and addClickSpan work without an instance.
 */
package com.pelvatia.financeclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.WebViewActivity;

public class DialogAgreement extends Dialog {

    private TextView tvTitle;
    private TextView tvContent;
    private String title;
    private String content;
    /**
     * Points at this dialog; the button handlers use it to dismiss.
     */
    public DialogAgreement mInstance;
    private boolean onlyShowSinlgeButton;


    Context context;

    /**
     * Package-private; the public constructor passes the bottom_dialog style.
     */
    DialogAgreement(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.mInstance = this;
    }

    public DialogAgreement(Context context) {
        this(context, R.style.bottom_dialog);
        this.mInstance = this;
        // The window already exists after construction, so gravity and animation are set before
        // any content.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.bottom_popup_animation);
    }

    /**
     * Returns this for chaining, as in new DialogAgreement(ctx).configDialog(false, l).show().
     */
    public DialogAgreement configDialog(boolean isCanCancel, final IChoiceListener iChoiceListener) {

        setCancelable(isCanCancel);
        setContentView(R.layout.dialog_agreement);
        View contentView = getWindow().getDecorView();
        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        // An empty or unset title leaves whatever text the layout already has.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // Body text comes from the agreement_tip_content resource and is passed through
        // getClickableHtml.
        String contentStr = context.getResources().getString(R.string.agreement_tip_content);
        tvContent.setText(getClickableHtml(context, contentStr));
        // LinkMovementMethod is what makes taps on the ClickableSpans fire.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // setMovementMethod switches focusable and clickable on, so these calls must come after it
        // to switch them back off.
        tvContent.setFocusable(false);
        tvContent.setClickable(false);
        tvContent.setLongClickable(false);
        TextView acceptTV = contentView.findViewById(R.id.tv_comfirm);
        // Single-button mode only hides the divider; both buttons stay wired to their handlers.
        if (onlyShowSinlgeButton) {
            contentView.findViewById(R.id.view_diver).setVisibility(View.GONE);
        }
        acceptTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so a listener that opens another
                // screen finds it already gone.
                mInstance.dismiss();
                if (null != iChoiceListener) {
                    iChoiceListener.accept();
                }
            }
        });
        contentView.findViewById(R.id.tvcancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInstance.dismiss();
                if (null != iChoiceListener) {
                    iChoiceListener.reject();
                }
            }
        });
        return this;
    }


    public interface IChoiceListener {
        public void accept();

        public void reject();
    }

    /**
     * No HTML is parsed: the plain string is wrapped, and the first occurrence of each of the
     * three phrases is made clickable.
     */
    public static CharSequence getClickableHtml(final Context context, String html) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(html);
        addClickSpan(spannableStringBuilder, html, context.getString(R.string.service_terms), new TagClick() {
            @Override
            public void onclick() {
                viewAgreement(context);
            }
        });
        addClickSpan(spannableStringBuilder, html, context.getString(R.string.privacy_policy), new TagClick() {
            @Override
            public void onclick() {
                viewPolicy(context);
            }
        });
        addClickSpan(spannableStringBuilder, html, context.getString(R.string.disclaimer), new TagClick() {
            @Override
            public void onclick() {
                viewDisclaimer(context);
            }
        });

        return spannableStringBuilder;
    }


    public static void addClickSpan(SpannableStringBuilder spannableStringBuilder, String html, String targetStr, final TagClick tagClick) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (null != tagClick) {
                    tagClick.onclick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {

                super.updateDrawState(ds);
                // After the default link styling from super, the text colour is overridden with a
                // fixed ARGB value.
                ds.setColor(0xff067dfe);
            }
        };
        // Only the first occurrence is marked. A missing phrase gives -1 and no span; a phrase of
        // length 4 found at index 10 spans 10 to 14.
        int start = html.indexOf(targetStr);
        int end = targetStr.length() + start;
        if (start >= 0) {
            spannableStringBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void viewPolicy(Context context) {
        // Each of the three helpers passes the page address under the URL_STR extra and a display
        // title under the title extra.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL_STR", "http://www.finance-app.example/html/yszc.html");
        intent.putExtra("title", "隐私政策");
        context.startActivity(intent);
    }

    public static void viewAgreement(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL_STR", "http://www.finance-app.example/html/fwtk.html");
        intent.putExtra("title", "服务条款");
        context.startActivity(intent);
    }

    public static void viewDisclaimer(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL_STR", "http://www.finance-app.example/html/mzsm.html");
        intent.putExtra("title", "免责声明");
        context.startActivity(intent);
    }

    public interface TagClick {
        public void onclick();
    }


    void setSize() {
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, a 1080px-wide display gives 918px.
        int screenWidth = (int) (d.getWidth() * 0.85); //宽度设置为屏幕的0.85
        p.width = screenWidth;
        getWindow().setAttributes(p);      //设置生效
    }

    @Override
    public void show() {
        // The width is applied after super.show, once the dialog's window is being shown.
        super.show();
        setSize();
    }

    /**
     * Only stores the text; it reaches the view when configDialog runs, so call this first.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Read by configDialog, so it must be set before that call to take effect.
     */
    public void setOnlyShowSinlgeButton(boolean onlyShowSinlgeButton) {
        this.onlyShowSinlgeButton = onlyShowSinlgeButton;
    }

    public void setView(View titleView) {
    }
}
