/*
 * Holds the raw data of a group-buy detail page in mutable properties; text and list fields
 * default to null, counts to 0.
 */
package com.galrelor.bean

import java.util.ArrayList

/**
 *优惠拼团-详情页原始数据
 */
class GroupOriBean {
    var briefUrl: String? = null
    var commodityId = 0
    var courseName: String? = null
    var courseUrl: String? = null
    var currency: String? = null
    var limitSum = 0
    var price: String? = null
    var purchaseKnownList: ArrayList<String>? = null
    var rights: ArrayList<String>? = null
}
