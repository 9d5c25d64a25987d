/*
 * Flat themed button whose look depends only on its state: disabled, hovered with the neutral
 * style, hovered with the accent style, or idle. Instances come only from Builder, which keeps
 * default bounds of 150×20 at 0,0 until bounds() is called. build() passes everything to the
 * private constructor. A click plays the press sound and then calls the OnPress callback with the
 * button itself, so handlers can relabel or disable it.
 */
package com.alnetix.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

/** Themed, flat button drawn with plain fills and an outline instead of vanilla textures. */
@Environment(EnvType.CLIENT)
public class FlatButton extends class_339 {
    /**
     * The callback receives the clicked button, so it can change that button's own label or state.
     */
    public interface OnPress {
        void onPress(FlatButton button);
    }

    private final OnPress onPress;
    private final boolean neutralHover;

    private FlatButton(int x, int y, int width, int height, class_2561 message, OnPress onPress, boolean neutralHover) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.neutralHover = neutralHover;
    }

    public static Builder builder(class_2561 message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        // The press sound is played before the handler runs.
        this.method_25354(class_310.method_1551().method_1483());
        onPress.onPress(this);
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        int left = this.method_46426();
        int top = this.method_46427();
        int right = left + this.method_25368();
        int bottom = top + this.method_25364();

        int bg;
        int outline;
        int textColor;
        // Inactive buttons are checked first, so a disabled button still draws grey under the
        // mouse. neutralHover swaps the accent hover for a grey fill with a secondary outline,
        // while idle buttons use a translucent secondary outline.
        if (!this.field_22763) {
            bg = 0xB0202020;
            outline = 0xFF444444;
            textColor = 0xFF808080;
        } else if (this.method_49606() && this.neutralHover) {
            bg = 0x50888888;
            outline = DonutTheme.secondary();
            textColor = 0xFFFFFFFF;
        } else if (this.method_49606()) {
            bg = DonutTheme.withAlpha(DonutTheme.accent(), 0x60);
            outline = DonutTheme.accent();
            textColor = 0xFFFFFFFF;
        } else {
            bg = 0xC0202020;
            outline = DonutTheme.withAlpha(DonutTheme.secondary(), 0xA0);
            textColor = 0xFFE0E0E0;
        }

        graphics.method_25294(left, top, right, bottom, bg);
        ThemeRendering.outline(graphics, left, top, right, bottom, outline);

        class_327 font = class_310.method_1551().field_1772;
        // Centres the label horizontally, and vertically for an 8-pixel line of text; a 20-high
        // button puts the text at top + 6.
        graphics.method_27534(font, this.method_25369(), left + this.method_25368() / 2, top + (this.method_25364() - 8) / 2, textColor);
    }

    @Override
    protected void method_47399(class_6382 output) {
        // Narration falls back to the widget's default narration, built from its message.
        this.method_37021(output);
    }

    public static final class Builder {
        private final class_2561 message;
        private final OnPress onPress;
        private int x;
        private int y;
        /**
         * These defaults apply when bounds() is never called; x and y stay 0.
         */
        private int width = 150;
        private int height = 20;
        private boolean neutralHover;

        private Builder(class_2561 message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder neutralHover() {
            this.neutralHover = true;
            return this;
        }

        public FlatButton build() {
            return new FlatButton(x, y, width, height, message, onPress, neutralHover);
        }
    }
}
