/*
 * Stand-in for FlowLayoutManager's SpaceItemDecoration (com.library.flowlayout, not served here):
 * leaves space px to the right of and below every item, so neighbouring items are space apart.
 */
package com.library.flowlayout;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The XML attributes go only to FrameLayout; this stub reads none of ShadowLayout's own shadow
 * attributes, which the real ShadowLayout is styled with.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, space, space);
    }
}
