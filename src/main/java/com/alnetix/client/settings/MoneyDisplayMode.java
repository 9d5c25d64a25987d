/*
 * Formats dollar amounts in one of two ways: rounding to a fixed unit, or scaling down to a k/m/b
 * suffix with one decimal. Each constant pairs a menu label with its rounding unit, and
 * ABBREVIATED's unit of 0 is never used for rounding.
 */
package com.alnetix.client.settings;

import java.util.Locale;

/** How money amounts are displayed. */
public enum MoneyDisplayMode {
    UNROUNDED("Unrounded", 1),
    TENS("Nearest 10", 10),
    HUNDREDS("Nearest 100", 100),
    THOUSAND("Nearest 1,000", 1_000),
    TEN_THOUSAND("Nearest 10,000", 10_000),
    HUNDRED_THOUSAND("Nearest 100,000", 100_000),
    MILLION("Nearest 1,000,000", 1_000_000),
    ABBREVIATED("Abbreviated (k/m/b)", 0);

    public final String label;
    private final long unit;

    MoneyDisplayMode(String label, long unit) {
        this.label = label;
        this.unit = unit;
    }

    /** Formats a dollar amount according to this mode, using a {@code $} prefix. */
    public String format(double value) {
        if (this == ABBREVIATED) {
            return formatAbbreviated(value);
        }
        // Unit 1 prints whole dollars as they are, and amounts below the unit are left unrounded,
        // so 40 under THOUSAND prints "$40" rather than "$0".
        if (unit <= 1 || Math.abs(value) < unit) {
            return String.format(Locale.US, "$%,.0f", value);
        }
        // Example: 12,345 under HUNDREDS gives 123.45, which rounds to 123, times 100, so the
        // result is "$12,300".
        double rounded = Math.round(value / unit) * (double) unit;
        return String.format(Locale.US, "$%,.0f", rounded);
    }

    private static String formatAbbreviated(double value) {
        double abs = Math.abs(value);
        double scaled = value;
        String suffix = "";
        // Thresholds are tested largest first on the absolute value, so negatives get suffixes
        // too: -1,500,000 becomes "$-1.5m", and 999 stays "$999.0".
        if (abs >= 1_000_000_000d) {
            scaled = value / 1_000_000_000d;
            suffix = "b";
        } else if (abs >= 1_000_000d) {
            scaled = value / 1_000_000d;
            suffix = "m";
        } else if (abs >= 1_000d) {
            scaled = value / 1_000d;
            suffix = "k";
        }
        return String.format(Locale.US, "$%,.1f%s", scaled, suffix);
    }
}
