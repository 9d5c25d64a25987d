// Stand-in for the game, which no registry here serves: only what the mod calls, under its intermediary names.
package net.minecraft;

/** A piece of chat or screen text. */
public interface class_2561 {
    /** A literal text. */
    static class_2561 method_43470(String text) {
        return () -> text;
    }

    String getString();
}
