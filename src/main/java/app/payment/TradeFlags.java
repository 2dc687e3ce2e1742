package app.payment;

/**
 * The state of the card trade that the EMV update result is checked against.
 */
public final class TradeFlags {
    public static int STATE;
}
