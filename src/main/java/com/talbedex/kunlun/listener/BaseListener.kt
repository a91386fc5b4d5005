/*
 * No-op base for CancelSureListener, so subclasses override only the callbacks they need.
 */
package com.talbedex.kunlun.listener

//取消/确定默认实现类
//需要什么实现什么
open class BaseListener<T> : CancelSureListener<T> {
    override fun callback(callback: DialogCallback) {}
    override fun callback(callback: DialogCallback, value: T?) {}
    override fun callback(callback: DialogCallback, v1: T?, v2: T?) {}

}
