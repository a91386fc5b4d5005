/*
 * Holds a diary entry's like and collection flags, its counters, and optional share text and link.
 * A new instance starts with false flags, zero counts and no share data.
 */
package com.galrelor.bean

class DiaryLikeBean {
    var myCollection: Boolean = false//是否添加到之前收藏过了
    var mylike: Boolean = false
    var totalSum: Int = 0
    var collectSum: Int = 0
    var likeIdSum: Int = 0
    var commentSum: Int = 0
    var share: ShareBean? = null

    class ShareBean{
        var shareUrl: String? = null
        var shareTitle: String? = null
        var shareSubtitle: String? = null
    }


}
