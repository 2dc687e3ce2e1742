/*
 * Static string constants for the AEPS, B2B report and complaint service endpoints. initiateUrl is
 * written out in full. Each other constant is built once, when the class loads, by passing a
 * shared base address and an endpoint path to AppUtils.concat. The base is repeated on every line,
 * so changing it means editing each constant.
 */
package app.aeps.config;

import app.util2.AppUtils;

public class ApiUrls {

    public static final String initiateUrl = "https://portal.example/api/aeps/initiate";
    public static final String checkStatusUrl = AppUtils.concat("https://portal.example/api", "/aeps/check-status");
    public static final String topBanksUrl = AppUtils.concat("https://portal.example/api", "/aeps/get-user-top-banks");
    public static final String allBanksUrl = AppUtils.concat("https://portal.example/api", "/aeps/get-all-banks");
    /**
     * The top-10 AEPS filter is fixed in the path itself rather than passed as a parameter.
     */
    public static final String top10TransactionsUrl = AppUtils.concat("https://portal.example/api", "/aeps/search-user-transactions/top10/AEPS");
    public static final String transactionsUrl = AppUtils.concat("https://portal.example/api", "/aeps/search-user-transactions");
    public static final String b2bReportsUrl = AppUtils.concat("https://portal.example/api", "/b2b-reports/get-b2b-reports");
    public static final String complainTypesUrl = AppUtils.concat("https://portal.example/api", "/Complain/complain-type-get");
    public static final String complainIssueMappingUrl = AppUtils.concat("https://portal.example/api", "/Complain/issue-complain-mapping-get");
    public static final String complainRaiseUrl = AppUtils.concat("https://portal.example/api", "/Complain/complain-raise");
    public static final String complainReportUrl = AppUtils.concat("https://portal.example/api", "/Complain/complain-report-get");
}
