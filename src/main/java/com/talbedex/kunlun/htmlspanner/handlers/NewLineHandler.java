/*
 * Wrapper for line-break tags. It adds the breaks after the children, then lets the wrapped
 * handler style the whole range, breaks included.
 */
package com.talbedex.kunlun.htmlspanner.handlers;

import android.text.SpannableStringBuilder;

import com.talbedex.kunlun.htmlspanner.HtmlSpanner;
import com.talbedex.kunlun.htmlspanner.SpanStack;
import com.talbedex.kunlun.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

/**
 * Adds a fixed number of line breaks, then lets the wrapped handler style the node.
 */
public class NewLineHandler extends TagNodeHandler {
    private final int numberOfNewLines;
    private final StyledTextHandler wrappedHandler;

    public NewLineHandler(int numberOfNewLines, StyledTextHandler wrappedHandler) {
        this.numberOfNewLines = numberOfNewLines;
        this.wrappedHandler = wrappedHandler;
    }

    @Override
    public void setSpanner(HtmlSpanner spanner) {
        super.setSpanner(spanner);
        // The wrapped handler needs the spanner too, because its resolveStyle asks whether styling
        // is allowed.
        wrappedHandler.setSpanner(spanner);
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
        for (int i = 0; i < numberOfNewLines; i++) {
            builder.append('\n');
        }
        // end is widened to the new builder length. The wrapped beforeChildren is never called, so
        // a block style gets no leading line break from it.
        wrappedHandler.handleTagNode(node, builder, start, builder.length(), spanStack);
    }
}
