// Stand-in for the game, which no registry here serves: only what the mod calls, under its intermediary names.
package net.minecraft;

/** The text renderer: every character advances the same width. */
public class class_327 {
    private static final int CHAR_WIDTH = 6;

    public int method_1727(String text) {
        return text.length() * CHAR_WIDTH;
    }
}
