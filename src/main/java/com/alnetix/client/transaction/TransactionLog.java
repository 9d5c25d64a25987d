/*
 * Keeps every tracked transaction in one static in-memory list, newest first, and mirrors it to
 * transactions.json under the config directory. Each add, remove or clear rewrites the whole file
 * through save, while load replaces the list from disk and must run before the list is read or
 * changed. Queries scan the full list on every call. They give per-type filters and sums, a net
 * total where income types add and the others subtract, and the chart's running balance and
 * earliest timestamp over a set of enabled types.
 */
package com.alnetix.client.transaction;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The set of tracked transactions, persisted as JSON in the config directory.
 *
 * <p>Also computes net worth — payments and auction activity all count equally at face value.
 */
public final class TransactionLog {
    private static final Logger LOGGER = LoggerFactory.getLogger("alnetix/transactions");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir()
            .resolve("alnetix").resolve("transactions.json");

    /** Newest first. */
    private static final List<Transaction> ALL = new ArrayList<>();

    private TransactionLog() {
    }

    public static void add(Transaction transaction) {
        // Index 0 keeps the newest-first order only while transactions are added in time order.
        ALL.add(0, transaction);
        save();
    }

    public static List<Transaction> getAll() {
        // Read-only view backed by ALL, so it shows later changes but cannot be modified by
        // callers.
        return Collections.unmodifiableList(ALL);
    }

    public static List<Transaction> getByType(TransactionType type) {
        List<Transaction> result = new ArrayList<>();
        for (Transaction t : ALL) {
            if (t.type == type) {
                result.add(t);
            }
        }
        return result;
    }

    public static double totalFor(TransactionType type) {
        double total = 0;
        for (Transaction t : ALL) {
            if (t.type == type) {
                total += t.amount;
            }
        }
        return total;
    }

    /** Running net worth: received money adds, sent money and paid purchases subtract. */
    public static double netTotal() {
        double net = 0;
        for (Transaction t : ALL) {
            // Example: received 100, sent 30, bought 20 gives 100 - 30 - 20 = 50.
            net += t.type.income ? t.amount : -t.amount;
        }
        return net;
    }

    /**
     * Running balance after applying every transaction in an enabled category with
     * {@code timestampMillis <= timestampMillis} (for the chart line). Starts at zero.
     */
    public static double runningTotalAt(long timestampMillis, Set<TransactionType> enabledTypes) {
        double sum = 0;
        for (Transaction t : ALL) {
            // The comparison is inclusive, and summing ignores list order, so the newest-first
            // layout does not matter here.
            if (enabledTypes.contains(t.type) && t.timestampMillis <= timestampMillis) {
                sum += t.type.income ? t.amount : -t.amount;
            }
        }
        return sum;
    }

    /** Timestamp of the earliest transaction in the enabled categories, or {@link Long#MAX_VALUE} if none. */
    public static long earliestTimestamp(Set<TransactionType> enabledTypes) {
        // With no match the result stays Long.MAX_VALUE, which ChartRange.bucketTimestamps rejects
        // because it is not below now, so the chart falls back to its normal window start.
        long earliest = Long.MAX_VALUE;
        for (Transaction t : ALL) {
            if (enabledTypes.contains(t.type) && t.timestampMillis < earliest) {
                earliest = t.timestampMillis;
            }
        }
        return earliest;
    }

    public static void remove(Transaction transaction) {
        // Transaction declares no equals, so this removes the first entry that is the same object.
        ALL.remove(transaction);
        save();
    }

    public static void clear() {
        ALL.clear();
        save();
    }

    public static void load() {
        // Clearing first means a missing or unreadable file leaves the log empty, and the next
        // save writes only what is in memory.
        ALL.clear();
        if (!Files.exists(FILE)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
            // The TypeToken keeps the element type through erasure, and a file holding JSON null
            // yields null.
            List<Transaction> loaded = GSON.fromJson(reader, new TypeToken<List<Transaction>>() { }.getType());
            if (loaded != null) {
                ALL.addAll(loaded);
            }
        } catch (IOException | JsonParseException e) {
            LOGGER.error("Failed to load DonutSMP Sales Tracker transactions from {}", FILE, e);
        }
    }

    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
                GSON.toJson(ALL, writer);
            }
        } catch (IOException e) {
            LOGGER.error("Failed to save DonutSMP Sales Tracker transactions to {}", FILE, e);
        }
    }
}
