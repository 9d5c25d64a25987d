// Stand-in for the game, which no registry here serves: only what the mod calls, under its intermediary names.
package net.minecraft;

/** A key binding. The host adds a press for each time its key goes down. */
public class class_304 {
    private final String translationKey;
    private int pressesNotTaken;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
    }

    /** True once for each press not yet taken. */
    public boolean method_1436() {
        if (pressesNotTaken == 0) {
            return false;
        }
        pressesNotTaken--;
        return true;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    /** For the host: one press of the key. */
    public void press() {
        pressesNotTaken++;
    }
}
