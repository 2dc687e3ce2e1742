package app.payment;

/**
 * The reader SDK's bridge to the app; callers here name only its request types.
 */
public class DeviceBridge {

    /** The server request (or receipt step) a reply belongs to. */
    public enum PostType {
        ADVANCE_HISTORY, BALANCE_ENQUIRY, BHARAT_QR, BHARAT_QR_CHECK_STATUS, CAPTURE_SIGNATURE, CASH, CASH_WITHDRAWAL,
        CBWP, CHECK_INVOICE, CHEQUE, EMAIL, FETCH_OFFLINE_KEY, HAND_SHAKE, HISTORY, INITIALIZATION_FETCH_OFFLINE_KEY,
        INITIALIZATION_HAND_SHAKE, KEY_SYNC, OFFLINE_SIGN_IN, PAY_BY_LINK, PRE_AUTH, PWCB, RECEIPT, SALE, SALE_COMPLETE,
        SETTLEMENT, SI, SIGN_IN, SMS, TIP, TMK_DOWNLOAD, TRANSACTION_RECEIPT, UPDATE_TC, UPI_COLLECT, UPI_TXN_STATUS, VOID
    }
}
