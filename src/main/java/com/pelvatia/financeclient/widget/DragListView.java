package com.pelvatia.financeclient.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows are reordered by dragging: a touch that starts on a row's dragger view
 * (setDragger) moves that row along with the finger, and the listener hears the start and end
 * position once the finger is lifted.
 */
public class DragListView extends ListView {

    public interface MyDragListener {
        void onDragFinish(int srcPositon, int finalPosition);
    }

    private DragListAdapter<?> mAdapter;
    private int mDraggerId = View.NO_ID;
    private MyDragListener mDragListener;
    /** Where the dragged row started and where it is now; -1 when no drag is going on. */
    private int mDragSrcPosition = -1;
    private int mDragPosition = -1;

    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragListAdapter(DragListAdapter<?> adapter) {
        mAdapter = adapter;
        setAdapter(adapter);
    }

    public void setDragger(int draggerId) {
        mDraggerId = draggerId;
    }

    public void setMyDragListener(MyDragListener dragListener) {
        mDragListener = dragListener;
    }

    public void stopDrag() {
        mDragSrcPosition = -1;
        mDragPosition = -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mAdapter != null) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION && isOnDragger(position, (int) ev.getX(), (int) ev.getY())) {
                mDragSrcPosition = position;
                mDragPosition = position;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isOnDragger(int position, int x, int y) {
        View row = getChildAt(position - getFirstVisiblePosition());
        View dragger = row == null ? null : row.findViewById(mDraggerId);
        if (dragger == null) {
            return false;
        }
        Rect rect = new Rect(0, 0, dragger.getWidth(), dragger.getHeight());
        offsetDescendantRectToMyCoords(dragger, rect);
        return rect.contains(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragSrcPosition < 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION && position != mDragPosition) {
                    mAdapter.moveItem(mDragPosition, position);
                    mDragPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rows already moved stay moved, so a cancelled drag is reported too.
                int src = mDragSrcPosition;
                int end = mDragPosition;
                stopDrag();
                if (src != end && mDragListener != null) {
                    mDragListener.onDragFinish(src, end);
                }
                break;
        }
        return true;
    }
}
