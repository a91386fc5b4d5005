/*
 * Holds one page of DiaryBean rows with page and total counts. rows stays null until it is
 * assigned.
 */
package com.galrelor.bean

class DiaryCollectBean {
    var pageSum: Int = 0
    var total: Int = 0
    var rows: ArrayList<DiaryBean>? = null
}
