/*
 * Holds live assistant data; showTutor starts false until set.
 */
package com.galrelor.bean

/**
 * 直播互动项 小助手
 */
class LiveTutorBean {
    var interactionUrl: String? = null
    var showTutor = false
    var userId: String? = null
}
