/*
 * Turns the border attribute into a border style and width laid over the wrapped handler's
 * resolved style.
 */
package com.talbedex.kunlun.htmlspanner.handlers.attributes;

import com.talbedex.kunlun.htmlspanner.handlers.StyledTextHandler;
import com.talbedex.kunlun.htmlspanner.handlers.WrappingStyleHandler;
import com.talbedex.kunlun.htmlspanner.style.Style;
import com.talbedex.kunlun.htmlspanner.style.StyleValue;

import org.htmlcleaner.TagNode;

/**
 * Applies the border attribute: border="n" draws a solid border n pixels wide, "0" none.
 */
public class BorderAttributeHandler extends WrappingStyleHandler {

    public BorderAttributeHandler(StyledTextHandler wrappedHandler) {
        super(wrappedHandler);
    }

    @Override
    protected Style adjustStyle(TagNode node, Style style) {
        String border = node.getAttributeByName("border");
        if (border == null) {
            return style;
        }
        // A value StyleValue cannot parse leaves the style untouched.
        StyleValue width = StyleValue.parse(border);
        if (width == null) {
            return style;
        }
        // Example: "2" sets a solid border of that width. "0" clears the border style but keeps
        // any width already set.
        return width.getValue() > 0
                ? style.setBorderStyle(Style.BorderStyle.SOLID).setBorderWidth(width)
                : style.setBorderStyle(null);
    }
}
