/*
 * Reads the accent and secondary colors from the current settings on every call, so a theme change
 * shows on the next draw.
 */
package com.alnetix.client.gui;

import com.alnetix.client.settings.DonutSettings;

/** Pulls the user's chosen accent/secondary palette from DonutSettings. */
public final class DonutTheme {
    private DonutTheme() {}

    public static int accent() {
        return DonutSettings.getTheme().accent;
    }

    public static int secondary() {
        return DonutSettings.getTheme().secondary;
    }

    /**
     * Replaces only the top byte of an ARGB color, and alpha should be 0–255; e.g.
     * withAlpha(0xFF336699, 0x60) gives 0x60336699.
     */
    public static int withAlpha(int argb, int alpha) {
        return (argb & 0x00FFFFFF) | (alpha << 24);
    }
}
