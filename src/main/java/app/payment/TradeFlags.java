/*
 * Holds the card trade's state as one static, mutable int that any code can read or change.
 */
package app.payment;

/**
 * The state of the card trade.
 */
public final class TradeFlags {
    public static int STATE;
}
