/*
 * Wrapper around a StyledTextHandler. resolveStyle first asks the wrapped handler, then lets
 * adjustStyle lay this handler's attribute on top. Both rendering phases are handed back to the
 * wrapped handler with that combined style, and wrappers can nest, each adding one attribute.
 */
package com.talbedex.kunlun.htmlspanner.handlers;

import android.text.SpannableStringBuilder;

import com.talbedex.kunlun.htmlspanner.HtmlSpanner;
import com.talbedex.kunlun.htmlspanner.SpanStack;
import com.talbedex.kunlun.htmlspanner.style.Style;

import org.htmlcleaner.TagNode;

/**
 * Changes the style another handler renders with (from the node's attributes, say) and leaves
 * the rendering to that handler.
 */
public abstract class WrappingStyleHandler extends StyledTextHandler {
    private final StyledTextHandler wrappedHandler;

    protected WrappingStyleHandler(StyledTextHandler wrappedHandler) {
        // Takes the wrapped handler's base style, so getStyle on the wrapper reports the same one.
        super(wrappedHandler.getStyle());
        this.wrappedHandler = wrappedHandler;
    }

    protected abstract Style adjustStyle(TagNode node, Style style);

    @Override
    public void setSpanner(HtmlSpanner spanner) {
        super.setSpanner(spanner);
        // Forwarded so the wrapped handler's resolveStyle can query the spanner.
        wrappedHandler.setSpanner(spanner);
    }

    @Override
    public boolean rendersContent() {
        // So a wrapped handler that renders its own content still makes the spanner skip the
        // children.
        return wrappedHandler.rendersContent();
    }

    @Override
    public Style resolveStyle(TagNode node, SpanStack spanStack) {
        // The wrapped handler's CSS-resolved style comes first, so the attribute wins over sheet
        // rules.
        return adjustStyle(node, wrappedHandler.resolveStyle(node, spanStack));
    }

    @Override
    public void beforeStyledChildren(TagNode node, SpannableStringBuilder builder, SpanStack spanStack, Style useStyle) {
        wrappedHandler.beforeStyledChildren(node, builder, spanStack, useStyle);
    }

    @Override
    public void handleStyledTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, Style useStyle, SpanStack spanStack) {
        wrappedHandler.handleStyledTagNode(node, builder, start, end, useStyle, spanStack);
    }
}
