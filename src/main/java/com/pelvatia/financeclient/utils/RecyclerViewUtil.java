/*
 * Configures RecyclerViews as vertical linear lists with the default item animator and a given
 * adapter, with or without a divider decoration, and scrolls such a list so a chosen item is
 * shown. The helpers are static and keep no state, and moveToPosition relies on the
 * LinearLayoutManager that the init methods install.
 */
package com.pelvatia.financeclient.utils;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelvatia.financeclient.widget.DividerDecoration;

public class RecyclerViewUtil {

    private RecyclerViewUtil() {

    }

    public static void initRecyclerViewV(Context context, RecyclerView recyclerView,
            RecyclerView.Adapter adapter) {
      // Passes a null decoration, so the overload below attaches a default DividerDecoration.
      initRecyclerViewV(context,null,recyclerView,adapter);
    }

  public static void initRecyclerViewV(Context context, DividerDecoration decoration, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView
        .setItemAnimator(new DefaultItemAnimator());
    if (decoration == null){
      recyclerView.addItemDecoration(new DividerDecoration(context));
    }else{
      recyclerView.addItemDecoration(decoration);
    }
    recyclerView.setAdapter(adapter);
  }

    /**
     * Does the same setup as the decorated overload but adds no item decoration, so rows get no
     * divider.
     */
    public static void initRecyclerViewNoDiver(Context context, RecyclerView recyclerView,
            RecyclerView.Adapter adapter) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView
                .setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);
    }

    /**
     * The view's layout manager must be a LinearLayoutManager, or the cast throws.
     */
    public static void moveToPosition(RecyclerView recyclerView, int n) {
        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        // When the target is at or above the first visible row, scrollToPosition brings it to the
        // top edge.
        if (n <= firstItem) {
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // For a visible target, the child index is its offset from the first visible row. For
            // example, first 3 and n 5 give child 2, and scrolling by that child's top moves it to
            // the top.
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            // 最后的移动
            recyclerView.scrollToPosition(n);
        }
    }
}
