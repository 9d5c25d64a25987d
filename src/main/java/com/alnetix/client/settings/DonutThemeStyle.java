package com.alnetix.client.settings;

/**
 * Selectable color themes. Each style is just <strong>two colors</strong> — an accent and a
 * secondary, both ARGB — so adding a theme is one table entry.
 */
public enum DonutThemeStyle {
    /**
     * Colors are 0xAARRGGBB with full alpha. The label is shown to the user, and the constant name
     * is what settings.json stores.
     */
    CLASSIC("Donut",
            0xFFFF57B0, 0xFF4FA8FF),
    EMERALD("Emerald",
            0xFF1DE783, 0xFF0B6B39),
    OBSIDIAN("Obsidian",
            0xFFAD6EFF, 0xFF6A3FA0),
    CRYSTAL("Crystal",
            0xFFB388FF, 0xFF6C4AB6),
    LAPIS("Lapis",
            0xFF5BB8FF, 0xFF1B3F91);

    public final String label;
    public final int accent;
    public final int secondary;

    DonutThemeStyle(String label, int accent, int secondary) {
        this.label = label;
        this.accent = accent;
        this.secondary = secondary;
    }
}
