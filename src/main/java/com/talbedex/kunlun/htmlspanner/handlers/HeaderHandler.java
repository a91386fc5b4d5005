/*
 * Fixed-style heading handler. Each instance carries one level's size and margin, both in em, and
 * StyledTextHandler turns the bottom margin into a blank line of that height.
 */
package com.talbedex.kunlun.htmlspanner.handlers;

import com.talbedex.kunlun.htmlspanner.style.Style;
import com.talbedex.kunlun.htmlspanner.style.StyleValue;

/**
 * A heading: a bold block, size em high, followed by a margin em high.
 */
public class HeaderHandler extends StyledTextHandler {

    public HeaderHandler(float size, float margin) {
        super(new Style().setDisplayStyle(Style.DisplayStyle.BLOCK)
                .setFontWeight(Style.FontWeight.BOLD)
                .setFontSize(new StyleValue(size, StyleValue.Unit.EM))
                .setMarginBottom(new StyleValue(margin, StyleValue.Unit.EM)));
    }
}
