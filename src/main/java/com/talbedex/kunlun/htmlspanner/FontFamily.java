/*
 * Pairs a font family name with the Typeface that draws it; both are fixed at construction, and
 * only the typeface has a getter.
 */
package com.talbedex.kunlun.htmlspanner;

import android.graphics.Typeface;

/**
 * A named font family and the typeface that draws it.
 */
public class FontFamily {
    private final String name;
    private final Typeface typeface;

    public FontFamily(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
