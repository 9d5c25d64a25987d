/*
 * Shows transactions in a scrolling list grouped by counterparty: a name with one transaction gets
 * a single row, while a name with several gets a header row showing the count and summed amount,
 * which can be clicked to expand its individual rows beneath it. refresh stores the source list
 * and rebuildEntries regenerates every row from it; that also runs whenever a header is toggled,
 * so the set of expanded names outlives the rows, which are thrown away each time. Clicking a
 * payment row copies the counterparty to the clipboard and briefly shows a hint beside it.
 */
package com.alnetix.client.gui;

import com.alnetix.client.settings.DonutSettings;
import com.alnetix.client.transaction.Transaction;
import com.alnetix.client.transaction.TransactionType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4280;

import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class TransactionListWidget extends class_4280<TransactionListWidget.TransactionEntry> {
	/**
	 * Timestamps are shown to the minute in the JVM's default time zone.
	 */
	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * How long, in milliseconds, the copied hint stays after a click; each draw compares it with
	 * the time since copiedAtMillis.
	 */
	private static final long COPIED_DISPLAY_MS = 2000;

	/**
	 * Kept so rebuildEntries can regroup the same data when a header is toggled without the caller
	 * supplying it again.
	 */
	private List<Transaction> lastTransactions = List.of();
	/**
	 * Names of expanded groups; the set survives rebuilds and refreshes, so a group stays open
	 * after a deletion as long as it still has more than one transaction.
	 */
	private final Set<String> expandedGroups = new HashSet<>();
	/** The transaction whose username was most recently copied, for the "copied to clipboard" hint. */
	private @Nullable Transaction copiedTransaction;
	private long copiedAtMillis;

	public TransactionListWidget(class_310 minecraft, int width, int height, int y, int itemHeight) {
		super(minecraft, width, height, y, itemHeight);
	}

	public int method_25322() {
		return method_25368();
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		// Triples the vertical scroll amount before passing it on, so each wheel step moves three
		// times as far.
		return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount * 3.0);
	}

	public void refresh(List<Transaction> transactions) {
		this.lastTransactions = transactions;
		rebuildEntries();
	}

	private void rebuildEntries() {
		// LinkedHashMap keeps groups in the order each counterparty first appears, so the incoming
		// list decides row order; e.g. A, B, A gives a header for A (2x) followed by B's single
		// row.
		Map<String, List<Transaction>> groups = new LinkedHashMap<>();
		for (Transaction t : this.lastTransactions) {
			groups.computeIfAbsent(t.counterparty, k -> new ArrayList<>()).add(t);
		}

		List<TransactionEntry> entries = new ArrayList<>();
		for (Map.Entry<String, List<Transaction>> group : groups.entrySet()) {
			List<Transaction> items = group.getValue();
			// A group of one is shown as a plain unindented row with no header, so no click is
			// needed to see it.
			if (items.size() == 1) {
				entries.add(new TransactionEntry(items.get(0), false));
				continue;
			}
			String key = group.getKey();
			entries.add(new TransactionEntry(key, items));
			// Child rows are added only for expanded names and follow their header directly,
			// marked as indented.
			if (this.expandedGroups.contains(key)) {
				for (Transaction t : items) {
					entries.add(new TransactionEntry(t, true));
				}
			}
		}

		this.method_25314(entries);
	}

	public @Nullable Transaction getSelectedTransaction() {
		TransactionEntry entry = this.method_25334();
		// Group headers carry no transaction, so selecting a header yields null and Delete
		// Selected then does nothing.
		return entry == null ? null : entry.transaction;
	}

	private static boolean isCopyable(Transaction transaction) {
		// Only payments sent or received copy a name on click; clicks on other rows copy nothing.
		return transaction.type == TransactionType.PAYMENT_RECEIVED || transaction.type == TransactionType.PAYMENT_SENT;
	}

	@org.jetbrains.annotations.Nullable
	public class_364 method_25399() {
		return super.method_25336();
	}

	/**
	 * One class serves both kinds of row: headers have groupKey set and transaction null, single
	 * and child rows the reverse, and isGroupHeader chooses between them.
	 */
	public class TransactionEntry extends class_4280.class_4281<TransactionEntry> {
		public final @Nullable Transaction transaction;
		public final boolean indented;
		public final @Nullable String groupKey;
		public final List<Transaction> groupTransactions;

		public TransactionEntry(Transaction transaction, boolean indented) {
			this.transaction = transaction;
			this.indented = indented;
			this.groupKey = null;
			this.groupTransactions = List.of();
		}

		public TransactionEntry(String groupKey, List<Transaction> groupTransactions) {
			this.transaction = null;
			this.indented = false;
			this.groupKey = groupKey;
			this.groupTransactions = groupTransactions;
		}

		private boolean isGroupHeader() {
			return this.groupKey != null;
		}

		@Override
		public class_2561 method_37006() {
			// Uses the group name for headers and the counterparty for transaction rows.
			return class_2561.method_43470(this.isGroupHeader() ? this.groupKey : this.transaction.counterparty);
		}

		@Override
		public boolean method_25402(double mouseX, double mouseY, int button) {
			if (this.isGroupHeader()) {
				// Clicking a header adds its name to the shared set or removes it, then rebuilds
				// all rows, which adds or drops its child rows.
				if (TransactionListWidget.this.expandedGroups.contains(this.groupKey)) {
					TransactionListWidget.this.expandedGroups.remove(this.groupKey);
				} else {
					TransactionListWidget.this.expandedGroups.add(this.groupKey);
				}
				TransactionListWidget.this.rebuildEntries();
				return true;
			}

			// Only copyable rows touch the clipboard, yet the click is reported as handled either
			// way.
			if (isCopyable(this.transaction)) {
				class_310.method_1551().field_1774.method_1455(this.transaction.counterparty);
				// The exact object is stored and later compared by identity, so only the clicked
				// row shows the hint, even when another row has the same name.
				TransactionListWidget.this.copiedTransaction = this.transaction;
				TransactionListWidget.this.copiedAtMillis = System.currentTimeMillis();
			}
			return true;
		}

		@Override
		public void method_25343(class_332 guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
			class_327 font = class_310.method_1551().field_1772;
			boolean selected = TransactionListWidget.this.method_25334() == this;

			if (selected) {
				// A selected row gets a translucent accent fill at alpha 0x40 plus an accent
				// outline.
				guiGraphics.method_25294(left, top, left + width, top + height, DonutTheme.withAlpha(DonutTheme.accent(), 0x40));
				ThemeRendering.outline(guiGraphics, left, top, left + width, top + height, DonutTheme.accent());
			}

			// Clip text so a long counterparty name can't bleed past the list's edges.
			guiGraphics.method_44379(left, top, left + width, top + height);

			if (this.isGroupHeader()) {
				boolean expanded = TransactionListWidget.this.expandedGroups.contains(this.groupKey);
				// The header's amount is the plain sum of its transactions' amounts, formatted
				// with the current money display mode.
				double total = 0;
				for (Transaction t : this.groupTransactions) {
					total += t.amount;
				}
				String arrow = expanded ? "\u25BC" : "\u25B6";
				// Section-sign codes switch the color between parts of this one string.
				String text = "\u00A7f" + arrow + " " + this.groupKey
						+ " \u00A77(" + this.groupTransactions.size() + "x)"
						+ " \u00A77- \u00A7a" + DonutSettings.getMoneyDisplayMode().format(total) + " total";
				guiGraphics.method_51433(font, text, left + 4, top + height / 2 - 4, DonutTheme.secondary(), false);
			} else {
				// Child rows of an expanded group are shifted 14 pixels to the right.
				int indent = this.indented ? 14 : 0;
				String time = TIME_FORMAT.format(new Date(this.transaction.timestampMillis));
				String amount = DonutSettings.getMoneyDisplayMode().format(this.transaction.amount);
				String text = "\u00A77[" + time + "] \u00A7f" + this.transaction.counterparty + " \u00A77- \u00A7a" + amount;
				guiGraphics.method_51433(font, text, left + 4 + indent, top + height / 2 - 4, 0xFFFFFFFF, false);

				// All three checks must hold, so the hint appears only on the clicked payment row
				// and only for 2000 ms; it starts 20 pixels past the end of the row text, at left
				// + 4 + indent + text width + 20.
				boolean justCopied = isCopyable(this.transaction)
						&& this.transaction == TransactionListWidget.this.copiedTransaction
						&& System.currentTimeMillis() - TransactionListWidget.this.copiedAtMillis < COPIED_DISPLAY_MS;
				if (justCopied) {
					int messageX = left + 4 + indent + font.method_1727(text) + 20;
					guiGraphics.method_51433(font, "username copied to clipboard",
							messageX, top + height / 2 - 4, DonutTheme.accent(), false);
				}
			}

			// Ends the clipping begun above; both the header and the transaction branch reach this
			// line.
			guiGraphics.method_44380();
		}
	}
}
