/*
 * Plain data holder whose values are given once, in the constructor.
 */
package com.talbedex.kunlun.local;

/**
 * 本地写死的条目：一个图标资源加一个标题。
 */
public class LocalBean {
    private int imageRes;
    private String title;

    public LocalBean(int imageRes, String title) {
        this.imageRes = imageRes;
        this.title = title;
    }
}
