/*
 * Builds a settings page with three collapsible option menus (money display mode, theme, net-worth
 * HUD rounding), an on/off button for the net-worth HUD, a grid of per-type tab visibility
 * checkboxes, and an on/off button for tracking hidden tabs. Which menu is open is fixed per
 * instance: opening, closing or choosing in a menu creates a fresh SettingsScreen with the new
 * state and switches to it, passing the same parent along. The on/off buttons and checkboxes
 * instead change DonutSettings and relabel themselves in place. Each builder returns the next free
 * y, so the sections stack from top to bottom without fixed positions.
 */
package com.alnetix.client.gui;

import com.alnetix.client.settings.DonutSettings;
import com.alnetix.client.settings.DonutThemeStyle;
import com.alnetix.client.settings.MoneyDisplayMode;
import com.alnetix.client.transaction.TransactionType;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.jspecify.annotations.Nullable;

public class SettingsScreen extends class_437 {
	/**
	 * Only one menu can be expanded at a time because the screen holds a single OpenMenu value;
	 * NONE means every menu is collapsed.
	 */
	private enum OpenMenu {
		NONE, MONEY, THEME, NET_WORTH_HUD
	}

	private final @Nullable class_437 parent;
	private final OpenMenu openMenu;

	/**
	 * The public constructor starts with every menu collapsed; the private one is used inside this
	 * class to reopen the page with a given menu expanded.
	 */
	public SettingsScreen(@Nullable class_437 parent) {
		this(parent, OpenMenu.NONE);
	}

	private SettingsScreen(@Nullable class_437 parent, OpenMenu openMenu) {
		super(class_2561.method_43470("DonutSMP Settings"));
		this.parent = parent;
		this.openMenu = openMenu;
	}

	@Override
	protected void method_25426() {
		int centerX = this.field_22789 / 2;
		int y = 36;

		// Each dropdown returns the y just below its trigger, or below its grid when open, and the
		// gap before the next section is added afterwards; the money and rounding menus use 2
		// columns and the theme menu 3.
		y = buildDropdown(y, centerX, 220,
				"Money Display: " + DonutSettings.getMoneyDisplayMode().label,
				OpenMenu.MONEY, MoneyDisplayMode.values(), mode -> mode.label,
				mode -> DonutSettings.getMoneyDisplayMode() == mode,
				mode -> {
					DonutSettings.setMoneyDisplayMode(mode);
					// Picking an option reopens the page with all menus collapsed, so the trigger
					// label shows the new value.
					this.field_22787.method_1507(new SettingsScreen(this.parent, OpenMenu.NONE));
				}, 2);

		y += 10;
		y = buildDropdown(y, centerX, 180,
				"Theme: " + DonutSettings.getTheme().label,
				OpenMenu.THEME, DonutThemeStyle.values(), style -> style.label,
				style -> DonutSettings.getTheme() == style,
				style -> {
					DonutSettings.setTheme(style);
					this.field_22787.method_1507(new SettingsScreen(this.parent, OpenMenu.NONE));
				}, 3);

		y += 10;
		y = buildDropdown(y, centerX, 260,
				"Net Worth HUD Rounding: " + DonutSettings.getNetWorthHudDisplayMode().label,
				OpenMenu.NET_WORTH_HUD, MoneyDisplayMode.values(), mode -> mode.label,
				mode -> DonutSettings.getNetWorthHudDisplayMode() == mode,
				mode -> {
					DonutSettings.setNetWorthHudDisplayMode(mode);
					this.field_22787.method_1507(new SettingsScreen(this.parent, OpenMenu.NONE));
				}, 2);

		y += 6;
		this.method_37063(FlatButton.builder(netWorthHudLabel(), b -> {
			// Flips the stored flag and rewrites this button's own label instead of rebuilding the
			// screen, so an open menu stays open.
			DonutSettings.setNetWorthHudVisible(!DonutSettings.isNetWorthHudVisible());
			b.method_25355(netWorthHudLabel());
		}).bounds(centerX - 150, y, 300, 18).build());

		y += 24;
		y = buildTabVisibilityToggles(y, centerX);

		y += 6;
		this.method_37063(FlatButton.builder(trackHiddenLabel(), b -> {
			DonutSettings.setTrackHiddenTabs(!DonutSettings.isTrackHiddenTabs());
			b.method_25355(trackHiddenLabel());
		}).bounds(centerX - 150, y, 300, 18).build());

		this.method_37063(FlatButton.builder(
						class_2561.method_43470("Done"), b -> this.method_25419())
				.bounds(centerX - 65, this.field_22790 - 28, 130, 20).build());
	}

	private class_2561 trackHiddenLabel() {
		return class_2561.method_43470("Track hidden tabs: " + (DonutSettings.isTrackHiddenTabs() ? "ON" : "OFF"));
	}

