/*
 * Holds the absolute endpoint strings for the bill-payment service. Each is built once, at class
 * load, by joining a shared base with an endpoint path through AppUtils.concat. They cover
 * categories, states and billers, bill fetch and payment, transaction lists and status, B2B
 * reports, districts, LPG distributors and complaints. The base is repeated in every initializer,
 * so changing it means editing each one.
 */
package app.bbps.endpoints;

import app.util2.AppUtils;

public class BbpsUrls {

    /**
     * The base has no trailing slash and each path starts with one, so a plain join leaves exactly
     * one separator.
     */
    public static final String BILLER_CATEGORY_LIST_URL =
            AppUtils.concat("https://partner.billing.example/api", "/bbps/get-biller-category-list");

    public static final String STATES_BY_CATEGORY_URL =
            AppUtils.concat("https://partner.billing.example/api", "/bbps/get-states-by-biller-category");

    public static final String BILLER_LIST_URL =
            AppUtils.concat("https://partner.billing.example/api", "/bbps/get-biller-list");

    /**
     * The top-10 count and the BBPS segment are fixed in the path itself, unlike the general
     * transaction list below.
     */
    public static final String TOP10_TRANSACTIONS_URL =
            AppUtils.concat("https://partner.billing.example/api", "/bbps/get-transaction-list/top10/BBPS");

    /**
     * Only this path ends with a slash, so it reads as a prefix for one more path segment.
     */
    public static final String TRANSACTION_LIST_URL =
            AppUtils.concat("https://partner.billing.example/api", "/bbps/get-transaction-list/");

    public static final String BILL_FETCH_URL =
            AppUtils.concat("https://partner.billing.example/api", "/bbps/bill-fetch-request");

    public static final String BILL_PAYMENT_URL =
            AppUtils.concat("https://partner.billing.example/api", "/bbps/bill-payment-request");

    public static final String B2B_REPORTS_URL =
            AppUtils.concat("https://partner.billing.example/api", "/b2b-reports/get-b2b-reports");

    public static final String DISTRICT_LIST_URL =
            AppUtils.concat("https://partner.billing.example/api", "/miscellaneous/get-district");

    public static final String LPG_DISTRIBUTOR_LIST_URL =
            AppUtils.concat("https://partner.billing.example/api", "/bbps/get-lpg-distributor-list");

    public static final String TRANSACTION_STATUS_URL =
            AppUtils.concat("https://partner.billing.example/api", "/bbps/transaction-status");

    /**
     * The complaint paths use a capitalised Complain segment; URL paths can be case-sensitive, so
     * keep it as written.
     */
    public static final String COMPLAIN_REPORT_URL =
            AppUtils.concat("https://partner.billing.example/api", "/Complain/complain-report-get");

    public static final String COMPLAIN_RAISE_URL =
            AppUtils.concat("https://partner.billing.example/api", "/Complain/complain-raise");

    public static final String COMPLAIN_TYPE_URL =
            AppUtils.concat("https://partner.billing.example/api", "/Complain/complain-type-get");

    public static final String COMPLAIN_MAPPING_URL =
            AppUtils.concat("https://partner.billing.example/api", "/Complain/issue-complain-mapping-get");
}
