/*
 * Screen that plots the running money total at each time bucket of the chosen range, counting only
 * the enabled transaction types. Changing the range, or opening or closing the range menu, builds
 * a new screen that shares the same enabledTypes set. Toggling a legend entry edits that set in
 * place and calls rebuildSeries, which caches bucket times, values and padded y bounds. Each frame
 * then recomputes chartX0 from the widest y label, draws axes, labels and the line, and shows a
 * tooltip for the bucket nearest the mouse.
 */
package com.alnetix.client.gui;

import com.alnetix.client.settings.DonutSettings;
import com.alnetix.client.transaction.ChartRange;
import com.alnetix.client.transaction.TransactionLog;
import com.alnetix.client.transaction.TransactionType;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.jspecify.annotations.Nullable;

/** Line chart of the running money total over time, filterable by transaction type. */
public class MoneyChartScreen extends class_437 {
    private static final Map<TransactionType, Integer> LEGEND_COLORS = new EnumMap<>(TransactionType.class);
    /**
     * Short names shown on the legend buttons; legendLabel prefixes each with a filled or empty
     * square.
     */
    private static final Map<TransactionType, String> LEGEND_LABELS = new EnumMap<>(TransactionType.class);

    static {
        LEGEND_COLORS.put(TransactionType.PAYMENT_RECEIVED, 0xFF55FF55);
        LEGEND_COLORS.put(TransactionType.PAYMENT_SENT, 0xFFFF5555);
        LEGEND_COLORS.put(TransactionType.AUCTION_SELL, DonutTheme.secondary());
        LEGEND_COLORS.put(TransactionType.AUCTION_BUY, 0xFFFFA850);
        LEGEND_LABELS.put(TransactionType.PAYMENT_RECEIVED, "Paid");
        LEGEND_LABELS.put(TransactionType.PAYMENT_SENT, "Pay");
        LEGEND_LABELS.put(TransactionType.AUCTION_SELL, "Sold");
        LEGEND_LABELS.put(TransactionType.AUCTION_BUY, "Bought");
    }

    private final @Nullable class_437 parent;

    private ChartRange range;
    /**
     * Mutable and handed on to each replacement screen, so type filters survive range changes. The
     * public constructor starts with every type enabled.
     */
    private final Set<TransactionType> enabledTypes;
    private boolean rangeMenuOpen;

    private int chartX0;
    private int chartY0;
    private int chartX1;
    private int chartY1;

    private List<Long> buckets = List.of();
    private double[] values = new double[0];
    private double chartMin;
    private double chartMax;

    public MoneyChartScreen(@Nullable class_437 parent) {
        this(parent, ChartRange.SEVEN_DAY, EnumSet.allOf(TransactionType.class), false);
    }

    private MoneyChartScreen(@Nullable class_437 parent, ChartRange range, Set<TransactionType> enabledTypes, boolean rangeMenuOpen) {
        super(class_2561.method_43470("DonutSMP Money Chart"));
        this.parent = parent;
        this.range = range;
        this.enabledTypes = enabledTypes;
        this.rangeMenuOpen = rangeMenuOpen;
    }

