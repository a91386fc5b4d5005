/*
 * Renders the whole pre subtree itself. appendText flattens it into one string with references
 * decoded but white space kept. handleTagNode then places that string on its own lines and pushes
 * a monospace StyleCallback over it. Because rendersContent is true, the children never reach the
 * builder by the normal route.
 */
package com.talbedex.kunlun.htmlspanner.handlers;

import android.text.SpannableStringBuilder;

import com.talbedex.kunlun.htmlspanner.SpanStack;
import com.talbedex.kunlun.htmlspanner.TagNodeHandler;
import com.talbedex.kunlun.htmlspanner.TextUtil;
import com.talbedex.kunlun.htmlspanner.style.Style;
import com.talbedex.kunlun.htmlspanner.style.StyleCallback;

import org.htmlcleaner.ContentNode;
import org.htmlcleaner.TagNode;

/**
 * Preformatted text: a block in the monospace font, white space and line breaks kept as written.
 * Tags inside it contribute only their text (br a line break).
 */
public class PreHandler extends TagNodeHandler {
    private static final Style MONOSPACE = new Style().setFontFamily("monospace");

    @Override
    public boolean rendersContent() {
        return true;
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
        StringBuilder text = new StringBuilder();
        appendText(node, text);
        // HTML drops one line break right after the opening tag
        int skip = text.indexOf("\r\n") == 0 ? 2 : text.indexOf("\n") == 0 ? 1 : 0;
        appendNewLine(builder);
        int textStart = builder.length();
        builder.append(text, skip, text.length());
        // A fixed monospace style; CSS rules and style attributes are not applied to this block.
        spanStack.pushSpan(new StyleCallback(MONOSPACE, textStart, builder.length()));
        appendNewLine(builder);
    }

    private void appendText(TagNode node, StringBuilder text) {
        for (Object child : node.getAllChildren()) {
            if (child instanceof ContentNode) {
                // true keeps spaces and line breaks, so only character references are decoded.
                text.append(TextUtil.replaceHtmlEntities(((ContentNode) child).getContent(), true));
            } else if (child instanceof TagNode) {
                if ("br".equals(((TagNode) child).getName())) {
                    text.append('\n');
                } else {
                    // Other tags are descended into, so nested text keeps document order but loses
                    // any formatting of its own.
                    appendText((TagNode) child, text);
                }
            }
        }
    }
}
