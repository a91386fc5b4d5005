/*
 * Turns CSS text into Style changes. parseSheet cuts a sheet into Rule objects. A Rule scores a
 * node with matchSelector and lays its declarations on a Style through applyDeclarations, which
 * splits on semicolons and routes each property to applyProperty. Colors, alignments, lengths and
 * border widths go through small parsers that return null on anything unrecognised, and each
 * caller then keeps the incoming style, so bad input is simply skipped.
 */
package com.talbedex.kunlun.htmlspanner.style;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.htmlcleaner.TagNode;

/**
 * Reads the CSS subset the spanner renders: declaration lists (style attributes) and style sheets
 * whose selectors are single compound selectors (tag, .class, #id and their combinations).
 * Anything else is skipped.
 */
public final class CssParser {
    /**
     * Pattern for the whole selector: an optional tag or *, then any run of .class and #id parts.
     * Spaces, combinators, attribute selectors and pseudo-classes make matches() fail, so such
     * selectors match no node.
     */
    private static final Pattern COMPOUND = Pattern.compile("([a-zA-Z][a-zA-Z0-9]*|\\*)?((?:[.#][-_a-zA-Z0-9]+)*)");
    /**
     * Pulls each .class or #id part back out of the second group of COMPOUND.
     */
    private static final Pattern SELECTOR_PART = Pattern.compile("([.#])([-_a-zA-Z0-9]+)");
    /**
     * rgb or rgba with three integer channels and an optional alpha number; percentages do not
     * match.
     */
    private static final Pattern RGB = Pattern.compile("rgba?\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*(?:,\\s*([0-9.]+)\\s*)?\\)");
    /**
     * Em factors for keyword sizes. smaller and larger are treated as fixed factors too.
     */
    private static final Map<String, Float> FONT_SIZE_KEYWORDS = new HashMap<>();

    static {
        FONT_SIZE_KEYWORDS.put("xx-small", 0.6f);
        FONT_SIZE_KEYWORDS.put("x-small", 0.75f);
        FONT_SIZE_KEYWORDS.put("small", 0.89f);
        FONT_SIZE_KEYWORDS.put("medium", 1f);
        FONT_SIZE_KEYWORDS.put("large", 1.2f);
        FONT_SIZE_KEYWORDS.put("x-large", 1.5f);
        FONT_SIZE_KEYWORDS.put("xx-large", 2f);
        FONT_SIZE_KEYWORDS.put("smaller", 0.83f);
        FONT_SIZE_KEYWORDS.put("larger", 1.2f);
    }

    private CssParser() {
    }

    /**
     * One rule of a style sheet: its selectors and its declarations.
     */
    public static final class Rule {
        /**
         * Selectors from the comma list, still untrimmed; match trims each one.
         */
        private final String[] selectors;
        private final String declarations;

        Rule(String[] selectors, String declarations) {
            this.selectors = selectors;
            this.declarations = declarations;
        }

        /**
         * The specificity of the most specific selector that matches the node, or -1 when none does.
         */
        public int match(TagNode node) {
            int best = -1;
            for (String selector : selectors) {
                // Example: for "p, .note" on <p class="note">, p scores 1 and .note scores 10, so
                // match returns 10.
                best = Math.max(best, matchSelector(selector.trim(), node));
            }
            return best;
        }

        public Style applyTo(Style style) {
            return applyDeclarations(declarations, style);
        }
    }

    private static int matchSelector(String selector, TagNode node) {
        Matcher matcher = COMPOUND.matcher(selector);
        // Empty selectors come from stray commas such as "a,,b"; they match nothing.
        if (selector.isEmpty() || !matcher.matches()) {
            return -1;
        }
        int specificity = 0;
        String tag = matcher.group(1);
        if (tag != null && !tag.equals("*")) {
            // Tag names compare ignoring case, but class and id below compare exactly.
            if (!tag.equalsIgnoreCase(node.getName())) {
                return -1;
            }
            // Specificity weights are tag 1, class 10 and id 100, so "p.note#x" scores 111.
            specificity += 1;
        }
        Matcher part = SELECTOR_PART.matcher(matcher.group(2));
        while (part.find()) {
            if (part.group(1).equals("#")) {
                if (!part.group(2).equals(node.getAttributeByName("id"))) {
                    return -1;
                }
                specificity += 100;
            } else {
                String classes = node.getAttributeByName("class");
                // Pads the normalised class list with spaces so "note" matches "a note b" but not
                // "notes".
                if (classes == null || !(" " + classes.trim().replaceAll("\\s+", " ") + " ").contains(" " + part.group(2) + " ")) {
                    return -1;
                }
                specificity += 10;
            }
        }
        return specificity;
    }

