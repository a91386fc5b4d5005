/*
 * Applies one Style to the fixed range [start, end) of a SpannableStringBuilder once the SpanStack
 * runs this callback. applySpan checks the properties one by one and adds a span for each that is
 * set, converting em and percent lengths with HtmlSpanner.HORIZONTAL_EM_WIDTH. Family, weight and
 * slant go into a single FontSpan so they combine with the typeface that outer spans leave on the
 * paint. Borders are drawn per line by BorderSpan, which finds its own first and last line from
 * where its span starts and ends.
 */
package com.talbedex.kunlun.htmlspanner.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineBackgroundSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;

import com.talbedex.kunlun.htmlspanner.FontFamily;
import com.talbedex.kunlun.htmlspanner.HtmlSpanner;
import com.talbedex.kunlun.htmlspanner.SpanStack;

/**
 * Turns a Style into Android spans over one range of the finished text. Margin-bottom is not
 * handled here: it is the empty line StyledTextHandler adds after a block.
 */
public class StyleCallback implements SpanStack.SpanCallback {
    /**
     * Offsets into the builder given to applySpan, fixed at construction; they must still lie
     * within that builder's text when the callback runs.
     */
    private final Style style;
    private final int start;
    private final int end;

    public StyleCallback(Style style, int start, int end) {
        this.style = style;
        this.start = start;
        this.end = end;
    }

    @Override
    public void applySpan(HtmlSpanner spanner, SpannableStringBuilder builder) {
        // One span for all three font properties, so a weight or slant is applied on top of the
        // family instead of a second span replacing the typeface.
        if (style.getFontFamily() != null || style.getFontWeight() != null || style.getFontStyle() != null) {
            // An unknown family gives a null typeface, and FontSpan then keeps the paint's current
            // typeface.
            FontFamily family = style.getFontFamily() == null ? null : spanner.getFont(style.getFontFamily());
            set(builder, new FontSpan(family == null ? null : family.getTypeface(), style.getFontWeight(), style.getFontStyle()));
        }
        if (style.getFontSize() != null) {
            set(builder, sizeSpan(style.getFontSize()));
        }
        // When the spanner turns style colours off, neither text nor background colour is set, but
        // a border below still falls back to the text colour.
        if (spanner.isUseColoursFromStyle()) {
            if (style.getColor() != null) {
                set(builder, new ForegroundColorSpan(style.getColor()));
            }
            if (style.getBackgroundColor() != null) {
                set(builder, new BackgroundColorSpan(style.getBackgroundColor()));
            }
        }
        // NONE and null add no span.
        if (style.getTextDecoration() == Style.TextDecoration.UNDERLINE) {
            set(builder, new UnderlineSpan());
        } else if (style.getTextDecoration() == Style.TextDecoration.LINE_THROUGH) {
            set(builder, new StrikethroughSpan());
        }
        if (style.getTextAlignment() != null) {
            // CENTER maps to ALIGN_CENTER and RIGHT to ALIGN_OPPOSITE; LEFT, JUSTIFY and anything
            // else fall to ALIGN_NORMAL.
            Layout.Alignment alignment = style.getTextAlignment() == Style.TextAlignment.CENTER ? Layout.Alignment.ALIGN_CENTER
                    : style.getTextAlignment() == Style.TextAlignment.RIGHT ? Layout.Alignment.ALIGN_OPPOSITE
                    : Layout.Alignment.ALIGN_NORMAL;
            set(builder, new AlignmentSpan.Standard(alignment));
        }
        if (style.getMarginLeft() != null) {
            // For example 2em becomes Math.round(2 * HORIZONTAL_EM_WIDTH) pixels; a result of zero
            // or less adds no indent.
            int margin = Math.round(style.getMarginLeft().toPixels(HtmlSpanner.HORIZONTAL_EM_WIDTH));
            if (margin > 0) {
                set(builder, new LeadingMarginSpan.Standard(margin));
            }
        }
        if (style.getBorderStyle() != null) {
            // Colour order: border colour, then text colour, then black.
            int color = style.getBorderColor() != null ? style.getBorderColor()
                    : style.getColor() != null ? style.getColor() : Color.BLACK;
            // A missing width draws 1 pixel; em and percent widths scale with the horizontal em
            // width like the margin.
            float width = style.getBorderWidth() == null ? 1f : style.getBorderWidth().toPixels(HtmlSpanner.HORIZONTAL_EM_WIDTH);
            // A zero or negative width skips the border altogether.
            if (width > 0) {
                set(builder, new BorderSpan(style.getBorderStyle(), color, width));
            }
        }
    }

