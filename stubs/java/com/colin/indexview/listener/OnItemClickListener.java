/*
 * Stand-in for IndexStickyView's OnItemClickListener (com.colin.indexview, not served here): told
 * when an item row (not a letter header) is tapped.
 */
package com.colin.indexview.listener;

import android.view.View;

public interface OnItemClickListener {

    /**
     * position is the row in the list (headers count); adapterData is the item given to the
     * adapter.
     */
    void onItemClick(View view, int position, Object adapterData);
}
