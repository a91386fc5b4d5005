/*
 * Backs a RecyclerView with one row layout and an optional empty layout. The adapter owns mData,
 * and every change goes through onRefresh, addAllData or addData, which then notify the view.
 * onCreateViewHolder picks the layout by view type and hooks the row click, and onBindViewHolder
 * passes each item to convert and then bindClick.
 */
package com.talbedex.kunlun.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * 通用单布局列表适配器：每一行用 layoutId 填充，子类在 convert 里绑定数据，在 bindClick 里绑定点击。
 * The adapter keeps its own copy of the rows: the list given to the constructor or to onRefresh
 * is copied, so later changes to the caller's list show only through onRefresh, addAllData or
 * addData. With an empty view set, an empty list shows that layout as the only row.
 */
public abstract class RecyclerCommonAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * There are only two view types: either every position is TYPE_ITEM, or the single position is
     * TYPE_EMPTY.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;

    private final Context mContext;
    private final int mLayoutId;
    /**
     * Owned by the adapter and never replaced, only cleared and refilled, so getmData always
     * returns the live list.
     */
    private final List<T> mData = new ArrayList<>();
    /**
     * 0 means no empty view.
     */
    private int mEmptyLayoutId;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Rows are inflated with context (the parent's context when it is null). data may be null,
     * which starts the list empty.
     */
    public RecyclerCommonAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        mLayoutId = layoutId;
        if (data != null) {
            mData.addAll(data);
        }
    }

    /**
     * 绑定一行的数据。
     */
    public abstract void convert(RecyclerViewHolder holder, T item, int position);

    /**
     * 绑定一行的点击，在 convert 之后调用；默认不做任何事。
     */
    public void bindClick(RecyclerViewHolder holder, T item, int position) {
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_EMPTY ? mEmptyLayoutId : mLayoutId;
        View view = LayoutInflater.from(mContext != null ? mContext : parent.getContext()).inflate(layout, parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        if (viewType == TYPE_ITEM) {
            view.setOnClickListener(v -> {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after inserts or removals; NO_POSITION is ignored.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(holder.itemView, v, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // The empty row has no item, so convert and bindClick are not called for it.
        if (getItemViewType(position) == TYPE_EMPTY) {
            return;
        }
        T item = mData.get(position);
        convert(holder, item, position);
        bindClick(holder, item, position);
    }

    @Override
    public int getItemViewType(int position) {
        return isShowEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    /**
     * 行数；列表为空且设置了空布局时为 1（空布局那一行）。
     */
    @Override
    public int getItemCount() {
        return isShowEmpty() ? 1 : mData.size();
    }

    private boolean isShowEmpty() {
        return mData.isEmpty() && mEmptyLayoutId != 0;
    }

    /**
     * 列表为空时显示的布局。
     */
    public void setEmptyView(int layoutId) {
        mEmptyLayoutId = layoutId;
        // Uses a full refresh because the row count may switch between 0 and 1.
        notifyDataSetChanged();
    }

    /**
     * 刷新：用 data 替换全部行（null 视为空列表）。
     */
    public void onRefresh(List<T> data) {
        // The copy is taken before clear, so passing getmData() itself refreshes to the same rows
        // instead of emptying the list.
        List<T> copy = data == null ? new ArrayList<>() : new ArrayList<>(data);
        mData.clear();
        mData.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * 加载更多：把 data 中本适配器还没有的项追加到末尾。Items already shown (the same objects)
     * are skipped, so a caller may pass just the new page or its whole grown list; either way each
     * row shows once.
     */
    public void addAllData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // Compares by identity, not equals, so an equal but distinct object is added again.
        // Example: rows [a, b] with data [a, b, c] append only c, and data [c, c] appends c once.
        Set<T> shown = Collections.newSetFromMap(new IdentityHashMap<>());
        shown.addAll(mData);
        for (T item : data) {
            if (shown.add(item)) {
                mData.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加一行。
     */
    public void addData(T item) {
        mData.add(item);
        // Example: with an empty view set, the count goes from 1 (the empty row) to 1 (the item),
        // so an insert notification would not match; a full refresh rebinds that row.
        if (mData.size() == 1 && mEmptyLayoutId != 0) {
            // The empty row turns into the first item.
            notifyDataSetChanged();
        } else {
            notifyItemInserted(mData.size() - 1);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position past the data, including position 0 while
     * the empty row is shown.
     */
    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * 当前全部行（适配器自己的列表，改动它后需调用 notify 方法刷新）。
     */
    public List<T> getmData() {
        return mData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 整行点击：itemView 为该行的根 View，view 为被点击的 View（整行点击时两者相同），position 为行号。
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, View view, int position);
    }
}
