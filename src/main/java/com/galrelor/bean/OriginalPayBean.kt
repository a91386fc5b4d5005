package com.galrelor.bean

/**
 *vip支付 是否送他人
 */
class OriginalPayBean {
    /**
     * Defaults to false, so the purchase is not sent to another user.
     */
    var sendOther = false
}
