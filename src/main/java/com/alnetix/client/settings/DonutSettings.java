package com.alnetix.client.settings;

import com.alnetix.client.transaction.TransactionType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Persisted user settings: money-display modes, the chosen theme style, hidden tabs and the
 * net-worth HUD visibility.
 */
public final class DonutSettings {
    private static final Logger LOGGER = LoggerFactory.getLogger("alnetix/settings");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Settings live in a separate file from transactions.json in the same config subfolder.
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir()
            .resolve("alnetix").resolve("settings.json");

    /**
     * These initial values stay in effect when the file is missing, empty or lacks a key.
     */
    private static MoneyDisplayMode moneyDisplayMode = MoneyDisplayMode.UNROUNDED;
    private static DonutThemeStyle theme = DonutThemeStyle.CLASSIC;
    private static final Set<TransactionType> hiddenTabs = EnumSet.noneOf(TransactionType.class);
    // When true, transactions of hidden tabs are still recorded.
    private static boolean trackHiddenTabs = true;
    private static MoneyDisplayMode netWorthHudDisplayMode = MoneyDisplayMode.ABBREVIATED;
    // Whether the net-worth HUD is shown.
    private static boolean netWorthHudVisible = false;

    private DonutSettings() {
    }

    public static MoneyDisplayMode getMoneyDisplayMode() {
        return moneyDisplayMode;
    }

    public static void setMoneyDisplayMode(MoneyDisplayMode value) {
        moneyDisplayMode = value;
        save();
    }

    public static DonutThemeStyle getTheme() {
        return theme;
    }

    public static void setTheme(DonutThemeStyle value) {
        theme = value;
        save();
    }

    public static boolean isTabVisible(TransactionType type) {
        return !hiddenTabs.contains(type);
    }

    /** Show or hide a tab. Refuses to hide the last visible tab so the tracker always has one. */
    public static void setTabVisible(TransactionType type, boolean visible) {
        // Hiding is refused when every other type is already hidden. With four types and three
        // hidden, hiding the fourth returns here without saving.
        if (!visible && hiddenTabs.size() >= TransactionType.values().length - 1
                && !hiddenTabs.contains(type)) {
            return; // would hide every tab
        }
        if (visible) {
            hiddenTabs.remove(type);
        } else {
            hiddenTabs.add(type);
        }
        save();
    }

    public static boolean isTrackHiddenTabs() {
        return trackHiddenTabs;
    }

    public static void setTrackHiddenTabs(boolean value) {
        trackHiddenTabs = value;
        save();
    }

    /**
     * Whether a transaction of this type should be recorded. Always recorded while its tab is
     * visible; once the tab is hidden, recording continues only if "track hidden tabs" is on.
     */
    public static boolean shouldTrack(TransactionType type) {
        return isTabVisible(type) || trackHiddenTabs;
    }

    public static MoneyDisplayMode getNetWorthHudDisplayMode() {
        return netWorthHudDisplayMode;
    }

    public static void setNetWorthHudDisplayMode(MoneyDisplayMode value) {
        netWorthHudDisplayMode = value;
        save();
    }

    public static boolean isNetWorthHudVisible() {
        return netWorthHudVisible;
    }

    public static void setNetWorthHudVisible(boolean value) {
        netWorthHudVisible = value;
        save();
    }

    /** First tab that is still visible (always exists while hiding is blocked at one). */
    public static TransactionType firstVisibleTab() {
        for (TransactionType t : TransactionType.values()) {
            if (isTabVisible(t)) {
                return t;
            }
        }
        // Reached only when every type is hidden. setTabVisible blocks that, but load() copies
        // hidden names without the last-tab check, so a file listing all four types lands here.
        return TransactionType.values()[0];
    }

    /**
     * A missing file or JSON null leaves every field as it is. An unknown enum name resets that
     * field to its default. An absent key keeps the current value. On IOException, fields already
     * assigned keep their new values. Malformed JSON is only logged and changes nothing.
     */
    public static void load() {
        if (!Files.exists(FILE)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
            Data data = GSON.fromJson(reader, Data.class);
            if (data == null) {
                return;
            }
            if (data.moneyDisplayMode != null) {
                try {
                    moneyDisplayMode = MoneyDisplayMode.valueOf(data.moneyDisplayMode);
                } catch (IllegalArgumentException ignored) {
                    moneyDisplayMode = MoneyDisplayMode.UNROUNDED;
                }
            }
            if (data.theme != null) {
                try {
                    theme = DonutThemeStyle.valueOf(data.theme);
                } catch (IllegalArgumentException ignored) {
                    theme = DonutThemeStyle.CLASSIC;
                }
            }
            // Cleared before reading, so the file replaces the set rather than merging into it. A
            // file without the key shows every tab.
            hiddenTabs.clear();
            if (data.hiddenTabs != null) {
                for (String name : data.hiddenTabs) {
                    try {
                        hiddenTabs.add(TransactionType.valueOf(name));
                    } catch (IllegalArgumentException ignored) {
                        // unknown tab name — skip it
                    }
                }
            }
            // Boolean wrappers in Data let a missing key read as null and keep the current value,
            // instead of becoming false.
            if (data.trackHiddenTabs != null) {
                trackHiddenTabs = data.trackHiddenTabs;
            }
            if (data.netWorthHudDisplayMode != null) {
                try {
                    netWorthHudDisplayMode = MoneyDisplayMode.valueOf(data.netWorthHudDisplayMode);
                } catch (IllegalArgumentException ignored) {
                    netWorthHudDisplayMode = MoneyDisplayMode.ABBREVIATED;
                }
            }
            if (data.netWorthHudVisible != null) {
                netWorthHudVisible = data.netWorthHudVisible;
            }
        } catch (IOException | JsonParseException e) {
            LOGGER.error("Failed to load DonutSMP Sales Tracker settings from {}", FILE, e);
        }
    }

    /**
     * Called by every setter, so each change rewrites the whole file. Write errors are only
     * logged, and the in-memory value stays changed.
     */
    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
                Data data = new Data();
                // Enums are stored by name(). Renaming a constant makes load() fall back to the
                // default for old files.
                data.moneyDisplayMode = moneyDisplayMode.name();
                data.theme = theme.name();
                List<String> hidden = new ArrayList<>();
                for (TransactionType t : hiddenTabs) {
                    hidden.add(t.name());
                }
                data.hiddenTabs = hidden;
                data.trackHiddenTabs = trackHiddenTabs;
                data.netWorthHudDisplayMode = netWorthHudDisplayMode.name();
                data.netWorthHudVisible = netWorthHudVisible;
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            LOGGER.error("Failed to save DonutSMP Sales Tracker settings to {}", FILE, e);
        }
    }

    /**
     * JSON shape of settings.json. Enum fields are Strings so unknown names can be caught per
     * field in load() instead of failing the whole read.
     */
    private static final class Data {
        String moneyDisplayMode;
        String theme;
        List<String> hiddenTabs;
        Boolean trackHiddenTabs;
        String netWorthHudDisplayMode;
        Boolean netWorthHudVisible;
    }
}
