/*
 * Shows the logged transactions of one type in a scrollable list, with a row of tab buttons across
 * the top for switching type, totals under the list, and buttons for deleting, clearing, charting,
 * settings and closing. Switching tabs, clearing, and opening the chart or settings each switch to
 * a new screen object instead of changing this one, so the tab stays fixed for the life of an
 * instance. The list widget is filled from TransactionLog when the widgets are built and refilled
 * after a deletion, while the totals and the empty message are read from TransactionLog again on
 * every draw.
 */
package com.alnetix.client.gui;

import com.alnetix.client.settings.DonutSettings;
import com.alnetix.client.transaction.Transaction;
import com.alnetix.client.transaction.TransactionLog;
import com.alnetix.client.transaction.TransactionType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.jspecify.annotations.Nullable;

public class SalesTrackerScreen extends class_437 {
	private final @Nullable class_437 parent;
	private final TransactionType tab;
	private TransactionListWidget list;
	private int listTop;
	private int listBottom;

	public SalesTrackerScreen(@Nullable class_437 parent, TransactionType tab) {
		super(class_2561.method_43470("DonutSMP Sales Tracker"));
		this.parent = parent;
		// If the requested tab has been hidden in settings, this falls back to the first visible
		// one, so a hidden type is not shown.
		this.tab = DonutSettings.isTabVisible(tab) ? tab : DonutSettings.firstVisibleTab();
	}

	@Override
	protected void method_25426() {
		this.listTop = 64;
		this.listBottom = this.field_22790 - 60;

		List<TransactionType> visibleTabs = new ArrayList<>();
		for (TransactionType type : TransactionType.values()) {
			if (DonutSettings.isTabVisible(type)) {
				visibleTabs.add(type);
			}
		}
		// Splits the width that remains after a 10-pixel margin on each side and a 4-pixel gap
		// between buttons evenly across the visible tabs; e.g. width 330 with 3 tabs gives (330 -
		// 20 - 8) / 3 = 100 per button.
		int tabWidth = (this.field_22789 - 20 - (visibleTabs.size() - 1) * 4) / visibleTabs.size();
		int x = 10;
		for (TransactionType type : visibleTabs) {
			FlatButton tabButton = FlatButton.builder(
					class_2561.method_43470(type.tabLabel),
					b -> this.field_22787.method_1507(new SalesTrackerScreen(this.parent, type)))
					.bounds(x, 34, tabWidth, 20)
					.neutralHover()
					.build();
			// This flag is false only for the tab being shown, which sets that button apart from
			// the ones that switch tabs.
			tabButton.field_22763 = type != this.tab;
			this.method_37063(tabButton);
			x += tabWidth + 4;
		}

		this.list = new TransactionListWidget(
				this.field_22787, this.field_22789 - 20, this.listBottom - this.listTop, this.listTop, 20);
		this.list.method_46421(10);
		// The list is filled from the log once here; afterwards only the Delete Selected handler
		// refills it.
		this.list.refresh(TransactionLog.getByType(this.tab));
		this.method_37063(this.list);

		int row = this.field_22790 - 28;

		this.method_37063(FlatButton.builder(class_2561.method_43470("Delete Selected"), b -> {
			Transaction selected = this.list.getSelectedTransaction();
			// Nothing happens without a selection; after removal the list is refilled from the log
			// so the deleted row disappears.
			if (selected != null) {
				TransactionLog.remove(selected);
				this.list.refresh(TransactionLog.getByType(this.tab));
			}
		}).bounds(10, row, 130, 20).build());
		this.method_37063(FlatButton.builder(class_2561.method_43470("Clear All"), b -> {
			TransactionLog.clear();
			// Clearing builds a whole new screen on the same tab instead of refreshing the list,
			// which also starts a fresh list widget with no selection and no expanded groups.
			this.field_22787.method_1507(new SalesTrackerScreen(this.parent, this.tab));
		}).bounds(145, row, 100, 20).build());
		this.method_37063(FlatButton.builder(class_2561.method_43470("Chart"),
				b -> this.field_22787.method_1507(new MoneyChartScreen(this))).bounds(255, row, 80, 20).build());
		this.method_37063(FlatButton.builder(class_2561.method_43470("Done"), b -> this.method_25419())
				.bounds(this.field_22789 - 90, row, 80, 20).build());

		// Settings receives this screen as its parent, and SettingsScreen's close method switches
		// back to it.
		this.method_37063(FlatButton.builder(class_2561.method_43470("\u2699"),
				b -> this.field_22787.method_1507(new SettingsScreen(this)))
				.bounds(this.field_22789 - 28, 4, 20, 20).build());
	}

	@Override
	public void method_25419() {
		// Goes back to the screen this one was opened from, which may be null.
		this.field_22787.method_1507(this.parent);
	}

	@Override
	public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
		super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
		ThemeRendering.donutIcon(guiGraphics, 20, 14, 8);
		guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 8, DonutTheme.accent());

		ThemeRendering.outline(guiGraphics, 10, this.listTop, this.field_22789 - 10, this.listBottom, DonutTheme.secondary());

		// Checked on every frame, so the hint follows the log even if it changes while the screen
		// is open.
		if (TransactionLog.getByType(this.tab).isEmpty()) {
			guiGraphics.method_27534(
					this.field_22793, class_2561.method_43470("Nothing logged here yet."),
					this.field_22789 / 2, (this.listTop + this.listBottom) / 2, 0xFFAAAAAA);
		}

		// The tab total covers only this tab's type, while net comes from netTotal; net is drawn
		// green when zero or positive and red when negative, and is right-aligned by subtracting
		// its text width from the right margin.
		double tabTotal = TransactionLog.totalFor(this.tab);
		double net = TransactionLog.netTotal();
		String tabTotalText = this.tab.tabLabel + " total: " + DonutSettings.getMoneyDisplayMode().format(tabTotal);
		String netText = "Net: " + DonutSettings.getMoneyDisplayMode().format(net);

		guiGraphics.method_51433(
				this.field_22793, tabTotalText, 10, this.listBottom + 6, DonutTheme.secondary(), false);
		guiGraphics.method_51433(
				this.field_22793, netText, this.field_22789 - 10 - this.field_22793.method_1727(netText), this.listBottom + 6,
				net >= 0 ? 0xFF55FF55 : 0xFFFF5555, false);
	}

	@Override
	public boolean method_25421() {
		return false;
	}
}
