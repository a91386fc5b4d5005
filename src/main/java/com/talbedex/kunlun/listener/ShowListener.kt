/*
 * A one-method callback whose implementer reacts to a dialog closing in onDismiss.
 */
package com.talbedex.kunlun.listener

/**
 * 弹窗关闭回调：弹窗消失时调用。
 */
interface ShowListener {

    fun onDismiss()

}
