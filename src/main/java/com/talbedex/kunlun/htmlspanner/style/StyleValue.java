/*
 * Holds a CSS length as a number with one of four units, built directly or by parse from text such
 * as "1.5em". toPixels converts it to pixels given the width of one em, which callers supply.
 * Instances cannot change after construction.
 */
package com.talbedex.kunlun.htmlspanner.style;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A CSS length: a number and its unit.
 */
public class StyleValue {
    public enum Unit { PX, EM, PT, PERCENTAGE }

    /**
     * The whole text must match: an optional minus, digits with an optional fraction (".5" is
     * accepted), optional spaces and an optional unit. Forms such as "+2px" or "1e3" do not match
     * and parse returns null.
     */
    private static final Pattern LENGTH = Pattern.compile("(-?[0-9]*\\.?[0-9]+)\\s*(px|em|rem|pt|%)?");

    private final float value;
    private final Unit unit;

    public StyleValue(float value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public float getValue() {
        return value;
    }

    public Unit getUnit() {
        return unit;
    }

    /**
     * The length in pixels, given the width of one em in pixels. A percentage is taken of the em.
     */
    public float toPixels(float emPixels) {
        switch (unit) {
            case EM:
                return value * emPixels;
            case PERCENTAGE:
                return value * emPixels / 100f;
            case PT:
                // One point is 4/3 pixel: 12pt gives 16.
                return value * 4f / 3f;
            default:
                return value;
        }
    }

    /**
     * Parses "12px", "1.5em", "10pt", "80%" or a bare number (pixels); null when it is none of these.
     */
    public static StyleValue parse(String text) {
        // Trimming and lowercasing let " 12PX " parse as 12 px; a null text throws here.
        Matcher matcher = LENGTH.matcher(text.trim().toLowerCase(Locale.ROOT));
        if (!matcher.matches()) {
            return null;
        }
        float number = Float.parseFloat(matcher.group(1));
        String unit = matcher.group(2);
        if (unit == null || unit.equals("px")) {
            return new StyleValue(number, Unit.PX);
        } else if (unit.equals("pt")) {
            return new StyleValue(number, Unit.PT);
        } else if (unit.equals("%")) {
            return new StyleValue(number, Unit.PERCENTAGE);
        }
        // Both em and rem reach this line and become EM.
        return new StyleValue(number, Unit.EM);
    }
}
