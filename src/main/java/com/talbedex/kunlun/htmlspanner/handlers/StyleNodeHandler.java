/*
 * Consumes the style tag's text as CSS, and since rendersContent is true the sheet never shows as
 * text. Registered rules only affect nodes whose style is resolved after this point.
 */
package com.talbedex.kunlun.htmlspanner.handlers;

import android.text.SpannableStringBuilder;

import com.talbedex.kunlun.htmlspanner.SpanStack;
import com.talbedex.kunlun.htmlspanner.TagNodeHandler;
import com.talbedex.kunlun.htmlspanner.style.CssParser;

import org.htmlcleaner.TagNode;

/**
 * A style tag: its style sheet is read into the SpanStack's CSS rules (when styling is allowed)
 * and none of its text is shown. Its rules apply to the elements that come after it.
 */
public class StyleNodeHandler extends TagNodeHandler {

    @Override
    public boolean rendersContent() {
        return true;
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
        if (getSpanner().isAllowStyling()) {
            // With styling off, the sheet is dropped entirely rather than stored for later.
            spanStack.registerCssRules(CssParser.parseSheet(node.getText().toString()));
        }
    }
}
