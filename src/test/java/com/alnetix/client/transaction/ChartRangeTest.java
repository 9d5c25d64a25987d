/*
 * Checks the timestamps that ChartRange.bucketTimestamps returns. Its argument is the earliest
 * transaction time, and Long.MAX_VALUE, which earliestTimestamp gives when nothing matches, means
 * there are no entries.
 */
package com.alnetix.client.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.ZonedDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;

class ChartRangeTest {
    private static void assertBetween(long low, long high, long value) {
        assertTrue(value >= low && value <= high, value + " not in " + low + ".." + high);
    }

    @Test
    void bucketsRunEvenlyFromTheWindowStartToNow() {
        // Reading the clock before and after the call bounds the last bucket, which should be the
        // current time.
        long before = System.currentTimeMillis();
        long normalStart = ZonedDateTime.now().minusDays(6).toInstant().toEpochMilli();
        List<Long> buckets = ChartRange.SEVEN_DAY.bucketTimestamps(Long.MAX_VALUE);
        long after = System.currentTimeMillis();

        assertEquals(7, buckets.size());
        assertBetween(before, after, buckets.get(6));
        // With no transactions, the 7-day window starts 6 days back, and one second of slack
        // covers the time between calls.
        assertBetween(normalStart - 1000, normalStart + 1000, buckets.get(0));
        long step = buckets.get(1) - buckets.get(0);
        for (int i = 1; i < buckets.size(); i++) {
            // Buckets are expected to be evenly spaced, allowing 1 ms for rounding.
            assertBetween(step - 1, step + 1, buckets.get(i) - buckets.get(i - 1));
        }
    }

    @Test
    void theFirstBucketIsTheEarliestTransactionInsideTheWindow() {
        long hourAgo = System.currentTimeMillis() - 3_600_000L;
        List<Long> buckets = ChartRange.ONE_DAY.bucketTimestamps(hourAgo);
        assertEquals(24, buckets.size());
        // A transaction inside the window moves the first bucket to that transaction's exact time.
        assertEquals(hourAgo, buckets.get(0));

        long weekAgo = System.currentTimeMillis() - 7 * 24 * 3_600_000L;
        long dayStart = ZonedDateTime.now().minusHours(23).toInstant().toEpochMilli();
        // A week-old transaction lies outside the 1-day window, so the start stays 23 hours back.
        assertBetween(dayStart - 1000, dayStart + 1000, ChartRange.ONE_DAY.bucketTimestamps(weekAgo).get(0));
    }
}
