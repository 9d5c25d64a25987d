/*
 * Client entry point that loads saved transactions and settings, registers two key bindings and
 * the net-worth HUD, and sends incoming chat into the transaction log. Every chat message, and
 * every game message that isn't an action-bar overlay, goes through handleMessage. That method
 * strips formatting, parses the text with the receive time and appends tracked results to
 * TransactionLog. The end-of-tick listener drains queued key presses, either opening the ledger
 * screen or flipping the HUD visibility setting.
 */
package com.alnetix.client;

import com.alnetix.client.gui.NetWorthHud;
import com.alnetix.client.gui.SalesTrackerScreen;
import com.alnetix.client.settings.DonutSettings;
import com.alnetix.client.transaction.Transaction;
import com.alnetix.client.transaction.TransactionLog;
import com.alnetix.client.transaction.TransactionParser;
import com.alnetix.client.transaction.TransactionType;
import com.alnetix.client.util.MessageCleaner;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class AlneTixClient implements ClientModInitializer {
    public static final String MOD_ID = "alnetix";

    /**
     * Shared category key that groups both bindings together in the controls list.
     */
    private static final String CATEGORY = "key.categories.alnetix";

    public static final class_304 OPEN_LEDGER_KEY = new class_304(
            "key.alnetix.open_ledger",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_PERIOD,
            CATEGORY
    );

    /**
     * Bound to GLFW_KEY_UNKNOWN, so it has no default key until the player assigns one.
     */
    public static final class_304 TOGGLE_NET_WORTH_HUD_KEY = new class_304(
            "key.alnetix.toggle_net_worth_hud",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_UNKNOWN,
            CATEGORY
    );

    @Override
    public void onInitializeClient() {
        // Loading happens before any listener is registered, so no message or key press can reach
        // the log or settings before their saved state is read.
        TransactionLog.load();
        DonutSettings.load();

        KeyBindingHelper.registerKeyBinding(OPEN_LEDGER_KEY);
        KeyBindingHelper.registerKeyBinding(TOGGLE_NET_WORTH_HUD_KEY);

        HudRenderCallback.EVENT.register(NetWorthHud.INSTANCE);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops until the binding reports no pending press, so several presses in one tick are
            // all consumed. The ledger opens only when field_1755 is null, that is, when no other
            // screen is showing.
            while (OPEN_LEDGER_KEY.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new SalesTrackerScreen(null, TransactionType.PAYMENT_RECEIVED));
                }
            }
            while (TOGGLE_NET_WORTH_HUD_KEY.method_1436()) {
                // Each pending press flips the setting once, so two presses in the same tick
                // cancel out.
                DonutSettings.setNetWorthHudVisible(!DonutSettings.isNetWorthHudVisible());
            }
        });

        // Listen to both chat and game messages; skip GAME when it's only an action-bar update.
        ClientReceiveMessageEvents.CHAT.register((message, signedMessage, sender, params, receptionTimestamp) -> {
            handleMessage(message.getString());
        });

        ClientReceiveMessageEvents.GAME.register((message, overlay) -> {
            if (!overlay) {
                handleMessage(message.getString());
            }
        });
    }

    private static void handleMessage(String rawText) {
        String stripped = MessageCleaner.stripFormatting(rawText);
        // The receive time comes from the wall clock here. parse returns null for text that isn't
        // a recognised transaction, and shouldTrack drops types the player has turned off.
        Transaction transaction = TransactionParser.parse(stripped, System.currentTimeMillis());
        if (transaction != null && DonutSettings.shouldTrack(transaction.type)) {
            TransactionLog.add(transaction);
        }
    }
}
