/*
 * Draws sticky group headers over a RecyclerView, with a GroupListener naming the group of each
 * adapter position. The Builder creates the decoration and writes its fields directly, including
 * ones held in BaseDecoration. build returns that same instance, so later setter calls on the
 * builder still change it. On every frame onDrawOver calls clearHeaders, then draws one header for
 * each group among the visible children and passes its rect to addHeader.
 */
package com.pelvatia.financeclient.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws each group's name in a header bar above its first row. The header of the top group
 * sticks to the top of the list until the next group's header pushes it up.
 */
public class StickyDecoration extends BaseDecoration {

    private final GroupListener mGroupListener;
    private int mGroupBackground = 0xFFEEEEEE;
    private int mGroupTextColor = 0xFF000000;
    private int mTextSideMargin = 30;
    private final Paint mGroupPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private StickyDecoration(GroupListener groupListener) {
        mGroupListener = groupListener;
        mTextPaint.setTextSize(40);
    }

    @Override
    String getGroupName(int position) {
        return mGroupListener.getGroupName(position);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        clearHeaders();
        mGroupPaint.setColor(mGroupBackground);
        mTextPaint.setColor(mGroupTextColor);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        String preGroupName = null;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String groupName = getGroupName(position);
            // Later rows of a group already drawn are skipped, and so are positions the listener
            // gives no name; comparing with the previous name treats a group's rows as adjacent.
            if (groupName == null || groupName.equals(preGroupName)) {
                continue;
            }
            preGroupName = groupName;
            // The top group's header stays in view; a header of a lower group sits right above
            // its first row.
            int bottom = Math.max(parent.getPaddingTop() + mGroupHeight, child.getTop());
            // Scans from this child downward to find the lowest bottom edge among the group's
            // visible rows and whether a row of another group follows on screen.
            int groupBottom = -1;
            boolean groupEndsOnScreen = false;
            for (int j = i; j < childCount; j++) {
                View next = parent.getChildAt(j);
                int nextPosition = parent.getChildAdapterPosition(next);
                if (nextPosition != RecyclerView.NO_POSITION && !groupName.equals(getGroupName(nextPosition))) {
                    groupEndsOnScreen = true;
                    break;
                }
                groupBottom = Math.max(groupBottom, next.getBottom());
            }
            // Push-up case: if the group ends on screen above the sticky position, the header sits
            // on its last row instead. Example: with top padding 0 and height 60, bottom starts at
            // 60; if the last row ends at 45 and another group follows, the header is drawn from
            // -15 to 45.
            if (groupEndsOnScreen && groupBottom < bottom) {
                bottom = groupBottom;
            }
            int top = bottom - mGroupHeight;
            c.drawRect(left, top, right, bottom, mGroupPaint);
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            // Centres the text vertically: the glyph box spans baseline+top to baseline+bottom,
            // with top negative, so a baseline of (height - bottom - top) / 2 below the bar's top
            // aligns both middles.
            float baseline = top + (mGroupHeight - metrics.bottom - metrics.top) / 2;
            c.drawText(groupName, left + mTextSideMargin, baseline, mTextPaint);
            addHeader(new Rect(left, top, right, bottom), getFirstInGroup(position));
        }
    }

    public static class Builder {
        /**
         * The instance every setter changes in place and build hands out.
         */
        private final StickyDecoration mDecoration;

        private Builder(GroupListener groupListener) {
            mDecoration = new StickyDecoration(groupListener);
        }

        public static Builder init(GroupListener groupListener) {
            return new Builder(groupListener);
        }

        public Builder setGroupBackground(int groupBackground) {
            mDecoration.mGroupBackground = groupBackground;
            return this;
        }

        public Builder setGroupHeight(int groupHeight) {
            mDecoration.mGroupHeight = groupHeight;
            return this;
        }

        public Builder setDivideColor(int divideColor) {
            mDecoration.mDivideColor = divideColor;
            return this;
        }

        public Builder setDivideHeight(int divideHeight) {
            mDecoration.mDivideHeight = divideHeight;
            return this;
        }

        public Builder setGroupTextColor(int groupTextColor) {
            mDecoration.mGroupTextColor = groupTextColor;
            return this;
        }

        public Builder setGroupTextSize(int groupTextSize) {
            // The size goes straight to the text paint and replaces the 40 set in the constructor.
            mDecoration.mTextPaint.setTextSize(groupTextSize);
            return this;
        }

        public Builder setTextSideMargin(int textSideMargin) {
            mDecoration.mTextSideMargin = textSideMargin;
            return this;
        }

        public Builder setOnClickListener(OnGroupClickListener listener) {
            mDecoration.mOnGroupClickListener = listener;
            return this;
        }

        public StickyDecoration build() {
            return mDecoration;
        }
    }
}