    @Override
    protected void method_25426() {
        int rangeY = 32;
        FlatButton toggle = FlatButton.builder(
                class_2561.method_43470(range.label + (rangeMenuOpen ? " ▴" : " ▾")),
                b -> field_22787.method_1507(new MoneyChartScreen(parent, range, enabledTypes, !rangeMenuOpen))
        ).bounds(this.field_22789 / 2 - 70, rangeY, 140, 18).build();
        this.method_37063(toggle);

        int x = 10;
        if (rangeMenuOpen) {
            int optionsY = rangeY + 20;
            int rangeCount = ChartRange.values().length;
            // Splits the row into equal slots with 3-pixel gaps; e.g. width 400 with 4 ranges
            // gives (400 - 20 - 9) / 4 = 92.
            int rangeWidth = (this.field_22789 - 20 - (rangeCount - 1) * 3) / rangeCount;
            for (ChartRange r : ChartRange.values()) {
                FlatButton button = FlatButton.builder(
                        class_2561.method_43470(r.label),
                        b -> field_22787.method_1507(new MoneyChartScreen(parent, r, enabledTypes, false))
                ).bounds(x, optionsY, rangeWidth, 18).neutralHover().build();
                // The current range is shown disabled, so it can't be picked again.
                button.field_22763 = (r != range);
                this.method_37063(button);
                x += rangeWidth + 3;
            }
        }

        // The legend and chart move down 22 pixels when the range menu is open.
        int legendY = rangeMenuOpen ? 76 : 54;
        // Four slots with 4-pixel gaps fill the width, leaving a 10-pixel margin on each side.
        int legendWidth = (this.field_22789 - 20 - 12) / 4;
        x = 10;
        for (TransactionType type : TransactionType.values()) {
            FlatButton legendButton = FlatButton.builder(
                    legendLabel(type),
                    b -> {
                        if (enabledTypes.contains(type)) {
                            enabledTypes.remove(type);
                        } else {
                            enabledTypes.add(type);
                        }
                        b.method_25355(legendLabel(type));
                        rebuildSeries();
                    }
            ).bounds(x, legendY, legendWidth, 18).neutralHover().build();
            this.method_37063(legendButton);
            x += legendWidth + 4;
        }

        // This chartX0 is provisional; render replaces it every frame with a value fitted to the y
        // labels.
        this.chartX0 = 54;
        this.chartX1 = this.field_22789 - 12;
        this.chartY0 = rangeMenuOpen ? 102 : 80;
        this.chartY1 = this.field_22790 - 50;

        this.method_37063(FlatButton.builder(class_2561.method_43470("Back"), b -> this.method_25419())
                .bounds(this.field_22789 - 90, this.field_22790 - 24, 80, 20).build());
        this.method_37063(FlatButton.builder(class_2561.method_43470("⚙"), b -> field_22787.method_1507(new SettingsScreen(this)))
                .bounds(this.field_22789 - 28, 4, 20, 20).build());

        // Runs last, so the series is built for this screen's range and type set.
        rebuildSeries();
    }

    private class_2561 legendLabel(TransactionType type) {
        String prefix = enabledTypes.contains(type) ? "■ " : "□ ";
        return class_2561.method_43470(prefix + LEGEND_LABELS.get(type));
    }

