/*
 * Dialog callback contract: a DialogCallback event plus zero, one or two optional T values.
 */
package com.talbedex.kunlun.listener

interface CancelSureListener<T> {

    fun callback(callback: DialogCallback)

    fun callback(callback: DialogCallback, value: T?)

    fun callback(callback: DialogCallback, v1: T?, v2: T?)

}
