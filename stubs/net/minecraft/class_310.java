// Stand-in for the game, which no registry here serves: only what the mod calls, under its intermediary names.
package net.minecraft;

import org.jspecify.annotations.Nullable;

/** The game client: one instance, with a window whose scaled size is fixed. */
public class class_310 {
    public static final int SCALED_WIDTH = 427;
    public static final int SCALED_HEIGHT = 240;
    private static final class_310 INSTANCE = new class_310();

    /** The open screen, or null. */
    public @Nullable class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final Keyboard field_1774 = new Keyboard();
    private final SoundManager soundManager = new SoundManager();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Opens the screen at the window's scaled size; null shows none. */
    public void method_1507(@Nullable class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.init(this, SCALED_WIDTH, SCALED_HEIGHT);
        }
    }

    public SoundManager method_1483() {
        return soundManager;
    }

    /** The keyboard, which holds the clipboard. */
    public static final class Keyboard {
        private String clipboard = "";

        public void method_1455(String text) {
            this.clipboard = text;
        }

        public String getClipboard() {
            return clipboard;
        }
    }

    /** The sound manager: the stand-in plays no sound. */
    public static final class SoundManager {
    }
}
