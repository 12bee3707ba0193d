/*
 * SectionRecyclerView's code is a RecyclerView that remembers the last BaseDecoration added and
 * passes it touch-down and touch-up events. When the decoration handles an up event, the view
 * intercepts the gesture so its children do not receive it.
 */
package com.pelvatia.financeclient.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SectionRecyclerView extends RecyclerView {

    private BaseDecoration mDecoration;

    public SectionRecyclerView(Context context) {
        super(context);
    }

    public SectionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addItemDecoration(ItemDecoration decor) {
        // Only the most recently added BaseDecoration is kept. Every decoration, of any type, is
        // still added normally below.
        if (decor != null && decor instanceof BaseDecoration) {
            mDecoration = (BaseDecoration) decor;
        }
        super.addItemDecoration(decor);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mDecoration != null) {
            // Only down and up actions reach the decoration. Moves and cancels go straight to the
            // default handling.
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDecoration.onEventDown(e);
                    break;
                case MotionEvent.ACTION_UP:
                    if (mDecoration.onEventUp(e)) {
                        // Returning true intercepts the gesture. The child being touched gets a
                        // cancel event, so its click does not fire.
                        return true;
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(e);
    }


}
