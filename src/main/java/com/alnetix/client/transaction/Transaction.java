package com.alnetix.client.transaction;

/** A single tracked transaction. */
public class Transaction {
    /**
     * Gson serializes these public fields by name, so renaming one changes the keys in
     * transactions.json.
     */
    public TransactionType type;
    /** Player name for payments; item name for auction sales and purchases. */
    public String counterparty;
    /** Amount in dollars, already expanded from abbreviations (e.g. 11.2k -> 11200). */
    public double amount;
    /**
     * Epoch milliseconds.
     */
    public long timestampMillis;

    /** No-arg constructor for Gson. */
    public Transaction() {
    }

    public Transaction(TransactionType type, String counterparty, double amount, long timestampMillis) {
        this.type = type;
        this.counterparty = counterparty;
        this.amount = amount;
        this.timestampMillis = timestampMillis;
    }
}
