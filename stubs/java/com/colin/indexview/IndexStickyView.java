/*
 * Stand-in for IndexStickyView (com.colin.indexview, not served here): a list of items filed under
 * letter headers. The header of the section at the top stays pinned there (pushed up by the next
 * one), and a bar of the letters down the right side jumps to a section when touched.
 */
package com.colin.indexview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.colin.indexview.adapter.IndexStickyViewAdapter;
import com.colin.indexview.entity.IndexStickyEntity;

import java.util.ArrayList;
import java.util.List;

public class IndexStickyView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final SideBar sideBar;
    private IndexStickyViewAdapter<?> adapter;
    private RecyclerView.ViewHolder stickyHolder;
    private String stickyIndex;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refresh();
        }
    };

    public IndexStickyView(Context context) {
        this(context, null);
    }

    public IndexStickyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                updateSticky();
            }
        });
        sideBar = new SideBar(context);
        addView(sideBar, new LayoutParams(dp(24), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setAdapter(IndexStickyViewAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        if (stickyHolder != null) {
            removeView(stickyHolder.itemView);
            stickyHolder = null;
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            stickyHolder = adapter.onCreateIndexViewHolder(this);
            // Above the list, below the side bar.
            addView(stickyHolder.itemView, 1);
        }
        refresh();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    private void refresh() {
        sideBar.setLetters(adapter == null ? new ArrayList<>() : adapter.getIndexValues());
        stickyIndex = null;
        updateSticky();
    }

    private void updateSticky() {
        if (stickyHolder == null) {
            return;
        }
        List<IndexStickyEntity> data = adapter.getData();
        int first = layoutManager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION && !data.isEmpty()) {
            first = 0;
        }
        if (first == RecyclerView.NO_POSITION || first >= data.size()) {
            stickyHolder.itemView.setVisibility(GONE);
            return;
        }
        stickyHolder.itemView.setVisibility(VISIBLE);
        IndexStickyEntity entity = data.get(first);
        if (!entity.getIndexValue().equals(stickyIndex)) {
            stickyIndex = entity.getIndexValue();
            adapter.onBindIndexViewHolder(stickyHolder, adapter.getIndexPosition(stickyIndex), entity.getIndexName());
        }
        float translation = 0;
        int next = first + 1;
        if (next < data.size() && data.get(next).getItemType() == IndexStickyEntity.TYPE_INDEX) {
            View nextView = layoutManager.findViewByPosition(next);
            int height = stickyHolder.itemView.getHeight();
            if (nextView != null && nextView.getTop() < height) {
                translation = nextView.getTop() - height;
            }
        }
        stickyHolder.itemView.setTranslationY(translation);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * The letters of the sections, one under the other; touching one scrolls its section to the
     * top.
     */
    private final class SideBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float lineHeight;
        private List<String> letters = new ArrayList<>();
        private int touched = -1;

        SideBar(Context context) {
            super(context);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
            paint.setTextAlign(Paint.Align.CENTER);
            lineHeight = paint.getFontSpacing() + dp(4);
        }

        void setLetters(List<String> letters) {
            this.letters = letters;
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = resolveSize((int) (letters.size() * lineHeight), heightMeasureSpec);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < letters.size(); i++) {
                paint.setColor(i == touched ? Color.RED : Color.DKGRAY);
                canvas.drawText(letters.get(i), getWidth() / 2f, (i + 1) * lineHeight - dp(4), paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (letters.isEmpty()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int i = Math.max(0, Math.min(letters.size() - 1, (int) (event.getY() / lineHeight)));
                    if (i != touched) {
                        touched = i;
                        int position = adapter.getIndexPosition(letters.get(i));
                        if (position >= 0) {
                            layoutManager.scrollToPositionWithOffset(position, 0);
                        }
                        invalidate();
                    }
                    return true;
                default:
                    touched = -1;
                    invalidate();
                    return true;
            }
        }
    }
}
