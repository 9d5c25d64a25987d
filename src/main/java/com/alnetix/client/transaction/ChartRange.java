package com.alnetix.client.transaction;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/** Time range for the transactions balance chart. */
public enum ChartRange {
    /**
     * Each range has bucketCount points, a unit step for the default window start, and an axis
     * label pattern.
     */
    ONE_DAY("1 Day", ChronoUnit.HOURS, 24, "HH:mm"),
    SEVEN_DAY("7 Day", ChronoUnit.DAYS, 7, "MM/dd"),
    THIRTY_DAY("30 Day", ChronoUnit.DAYS, 30, "MM/dd"),
    THREE_MONTH("3 Month", ChronoUnit.WEEKS, 13, "MM/dd"),
    SIX_MONTH("6 Month", ChronoUnit.WEEKS, 26, "MM/dd"),
    NINE_MONTH("9 Month", ChronoUnit.MONTHS, 9, "MMM yy"),
    ONE_YEAR("1 Year", ChronoUnit.MONTHS, 12, "MMM yy");

    public final String label;
    public final ChronoUnit unit;
    public final int bucketCount;
    private final DateTimeFormatter formatter;

    ChartRange(String label, ChronoUnit unit, int bucketCount, String pattern) {
        this.label = label;
        this.unit = unit;
        this.bucketCount = bucketCount;
        this.formatter = DateTimeFormatter.ofPattern(pattern);
    }

    /**
     * Bucket timestamps (ascending) for this range, always ending at "now" — so the newest bucket
     * is the real time you opened the screen, not a rounded container boundary. The start is the
     * earliest transaction in the window (or the normal range start if there is none), and
     * buckets are spaced evenly between.
     */
    public List<Long> bucketTimestamps(long earliestDataMillis) {
        long now = System.currentTimeMillis();
        // Goes back bucketCount - 1 units because the last bucket is now. For ONE_DAY that is 23
        // hours. Uses the system zone, so DAYS and MONTHS follow the local calendar.
        long normalStart = ZonedDateTime.now().minus(bucketCount - 1, unit).toInstant().toEpochMilli();
        // Start the series at the first transaction in the window (if there is one), leaving no
        // dead-zero plateau before it — then span to now. Fall back to the normal window if there
        // are no transactions yet (or the earliest is in the future, which would be degenerate).
        long start = earliestDataMillis > normalStart && earliestDataMillis < now ? earliestDataMillis : normalStart;
        List<Long> result = new ArrayList<>(bucketCount);
        // With one bucket or an empty span, every bucket is now, which avoids dividing by
        // bucketCount - 1 = 0.
        if (bucketCount <= 1 || start >= now) {
            for (int i = 0; i < bucketCount; i++) {
                result.add(now);
            }
            return result;
        }
        for (int k = 0; k < bucketCount; k++) {
            // The first bucket is exactly start and the last is exactly now. For start 0, now 1000
            // and 3 buckets: 0, 500, 1000.
            result.add(start + Math.round((now - start) * ((double) k / (bucketCount - 1))));
        }
        return result;
    }

    /** Formats a bucket timestamp as the chart axis label. */
    public String formatBucket(long timestampMillis) {
        // Labels use the system default zone, matching normalStart.
        return formatter.format(ZonedDateTime.ofInstant(Instant.ofEpochMilli(timestampMillis), ZoneId.systemDefault()));
    }
}