    /** Recomputes the cached bucket timestamps and values. Called on state changes (range/type toggle), not per frame. */
    private void rebuildSeries() {
        // Bucket times start from the earliest enabled transaction. Each value is the running
        // total at that bucket's time for the enabled types only.
        long earliest = TransactionLog.earliestTimestamp(enabledTypes);
        buckets = range.bucketTimestamps(earliest);
        values = new double[buckets.size()];

        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (int i = 0; i < buckets.size(); i++) {
            double v = TransactionLog.runningTotalAt(buckets.get(i), enabledTypes);
            values[i] = v;
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        // With no buckets, min and max still hold their sentinels, so they are reset to 0 before
        // padding.
        if (buckets.isEmpty()) {
            min = 0;
            max = 0;
        }
        // Always include 0 as an anchor point, otherwise a series that only rises (or only falls)
        // ends up clinging to one edge of the chart with no sense of scale.
        min = Math.min(min, 0);
        max = Math.max(max, 0);
        // Pads by 10% of the span but at least 1, so the y span is never zero. E.g. values 0..500
        // give bounds -50..550, and an empty series gives -1..1.
        double pad = Math.max(1, (max - min) * 0.1);
        this.chartMin = min - pad;
        this.chartMax = max + pad;
    }

    private int pointX(int index) {
        // A single bucket is centred, which avoids dividing by zero below.
        if (buckets.size() <= 1) {
            return (chartX0 + chartX1) / 2;
        }
        // Long arithmetic keeps width × index from overflowing; e.g. chartX0 54, chartX1 388, 5
        // buckets and index 2 give 54 + 334 × 2 / 4 = 221.
        return chartX0 + (int) ((long) (chartX1 - chartX0) * index / (buckets.size() - 1));
    }

    private int pointY(double value) {
        // Plots inside a 3-pixel inset and flips t because screen y grows downward, so chartMin
        // lands at the bottom.
        int top = chartY0 + 3;
        int bottom = chartY1 - 3;
        double range = chartMax - chartMin;
        // Guards a zero span, as when chartMin and chartMax are both still 0 before the first
        // rebuild.
        if (range <= 0) {
            return (top + bottom) / 2;
        }
        double t = (value - chartMin) / range;
        return bottom - (int) (t * (bottom - top));
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while the chart is open.
        return false;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        // Runs before any drawing, so ticks, x labels, points and the tooltip all use this frame's
        // left edge.
        updateChartX0();

        ThemeRendering.donutIcon(graphics, 20, 14, 8);
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 8, DonutTheme.accent());
        ThemeRendering.outline(graphics, chartX0, chartY0, chartX1, chartY1, DonutTheme.secondary());

        // With no buckets, only the title, icon and empty frame are drawn.
        if (buckets.isEmpty()) {
            return;
        }

        // Zero line, so the chart reads as "above/below 0" even when the whole series is one-sided.
        if (chartMin < 0 && chartMax > 0) {
            int zeroY = pointY(0);
            graphics.method_25294(chartX0, zeroY, chartX1, zeroY + 1, 0x50AAAAAA);
        }

        int yTickCount = 5;
        for (int t = 0; t < yTickCount; t++) {
            // Five evenly spaced values from chartMin to chartMax; for -50..550 that is -50, 100,
            // 250, 400, 550. Only the three inner values get a grid line, since the outer two sit
            // at the frame's inset edges.
            double value = chartMin + (chartMax - chartMin) * t / (yTickCount - 1);
            int ty = pointY(value);
            if (t != 0 && t != yTickCount - 1) {
                graphics.method_25294(chartX0, ty, chartX1, ty + 1, 0x20AAAAAA);
            }
            String label = DonutSettings.getMoneyDisplayMode().format(value);
            // Clamps the 8-pixel label, centred on ty, so it stays within the chart's vertical
            // span.
            int labelY = Math.max(chartY0 - 4, Math.min(chartY1 - 4, ty - 4));
            graphics.method_51433(this.field_22793, label, 4, labelY, 0xFFAAAAAA, false);
        }

        int labelStep = computeLabelStep();
        for (int i = 0; i < buckets.size(); i++) {
            // The last bucket is always labelled, even when it falls between strides.
            if (i % labelStep == 0 || i == buckets.size() - 1) {
                String label = range.formatBucket(buckets.get(i));
                int px = pointX(i);
                // Centres the label on its point but keeps it between chartX0 and chartX1.
                int labelX = Math.max(chartX0, Math.min(chartX1 - this.field_22793.method_1727(label), px - this.field_22793.method_1727(label) / 2));
                graphics.method_51433(this.field_22793, label, labelX, chartY1 + 6, 0xFFAAAAAA, false);
            }
        }

        int prevX = -1;
        int prevY = -1;
        for (int i = 0; i < buckets.size(); i++) {
            int px = pointX(i);
            int py = pointY(values[i]);
            if (prevX >= 0) {
                drawLine(graphics, prevX, prevY, px, py, DonutTheme.accent());
            }
            // A 3×3 marker is drawn over the segment end at each bucket.
            graphics.method_25294(px - 1, py - 1, px + 2, py + 2, DonutTheme.secondary());
            prevX = px;
            prevY = py;
        }

        renderHoverTooltip(graphics, mouseX, mouseY);
    }

    private void updateChartX0() {
        int maxWidth = 0;
        int yTickCount = 5;
        for (int t = 0; t < yTickCount; t++) {
            double value = chartMin + (chartMax - chartMin) * t / (yTickCount - 1);
            maxWidth = Math.max(maxWidth, this.field_22793.method_1727(DonutSettings.getMoneyDisplayMode().format(value)));
        }
        // Leaves 8 pixels to the right of the widest y label, with 30 as a floor; e.g. a 40-pixel
        // label gives 48.
        chartX0 = Math.max(30, 8 + maxWidth);
    }

