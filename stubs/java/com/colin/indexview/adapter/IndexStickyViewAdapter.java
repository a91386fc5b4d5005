/*
 * Stand-in for IndexStickyView's IndexStickyViewAdapter (com.colin.indexview, not served here):
 * sorts the items by the first letter of their index field (its pinyin for Chinese; "#" after Z for
 * anything else), puts a letter header row before each group, and leaves making and binding both
 * kinds of rows to the subclass.
 */
package com.colin.indexview.adapter;

import android.icu.text.Transliterator;
import android.os.Build;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.colin.indexview.entity.BaseEntity;
import com.colin.indexview.entity.IndexStickyEntity;
import com.colin.indexview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public abstract class IndexStickyViewAdapter<T extends BaseEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String OTHER = "#";
    private static Transliterator toLatin;

    private final List<IndexStickyEntity> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public IndexStickyViewAdapter(List<T> originalList) {
        List<Object[]> keyed = new ArrayList<>();
        if (originalList != null) {
            for (T item : originalList) {
                String latin = latin(item.getIndexField());
                keyed.add(new Object[]{indexOf(latin), latin, item});
            }
        }
        Collections.sort(keyed, (a, b) -> {
            String ia = (String) a[0];
            String ib = (String) b[0];
            if (!ia.equals(ib)) {
                return OTHER.equals(ia) ? 1 : OTHER.equals(ib) ? -1 : ia.compareTo(ib);
            }
            return ((String) a[1]).compareTo((String) b[1]);
        });
        String current = null;
        for (Object[] k : keyed) {
            String index = (String) k[0];
            if (!index.equals(current)) {
                data.add(new IndexStickyEntity(IndexStickyEntity.TYPE_INDEX, index, index, null));
                current = index;
            }
            data.add(new IndexStickyEntity(IndexStickyEntity.TYPE_CONTENT, index, index, k[2]));
        }
    }

    public abstract RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String indexName);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, T itemData);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Every row in list order: letter headers and items.
     */
    public List<IndexStickyEntity> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == IndexStickyEntity.TYPE_INDEX ? onCreateIndexViewHolder(parent) : onCreateContentViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IndexStickyEntity entity = data.get(position);
        if (entity.getItemType() == IndexStickyEntity.TYPE_INDEX) {
            onBindIndexViewHolder(holder, position, entity.getIndexName());
            holder.itemView.setOnClickListener(null);
            return;
        }
        onBindContentViewHolder(holder, position, (T) entity.getOriginalData());
        holder.itemView.setOnClickListener(v -> {
            int row = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && row != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, row, data.get(row).getOriginalData());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The letters that have rows, in list order.
     */
    public List<String> getIndexValues() {
        List<String> values = new ArrayList<>();
        for (IndexStickyEntity entity : data) {
            if (entity.getItemType() == IndexStickyEntity.TYPE_INDEX) {
                values.add(entity.getIndexValue());
            }
        }
        return values;
    }

    /**
     * Row of the header of the given letter, or -1.
     */
    public int getIndexPosition(String indexValue) {
        for (int i = 0; i < data.size(); i++) {
            IndexStickyEntity entity = data.get(i);
            if (entity.getItemType() == IndexStickyEntity.TYPE_INDEX && entity.getIndexValue().equals(indexValue)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The text in Latin capitals: Chinese characters become their pinyin (ICU's Han-Latin, API 29+).
     */
    private static String latin(String text) {
        if (text == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            synchronized (IndexStickyViewAdapter.class) {
                if (toLatin == null) {
                    toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
                }
                text = toLatin.transliterate(text);
            }
        }
        return text.trim().toUpperCase(Locale.ROOT);
    }

    private static String indexOf(String latin) {
        if (latin.isEmpty()) {
            return OTHER;
        }
        char first = latin.charAt(0);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : OTHER;
    }
}