	private class_2561 netWorthHudLabel() {
		return class_2561.method_43470("Net Worth HUD (above hunger bar): "
				+ (DonutSettings.isNetWorthHudVisible() ? "ON" : "OFF"));
	}

	private int buildTabVisibilityToggles(int y, int centerX) {
		int columns = 2;
		TransactionType[] types = TransactionType.values();
		// Rows round up, so an odd count leaves a last row with one button; e.g. 5 types in 2
		// columns gives 3 rows.
		int rows = (int) Math.ceil((double) types.length / columns);
		// The grid is at most 300 pixels wide and shrinks on narrow screens to keep 10 pixels at
		// each side; each of the 2 cells gets half after one 4-pixel gap, e.g. 300 gives (300 - 4)
		// / 2 = 148.
		int gridWidth = Math.min(this.field_22789 - 20, 300);
		int cellWidth = (gridWidth - (columns - 1) * 4) / columns;
		int startX = centerX - gridWidth / 2;

		int index = 0;
		for (int r = 0; r < rows; r++) {
			int x = startX;
			// index runs on across rows, and the inner loop stops early once the types run out, so
			// the last row can be short.
			for (int c = 0; c < columns && index < types.length; c++, index++) {
				TransactionType type = types[index];
				// Each handler keeps its own type, flips that type's visibility and relabels its
				// checkbox; the sales tracker reads these flags when choosing its starting tab and
				// laying out its tab row.
				FlatButton button = FlatButton.builder(tabToggleLabel(type), b -> {
					DonutSettings.setTabVisible(type, !DonutSettings.isTabVisible(type));
					b.method_25355(tabToggleLabel(type));
				}).bounds(x, y, cellWidth, 18).neutralHover().build();
				this.method_37063(button);
				x += cellWidth + 4;
			}
			// Each row moves y by the 18-pixel button height plus 3 pixels of spacing, so the
			// returned y lies below the last row.
			y += 21;
		}
		return y;
	}

	private class_2561 tabToggleLabel(TransactionType type) {
		String prefix = DonutSettings.isTabVisible(type) ? "\u2611 " : "\u2610 ";
		return class_2561.method_43470(prefix + type.tabLabel);
	}

	/**
	 * Renders a select-style trigger button; when its menu is open, the options are
	 * arranged in a grid below it so the user can pick one value at a time.
	 */
	private <T> int buildDropdown(int y, int centerX, int toggleWidth, String toggleLabel,
			OpenMenu menu, T[] options, Function<T, String> labelOf,
			Predicate<T> isSelected, Consumer<T> onSelect, int columns) {
		// open is captured by the trigger's handler, so a click toggles: an open menu closes to
		// NONE, and a closed one becomes the only open menu, collapsing any other.
		boolean open = this.openMenu == menu;
		this.method_37063(FlatButton.builder(
						class_2561.method_43470(toggleLabel + (open ? " \u25b4" : " \u25be")),
						b -> this.field_22787.method_1507(new SettingsScreen(this.parent, open ? OpenMenu.NONE : menu)))
				.bounds(centerX - toggleWidth / 2, y, toggleWidth, 20).build());
		// Room for the 20-pixel trigger plus a 2-pixel gap before the option grid.
		y += 22;

		if (open) {
			// Same grid layout as the tab checkboxes, with the same 300-pixel cap and 4-pixel
			// gaps, but the caller chooses the column count.
			int rows = (int) Math.ceil((double) options.length / columns);
			int gridWidth = Math.min(this.field_22789 - 20, 300);
			int cellWidth = (gridWidth - (columns - 1) * 4) / columns;
			int startX = centerX - gridWidth / 2;

			int index = 0;
			for (int r = 0; r < rows; r++) {
				int x = startX;
				for (int c = 0; c < columns && index < options.length; c++, index++) {
					T option = options[index];
					FlatButton button = FlatButton.builder(
									class_2561.method_43470(labelOf.apply(option)),
									b -> onSelect.accept(option))
							.bounds(x, y, cellWidth, 18).neutralHover().build();
					// The option that is already chosen is made inactive, so only other values can
					// be picked.
					button.field_22763 = !isSelected.test(option);
					this.method_37063(button);
					x += cellWidth + 4;
				}
				y += 21;
			}
		}
		return y;
	}

	@Override
	public void method_25419() {
		// Every internal reopen passes the original parent along, so Done goes back to the screen
		// that first opened settings and not to an earlier settings page.
		this.field_22787.method_1507(this.parent);
	}

	@Override
	public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
		super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
		ThemeRendering.donutIcon(guiGraphics, 20, 14, 8);
		guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 8, DonutTheme.accent());
	}

	@Override
	public boolean method_25421() {
		return false;
	}
}
