// Stand-in for the game, which no registry here serves: only what the mod calls, under its intermediary names.
package net.minecraft;

/** A clickable widget. */
public abstract class class_339 implements class_364 {
    /** Whether the widget takes clicks. */
    public boolean field_22763 = true;
    private int x;
    private final int y;
    private final int width;
    private final int height;
    private class_2561 message;
    private boolean hovered;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** Whether the mouse was inside at the last render. */
    public boolean method_49606() {
        return hovered;
    }

    /** The click sound: the stand-in plays none. */
    public void method_25354(class_310.SoundManager soundManager) {
    }

    /** Called by a left click inside the active widget. */
    public void method_25348(double mouseX, double mouseY) {
    }

    boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.hovered = isMouseOver(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || button != 0 || !isMouseOver(mouseX, mouseY)) {
            return false;
        }
        method_25348(mouseX, mouseY);
        return true;
    }

    protected abstract void method_47399(class_6382 builder);

    /** The default narration: none here. */
    protected void method_37021(class_6382 builder) {
    }
}
