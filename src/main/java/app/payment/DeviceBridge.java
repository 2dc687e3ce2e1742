/*
 * Links the SDK to the current PaymentApplication and remembers which kind of request was last
 * built, so its reply can be matched. The static instance field is shared state.
 * paymentApplication must be set before the getters return real values; until then they give empty
 * strings.
 */
package app.payment;

/**
 * The reader SDK's bridge to the app; callers here name only its request types.
 */
public class DeviceBridge {
    public static DeviceBridge instance;
    public PaymentApplication paymentApplication;
    public PostType lastPostType;

    public PaymentApplication getPaymentApplication() {
        return paymentApplication;
    }

    public String getUserId() {
        return paymentApplication == null ? "" : paymentApplication.userId;
    }

    public String getSessionId() {
        return paymentApplication == null ? "" : paymentApplication.sessionId;
    }

    /** Remembers the request type last built, for the reply that comes back. */
    public void recordPostType(PostType postType) {
        // Overwrites the previous type, so only the latest request is remembered. If two requests
        // are built before their replies arrive, only the second one is kept.
        this.lastPostType = postType;
    }

    /** The server request (or receipt step) a reply belongs to. */
    public enum PostType {
        ADVANCE_HISTORY, BALANCE_ENQUIRY, BHARAT_QR, BHARAT_QR_CHECK_STATUS, CAPTURE_SIGNATURE, CASH, CASH_BACK,
        CASH_WITHDRAWAL, CBWP, CHECK_INVOICE, CHEQUE, EMAIL, FETCH_OFFLINE_KEY, HAND_SHAKE, HISTORY, INITIALIZATION,
        INITIALIZATION_FETCH_OFFLINE_KEY, INITIALIZATION_HAND_SHAKE, KEY_SYNC, KEY_SYNC_OFFLINE, KEY_SYN_SIGN_IN, LOGON,
        OFFLINE_SIGN_IN, PAY_BY_LINK, PRE_AUTH, PWCB, RECEIPT, REFUND, RESET_PIN, SALE, SALE_COMPLETE, SALE_COMPLETE_LIST,
        SETTLEMENT, SI, SIGN_IN, SIGN_UP, SMS, TIP, TMK_DOWNLOAD, TRANSACTION_RECEIPT, UPDATE_TC, UPI_CHECK, UPI_COLLECT,
        UPI_QR, UPI_TXN_STATUS, VOID, VOID_LIST;

        /** The request's transactionType field: the type's name. */
        public String getCode() {
            // name() gives the constant's exact spelling, for example BALANCE_ENQUIRY, so renaming
            // a constant changes the value sent.
            return name();
        }
    }
}
