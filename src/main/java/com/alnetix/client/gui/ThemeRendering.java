package com.alnetix.client.gui;

import net.minecraft.class_332;

/**
 * Shared drawing helpers for borders and the donut icon.
 */
final class ThemeRendering {
	private ThemeRendering() {
	}

	/**
	 * Each call draws one edge, one pixel thick: top at y0, bottom at y1 - 1, left at x0 and right
	 * at x1 - 1.
	 */
	static void outline(class_332 guiGraphics, int x0, int y0, int x1, int y1, int color) {
		guiGraphics.method_25294(x0, y0, x1, y0 + 1, color);
		guiGraphics.method_25294(x0, y1 - 1, x1, y1, color);
		guiGraphics.method_25294(x0, y0, x0 + 1, y1, color);
		guiGraphics.method_25294(x1 - 1, y0, x1, y1, color);
	}

	/**
	 * Draws a small donut glyph: a disc in the theme's accent color with a hole in the
	 * middle, plus two short lines in the theme's secondary color.
	 */
	static void donutIcon(class_332 guiGraphics, int centerX, int centerY, int radius) {
		// The hole is at least 1 px. With radius 8 it is 2.
		int holeRadius = Math.max(1, radius / 3);
		for (int dy = -radius; dy <= radius; dy++) {
			// The half-width of each row comes from the circle equation. With radius 8 it is 8 at
			// dy = 0 and 0 at dy = ±8.
			int rowWidthOuter = (int) Math.sqrt(Math.max(0, radius * radius - dy * dy));
			// A value of -1 marks rows outside the hole, which are drawn as one span. With radius
			// 8 and hole 2, rows dy = -1, 0, 1 are split into two spans around a gap of ±1, ±2 and
			// ±1.
			int rowWidthInner = dy * dy < holeRadius * holeRadius
					? (int) Math.sqrt(Math.max(0, holeRadius * holeRadius - dy * dy)) : -1;
			int y = centerY + dy;
			if (rowWidthInner < 0) {
				guiGraphics.method_25294(centerX - rowWidthOuter, y, centerX + rowWidthOuter, y + 1, DonutTheme.accent());
			} else {
				guiGraphics.method_25294(centerX - rowWidthOuter, y, centerX - rowWidthInner, y + 1, DonutTheme.accent());
				guiGraphics.method_25294(centerX + rowWidthInner, y, centerX + rowWidthOuter, y + 1, DonutTheme.accent());
			}
		}
		guiGraphics.method_25294(centerX - radius + 1, centerY - radius / 2, centerX + radius - 1, centerY - radius / 2 + 1, DonutTheme.secondary());
		guiGraphics.method_25294(centerX - radius + 2, centerY - radius / 4, centerX + radius - 2, centerY - radius / 4 + 1, DonutTheme.secondary());
	}
}
