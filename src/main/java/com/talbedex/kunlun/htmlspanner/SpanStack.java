/*
 * Collects span-setting callbacks and CSS rules while a document's text is built. applySpans
 * replays the callbacks on the finished builder, and getStyle folds the matching registered rules
 * into a node's style. Neither callbacks nor rules are ever removed; they only accumulate.
 */
package com.talbedex.kunlun.htmlspanner;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.talbedex.kunlun.htmlspanner.style.CssParser;
import com.talbedex.kunlun.htmlspanner.style.Style;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import org.htmlcleaner.TagNode;

/**
 * Collects the spans of a document while its text is built, and the CSS rules of its style tags.
 */
public class SpanStack {

    /**
     * Puts spans onto the finished text.
     */
    public interface SpanCallback {
        void applySpan(HtmlSpanner spanner, SpannableStringBuilder builder);
    }

    private final Deque<SpanCallback> callbacks = new ArrayDeque<>();
    private final List<CssParser.Rule> rules = new ArrayList<>();

    public void pushSpan(final Object span, final int start, final int end) {
        // Empty or reversed ranges are dropped: start 5 with end 5 pushes nothing.
        if (end > start) {
            pushSpan((spanner, builder) -> builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
        }
    }

    public void pushSpan(SpanCallback callback) {
        // push puts the callback at the head of the deque and iteration runs from head to tail,
        // which gives the newest-first order that applySpans relies on.
        callbacks.push(callback);
    }

    /**
     * An element's spans are pushed after its children's, so going from the last pushed to the
     * first sets outer spans before inner ones, and the inner ones win where both change the text
     * the same way.
     */
    public void applySpans(HtmlSpanner spanner, SpannableStringBuilder builder) {
        for (SpanCallback callback : callbacks) {
            callback.applySpan(spanner, builder);
        }
    }

    public void registerCssRules(List<CssParser.Rule> cssRules) {
        rules.addAll(cssRules);
    }

    /**
     * The base style with the CSS rules that match the node laid over it, least specific first;
     * rules of equal specificity apply in the order they were registered.
     */
    public Style getStyle(TagNode node, Style base) {
        List<int[]> matches = new ArrayList<>();
        for (int i = 0; i < rules.size(); i++) {
            // A negative result means the rule does not match the node.
            int specificity = rules.get(i).match(node);
            if (specificity >= 0) {
                matches.add(new int[]{specificity, i});
            }
        }
        // Example: rules 0, 1 and 2 with specificities 10, 1 and 10 are applied in the order 1, 0,
        // 2, each applyTo receiving the style the previous one returned.
        Collections.sort(matches, (a, b) -> a[0] != b[0] ? Integer.compare(a[0], b[0]) : Integer.compare(a[1], b[1]));
        Style style = base;
        for (int[] match : matches) {
            style = rules.get(match[1]).applyTo(style);
        }
        return style;
    }
}
