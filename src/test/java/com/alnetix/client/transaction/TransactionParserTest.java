/*
 * Checks TransactionParser.parse on sample lines, one for each transaction type, and on lines it
 * must reject.
 */
package com.alnetix.client.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alnetix.client.util.MessageCleaner;

import org.junit.jupiter.api.Test;

class TransactionParserTest {
    private static void assertParsed(TransactionType type, String counterparty, double amount, String line) {
        // The second argument is passed straight through as the timestamp.
        Transaction t = TransactionParser.parse(line, 42);
        assertEquals(type, t.type, line);
        assertEquals(counterparty, t.counterparty, line);
        assertEquals(amount, t.amount, 1e-6, line);
        assertEquals(42, t.timestampMillis);
    }

    @Test
    void readsEachPatternWithAbbreviationsAndCommas() {
        assertParsed(TransactionType.PAYMENT_RECEIVED, "Bob", 11_200, "Bob paid you $11.2k");
        // A bracketed prefix, thousands commas and a trailing period are all tolerated.
        assertParsed(TransactionType.PAYMENT_SENT, "Alice", 1_500, "[Pay] You paid Alice $1,500.");
        assertParsed(TransactionType.AUCTION_SELL, "Diamond Sword", 1_500_000, "Steve bought your Diamond Sword for $1.5m");
        // A capital B is read as billions, and the quantity 3 is kept out of the item name.
        assertParsed(TransactionType.AUCTION_BUY, "Golden Apple", 2_000_000_000, "You bought 3 Golden Apple for $2B");
    }

    @Test
    void unrelatedTextIsNullAndABareSuffixIsZero() {
        assertNull(TransactionParser.parse("Bob: who paid you?", 0));
        // Without a dollar amount, the line gives null.
        assertNull(TransactionParser.parse("Bob paid you nothing", 0));
        // A dollar sign followed only by a comma and a suffix still parses, as 0.
        assertParsed(TransactionType.PAYMENT_RECEIVED, "Bob", 0, "Bob paid you $,k");
    }

    @Test
    void formattingCodesAreStripped() {
        assertEquals("Bob paid you $1.5k", MessageCleaner.stripFormatting("\u00A7aBob\u00A7r paid you \u00A76$1.5k"));
    }
}
