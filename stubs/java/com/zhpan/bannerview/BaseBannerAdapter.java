/*
 * Stand-in for BannerViewPager's BaseBannerAdapter (com.zhpan.bannerview, not served here): inflates
 * the page layout a subclass names, lets it make the holder, and binds each page through the
 * holder's bindData. A tap on a page goes to the banner's page click listener.
 */
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {

    private final List<T> data = new ArrayList<>();
    private BannerViewPager.OnPageClickListener pageClickListener;

    /**
     * Layout resource of a page of the given view type.
     */
    public abstract int getLayoutId(int viewType);

    /**
     * Makes the holder for a page view inflated from getLayoutId.
     */
    public abstract VH createViewHolder(@NonNull ViewGroup parent, View itemView, int viewType);

    /**
     * Binds one page; by default the holder binds itself.
     */
    protected void onBind(VH holder, T data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return createViewHolder(parent, itemView, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        onBind(holder, data.get(position), position, data.size());
        holder.itemView.setOnClickListener(v -> {
            int page = holder.getBindingAdapterPosition();
            if (pageClickListener != null && page != RecyclerView.NO_POSITION) {
                pageClickListener.onPageClick(page);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
