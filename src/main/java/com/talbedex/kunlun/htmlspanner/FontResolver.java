/*
 * Supplies font families by name, and for the sans-serif, serif, monospace and default cases.
 */
package com.talbedex.kunlun.htmlspanner;

public interface FontResolver {

    FontFamily getFont(String name);

    FontFamily getSansSerifFont();

    FontFamily getSerifFont();

    FontFamily getMonoSpaceFont();
    
    FontFamily getDefaultFont();
}
