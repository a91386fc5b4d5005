/*
 * Holds watch history entries and a page count; each entry keeps its viewed-position ratio as
 * text, not a number.
 */
package com.galrelor.bean

import java.util.ArrayList

/**
 *首页观看历史
 */
class LearnHistory {
    var learnHistory: ArrayList<LearningHistoryDTO>? = null
    var pageSum = 0

    class LearningHistoryDTO {
        var videoId = 0
        var videoName: String? = null
        var videoTime: String? = null
        var viewPositionRatio: String? = null
    }
}
