/*
 * Gives the colour for raised surfaces such as list headers, fixed at white.
 */
package com.zensavo.music.utils;

import android.graphics.Color;

public class Themes {

    public static int getBackgroundElevated() {
        return Color.WHITE;
    }
}
