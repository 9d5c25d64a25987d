package com.alnetix.client.gui;

import com.alnetix.client.settings.DonutSettings;
import com.alnetix.client.transaction.TransactionLog;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Net-worth readout drawn above the food bar when enabled. */
@Environment(EnvType.CLIENT)
public final class NetWorthHud implements HudRenderCallback {
    public static final NetWorthHud INSTANCE = new NetWorthHud();

    // Horizontal offset from the screen center toward the food bar side.
    private static final int FOOD_BAR_CENTER_X_OFFSET = 46;

    // Distance from the bottom edge up to the vanilla health/food bar row,
    // so this string floats directly above it instead of overlapping.
    private static final int FOOD_BAR_ROW_HEIGHT = 39;

    private NetWorthHud() {}

    @Override
    public void onHudRender(class_332 graphics, float tickDelta) {
        // Returns before touching the log, so a hidden HUD costs nothing per frame.
        if (!DonutSettings.isNetWorthHudVisible()) {
            return;
        }
        class_310 client = class_310.method_1551();
        String text = DonutSettings.getNetWorthHudDisplayMode().format(TransactionLog.netTotal());
        int centerX = graphics.method_51421() / 2 + FOOD_BAR_CENTER_X_OFFSET;
        int foodBarTop = graphics.method_51443() - FOOD_BAR_ROW_HEIGHT;
        // Text is centered on centerX, 10 pixels above the bar row.
        graphics.method_27534(client.field_1772, class_2561.method_43470(text), centerX, foodBarTop - 10, DonutTheme.accent());
    }
}
