/*
 * Wraps the children's text in a URLSpan after they are added. The href is only trimmed, so
 * relative links are passed on unresolved.
 */
package com.talbedex.kunlun.htmlspanner.handlers;

import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;

import com.talbedex.kunlun.htmlspanner.SpanStack;
import com.talbedex.kunlun.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

/**
 * A link with an href becomes a clickable URLSpan; an anchor without one is plain text.
 */
public class LinkHandler extends TagNodeHandler {

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
        String href = node.getAttributeByName("href");
        // A blank href counts as none; the text stays plain but keeps any other spans.
        if (href != null && !href.trim().isEmpty()) {
            spanStack.pushSpan(new URLSpan(href.trim()), start, end);
        }
    }
}
