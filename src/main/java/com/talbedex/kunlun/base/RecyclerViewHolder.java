/*
 * Caches child lookups per row so convert code can fetch views on every bind without repeated tree
 * searches. Each setter fetches the view by id, changes it and returns the holder.
 */
package com.talbedex.kunlun.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrelor.utils.GlideUtils;

/**
 * RecyclerCommonAdapter 的 ViewHolder：按 id 找子 View 并缓存，setter 返回自身便于链式调用。
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id; it lives as long as the holder, which RecyclerView reuses across items.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * 找到 id 对应的子 View（首次查找后缓存）。Null when the row has no such view.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // Only found views are cached, so an id missing from the row is searched again on
            // every call.
            if (view != null) {
                views.put(viewId, view);
            }
        }
        // The cast is unchecked, so a wrong type fails with ClassCastException where the result is
        // assigned.
        return (V) view;
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        // viewId must name a TextView in this row; otherwise getView returns null.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * 加载网络图片到 ImageView，加载中和失败时显示 placeholder。
     */
    public RecyclerViewHolder setImageUrl(int viewId, String url, int placeholder) {
        ImageView imageView = getView(viewId);
        GlideUtils.loadInternetImage(url, imageView, placeholder);
        return this;
    }

    public RecyclerViewHolder setViewVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
