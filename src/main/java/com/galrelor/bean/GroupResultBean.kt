/*
 * Holds the group-buy detail page result, nesting a holder per participant and one for share text;
 * all properties are mutable.
 */
package com.galrelor.bean

import java.util.ArrayList

/**
 *优惠拼团-详情页返回数据
 */
class GroupResultBean {

    var advertise: String? = null
    var countDownTime: Long = 0
    var currentSum = 0
    var groupGoodId = 0
    var id = 0
    var participant: ArrayList<Participant>? = null
    var share: ShareBean? = null
    var startTime: String? = null
    var status = 0
    var totalSum = 0
    var weixinQrCode: String? = null

    class Participant {
        /**
         * Defaults to true, so a Participant built without setting it counts as a sponsor.
         */
        var sponsor: Boolean = true
        var sponsorName: String? = null
        var startTime: String? = null
    }

    class ShareBean {
        var shareSubtitle: String? = null
        var shareTitle: String? = null
        var shareUrl: String? = null
    }
}
