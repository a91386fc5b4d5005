/*
 * Reserves and paints dividers in two passes that share one rule: getItemOffsets adds
 * dividerHeight of space under each row hasDivider accepts, and onDraw fills exactly that strip,
 * so the gap and the line always agree.
 */
package com.talbedex.kunlun.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.colin.indexview.entity.IndexStickyEntity;

/**
 * 索引列表的分割线：同一字母分组里相邻两个联系人之间画一条 0.5dp 的浅灰线（左侧缩进 16dp）；
 * 字母标题行前后和列表末尾不画。
 */
public class IndexStickyViewDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dividerHeight;
    private final int paddingLeft;

    public IndexStickyViewDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds 0.5dp to whole pixels but never below 1: density 3 gives (int) 2.0 = 2, density 1
        // gives 1, density 0.75 gives 0, raised to 1.
        dividerHeight = Math.max(1, (int) (0.5f * density + 0.5f));
        // 16dp rounded, e.g. 48px at density 3.
        paddingLeft = (int) (16 * density + 0.5f);
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, hasDivider(parent, position) ? dividerHeight : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, parent.getChildAdapterPosition(child))) {
                continue;
            }
            // Adding translationY keeps the line under a row while the row is being animated.
            int top = child.getBottom() + (int) child.getTranslationY();
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }

    /**
     * A content row followed by another content row gets a line under it.
     */
    private boolean hasDivider(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Rows without an adapter position get no divider, nor does the last row, since position +
        // 1 must exist to read the next row's type.
        if (adapter == null || position == RecyclerView.NO_POSITION || position + 1 >= adapter.getItemCount()) {
            return false;
        }
        return adapter.getItemViewType(position) == IndexStickyEntity.TYPE_CONTENT
                && adapter.getItemViewType(position + 1) == IndexStickyEntity.TYPE_CONTENT;
    }
}
