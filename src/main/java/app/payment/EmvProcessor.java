/*
 * Maps each transaction kind to its processing code. Several kinds share one code: SALE, CASH and
 * CHEQUE all give 00, and CBWP and PWCB give 09, so a code cannot be turned back into a single
 * kind.
 */
package app.payment;

/**
 * The kind of card transaction in progress, with its ISO 8583 processing code (for example "30"
 * for a balance enquiry).
 */
public enum EmvProcessor {
    SALE("00"), CASH("00"), CHEQUE("00"), CASH_WITHDRAWAL("01"), CBWP("09"), PWCB("09"), REFUND("20"),
    BALANCE_ENQUIRY("30");

    public final String code;

    EmvProcessor(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
