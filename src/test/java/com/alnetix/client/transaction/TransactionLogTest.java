/*
 * Checks TransactionLog's totals, time queries, save and load, and removal. The entries are made
 * by hand with small timestamps after TestGame.reset has emptied the log.
 */
package com.alnetix.client.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.alnetix.client.TestGame;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TransactionLogTest {
    private static final Set<TransactionType> ALL = EnumSet.allOf(TransactionType.class);

    @BeforeEach
    void reset() {
        TestGame.reset();
    }

    @Test
    void incomeAddsAndSpendingSubtracts() {
        TransactionLog.add(new Transaction(TransactionType.PAYMENT_RECEIVED, "a", 100, 1));
        TransactionLog.add(new Transaction(TransactionType.PAYMENT_SENT, "b", 30, 2));
        TransactionLog.add(new Transaction(TransactionType.AUCTION_SELL, "c", 50, 3));
        TransactionLog.add(new Transaction(TransactionType.AUCTION_BUY, "d", 20, 4));
        // Income adds and spending subtracts: 100 − 30 + 50 − 20 = 100.
        assertEquals(100, TransactionLog.netTotal());
    }

    @Test
    void runningTotalIsInclusiveAndLimitedToEnabledTypes() {
        TransactionLog.add(new Transaction(TransactionType.PAYMENT_RECEIVED, "a", 100, 1000));
        TransactionLog.add(new Transaction(TransactionType.PAYMENT_SENT, "b", 30, 2000));
        // The total counts entries at or before the given time. At 1999 only the 100 is included,
        // and at 2000 the 30 sent brings it to 70.
        assertEquals(100, TransactionLog.runningTotalAt(1999, ALL));
        assertEquals(70, TransactionLog.runningTotalAt(2000, ALL));
        // Types outside the given set are skipped, so the 30 sent no longer counts.
        assertEquals(100, TransactionLog.runningTotalAt(2000, EnumSet.of(TransactionType.PAYMENT_RECEIVED)));
        assertEquals(2000, TransactionLog.earliestTimestamp(EnumSet.of(TransactionType.PAYMENT_SENT)));
        // With no matching entry, the earliest time is Long.MAX_VALUE, which lies after any real
        // time.
        assertEquals(Long.MAX_VALUE, TransactionLog.earliestTimestamp(EnumSet.of(TransactionType.AUCTION_BUY)));
    }

    @Test
    void saveAndLoadKeepNewestFirst() {
        TransactionLog.add(new Transaction(TransactionType.PAYMENT_RECEIVED, "old", 1, 1000));
        TransactionLog.add(new Transaction(TransactionType.AUCTION_BUY, "new", 2, 2000));
        // Nothing is saved explicitly, so add is expected to write the file that load then reads
        // back, with the newest entry, at timestamp 2000, first.
        TransactionLog.load();
        assertEquals(List.of("new", "old"), TransactionLog.getAll().stream().map(t -> t.counterparty).toList());
        assertEquals(TransactionType.AUCTION_BUY, TransactionLog.getAll().get(0).type);
    }

    @Test
    void truncatedFileLoadsAnEmptyLog() throws Exception {
        TransactionLog.add(new Transaction(TransactionType.PAYMENT_RECEIVED, "a", 1, 1000));
        Files.writeString(Path.of("config", "alnetix", "transactions.json"), "[{\"amount\": 5");
        // The cut-off file gives an empty log, and the entry added before it is dropped rather
        // than kept.
        TransactionLog.load();
        assertEquals(List.of(), TransactionLog.getAll());
    }

    @Test
    void removeTakesOnlyThatInstance() {
        Transaction first = new Transaction(TransactionType.PAYMENT_SENT, "twin", 5, 1000);
        Transaction second = new Transaction(TransactionType.PAYMENT_SENT, "twin", 5, 1000);
        TransactionLog.add(first);
        TransactionLog.add(second);
        // The two entries have equal fields. Remove is expected to take only the instance passed,
        // leaving the other entry as the same object.
        TransactionLog.remove(first);
        assertEquals(1, TransactionLog.getAll().size());
        assertSame(second, TransactionLog.getAll().get(0));
    }
}
