/*
 * Two-phase rendering keyed on one resolved Style. beforeChildren resolves it to start a block on
 * a new line. handleTagNode resolves it again to close the block, add the margin line and push one
 * StyleCallback over the children's text. Subclasses change the style through resolveStyle or take
 * over a phase through the Styled variants.
 */
package com.talbedex.kunlun.htmlspanner.handlers;

import android.text.SpannableStringBuilder;

import com.talbedex.kunlun.htmlspanner.SpanStack;
import com.talbedex.kunlun.htmlspanner.TagNodeHandler;
import com.talbedex.kunlun.htmlspanner.style.Style;
import com.talbedex.kunlun.htmlspanner.style.StyleCallback;
import com.talbedex.kunlun.htmlspanner.style.StyleValue;

import org.htmlcleaner.TagNode;

/**
 * Renders a node with a Style: its own, with the matching CSS rules laid over it. A block starts
 * and ends on its own line, and a bottom margin adds an empty line that high (in em).
 */
public class StyledTextHandler extends TagNodeHandler {
    /**
     * Base style for every node this handler renders; matching CSS is laid over it at resolve
     * time.
     */
    private final Style style;

    public StyledTextHandler() {
        this(new Style());
    }

    public StyledTextHandler(Style style) {
        this.style = style;
    }

    public Style getStyle() {
        return style;
    }

    /**
     * The style this node is rendered with.
     */
    public Style resolveStyle(TagNode node, SpanStack spanStack) {
        // With styling off, sheet rules are ignored and the base style is used as is.
        return getSpanner().isAllowStyling() ? spanStack.getStyle(node, style) : style;
    }

    @Override
    public void beforeChildren(TagNode node, SpannableStringBuilder builder, SpanStack spanStack) {
        beforeStyledChildren(node, builder, spanStack, resolveStyle(node, spanStack));
    }

    public void beforeStyledChildren(TagNode node, SpannableStringBuilder builder, SpanStack spanStack, Style useStyle) {
        if (useStyle.getDisplayStyle() == Style.DisplayStyle.BLOCK) {
            appendNewLine(builder);
        }
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
        handleStyledTagNode(node, builder, start, end, resolveStyle(node, spanStack), spanStack);
    }

    public void handleStyledTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, Style useStyle, SpanStack spanStack) {
        // Line breaks at the start end the previous paragraph; spans there would reach into it.
        while (start < end && builder.charAt(start) == '\n') {
            start++;
        }
        if (useStyle.getDisplayStyle() == Style.DisplayStyle.BLOCK) {
            appendNewLine(builder);
            StyleValue margin = useStyle.getMarginBottom();
            int length = builder.length();
            // Skips the margin line when the text already ends in a blank line, so nested blocks
            // do not stack margins: "a\n\n" gets none, while "a\n" gets one.
            if (margin != null && margin.getValue() > 0 && length > 0
                    && !(length > 1 && builder.charAt(length - 2) == '\n')) {
                builder.append('\n');
                // The margin is a single newline sized by the margin value, so its height follows
                // the em amount.
                spanStack.pushSpan(StyleCallback.sizeSpan(margin), length, length + 1);
            }
        }
        // An empty range, such as a node with no text, gets no style span.
        if (end > start) {
            spanStack.pushSpan(new StyleCallback(useStyle, start, end));
        }
    }
}
