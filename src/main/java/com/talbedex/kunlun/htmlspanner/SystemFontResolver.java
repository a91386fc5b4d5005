/*
 * Maps a CSS font-family value to one of four fixed FontFamily objects by testing each
 * comma-separated name against known keywords; the first match wins. The getters return the same
 * instances every time.
 */
package com.talbedex.kunlun.htmlspanner;

import android.graphics.Typeface;

import java.util.Locale;

/**
 * Resolves font names to the three families every Android system has. A CSS font list is tried
 * name by name; a name that fits none of them gives the default font.
 */
public class SystemFontResolver implements FontResolver {
    private final FontFamily defaultFont = new FontFamily("default", Typeface.DEFAULT);
    private final FontFamily sansSerifFont = new FontFamily("sans-serif", Typeface.SANS_SERIF);
    private final FontFamily serifFont = new FontFamily("serif", Typeface.SERIF);
    private final FontFamily monoSpaceFont = new FontFamily("monospace", Typeface.MONOSPACE);

    @Override
    public FontFamily getFont(String name) {
        if (name != null) {
            // Example: for "Helvetica Neue, Arial", helvetica neue matches nothing, because only
            // the exact name helvetica counts, so the loop moves on and arial gives sans-serif.
            for (String part : name.split(",")) {
                // Quotes and surrounding spaces are removed and the case is lowered, so 'Courier
                // New' becomes courier new and gives monospace.
                String n = part.replace("\"", "").replace("'", "").trim().toLowerCase(Locale.ROOT);
                if (n.contains("mono") || n.contains("courier") || n.equals("consolas")) {
                    return monoSpaceFont;
                }
                // checked before "serif", which "sans-serif" contains
                if (n.contains("sans") || n.equals("arial") || n.equals("helvetica") || n.equals("verdana")) {
                    return sansSerifFont;
                }
                if (n.contains("serif") || n.contains("times") || n.equals("georgia")) {
                    return serifFont;
                }
            }
        }
        // A null name, an empty one, or a list with no known names ends here.
        return getDefaultFont();
    }

    @Override
    public FontFamily getSansSerifFont() {
        return sansSerifFont;
    }

    @Override
    public FontFamily getSerifFont() {
        return serifFont;
    }

    @Override
    public FontFamily getMonoSpaceFont() {
        return monoSpaceFont;
    }

    @Override
    public FontFamily getDefaultFont() {
        return defaultFont;
    }
}
