/*
 * Holds the full URLs of the remittance and complaint HTTP endpoints as public static constants.
 * Each one is built once, when the class is initialized, by AppUtils.joinUrl from the same API
 * base and a path. Callers use them as they are or append a query string or path segment. For
 * example, the transaction adapter appends "?transactionid=" plus an id to transactionDetailsUrl.
 */
package app.dmt.endpoints;

import app.util2.AppUtils;

public class ApiEndpoints {


    //DMT
    public static final String channelsUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/remittance/get-channels");
    public static final String senderRegisteredUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/remittance/is-sender-registered");
    public static final String registerSenderUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/remittance/register-sender");
    public static final String senderBalanceUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/remittance/sender-balance");
    public static final String beneficiariesUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/remittance/get-beneficiaries");
    public static final String b2bReportsUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/b2b-reports/get-b2b-reports");
    /**
     * The channel is fixed in the path as "DMT", so this URL is used without any suffix.
     */
    public static final String top10DmtTransactionsUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/remittance/get-agent-transaction/top10/DMT");
    /**
     * The path ends with a slash, so callers add the next path segment.
     */
    public static final String agentTransactionUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/remittance/get-agent-transaction/");
    public static final String banksUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/Miscellaneous/get-banks");
    /**
     * Like agentTransactionUrl, this ends with a slash and expects a segment appended by the
     * caller.
     */
    public static final String serviceChargeUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/remittance/get-service-charge/");
    public static final String validateBeneficiaryUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/remittance/validate-beneficiary");
    public static final String registerBeneficiaryUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/remittance/register-beneficiary");
    public static final String verifyOtpUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/remittance/verify-otp");
    public static final String transferFundUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/remittance/transfer-fund-full");
    /**
     * Built from the same path as agentTransactionUrl, so the two constants hold equal strings.
     */
    public static final String agentTransactionPrefixUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/remittance/get-agent-transaction/");
    /**
     * Called with GET by TransactionHistoryAdapter.checkTransactionStatus, which adds the
     * transaction id as the transactionid query parameter.
     */
    public static final String transactionDetailsUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/remittance/get-transaction-details");

    //Complaints
    public static final String complainReportUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/Complain/complain-report-get");
    /**
     * The complaint URLs share the API base with the remittance ones. Only their paths, under
     * /Complain, differ.
     */
    public static final String raiseComplainUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/Complain/complain-raise");
    public static final String complainTypeUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/Complain/complain-type-get");
    public static final String issueComplainMappingUrl = AppUtils.joinUrl("https://partner.remit.example/api", "/Complain/issue-complain-mapping-get");
}
