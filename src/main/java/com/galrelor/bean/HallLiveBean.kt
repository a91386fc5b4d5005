/*
 * Holds the live hall list data: live and review lists of LiveOrReview items plus paging values.
 * Each item returns its genre as itemType, which a multi-item adapter uses to tell the three
 * companion constants apart.
 */
package com.galrelor.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.util.ArrayList

/**
 *直播大厅 直播列表
 */
class HallLiveBean {

    companion object{
        const val HALL_LIVE = 0

        const val HALL_LIVE_HISTORY = 1

        const val HALL_TITLE = 2
    }

    var liveList: ArrayList<LiveOrReview>? = null
    var nextCategoryName: String? = null
    var pageSum: Int? = 0
    var reviewList: ArrayList<LiveOrReview>? = null

    class LiveOrReview() : MultiItemEntity {
        /**
         * Sets only title and genre, so an item built with HALL_TITLE reports itemType 2 and keeps
         * defaults elsewhere.
         */
        constructor(title: String?, genre: Int) : this() {
            this.title = title
            this.genre = genre
        }

        override val itemType: Int
            get() = genre

        var content: String? = null
        var coverUrl: String? = null
        var learnTime: String? = null
        var status = 0
        var time: String? = null
        var type = 0
        var id: String? = "0"
        var title: String? = null

        var  genre: Int = 0
    }


}
