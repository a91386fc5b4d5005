package com.talbedex.kunlun.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * 本地搜索记录的读写。
 */
@Dao
public interface LocalSearchDao {

    /**
     * 插入一条记录；相同内容再搜一次也会再插一行。
     */
    @Insert
    void insert(LocalSearchBean bean);

    /**
     * 全部记录，最近的在前。
     */
    @Query("SELECT * FROM local_search ORDER BY id DESC")
    List<LocalSearchBean> getAllContents();

    /**
     * 清空全部记录。
     */
    @Query("DELETE FROM local_search")
    void deleteAll();
}
