/*
 * Maps the font tag's attributes onto the Style that StyledTextHandler renders. It starts from the
 * normal resolution (base style plus CSS) and overrides family, color and size only when their
 * attributes parse.
 */
package com.talbedex.kunlun.htmlspanner.handlers;

import com.talbedex.kunlun.htmlspanner.SpanStack;
import com.talbedex.kunlun.htmlspanner.style.CssParser;
import com.talbedex.kunlun.htmlspanner.style.Style;
import com.talbedex.kunlun.htmlspanner.style.StyleValue;

import org.htmlcleaner.TagNode;

/**
 * The font tag: its face, color and size attributes. Size runs from 1 to 7 with 3 the normal
 * size; "+n" and "-n" count from 3.
 */
public class FontHandler extends StyledTextHandler {
    /**
     * Em factors indexed by size minus one: index 2, which is size 3, is 1em.
     */
    private static final float[] SIZES = {0.6f, 0.8f, 1f, 1.2f, 1.5f, 2f, 3f};

    @Override
    public Style resolveStyle(TagNode node, SpanStack spanStack) {
        Style style = super.resolveStyle(node, spanStack);
        String face = node.getAttributeByName("face");
        if (face != null && !face.trim().isEmpty()) {
            style = style.setFontFamily(face);
        }
        String color = node.getAttributeByName("color");
        // An unparseable color leaves the color from the resolved style in place.
        Integer parsed = color == null ? null : CssParser.parseColor(color);
        if (parsed != null) {
            style = style.setColor(parsed);
        }
        String size = node.getAttributeByName("size");
        if (size != null) {
            size = size.trim();
            try {
                // parseInt accepts a leading + or -, so "+2" parses to 2 and becomes 5, giving
                // 1.5em.
                int n = Integer.parseInt(size);
                if (size.startsWith("+") || size.startsWith("-")) {
                    n += 3;
                }
                // Clamps out-of-range sizes: "9" maps to 7 (3em), and "-5" gives 3-5=-2, then 1
                // (0.6em).
                n = Math.max(1, Math.min(7, n));
                style = style.setFontSize(new StyleValue(SIZES[n - 1], StyleValue.Unit.EM));
            } catch (NumberFormatException ignored) {
                // not a font size: the text keeps its size
            }
        }
        return style;
    }
}
