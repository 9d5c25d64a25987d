// Stand-in for the game, which no registry here serves: only what the mod calls, under its intermediary names.
package net.minecraft;

/** Keyboard and mouse input. */
public final class class_3675 {
    private class_3675() {
    }

    /** The kind of input that a key code belongs to. */
    public enum class_307 {
        /** A keyboard key, by its GLFW key code. */
        field_1668
    }
}