    /**
     * The rules of a style sheet in the order written. At-rules (and their blocks) are skipped.
     */
    public static List<Rule> parseSheet(String css) {
        List<Rule> rules = new ArrayList<>();
        // Comments and HTML comment markers are removed first so they cannot end up inside a
        // selector.
        css = css.replaceAll("(?s)/\\*.*?\\*/", "").replace("<!--", "").replace("-->", "");
        int position = 0;
        while (true) {
            int open = css.indexOf('{', position);
            if (open < 0) {
                break;
            }
            String selector = css.substring(position, open);
            // Keeps only the text after the last semicolon, so a statement such as an @import line
            // before a rule does not become part of its selector.
            selector = selector.substring(selector.lastIndexOf(';') + 1).trim();
            int close;
            if (selector.startsWith("@")) {
                int depth = 0;
                // Scans from the opening brace, counting depth until it returns to zero, so an
                // @media block with nested rules is skipped whole. An unclosed block runs to the
                // end of the text.
                for (close = open; close < css.length(); close++) {
                    char c = css.charAt(close);
                    if (c == '{') {
                        depth++;
                    } else if (c == '}' && --depth == 0) {
                        break;
                    }
                }
            } else {
                // Plain rules end at the first closing brace, and a rule with no closing brace
                // ends the parse.
                close = css.indexOf('}', open);
                if (close < 0) {
                    break;
                }
                // Declarations are kept as raw text and parsed only when applyTo is called.
                rules.add(new Rule(selector.split(","), css.substring(open + 1, close)));
            }
            // When an at-rule ran off the end, close equals the length and the loop stops here.
            position = close + 1;
            if (position >= css.length()) {
                break;
            }
        }
        return rules;
    }