    private void set(SpannableStringBuilder builder, Object span) {
        // Exclusive at both ends, so text later inserted right before start or right after end is
        // not covered by the span.
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * A text size span: relative for em and percent, absolute (in dp) for px and pt.
     */
    public static Object sizeSpan(StyleValue size) {
        // EM and PERCENTAGE return before toPixels, so passing 0 as the em width only affects
        // units that do not use it. For example 1.5em gives RelativeSizeSpan(1.5), 80% gives 0.8,
        // and 12pt becomes 16 and is given to AbsoluteSizeSpan as dp.
        switch (size.getUnit()) {
            case EM:
                return new RelativeSizeSpan(size.getValue());
            case PERCENTAGE:
                return new RelativeSizeSpan(size.getValue() / 100f);
            default:
                return new AbsoluteSizeSpan(Math.round(size.toPixels(0)), true);
        }
    }

    /**
     * Sets the typeface family and/or makes the text bold or italic, keeping what outer spans set
     * for the part it leaves alone.
     */
    static class FontSpan extends MetricAffectingSpan {
        private final Typeface typeface;
        private final Style.FontWeight weight;
        private final Style.FontStyle fontStyle;

        FontSpan(Typeface typeface, Style.FontWeight weight, Style.FontStyle fontStyle) {
            this.typeface = typeface;
            this.weight = weight;
            this.fontStyle = fontStyle;
        }

        /**
         * Drawing and measuring both apply the same change, so text is measured with the width it
         * is drawn at.
         */
        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        /**
         * Starts from the style bits of the paint's current typeface, so an outer bold survives an
         * inner span that only sets italic: BOLD, then ITALIC added, gives BOLD|ITALIC.
         */
        private void apply(Paint paint) {
            Typeface old = paint.getTypeface();
            int wanted = old == null ? Typeface.NORMAL : old.getStyle();
            if (weight != null) {
                wanted = weight == Style.FontWeight.BOLD ? wanted | Typeface.BOLD : wanted & ~Typeface.BOLD;
            }
            if (fontStyle != null) {
                wanted = fontStyle == Style.FontStyle.ITALIC ? wanted | Typeface.ITALIC : wanted & ~Typeface.ITALIC;
            }
            // With no family of its own the span re-creates the paint's current typeface with the
            // new bits.
            Typeface result = Typeface.create(typeface != null ? typeface : old, wanted);
            // Bits the created typeface lacks, such as bold in a family without a bold face, are
            // faked with fake bold text and a -0.25 skew for italic.
            int missing = wanted & ~result.getStyle();
            if ((missing & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((missing & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(result);
        }
    }

    /**
     * Draws a box around the lines it covers: sides on every line, the top on its first line and
     * the bottom on its last.
     */
    static class BorderSpan implements LineBackgroundSpan {
        private final Style.BorderStyle borderStyle;
        private final int color;
        private final float width;

        BorderSpan(Style.BorderStyle borderStyle, int color, float width) {
            this.borderStyle = borderStyle;
            this.color = color;
            this.width = width;
        }

        /**
         * Called once per line of the span with a paint shared with text drawing, so colour,
         * style, width and path effect are saved here and restored at the end.
         */
        @Override
        public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
                                   CharSequence text, int start, int end, int lineNumber) {
            Spanned spanned = (Spanned) text;
            int oldColor = paint.getColor();
            Paint.Style oldStyle = paint.getStyle();
            float oldWidth = paint.getStrokeWidth();
            PathEffect oldEffect = paint.getPathEffect();
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            if (borderStyle == Style.BorderStyle.DASHED) {
                // Dashes are three widths on and two off; dots are one width on and one off. For
                // width 2 that is 6,4 and 2,2.
                paint.setPathEffect(new DashPathEffect(new float[]{3 * width, 2 * width}, 0));
            } else if (borderStyle == Style.BorderStyle.DOTTED) {
                paint.setPathEffect(new DashPathEffect(new float[]{width, width}, 0));
            }
            // A stroke is centred on its line, so moving each edge in by half the width keeps the
            // whole stroke inside left..right and top..bottom.
            float half = width / 2;
            canvas.drawLine(left + half, top, left + half, bottom, paint);
            canvas.drawLine(right - half, top, right - half, bottom, paint);
            // The top edge only on the line where the span begins, the bottom edge only on the
            // line where it ends; for a one-line span both are drawn.
            if (start <= spanned.getSpanStart(this)) {
                canvas.drawLine(left, top + half, right, top + half, paint);
            }
            if (end >= spanned.getSpanEnd(this)) {
                canvas.drawLine(left, bottom - half, right, bottom - half, paint);
            }
            paint.setColor(oldColor);
            paint.setStyle(oldStyle);
            paint.setStrokeWidth(oldWidth);
            paint.setPathEffect(oldEffect);
        }
    }
}