    /** Picks a bucket stride large enough that the longest label still fits in its slot without overlapping neighbors. */
    private int computeLabelStep() {
        if (buckets.size() <= 1) {
            return 1;
        }
        // The longest label is chosen by character count, then measured in pixels with 6 pixels of
        // padding.
        String longest = "";
        for (long b : buckets) {
            String s = range.formatBucket(b);
            if (s.length() > longest.length()) {
                longest = s;
            }
        }
        int labelWidth = this.field_22793.method_1727(longest) + 6;
        int available = chartX1 - chartX0;
        int perBucket = available / (buckets.size() - 1);
        // E.g. a 42-pixel label with 330 pixels spread over 11 buckets gives 33 per bucket and a
        // step of 2. The inner max guards the case where buckets outnumber pixels.
        return Math.max(1, (int) Math.ceil((double) labelWidth / Math.max(1, perBucket)));
    }

    private void renderHoverTooltip(class_332 graphics, int mouseX, int mouseY) {
        // Active only inside the chart frame. render has already returned when there are no
        // buckets, so buckets.get below always has an element.
        if (mouseX < chartX0 || mouseX > chartX1 || mouseY < chartY0 || mouseY > chartY1) {
            return;
        }

        int nearest = 0;
        int bestDist = Integer.MAX_VALUE;
        for (int i = 0; i < buckets.size(); i++) {
            int dist = Math.abs(pointX(i) - mouseX);
            // The strict comparison keeps the earlier bucket when two are equally close.
            if (dist < bestDist) {
                bestDist = dist;
                nearest = i;
            }
        }

        int px = pointX(nearest);
        graphics.method_25294(px, chartY0, px + 1, chartY1, 0x80FFFFFF);

        String date = range.formatBucket(buckets.get(nearest));
        String amount = DonutSettings.getMoneyDisplayMode().format(values[nearest]);
        int boxWidth = Math.max(this.field_22793.method_1727(date), this.field_22793.method_1727(amount)) + 8;
        int boxHeight = 24;
        // The box sits to the right of and above the cursor. It is pulled left to stay within
        // chartX1 and down to stay below chartY0.
        int boxX = Math.min(mouseX + 8, chartX1 - boxWidth);
        int boxY = Math.max(chartY0, mouseY - boxHeight - 4);
        graphics.method_25294(boxX, boxY, boxX + boxWidth, boxY + boxHeight, 0xE0202020);
        ThemeRendering.outline(graphics, boxX, boxY, boxX + boxWidth, boxY + boxHeight, DonutTheme.accent());
        graphics.method_51433(this.field_22793, date, boxX + 4, boxY + 4, 0xFFFFFFFF, false);
        // The amount is green for zero or above and red below zero.
        graphics.method_51433(this.field_22793, amount, boxX + 4, boxY + 14, values[nearest] >= 0 ? 0xFF55FF55 : 0xFFFF5555, false);
    }

    /**
     * Integer Bresenham line for every direction, stepping x, y or both per pixel from the error
     * term and stopping exactly at the end point. Each step fills a 1×2 rectangle to thicken the
     * line.
     */
    private void drawLine(class_332 graphics, int x0, int y0, int x1, int y1, int color) {
        int dx = Math.abs(x1 - x0);
        int sx = x0 < x1 ? 1 : -1;
        int dy = -Math.abs(y1 - y0);
        int sy = y0 < y1 ? 1 : -1;
        int err = dx + dy;
        int x = x0;
        int y = y0;
        while (true) {
            graphics.method_25294(x, y, x + 1, y + 2, color);
            if (x == x1 && y == y1) {
                break;
            }
            int e2 = 2 * err;
            if (e2 >= dy) {
                err += dy;
                x += sx;
            }
            if (e2 <= dx) {
                err += dx;
                y += sy;
            }
        }
    }
}
