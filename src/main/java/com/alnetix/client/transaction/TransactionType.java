package com.alnetix.client.transaction;

/** The four categories of tracked transactions. */
public enum TransactionType {
    PAYMENT_RECEIVED("Payments Received", true),
    PAYMENT_SENT("Payments Sent", false),
    AUCTION_SELL("Auction Sales", true),
    AUCTION_BUY("Auction Purchases", false);

    /** Label for this type's tab. */
    public final String tabLabel;
    /**
     * Income types add to the net total and chart balance; the others subtract. Constant names are
     * stored in both JSON files.
     */
    public final boolean income;

    TransactionType(String tabLabel, boolean income) {
        this.tabLabel = tabLabel;
        this.income = income;
    }
}
