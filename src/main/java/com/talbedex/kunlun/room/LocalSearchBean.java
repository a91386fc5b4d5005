/*
 * Room maps each instance to one row of local_search; leaving id at 0 before insert makes Room
 * assign the next id, and searchContent is stored exactly as set, null included.
 */
package com.talbedex.kunlun.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 本地搜索记录：一次搜索一行，id 自增，越晚插入的 id 越大。
 */
@Entity(tableName = "local_search")
public class LocalSearchBean {

    @PrimaryKey(autoGenerate = true)
    private int id;

    private String searchContent;

    public LocalSearchBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }
}
