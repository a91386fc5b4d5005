/*
 * Gives the whole app one Room database holding only the local_search table, reached through
 * getLocalSearchDao.
 */
package com.talbedex.kunlun.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * 本地搜索记录数据库（search_content.db）。The screens read and write it on the main thread, so
 * main-thread queries are allowed; each call is a single small statement.
 */
@Database(entities = {LocalSearchBean.class}, version = 1, exportSchema = false)
public abstract class SearchContentDb extends RoomDatabase {

    // Checked twice, before and inside the lock, so concurrent first calls build a single
    // database; volatile publishes the finished instance to other threads.
    private static volatile SearchContentDb instance;

    public abstract LocalSearchDao getLocalSearchDao();

    /**
     * 单例，用 Application 的 context 创建。
     */
    public static SearchContentDb getInstance(Context context) {
        if (instance == null) {
            synchronized (SearchContentDb.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding on to whichever
                    // Activity called first.
                    instance = Room.databaseBuilder(context.getApplicationContext(), SearchContentDb.class, "search_content.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
