/*
 * Holds the group-buy rules: an advertise text and a list of GroupRuleBean entries.
 */
package com.galrelor.bean

import java.util.ArrayList

/**
 *优惠拼团-拼团规则
 */
class GroupRulesBean {
    var advertise: String? = null
    var groupGoods: ArrayList<GroupRuleBean>? = null
}
