/*
 * Holds a group offer's prices as strings, with its currency, ids and a brief URL.
 */
package com.galrelor.bean

class GroupIntroBean {
    var groupPrice: String? = null
    var currency: String? = null
    var id: Int = 0
    var commodityId: Int = 0
    var price: String? = null
    var briefUrl: String? = null

}
