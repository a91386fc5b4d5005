/*
 * Stand-in for IndexStickyView's BaseEntity (com.colin.indexview, not served here): an item of an
 * index list; its index field decides the letter it is filed under.
 */
package com.colin.indexview.entity;

public interface BaseEntity {

    /**
     * The text the item is sorted and indexed by, such as a name; Chinese is indexed by the first
     * letter of its pinyin.
     */
    String getIndexField();
}
