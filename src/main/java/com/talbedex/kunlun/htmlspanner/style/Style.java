/*
 * Holds the optional text properties that StyleCallback turns into spans, each null until set.
 * Every setter clones the receiver through copy(), changes one field on the clone and returns it,
 * so the receiver keeps its old values. Callers therefore chain setters and keep the returned
 * Style, and a Style handed to several places can be reused without being altered. The copy is
 * shallow, which is enough because the fields are enums, Strings, Integers and StyleValues whose
 * fields are final.
 */
package com.talbedex.kunlun.htmlspanner.style;

/**
 * The CSS properties the spanner renders. A Style is never changed: each setter returns a
 * changed copy, so one Style can be shared by handlers and nodes. A property left null is not set.
 */
public class Style implements Cloneable {
    public enum TextAlignment { LEFT, CENTER, RIGHT, JUSTIFY }

    public enum FontWeight { NORMAL, BOLD }

    public enum FontStyle { NORMAL, ITALIC }

    public enum DisplayStyle { INLINE, BLOCK }

    public enum TextDecoration { NONE, UNDERLINE, LINE_THROUGH }

    public enum BorderStyle { SOLID, DASHED, DOTTED }

    /**
     * A family name, not a typeface: StyleCallback looks it up through the spanner, and a name the
     * spanner does not know leaves the outer typeface in place.
     */
    private String fontFamily;
    private StyleValue fontSize;
    private FontWeight fontWeight;
    private FontStyle fontStyle;
    private TextDecoration textDecoration;
    private TextAlignment textAlignment;
    private DisplayStyle displayStyle;
    /**
     * A packed colour int for the text; it is also the border colour when no border colour is set.
     */
    private Integer color;
    private Integer backgroundColor;
    private StyleValue marginLeft;
    private StyleValue marginBottom;
    private BorderStyle borderStyle;
    private StyleValue borderWidth;
    private Integer borderColor;

    /**
     * Style implements Cloneable, so clone() never throws here and the AssertionError can only
     * mark an impossible state.
     */
    private Style copy() {
        try {
            return (Style) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String getFontFamily() {
        return fontFamily;
    }

    /**
     * Calling a setter without keeping its result changes nothing: style.setFontFamily("x") alone
     * leaves style as it was.
     */
    public Style setFontFamily(String fontFamily) {
        Style s = copy();
        s.fontFamily = fontFamily;
        return s;
    }

    public StyleValue getFontSize() {
        return fontSize;
    }

    /**
     * An em or percent size becomes a size relative to the surrounding text, a px or pt size an
     * absolute one.
     */
    public Style setFontSize(StyleValue fontSize) {
        Style s = copy();
        s.fontSize = fontSize;
        return s;
    }

    public FontWeight getFontWeight() {
        return fontWeight;
    }

    public Style setFontWeight(FontWeight fontWeight) {
        Style s = copy();
        s.fontWeight = fontWeight;
        return s;
    }

    public FontStyle getFontStyle() {
        return fontStyle;
    }

    public Style setFontStyle(FontStyle fontStyle) {
        Style s = copy();
        s.fontStyle = fontStyle;
        return s;
    }

    public TextDecoration getTextDecoration() {
        return textDecoration;
    }

    public Style setTextDecoration(TextDecoration textDecoration) {
        Style s = copy();
        s.textDecoration = textDecoration;
        return s;
    }

    public TextAlignment getTextAlignment() {
        return textAlignment;
    }

    public Style setTextAlignment(TextAlignment textAlignment) {
        Style s = copy();
        s.textAlignment = textAlignment;
        return s;
    }

    public DisplayStyle getDisplayStyle() {
        return displayStyle;
    }

    public Style setDisplayStyle(DisplayStyle displayStyle) {
        Style s = copy();
        s.displayStyle = displayStyle;
        return s;
    }

    public Integer getColor() {
        return color;
    }

    public Style setColor(Integer color) {
        Style s = copy();
        s.color = color;
        return s;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public Style setBackgroundColor(Integer backgroundColor) {
        Style s = copy();
        s.backgroundColor = backgroundColor;
        return s;
    }

    public StyleValue getMarginLeft() {
        return marginLeft;
    }

    public Style setMarginLeft(StyleValue marginLeft) {
        Style s = copy();
        s.marginLeft = marginLeft;
        return s;
    }

    public StyleValue getMarginBottom() {
        return marginBottom;
    }

    public Style setMarginBottom(StyleValue marginBottom) {
        Style s = copy();
        s.marginBottom = marginBottom;
        return s;
    }

    /**
     * Null means no border.
     */
    public BorderStyle getBorderStyle() {
        return borderStyle;
    }

    /**
     * With a null border style no border is drawn, and the border width and colour are then
     * ignored.
     */
    public Style setBorderStyle(BorderStyle borderStyle) {
        Style s = copy();
        s.borderStyle = borderStyle;
        return s;
    }

    public StyleValue getBorderWidth() {
        return borderWidth;
    }

    /**
     * When null and a border style is set, the border is drawn 1 pixel wide.
     */
    public Style setBorderWidth(StyleValue borderWidth) {
        Style s = copy();
        s.borderWidth = borderWidth;
        return s;
    }

    public Integer getBorderColor() {
        return borderColor;
    }

    /**
     * When null, the border takes the text colour, and black when that is null too.
     */
    public Style setBorderColor(Integer borderColor) {
        Style s = copy();
        s.borderColor = borderColor;
        return s;
    }
}
