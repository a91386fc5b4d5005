/*
 * Lays the inline style declarations over the wrapped handler's result, so they override both the
 * base style and matching sheet rules.
 */
package com.talbedex.kunlun.htmlspanner.handlers.attributes;

import com.talbedex.kunlun.htmlspanner.handlers.StyledTextHandler;
import com.talbedex.kunlun.htmlspanner.handlers.WrappingStyleHandler;
import com.talbedex.kunlun.htmlspanner.style.CssParser;
import com.talbedex.kunlun.htmlspanner.style.Style;

import org.htmlcleaner.TagNode;

/**
 * Applies the inline style attribute (the CSS subset CssParser reads) to the wrapped handler's
 * style, when styling is allowed.
 */
public class StyleAttributeHandler extends WrappingStyleHandler {

    public StyleAttributeHandler(StyledTextHandler wrappedHandler) {
        super(wrappedHandler);
    }

    @Override
    protected Style adjustStyle(TagNode node, Style style) {
        String css = node.getAttributeByName("style");
        // With styling off, or with no style attribute, the wrapped style passes through
        // unchanged.
        return css == null || !getSpanner().isAllowStyling() ? style : CssParser.applyDeclarations(css, style);
    }
}
