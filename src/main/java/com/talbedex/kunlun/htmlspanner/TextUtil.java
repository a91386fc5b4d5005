/*
 * Turns raw node text into display text. White space is optionally collapsed first. Then a single
 * left-to-right scan over character references copies the gaps between matches and puts each
 * decoded character in place of its reference.
 */
package com.talbedex.kunlun.htmlspanner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.htmlcleaner.SpecialEntities;
import org.htmlcleaner.SpecialEntity;

/**
 * Text helpers for the content of HTML nodes.
 */
public final class TextUtil {
    /**
     * Hex references take at most 6 digits and decimal ones at most 7, so parseInt below cannot
     * overflow an int. A value past the Unicode range is still rejected later.
     */
    private static final Pattern ENTITY = Pattern.compile("&(#[xX][0-9a-fA-F]{1,6}|#[0-9]{1,7}|[a-zA-Z][a-zA-Z0-9]*);");
    private static final Pattern WHITE_SPACE = Pattern.compile("[ \\t\\n\\r\\f]+");

    private TextUtil() {
    }

    /**
     * Decodes named and numeric character references; unknown ones stay as written. Unless
     * formatting is preserved, each run of white space first becomes one space, as HTML shows it.
     */
    public static String replaceHtmlEntities(String text, boolean preserveFormatting) {
        if (!preserveFormatting) {
            // Collapsing runs before decoding, so white space produced by a reference such as
            // &#10; is kept.
            text = WHITE_SPACE.matcher(text).replaceAll(" ");
        }
        Matcher matcher = ENTITY.matcher(text);
        StringBuilder result = new StringBuilder(text.length());
        int last = 0;
        while (matcher.find()) {
            result.append(text, last, matcher.start());
            String name = matcher.group(1);
            // -1 marks "not decoded". isValidCodePoint rejects it, so an unknown named reference
            // is copied unchanged.
            int codePoint = -1;
            if (name.startsWith("#x") || name.startsWith("#X")) {
                codePoint = Integer.parseInt(name.substring(2), 16);
            } else if (name.startsWith("#")) {
                codePoint = Integer.parseInt(name.substring(1));
            } else {
                SpecialEntity entity = SpecialEntities.INSTANCE.getSpecialEntity(name);
                if (entity != null) {
                    codePoint = entity.intValue();
                }
            }
            // Example: &#x41; gives 65 and is appended as A, while &#1114112; exceeds the Unicode
            // maximum and stays literal.
            if (Character.isValidCodePoint(codePoint)) {
                result.appendCodePoint(codePoint);
            } else {
                result.append(matcher.group());
            }
            last = matcher.end();
        }
        // Appends the tail after the last match; with no matches this is the whole text.
        return result.append(text, last, text.length()).toString();
    }
}
