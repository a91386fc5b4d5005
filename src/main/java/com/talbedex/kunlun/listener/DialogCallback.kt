/*
 * Event kinds passed to CancelSureListener callbacks to say which dialog action occurred.
 */
package com.talbedex.kunlun.listener

/**
 * 常用回调实现
 */
enum class DialogCallback {
    OnDismiss, OnSure, OnCancel, OnRecharge, OnLoading
}
