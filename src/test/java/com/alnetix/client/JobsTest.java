/*
 * Drives the mod the way a player would, through the TestGame helpers. Chat and game lines go to
 * the registered message events, key presses go to the bindings and clicks go to the open screen,
 * and each helper ends with one end-of-tick event. Results are read back from TransactionLog,
 * DonutSettings, the clipboard, the texts a frame draws and the JSON files the mod writes under
 * config/alnetix. Every test starts from TestGame.reset, because the log, settings, screen and
 * clipboard are static and would otherwise carry over between tests.
 */
package com.alnetix.client;

import static com.alnetix.client.TestGame.CLIENT;
import static com.alnetix.client.TestGame.chat;
import static com.alnetix.client.TestGame.click;
import static com.alnetix.client.TestGame.game;
import static com.alnetix.client.TestGame.press;
import static com.alnetix.client.TestGame.render;
import static com.alnetix.client.TestGame.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnetix.client.gui.MoneyChartScreen;
import com.alnetix.client.gui.SalesTrackerScreen;
import com.alnetix.client.gui.SettingsScreen;
import com.alnetix.client.settings.DonutSettings;
import com.alnetix.client.settings.MoneyDisplayMode;
import com.alnetix.client.transaction.Transaction;
import com.alnetix.client.transaction.TransactionLog;
import com.alnetix.client.transaction.TransactionType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_332;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job of the mod, played as the game hands it input. */
class JobsTest {
    /**
     * If no binding is registered under a key, find returns null, and press then throws a
     * NullPointerException.
     */
    private static final String LEDGER_KEY = "key.alnetix.open_ledger";
    private static final String HUD_KEY = "key.alnetix.toggle_net_worth_hud";

    @BeforeEach
    void reset() {
        TestGame.reset();
    }

    @Test
    void chatAndGameLinesAreLoggedAndSavedButOverlaysAreNot() throws Exception {
        // The section-sign codes must be stripped before parsing, and "$1.5k" is read as 1,500.
        chat("\u00A7aBob\u00A7r paid you \u00A76$1.5k");
        // Overlay lines, which are the action bar, are expected to be neither logged nor saved.
        game("Carl paid you $99", true);
        game("Steve bought your Diamond Sword for $11.2k", false);

        // The log lists newest first, so the sale, which was added last, sits at index 0.
        List<Transaction> all = TransactionLog.getAll();
        assertEquals(2, all.size());
        assertEquals(TransactionType.AUCTION_SELL, all.get(0).type);
        assertEquals("Diamond Sword", all.get(0).counterparty);
        assertEquals(TransactionType.PAYMENT_RECEIVED, all.get(1).type);
        assertEquals("Bob", all.get(1).counterparty);
        assertEquals(1500, all.get(1).amount);
        String saved = Files.readString(Path.of("config", "alnetix", "transactions.json"));
        // The match includes the space after the colon, so the file's layout matters here, not
        // just its data.
        assertTrue(saved.contains("\"counterparty\": \"Bob\""), saved);
        assertFalse(saved.contains("Carl"), saved);
    }

    @Test
    void ledgerKeyOpensTrackerOnlyWithNoScreenAndHudKeyFlips() {
        press(LEDGER_KEY, 1);
        class_437 tracker = CLIENT.field_1755;
        assertInstanceOf(SalesTrackerScreen.class, tracker);
        // A press while a screen is open must leave that same screen in place.
        press(LEDGER_KEY, 1);
        assertSame(tracker, CLIENT.field_1755);
        click("Done");
        assertNull(CLIENT.field_1755);

        press(HUD_KEY, 1);
        assertTrue(DonutSettings.isNetWorthHudVisible());
        // Both presses are queued before a single tick and the flag ends true, so each press flips
        // it: true, then false, then true.
        press(HUD_KEY, 2);
        assertTrue(DonutSettings.isNetWorthHudVisible());
    }

    @Test
    void hudDrawsNetTotalInItsOwnRoundingOnlyWhenShown() {
        chat("Bob paid you $1,500");
        chat("You paid Al $300");
        assertEquals(List.of(), texts());

        // The HUD has its own display mode, apart from the unrounded money mode. The net total of
        // 1,500 − 300 = 1,200 rounds to $1,000.
        DonutSettings.setNetWorthHudDisplayMode(MoneyDisplayMode.THOUSAND);
        press(HUD_KEY, 1);
        assertEquals(List.of("$1,000"), texts());
    }

