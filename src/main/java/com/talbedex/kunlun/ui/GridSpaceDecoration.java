/*
 * Works out each cell's offsets from its position and the span count alone, so the gaps come out
 * right whatever the list's width.
 */
package com.talbedex.kunlun.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps between the cells of a grid: spacePx between columns and between rows, none at the
 * outer edges. Each cell gives up the same total width, so the columns stay equally wide.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int spacePx;

    /**
     * @param width   the list's width when the decoration is made. Callers make it before layout,
     *                when the width is still 0, so the gaps are worked out per cell from the span
     *                count instead and this value is not needed.
     * @param spacePx the gap between cells, in pixels
     */
    public GridSpaceDecoration(int width, int spacePx) {
        this.spacePx = spacePx;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Any other layout manager counts as one column: no side offsets, only gaps between rows.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // Column comes from position % spanCount, which matches the grid only while every item
        // takes one span.
        int column = position % spanCount;
        // With 3 columns and a 3 px gap: left/right are 0/2, 1/1 and 2/0, so every cell loses 2 px
        // and each gap is 3 px.
        outRect.left = column * spacePx / spanCount;
        // Right of column c plus left of column c+1 is spacePx - (c+1)*spacePx/spanCount +
        // (c+1)*spacePx/spanCount, so each gap is exactly spacePx even when integer division
        // rounds.
        outRect.right = spacePx - (column + 1) * spacePx / spanCount;
        // Every row after the first gets the gap above it, so the top edge stays flush.
        outRect.top = position >= spanCount ? spacePx : 0;
    }
}
