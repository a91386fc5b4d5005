/*
 * Lays the align attribute over the wrapped handler's resolved style. An absent or unknown value,
 * such as "middle", leaves the style as it was.
 */
package com.talbedex.kunlun.htmlspanner.handlers.attributes;

import com.talbedex.kunlun.htmlspanner.handlers.StyledTextHandler;
import com.talbedex.kunlun.htmlspanner.handlers.WrappingStyleHandler;
import com.talbedex.kunlun.htmlspanner.style.CssParser;
import com.talbedex.kunlun.htmlspanner.style.Style;

import org.htmlcleaner.TagNode;

/**
 * Applies the align attribute (left, center, right, justify) to the wrapped handler's style.
 */
public class AlignmentAttributeHandler extends WrappingStyleHandler {

    public AlignmentAttributeHandler(StyledTextHandler wrappedHandler) {
        super(wrappedHandler);
    }

    @Override
    protected Style adjustStyle(TagNode node, Style style) {
        String align = node.getAttributeByName("align");
        // parseAlignment trims and lowercases, so " CENTER " works.
        Style.TextAlignment alignment = align == null ? null : CssParser.parseAlignment(align);
        return alignment == null ? style : style.setTextAlignment(alignment);
    }
}
