package com.alnetix.client;

import com.alnetix.client.settings.DonutSettings;
import com.alnetix.client.settings.MoneyDisplayMode;
import com.alnetix.client.transaction.TransactionLog;
import com.alnetix.client.transaction.TransactionType;

import java.time.Instant;
import java.util.List;

import host.StandInGame;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Starts the mod once per test run, as the game does, and plays the host's part for the tests. */
public final class TestGame {
    public static final class_310 CLIENT = class_310.method_1551();

    static {
        new AlneTixClient().onInitializeClient();
    }

    private TestGame() {
    }

    /** No screen, an empty ledger and clipboard, and the default settings. */
    public static void reset() {
        CLIENT.method_1507(null);
        CLIENT.field_1774.method_1455("");
        TransactionLog.clear();
        DonutSettings.setMoneyDisplayMode(MoneyDisplayMode.UNROUNDED);
        DonutSettings.setNetWorthHudDisplayMode(MoneyDisplayMode.ABBREVIATED);
        DonutSettings.setNetWorthHudVisible(false);
        DonutSettings.setTrackHiddenTabs(true);
        for (TransactionType type : TransactionType.values()) {
            DonutSettings.setTabVisible(type, true);
        }
    }

    public static void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
    }

    public static void chat(String text) {
        ClientReceiveMessageEvents.CHAT.invoker().onReceiveChatMessage(
                class_2561.method_43470(text), null, null, null, Instant.now());
        tick();
    }

    public static void game(String text, boolean overlay) {
        ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(class_2561.method_43470(text), overlay);
        tick();
    }

    /** One press of the registered key binding with this translation key, then a tick. */
    public static void press(String key, int times) {
        for (int i = 0; i < times; i++) {
            KeyBindingHelper.find(key).press();
        }
        tick();
    }

    /** One frame, the HUD and then the open screen, with the mouse at (x, y): the texts drawn. */
    public static List<class_332.DrawnText> render(int mouseX, int mouseY) {
        return StandInGame.frame(CLIENT, mouseX, mouseY);
    }

    public static List<String> texts() {
        return render(-1, -1).stream().map(class_332.DrawnText::text).toList();
    }

    /** Clicks where the first text that contains {@code label} is drawn, as a player clicks a button or row. */
    public static void click(String label) {
        class_332.DrawnText text = render(-1, -1).stream().filter(t -> t.text().contains(label)).findFirst()
                .orElseThrow(() -> new AssertionError("nothing drawn reads " + label + " in " + texts()));
        CLIENT.field_1755.method_25402(text.x(), text.y(), 0);
        tick();
    }
}
