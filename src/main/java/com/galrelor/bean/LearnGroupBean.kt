/*
 * Holds the learning group list response: code, flag and message alongside a list of LearnDate
 * groups.
 */
package com.galrelor.bean

import java.util.ArrayList

/**
 *学习小组-学习小组列表
 */
class LearnGroupBean {
    var code = -1
    var flag = true
    var isSmallvip = 0
    var isTrainee = 0
    var message: String? = null
    var data: ArrayList<LearnDate>? = null

    class LearnDate {
        /**
         * Defaults to -1 rather than 0, as code does above.
         */
        var groupId = -1
        var groupName: String? = null
        var isMyCreate = 0
        var memberName: ArrayList<String>? = null
        var memberSum = 0
    }
}
