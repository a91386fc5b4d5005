/*
 * An ImageSpan that keeps the URL it was given, which ImageSpan also receives as its source, and
 * returns it through getUrl.
 */
package com.talbedex.kunlun.htmlspanner;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in the rendered text, carrying the URL it was loaded from.
 */
public class MyImageSpan extends ImageSpan {
    private final String url;

    public MyImageSpan(Drawable drawable, String url) {
        super(drawable, url);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
