/*
 * Pushes two spans over the children's range: one lowers the baseline and one scales the text to
 * 80%. No check is made for an empty range.
 */
package com.talbedex.kunlun.htmlspanner.handlers;

import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;

import com.talbedex.kunlun.htmlspanner.SpanStack;
import com.talbedex.kunlun.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

/**
 * Subscript: smaller text below the baseline.
 */
public class SubScriptHandler extends TagNodeHandler {

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
        // Both spans share the same bounds, so the shift and the shrink always cover the same
        // characters.
        spanStack.pushSpan(new SubscriptSpan(), start, end);
        spanStack.pushSpan(new RelativeSizeSpan(0.8f), start, end);
    }
}