    @Test
    void salesTrackerGroupsDeletesCopiesAndClears() {
        chat("Bob paid you $5");
        chat("Bob paid you $7");
        game("Zed bought your Stone for $9", false);
        press(LEDGER_KEY, 1);
        // Both Bob payments share one grouped row.
        assertEquals(1, texts().stream().filter(t -> t.contains("Bob")).count());

        click("Bob \u00A77(2x)");
        // Once expanded, the group row and its two entries make three texts.
        assertEquals(3, texts().stream().filter(t -> t.contains("Bob")).count());
        click("$7");
        // Selecting an entry copies its counterparty to the clipboard.
        assertEquals("Bob", CLIENT.field_1774.getClipboard());
        click("Delete Selected");
        // Only the $7 entry goes, and the later $9 sale stays ahead of Bob's $5.
        assertEquals(List.of(9.0, 5.0), TransactionLog.getAll().stream().map(t -> t.amount).toList());

        // The clipboard is emptied first, so the check below shows that clicking an auction row
        // copies nothing.
        CLIENT.field_1774.method_1455("");
        click("Auction Sales");
        click("Stone");
        assertEquals("", CLIENT.field_1774.getClipboard());

        click("Clear All");
        // Clear All was clicked on the Auction Sales tab, yet Bob's payment is removed too.
        assertEquals(List.of(), TransactionLog.getAll());
        assertTrue(texts().contains("Nothing logged here yet."));
    }

    @Test
    void chartRangeAndLegendChangeThePlottedValues() {
        long hour = 3_600_000L;
        long now = System.currentTimeMillis();
        TransactionLog.add(new Transaction(TransactionType.PAYMENT_RECEIVED, "Old", 100, now - 240 * hour));
        TransactionLog.add(new Transaction(TransactionType.PAYMENT_RECEIVED, "Mid", 20, now - 72 * hour));
        TransactionLog.add(new Transaction(TransactionType.AUCTION_BUY, "Stone", 5, now - 2 * hour));
        press(LEDGER_KEY, 1);
        click("Chart");
        assertInstanceOf(MoneyChartScreen.class, CLIENT.field_1755);
        // A buy counts against the total, so 100 + 20 − 5 = 115, which puts the point under x 415
        // after all three entries.
        assertEquals("$115", tooltipAt(415));
        // The 7-day window starts after "Old" and before "Mid".
        assertEquals("$100", tooltipAt(chartLeft()));

        click("7 Day");
        // The 1-day window starts 23 hours back, so its first point holds Old and Mid but not
        // Stone: 100 + 20 = 120.
        click("1 Day");
        assertEquals("$120", tooltipAt(chartLeft()));
        click("Bought");
        // With Bought switched off, purchases leave the plotted totals, so the same point now
        // reads 100 + 20 = 120.
        assertEquals("$120", tooltipAt(415));
    }

    /** The x-axis labels are the lowest plain texts; the first stands at the chart's left edge. */
    private static int chartLeft() {
        // Putting the mouse at (-1, -1) keeps the tooltip out of the frame, and centred texts are
        // dropped.
        List<class_332.DrawnText> frame = render(-1, -1).stream().filter(t -> !t.centred()).toList();
        int axisY = frame.stream().mapToInt(class_332.DrawnText::y).max().orElseThrow();
        return frame.stream().filter(t -> t.y() == axisY).mapToInt(class_332.DrawnText::x).min().orElseThrow();
    }

    /** The tooltip is drawn last, with the amount under its date. */
    private static String tooltipAt(int mouseX) {
        List<class_332.DrawnText> frame = render(mouseX, 150);
        return frame.get(frame.size() - 1).text();
    }

    @Test
    void settingsAreSavedAndHiddenTabsStopLogging() throws Exception {
        press(LEDGER_KEY, 1);
        click("\u2699");
        assertInstanceOf(SettingsScreen.class, CLIENT.field_1755);
        click("Money Display: Unrounded \u25be");
        // Choosing an option closes the list, so the other options, such as Nearest 10, are no
        // longer drawn.
        click("Nearest 1,000");
        assertEquals(MoneyDisplayMode.THOUSAND, DonutSettings.getMoneyDisplayMode());
        assertTrue(texts().contains("Money Display: Nearest 1,000 \u25be"), texts().toString());
        assertFalse(texts().contains("Nearest 10"));

        // All four tab labels are clicked, yet only AUCTION_BUY is expected to remain visible.
        for (TransactionType type : TransactionType.values()) {
            click(type.tabLabel);
        }
        assertEquals(List.of(TransactionType.AUCTION_BUY), List.of(TransactionType.values()).stream()
                .filter(DonutSettings::isTabVisible).toList());
        // With tracking turned off, the payment on a hidden tab is dropped and only the purchase
        // is logged.
        click("Track hidden tabs: ON");
        chat("Bob paid you $5");
        chat("You bought 1 Stone for $2");
        assertEquals(List.of("Stone"), TransactionLog.getAll().stream().map(t -> t.counterparty).toList());

        String saved = Files.readString(Path.of("config", "alnetix", "settings.json"));
        assertTrue(saved.contains("\"moneyDisplayMode\": \"THOUSAND\"") && saved.contains("\"trackHiddenTabs\": false"),
                saved);
    }
}
