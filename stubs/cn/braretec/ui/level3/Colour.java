// Stand-in for the maker's UI library (cn.braretec.ui, level3): only the members this app calls.
package cn.braretec.ui.level3;

import android.graphics.Color;

/**
 * The library's named colours.
 */
public class Colour {

    public static int getDarkColor() {
        return Color.rgb(0x26, 0x32, 0x38);
    }

    public static int getLightColor() {
        return Color.rgb(0x90, 0xA4, 0xAE);
    }

    public static int warning() {
        return Color.rgb(0xFF, 0x98, 0x00);
    }
}
