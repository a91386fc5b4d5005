/*
 * Names the two layout sizes the live player switches between.
 */
package com.talbedex.kunlun.live.bean;

/**
 * Size of the live player view: Small is its place in the portrait page, Full fills the landscape
 * screen.
 */
public enum AliyunScreenMode {
    Small, Full
}
