/*
 * Static helpers for Android views: Glide image loading, showing and hiding the soft keyboard,
 * starting a 60-second countdown on a code button, checked-state selectors, batch visibility
 * changes, image spans, top compound drawables, and highlighting a substring inside a TextView.
 */
package com.pelvatia.financeclient.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.widget.TimerCount;

import java.util.Timer;
import java.util.TimerTask;

public final class ViewUtil {


    /**
     * Returns without loading when the view is null or the URL is blank; Glide is bound to the
     * application context, so the request is not tied to an activity's lifecycle.
     */
    public static void loadImage(ImageView imageView, String url) {
        if (null == imageView || StringUtils.isBlank(url)) return;
        Glide.with(AppUtil.getInstance().getAppContext()).
                load(url)
                .into(imageView);
    }


    /**
     * 显示键盘
     *
     * @param view
     */
    public static void showInputMethod(final View view) {

        if (view == null) return;
        // The timer fires once after 200 ms and cancels itself inside run, so its thread ends
        // after that single task; the task runs on the Timer's background thread, not the UI
        // thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
            }
        }, 200);
    }

    /**
     * 隐藏键盘
     *
     * @param view
     */
    public static void hideInputMethod(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The countdown covers 60 * 1000 = 60,000 ms with a 100 ms interval, and the TimerCount is
     * stored in the button's tag, where it can be retrieved later.
     */
    public static void disableButton(Context context, final TextView btnGetCode) {
        TimerCount timer = new TimerCount(btnGetCode, context.getResources().getColor(R.color.tabNormal), 60 * 1000, 100);
        timer.start();
        btnGetCode.setTag(timer);
    }

    /**
     * Same 60-second countdown, but the color comes from the given resource id, resolved through
     * the view's resources.
     */
    public static void disableButton(View view, final TextView btnGetCode, int color) {
        TimerCount timer = new TimerCount(btnGetCode, view.getResources().getColor(color), 60 * 1000, 100);
        timer.start();
        btnGetCode.setTag(timer);
    }

    /**
     * StateListDrawable uses the first entry that matches, and the empty state set matches
     * everything, so the checked entry (ds2) must be added before the fallback (ds1).
     */
    public static StateListDrawable getSelector(Drawable ds1, Drawable ds2) {
        StateListDrawable stdBtn = new StateListDrawable();
        stdBtn.addState(new int[]{android.R.attr.state_checked}, ds2);
        stdBtn.addState(new int[]{}, ds1);
        return stdBtn;
    }

    /**
     * Null views and views already at the target visibility are skipped; a null or empty array
     * returns immediately.
     */
    public static void setVisibility(int visibility, View... views) {
        if (null == views || views.length == 0) return;
        for (View view : views) {
            if (view == null || view.getVisibility() == visibility) continue;
            view.setVisibility(visibility);
        }
    }

    public static ImageSpan getImageSpan(Drawable drawable) {
        // ImageSpan draws using the drawable's bounds, so they are set to the intrinsic size
        // first; without this a fresh drawable can have zero-sized bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        return imageSpan;
    }

    public static void setCompoundTopDrawables(TextView txtView, Drawable drawable) {
        // setCompoundDrawables uses the bounds as they already stand, so they are set here to the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txtView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * TextView文本颜色设置高亮
     *
     * @param tv           TextView组件
     * @param str          要显示的文本
     * @param hightLightStr 要显示高亮的文本
     * @param color        要显示的颜色 eg:Color.RED
     */
    public static void setSpannableString(TextView tv, String str, String hightLightStr, int color) {
        // If either string is blank, the method returns without touching the TextView's current
        // text.
        if (StringUtils.isBlank(str) || StringUtils.isBlank(hightLightStr)) {
            return;
        }
        if (str.contains(hightLightStr)) {
            SpannableString spannableString = new SpannableString(str);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // Only the first occurrence is highlighted: for "Pay 100 now" and "100", index is 4
            // and the span covers 4 to 7, end exclusive.
            int index=str.indexOf(hightLightStr);
            spannableString.setSpan(span, index, index+hightLightStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);
        }else{
            tv.setText(str);
        }
    }


    public static int color(Context context, int colorId) {
        // ContextCompat resolves the color against the context's theme on newer APIs and falls
        // back to the older resource lookup otherwise.
        return ContextCompat.getColor(context, colorId);
    }


}
