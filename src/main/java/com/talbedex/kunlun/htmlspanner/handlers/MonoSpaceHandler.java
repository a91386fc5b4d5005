/*
 * A StyledTextHandler whose base style sets only the monospace family, so CSS rules resolved over
 * it can still change it.
 */
package com.talbedex.kunlun.htmlspanner.handlers;

import com.talbedex.kunlun.htmlspanner.style.Style;

/**
 * Inline code: text in the monospace font.
 */
public class MonoSpaceHandler extends StyledTextHandler {

    public MonoSpaceHandler() {
        super(new Style().setFontFamily("monospace"));
    }
}
