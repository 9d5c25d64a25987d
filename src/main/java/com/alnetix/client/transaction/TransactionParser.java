package com.alnetix.client.transaction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jspecify.annotations.Nullable;

/**
 * Turns stripped DonutSMP chat lines into {@link Transaction}s. Unrelated chat yields
 * {@code null}.
 *
 * <p>Amounts may be abbreviated (e.g. {@code 11.2k}) or comma-grouped, so every dollar amount
 * is captured as {@code [\d,]+(?:\.\d+)?[kKmMbB]?} and expanded by the suffix.
 */
public final class TransactionParser {
    /**
     * Digits and commas, an optional fraction, then an optional k/m/b suffix. "11.2k" and "1,500"
     * both match.
     */
    private static final String AMOUNT = "[\\d,]+(?:\\.\\d+)?[kKmMbB]?";

    private static final Pattern PAYMENT_RECEIVED =
            Pattern.compile("(\\w+) paid you \\$\\s*(" + AMOUNT + ")");

    private static final Pattern PAYMENT_SENT =
            Pattern.compile("You paid (\\w+) \\$\\s*(" + AMOUNT + ")");

    private static final Pattern AUCTION_BUY =
            Pattern.compile("You bought \\d+ (.+?) for \\$\\s*(" + AMOUNT + ")");

    private static final Pattern AUCTION_SELL =
            Pattern.compile("(\\w+) bought your (.+?) for \\$\\s*(" + AMOUNT + ")");

    private TransactionParser() {
    }

    /** Parses one stripped chat line, or returns {@code null} if it is not a tracked transaction. */
    public static @Nullable Transaction parse(String strippedMessage, long timestampMillis) {
        // First match wins. find() matches anywhere in the line, so text before the phrase is
        // allowed.
        Matcher m = PAYMENT_SENT.matcher(strippedMessage);
        if (m.find()) {
            return new Transaction(TransactionType.PAYMENT_SENT, m.group(1), parseAmount(m.group(2)), timestampMillis);
        }

        m = PAYMENT_RECEIVED.matcher(strippedMessage);
        if (m.find()) {
            return new Transaction(TransactionType.PAYMENT_RECEIVED, m.group(1), parseAmount(m.group(2)), timestampMillis);
        }

        m = AUCTION_BUY.matcher(strippedMessage);
        if (m.find()) {
            // The item name is matched lazily up to " for $", then trimmed. The leading quantity
            // is dropped.
            return new Transaction(TransactionType.AUCTION_BUY, m.group(1).trim(), parseAmount(m.group(2)), timestampMillis);
        }

        // Group 1 is the buyer, group 2 the item — the item is stored as counterparty.
        m = AUCTION_SELL.matcher(strippedMessage);
        if (m.find()) {
            return new Transaction(TransactionType.AUCTION_SELL, m.group(2).trim(), parseAmount(m.group(3)), timestampMillis);
        }

        return null;
    }

    /** Parses an abbreviated amount like {@code "11,200"}, {@code "11.2k"}, or {@code "1.5m"}. */
    static double parseAmount(String raw) {
        // Commas are stripped first, so "11,200" becomes 11200. "11.2k" becomes 11.2 × 1,000 =
        // 11200.
        String text = raw.replace(",", "").trim();
        double multiplier = 1;
        char suffix = text.isEmpty() ? ' ' : Character.toLowerCase(text.charAt(text.length() - 1));
        if (suffix == 'k' || suffix == 'm' || suffix == 'b') {
            multiplier = switch (suffix) {
                case 'k' -> 1_000;
                case 'm' -> 1_000_000;
                default -> 1_000_000_000;
            };
            text = text.substring(0, text.length() - 1);
        }
        // A bare suffix or commas-only input leaves nothing to parse and yields 0 rather than an
        // exception.
        if (text.isEmpty()) {
            return 0;
        }
        return Double.parseDouble(text) * multiplier;
    }
}
