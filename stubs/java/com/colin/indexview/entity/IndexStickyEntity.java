/*
 * Stand-in for IndexStickyView's IndexStickyEntity (com.colin.indexview, not served here): one row
 * of the index list, either a letter header (no original data) or an item (its original data).
 */
package com.colin.indexview.entity;

public class IndexStickyEntity {

    public static final int TYPE_INDEX = 0;
    public static final int TYPE_CONTENT = 1;

    private final int itemType;
    private final String indexValue;
    private final String indexName;
    private final Object originalData;

    public IndexStickyEntity(int itemType, String indexValue, String indexName, Object originalData) {
        this.itemType = itemType;
        this.indexValue = indexValue;
        this.indexName = indexName;
        this.originalData = originalData;
    }

    /**
     * TYPE_INDEX for a letter header, TYPE_CONTENT for an item.
     */
    public int getItemType() {
        return itemType;
    }

    /**
     * The letter of the row's section, as the side bar shows it ("#" for anything not A-Z).
     */
    public String getIndexValue() {
        return indexValue;
    }

    /**
     * The title a header row shows.
     */
    public String getIndexName() {
        return indexName;
    }

    /**
     * The item given to the adapter; null on a header row.
     */
    public Object getOriginalData() {
        return originalData;
    }
}
