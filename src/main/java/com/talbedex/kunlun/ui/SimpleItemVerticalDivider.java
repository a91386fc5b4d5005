/*
 * Reserves a strip on the right of each item that needs a divider (getItemOffsets) and paints that
 * strip (onDraw). Both ask hasDivider, so the space and the line always match. An item gets a
 * divider unless it is the adapter's last item or, in a grid, it sits in the last column.
 */
package com.talbedex.kunlun.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin vertical line between neighbouring items of a row (between the columns of a grid, or
 * between the items of a single row). The last item of a row has none.
 */
public class SimpleItemVerticalDivider extends RecyclerView.ItemDecoration {
    private final int dividerWidth;
    private final Paint paint = new Paint();

    public SimpleItemVerticalDivider(Context context) {
        // 0.5dp at density 2 gives 1px; at density 1 it truncates to 0, which max raises to 1 so
        // the line never vanishes.
        dividerWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                context.getResources().getDisplayMetrics()));
        paint.setColor(Color.parseColor("#EEEEEE"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (hasDivider(view, parent)) {
            outRect.right = dividerWidth;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just past the child's right margin and follows its translation, so the line
            // moves with an item that is being animated sideways.
            float left = child.getRight() + params.rightMargin + child.getTranslationX();
            c.drawRect(left, child.getTop(), left + dividerWidth, child.getBottom(), paint);
        }
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Items that are being removed or not yet bound, and a list with no adapter, get no
        // divider.
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return false;
        }
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // The column is position % spanCount. E.g. with spanCount 3 and 7 items, positions 2
            // and 5 end their rows and 6 is the last item, so only those three have no line.
            return position % spanCount != spanCount - 1 && position != adapter.getItemCount() - 1;
        }
        return position != adapter.getItemCount() - 1;
    }
}
