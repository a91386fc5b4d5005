/*
 * Base for the per-tag renderers. The spanner is attached through setSpanner. Then, for each node,
 * beforeChildren runs, the children's text is added unless rendersContent is true, and
 * handleTagNode receives the range that text filled.
 */
package com.talbedex.kunlun.htmlspanner;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

/**
 * Renders one kind of tag: adds its text to the builder and pushes its spans onto the SpanStack.
 */
public abstract class TagNodeHandler {
    /**
     * Null until setSpanner is called, so getSpanner callers such as the styling checks need it
     * set before rendering starts.
     */
    private HtmlSpanner spanner;

    public void setSpanner(HtmlSpanner spanner) {
        this.spanner = spanner;
    }

    protected HtmlSpanner getSpanner() {
        return spanner;
    }

    /**
     * True when the handler outputs the node's content itself, so the spanner skips its children.
     */
    public boolean rendersContent() {
        return false;
    }

    /**
     * Called before the node's children are added.
     */
    public void beforeChildren(TagNode node, SpannableStringBuilder builder, SpanStack spanStack) {
    }

    /**
     * Called after the children are added; start and end bound the text they produced.
     */
    public abstract void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack);

    /**
     * Ends the current line unless the text is empty or already ends with a line break.
     */
    protected static void appendNewLine(SpannableStringBuilder builder) {
        int length = builder.length();
        // Example: empty text gets nothing, "ab" becomes "ab\n" and "ab\n" stays as it is, so
        // repeated calls never stack blank lines.
        if (length > 0 && builder.charAt(length - 1) != '\n') {
            builder.append('\n');
        }
    }
}
