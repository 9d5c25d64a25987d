// Stand-in for the game, which no registry here serves: only what the mod calls, under its intermediary names.
package net.minecraft;

/** Something on a screen that takes mouse input. */
public interface class_364 {
    /** A mouse click; true when it was taken. */
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** A wheel scroll; a positive amount scrolls up. */
    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }
}
