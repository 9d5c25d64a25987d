/*
 * Checks how DonutSettings.load treats a hand-written settings.json. Each test writes the file
 * straight to config/alnetix and reloads it, bypassing the setters.
 */
package com.alnetix.client.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnetix.client.TestGame;
import com.alnetix.client.gui.SalesTrackerScreen;
import com.alnetix.client.transaction.TransactionType;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DonutSettingsTest {
    private static void load(String json) throws Exception {
        Files.writeString(Path.of("config", "alnetix", "settings.json"), json);
        DonutSettings.load();
    }

    @BeforeEach
    void reset() {
        TestGame.reset();
    }

    @Test
    void unknownNamesGiveTheDefaultAndMissingKeysOrBrokenFilesKeepTheValue() throws Exception {
        // Every value is first moved off its default, so the checks can tell a reset apart from a
        // kept value.
        DonutSettings.setMoneyDisplayMode(MoneyDisplayMode.THOUSAND);
        DonutSettings.setNetWorthHudDisplayMode(MoneyDisplayMode.HUNDREDS);
        DonutSettings.setTheme(DonutThemeStyle.LAPIS);
        DonutSettings.setTrackHiddenTabs(false);
        load("{\"moneyDisplayMode\": \"GONE\", \"theme\": \"GONE\"}");
        // An enum name the code doesn't know gives the default, UNROUNDED or CLASSIC, while keys
        // absent from the file keep their earlier values.
        assertEquals(MoneyDisplayMode.UNROUNDED, DonutSettings.getMoneyDisplayMode());
        assertEquals(DonutThemeStyle.CLASSIC, DonutSettings.getTheme());
        assertEquals(MoneyDisplayMode.HUNDREDS, DonutSettings.getNetWorthHudDisplayMode());
        assertFalse(DonutSettings.isTrackHiddenTabs());

        // The file breaks off partway through. The theme stays CLASSIC from the load above rather
        // than becoming LAPIS, so the broken file's theme is not applied.
        load("{\"theme\": \"LAPIS\", \"hidden");
        assertEquals(DonutThemeStyle.CLASSIC, DonutSettings.getTheme());
    }

    @Test
    void hiddenTabsFallBackToTheFirstVisible() throws Exception {
        // With every tab hidden, PAYMENT_RECEIVED is still returned.
        load("{\"hiddenTabs\": [\"PAYMENT_RECEIVED\", \"PAYMENT_SENT\", \"AUCTION_SELL\", \"AUCTION_BUY\"]}");
        assertEquals(TransactionType.PAYMENT_RECEIVED, DonutSettings.firstVisibleTab());

        load("{\"hiddenTabs\": [\"PAYMENT_RECEIVED\"]}");
        // The tracker is asked for the hidden tab and is expected to show Payments Sent instead,
        // with a total of $0 because reset emptied the log.
        TestGame.CLIENT.method_1507(new SalesTrackerScreen(null, TransactionType.PAYMENT_RECEIVED));
        assertTrue(TestGame.texts().contains("Payments Sent total: $0"), TestGame.texts().toString());
    }
}
