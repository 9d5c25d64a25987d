// Stand-in for the game, which no registry here serves: only what the mod calls, under its intermediary names.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Draw context. It keeps each text drawn, for the host to print; fills and scissor draw nothing. */
public class class_332 {
    /** A text drawn at (x, y); for centred text, x is the point it is centred on. */
    public record DrawnText(String text, int x, int y, int color, boolean centred) {
    }

    private final int width;
    private final int height;
    private final List<DrawnText> texts = new ArrayList<>();

    /** The scaled size of the window. */
    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public List<DrawnText> getTexts() {
        return texts;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        texts.add(new DrawnText(text.getString(), centerX, y, color, true));
    }

    public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(new DrawnText(text, x, y, color, false));
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
    }

    public void method_44380() {
    }
}