    /**
     * Lays "name: value; ..." declarations over the style. Unknown properties and values are skipped.
     */
    public static Style applyDeclarations(String declarations, Style style) {
        // Each result feeds the next, so a later declaration of the same property overrides an
        // earlier one.
        for (String declaration : declarations.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon < 0) {
                continue;
            }
            // Property names compare in lower case; the value keeps its case until applyProperty.
            String name = declaration.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            // !important is stripped, so it gives no extra priority over later declarations or
            // rules.
            String value = declaration.substring(colon + 1).replace("!important", "").trim();
            if (!value.isEmpty()) {
                style = applyProperty(name, value, style);
            }
        }
        return style;
    }

    private static Style applyProperty(String name, String value, Style style) {
        // Keyword matching uses the lowercased v, while font-family below takes the value as
        // written.
        String v = value.toLowerCase(Locale.ROOT);
        switch (name) {
            case "color": {
                Integer color = parseColor(v);
                return color == null ? style : style.setColor(color);
            }
            case "background":
            case "background-color": {
                Integer color = parseColor(v);
                return color == null ? style : style.setBackgroundColor(color);
            }
            case "font-family":
                return style.setFontFamily(value);
            case "font-size": {
                Float keyword = FONT_SIZE_KEYWORDS.get(v);
                // Keywords give em factors, so "large" becomes 1.2em; anything else goes to
                // StyleValue.parse.
                StyleValue size = keyword != null ? new StyleValue(keyword, StyleValue.Unit.EM) : StyleValue.parse(v);
                return size == null ? style : style.setFontSize(size);
            }
            case "font-weight":
                // Numeric weights 600 to 900 count as bold and 100 to 500 as normal; any other
                // value leaves the weight.
                if (v.equals("bold") || v.equals("bolder") || v.matches("[6-9]00")) {
                    return style.setFontWeight(Style.FontWeight.BOLD);
                }
                return v.equals("normal") || v.equals("lighter") || v.matches("[1-5]00") ? style.setFontWeight(Style.FontWeight.NORMAL) : style;
            case "font-style":
                if (v.equals("italic") || v.equals("oblique")) {
                    return style.setFontStyle(Style.FontStyle.ITALIC);
                }
                return v.equals("normal") ? style.setFontStyle(Style.FontStyle.NORMAL) : style;
            case "text-decoration":
            case "text-decoration-line":
                // underline wins when a value lists both underline and line-through.
                if (v.contains("underline")) {
                    return style.setTextDecoration(Style.TextDecoration.UNDERLINE);
                } else if (v.contains("line-through")) {
                    return style.setTextDecoration(Style.TextDecoration.LINE_THROUGH);
                }
                return v.equals("none") ? style.setTextDecoration(Style.TextDecoration.NONE) : style;
            case "text-align": {
                Style.TextAlignment alignment = parseAlignment(v);
                return alignment == null ? style : style.setTextAlignment(alignment);
            }
            case "display":
                // Block-like values map to BLOCK and any inline value to INLINE; none and others
                // leave the display unchanged.
                if (v.equals("block") || v.equals("list-item") || v.equals("flex") || v.equals("table")) {
                    return style.setDisplayStyle(Style.DisplayStyle.BLOCK);
                }
                return v.startsWith("inline") ? style.setDisplayStyle(Style.DisplayStyle.INLINE) : style;
            case "margin-left":
                return withMarginLeft(style, v);
            case "margin-bottom":
                return withMarginBottom(style, v);
            case "margin": {
                // top, right, bottom, left, with the CSS rules for fewer values
                String[] sides = v.split("\\s+");
                // Bottom is the third value when there are three or four, else the first. Left is
                // the fourth of four, else the second, else the first. Example: "1em 2em" gives
                // bottom 1em and left 2em.
                style = withMarginBottom(style, sides[sides.length >= 3 ? 2 : 0]);
                return withMarginLeft(style, sides[sides.length == 4 ? 3 : sides.length >= 2 ? 1 : 0]);
            }
            case "border":
                // Each token goes to the first parser that accepts it: width, then color, else
                // style. So "1px solid red" sets all three, and "medium" is read as a 3px width.
                for (String token : v.split("\\s+")) {
                    style = applyProperty(parseBorderWidth(token) != null ? "border-width"
                            : parseColor(token) != null ? "border-color" : "border-style", token, style);
                }
                return style;
            case "border-width": {
                StyleValue width = parseBorderWidth(v);
                return width == null ? style : style.setBorderWidth(width);
            }
            case "border-color": {
                Integer color = parseColor(v);
                return color == null ? style : style.setBorderColor(color);
            }
            case "border-style":
                // Only none, dashed, dotted and solid are told apart; the other drawn styles all
                // render as SOLID.
                switch (v) {
                    case "none":
                    case "hidden":
                        return style.setBorderStyle(null);
                    case "dashed":
                        return style.setBorderStyle(Style.BorderStyle.DASHED);
                    case "dotted":
                        return style.setBorderStyle(Style.BorderStyle.DOTTED);
                    case "solid":
                    case "double":
                    case "groove":
                    case "ridge":
                    case "inset":
                    case "outset":
                        return style.setBorderStyle(Style.BorderStyle.SOLID);
                    default:
                        return style;
                }
            default:
                return style;
        }
    }

    private static Style withMarginLeft(Style style, String value) {
        StyleValue margin = StyleValue.parse(value);
        return margin == null ? style : style.setMarginLeft(margin);
    }

    private static Style withMarginBottom(Style style, String value) {
        StyleValue margin = StyleValue.parse(value);
        return margin == null ? style : style.setMarginBottom(margin);
    }

    private static StyleValue parseBorderWidth(String value) {
        switch (value) {
            case "thin":
                return new StyleValue(1, StyleValue.Unit.PX);
            case "medium":
                return new StyleValue(3, StyleValue.Unit.PX);
            case "thick":
                return new StyleValue(5, StyleValue.Unit.PX);
            default:
                return StyleValue.parse(value);
        }
    }

    /**
     * left/center/right/justify (also start and end); null for anything else.
     */
    public static Style.TextAlignment parseAlignment(String value) {
        // Trims and lowercases first, so callers can pass raw attribute values.
        switch (value.trim().toLowerCase(Locale.ROOT)) {
            case "left":
            case "start":
                return Style.TextAlignment.LEFT;
            case "center":
                return Style.TextAlignment.CENTER;
            case "right":
            case "end":
                return Style.TextAlignment.RIGHT;
            case "justify":
                return Style.TextAlignment.JUSTIFY;
            default:
                return null;
        }
    }

    /**
     * #rgb, #rrggbb, #rrggbbaa, rgb(), rgba(), transparent and the colour names Android knows;
     * null for anything else.
     */
    public static Integer parseColor(String value) {
        String v = value.trim().toLowerCase(Locale.ROOT);
        Matcher rgb = RGB.matcher(v);
        if (rgb.matches()) {
            try {
                // Alpha is clamped to 1 and scaled to 0 to 255, so 0.5 gives 128; channels above
                // 255 clamp to 255. Digits too long for an int, or an alpha like "1.2.3", give
                // null.
                int alpha = rgb.group(4) == null ? 255 : Math.round(Math.min(1f, Float.parseFloat(rgb.group(4))) * 255);
                return Color.argb(alpha, Math.min(255, Integer.parseInt(rgb.group(1))),
                        Math.min(255, Integer.parseInt(rgb.group(2))), Math.min(255, Integer.parseInt(rgb.group(3))));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (v.equals("transparent")) {
            return Color.TRANSPARENT;
        }
        if (v.matches("#[0-9a-f]{3}")) {
            // Doubles each digit: "#f0a" becomes "#ff00aa".
            v = "#" + v.charAt(1) + v.charAt(1) + v.charAt(2) + v.charAt(2) + v.charAt(3) + v.charAt(3);
        } else if (v.matches("#[0-9a-f]{8}")) {
            // CSS puts alpha last, Android first
            v = "#" + v.substring(7) + v.substring(1, 7);
        }
        try {
            // Color.parseColor takes #rrggbb, #aarrggbb and its known names; anything else throws
            // and yields null.
            return Color.parseColor(v);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
