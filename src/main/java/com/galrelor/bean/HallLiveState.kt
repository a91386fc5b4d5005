package com.galrelor.bean

/**
 *直播大厅 直播状态
 */
class HallLiveState {
    /**
     * False unless set, so a missing field reads as not live.
     */
    var living = false
}
