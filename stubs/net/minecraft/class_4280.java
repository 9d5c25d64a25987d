// Stand-in for the game, which no registry here serves: only what the mod calls, under its intermediary names.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jspecify.annotations.Nullable;

/** A scrolling list of entries, one of which may be selected. */
public abstract class class_4280<E extends class_4280.class_4281<E>> extends class_339 {
    private final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private @Nullable E selected;
    private double scrollAmount;

    public class_4280(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43470(""));
        this.itemHeight = itemHeight;
    }

    /** Replaces the entries; nothing stays selected. */
    protected void method_25314(Collection<E> newEntries) {
        entries.clear();
        entries.addAll(newEntries);
        selected = null;
        scrollAmount = Math.min(scrollAmount, maxScroll());
    }

    public @Nullable E method_25334() {
        return selected;
    }

    /** A click both focuses and selects an entry. */
    public @Nullable E method_25336() {
        return selected;
    }

    /** Width of a row, centred in the list. */
    public int method_25322() {
        return 220;
    }

    /** Half an item height a notch, kept within the entries. */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        scrollAmount = Math.max(0, Math.min(maxScroll(), scrollAmount - verticalAmount * itemHeight / 2));
        return true;
    }

    private int maxScroll() {
        return Math.max(0, entries.size() * itemHeight - method_25364());
    }

    private int rowLeft() {
        return method_46426() + (method_25368() - method_25322()) / 2;
    }

    private int rowTop(int index) {
        return method_46427() + index * itemHeight - (int) scrollAmount;
    }

    private @Nullable E entryAt(double mouseX, double mouseY) {
        if (!isMouseOver(mouseX, mouseY) || mouseX < rowLeft() || mouseX >= rowLeft() + method_25322()) {
            return null;
        }
        int index = (int) Math.floor((mouseY - method_46427() + scrollAmount) / itemHeight);
        return index < entries.size() ? entries.get(index) : null;
    }

    /** Draws the rows that lie wholly inside the list. */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        E hovered = entryAt(mouseX, mouseY);
        for (int i = 0; i < entries.size(); i++) {
            int top = rowTop(i);
            if (top >= method_46427() && top + itemHeight <= method_46427() + method_25364()) {
                E entry = entries.get(i);
                entry.method_25343(context, i, top, rowLeft(), method_25322(), itemHeight - 4,
                        mouseX, mouseY, entry == hovered, delta);
            }
        }
    }

    /** The row under the mouse takes the click first; when it does, it becomes the selected one. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        E entry = entryAt(mouseX, mouseY);
        if (entry == null || !entry.method_25402(mouseX, mouseY, button)) {
            return false;
        }
        selected = entry;
        return true;
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }

    /** One row of the list. */
    public abstract static class class_4281<E extends class_4281<E>> implements class_364 {
        public abstract class_2561 method_37006();

        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                int mouseX, int mouseY, boolean hovered, float delta);
    }
}
