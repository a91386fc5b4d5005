/*
 * A one-method callback whose implementer reacts to a passed test in onSuccess.
 */
package com.talbedex.kunlun.listener

/**
 * 随堂测结果回调：测试通过时调用。
 */
interface StcResultListener {

    fun onSuccess()

}
