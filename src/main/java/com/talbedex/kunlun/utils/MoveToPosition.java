/*
 * Scrolls a list so item n sits at its start, either at once or animated. Both methods first check
 * that the manager exists and that n lies within the adapter; otherwise they do nothing.
 */
package com.talbedex.kunlun.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 把列表的第 n 项滚到顶部。Positions outside the adapter are ignored.
 */
public class MoveToPosition {

    /**
     * 直接定位：第 n 项的顶边贴着列表顶边（列表剩余高度不够时停在末尾）。
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView recyclerView, int n) {
        if (manager == null || !inRange(recyclerView, n)) {
            return;
        }
        // Offset 0 lines the item's leading edge up with the list's, rather than only bringing it
        // into view.
        manager.scrollToPositionWithOffset(n, 0);
    }

    /**
     * 平滑滚动到第 n 项，并让它停在顶部。
     */
    public static void smoothMoveToPosition(LinearLayoutManager manager, RecyclerView recyclerView, int n) {
        if (manager == null || !inRange(recyclerView, n)) {
            return;
        }
        // The default snap preference scrolls only as far as needed to show the item. Forcing
        // SNAP_TO_START on both axes makes the scroll end with the item at the start, whether the
        // list is vertical or horizontal.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(n);
        manager.startSmoothScroll(scroller);
    }

    /**
     * False for a null list, a list without an adapter, a negative n, or n at or past the item
     * count. With 10 items, the valid positions are 0 to 9.
     */
    private static boolean inRange(RecyclerView recyclerView, int n) {
        return recyclerView != null && recyclerView.getAdapter() != null
                && n >= 0 && n < recyclerView.getAdapter().getItemCount();
    }
}
