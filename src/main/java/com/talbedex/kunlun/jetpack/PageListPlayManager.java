/*
 * Static registry that maps page names to PageListPlay, plus one lazily built media source factory
 * shared by all pages. get creates an instance on the first request for a name and returns the
 * same one afterwards. release removes the entry before freeing it, so the name maps to nothing
 * and the next get starts fresh.
 */
package com.talbedex.kunlun.jetpack;

import android.app.Application;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.galrelor.base.AppGlobals;

import java.util.HashMap;

/**
 * One PageListPlay per page name ("home", "messageHome", "videoDetail", "courseReview", ...), made
 * on first use and kept until the page releases it.
 */
public class PageListPlayManager {
    /**
     * An entry lives until release is called with its name; otherwise it stays for the life of the
     * process.
     */
    private static final HashMap<String, PageListPlay> sPageListPlayHashMap = new HashMap<>();
    private static DefaultMediaSourceFactory mediaSourceFactory;

    public static PageListPlay get(String pageName) {
        PageListPlay pageListPlay = sPageListPlayHashMap.get(pageName);
        // null covers both a name never requested and one released earlier.
        if (pageListPlay == null) {
            pageListPlay = new PageListPlay();
            sPageListPlayHashMap.put(pageName, pageListPlay);
        }
        return pageListPlay;
    }

    /**
     * Releases the page's player; the next get makes a new one.
     */
    public static void release(String pageName) {
        PageListPlay pageListPlay = sPageListPlayHashMap.remove(pageName);
        if (pageListPlay != null) {
            pageListPlay.release();
        }
    }

    /**
     * A source for the url; the kind (plain file or stream) is taken from the url.
     */
    public static MediaSource createMediaSource(String url) {
        // Built once on first use. Its data source sends a user agent made from the app's package
        // name.
        if (mediaSourceFactory == null) {
            Application application = AppGlobals.getApplication();
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(application,
                    Util.getUserAgent(application, application.getPackageName()));
            mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
        }
        return mediaSourceFactory.createMediaSource(MediaItem.fromUri(url));
    }
}
