package com.pelvatia.financeclient.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Group decoration for a RecyclerView: leaves room for a group header above the first row of each
 * group and a divider above the other rows, and turns taps on a drawn header into
 * OnGroupClickListener.onClick. Subclasses draw the headers and record them with addHeader.
 */
public abstract class BaseDecoration extends RecyclerView.ItemDecoration {

    int mGroupHeight = 120;
    int mDivideColor = 0xFFCCCCCC;
    int mDivideHeight = 0;
    OnGroupClickListener mOnGroupClickListener;

    private final Paint mDividePaint = new Paint();
    /** Headers drawn in the last pass: their bounds and the first position of their group. */
    private final List<Rect> mHeaderRects = new ArrayList<>();
    private final List<Integer> mHeaderPositions = new ArrayList<>();
    private float mDownX;
    private float mDownY;

    /** The group of the item at position, or null for an item without a group. */
    abstract String getGroupName(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || getGroupName(position) == null) {
            return;
        }
        outRect.top = isFirstLineInGroup(position, parent) ? mGroupHeight : mDivideHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivideHeight <= 0) {
            return;
        }
        mDividePaint.setColor(mDivideColor);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || getGroupName(position) == null
                    || isFirstLineInGroup(position, parent)) {
                continue;
            }
            c.drawRect(child.getLeft(), child.getTop() - mDivideHeight, child.getRight(), child.getTop(), mDividePaint);
        }
    }

    /** Makes the last item of each group fill its row, so every group starts on a new row. */
    public void resetSpan(final RecyclerView recyclerView, final GridLayoutManager gridLayoutManager) {
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = gridLayoutManager.getSpanCount();
                String groupName = getGroupName(position);
                int itemCount = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
                boolean lastInGroup = position + 1 >= itemCount || !equal(groupName, getGroupName(position + 1));
                if (groupName == null || !lastInGroup) {
                    return 1;
                }
                return spanCount - (position - getFirstInGroup(position)) % spanCount;
            }
        });
    }

    int getFirstInGroup(int position) {
        String groupName = getGroupName(position);
        while (position > 0 && equal(groupName, getGroupName(position - 1))) {
            position--;
        }
        return position;
    }

    boolean isFirstLineInGroup(int position, RecyclerView parent) {
        int indexInGroup = position - getFirstInGroup(position);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return indexInGroup < ((GridLayoutManager) manager).getSpanCount();
        }
        return indexInGroup == 0;
    }

    void clearHeaders() {
        mHeaderRects.clear();
        mHeaderPositions.clear();
    }

    void addHeader(Rect rect, int firstPosition) {
        mHeaderRects.add(rect);
        mHeaderPositions.add(firstPosition);
    }

    public void onEventDown(MotionEvent e) {
        mDownX = e.getX();
        mDownY = e.getY();
    }

    /** True when the tap went down and up on the same header and was passed to the listener. */
    public boolean onEventUp(MotionEvent e) {
        if (mOnGroupClickListener == null) {
            return false;
        }
        // The last header drawn at a point is the one on top, so search from the end.
        for (int i = mHeaderRects.size() - 1; i >= 0; i--) {
            Rect rect = mHeaderRects.get(i);
            if (rect.contains((int) mDownX, (int) mDownY) && rect.contains((int) e.getX(), (int) e.getY())) {
                // The headers are drawn, not views, so no TextView id is passed.
                mOnGroupClickListener.onClick(mHeaderPositions.get(i), View.NO_ID);
                return true;
            }
        }
        return false;
    }

    static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
