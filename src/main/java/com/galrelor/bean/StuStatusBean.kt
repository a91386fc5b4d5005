/*
 * Holds a student home-page jump: jumpType with a nested JumpData whose commodityId defaults to
 * -1.
 */
package com.galrelor.bean

/**
 *星级规则 学员首页状态跳转
 */
class StuStatusBean {
    var coverUrl: String? = null
    var id: String? = null
    var jumpData: JumpData? = null
    var jumpType = 0
    var type = 0

    class JumpData {
        var commodityId = -1
        var url: String? = null
        var videoId: String? = null
    }
}
