/*
 * Writes the item marker in beforeChildren so it precedes the item text, and closes the line in
 * handleTagNode.
 */
package com.talbedex.kunlun.htmlspanner.handlers;

import android.text.SpannableStringBuilder;

import com.talbedex.kunlun.htmlspanner.SpanStack;
import com.talbedex.kunlun.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

/**
 * A list item on its own line, led by its number in an ol and by a bullet elsewhere.
 */
public class ListItemHandler extends TagNodeHandler {

    @Override
    public void beforeChildren(TagNode node, SpannableStringBuilder builder, SpanStack spanStack) {
        // Puts the marker at the start of a line unless the text is still empty.
        appendNewLine(builder);
        TagNode parent = node.getParent();
        if (parent != null && "ol".equals(parent.getName())) {
            // Counts the li siblings before this node, so numbering always starts at 1 and ignores
            // any start or value attribute. Other tags between the items are not counted.
            int number = 1;
            for (TagNode sibling : parent.getChildTagList()) {
                if (sibling == node) {
                    break;
                }
                if ("li".equals(sibling.getName())) {
                    number++;
                }
            }
            builder.append(number + ". ");
        } else {
            builder.append("\u2022 ");
        }
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
        appendNewLine(builder);
    }
}
