/*
 * Central table of the backend endpoint addresses the app calls, held as public static strings
 * that other classes read. Most entries are built at class load by passing ROOT_URL and a path to
 * AppUtils.join, some spell out the full address as a literal, and one points at a separate file
 * host. Entries that are not final can be reassigned at run time by any code, so a read sees
 * whatever was last stored. Several pairs hold the same address under two names, and changing one
 * does not change its twin.
 */
package app.api.urls;

import static app.util2.AppUtils.join;

public class ApiUrls
{

    /**
     * Base address that every join-built entry below starts from; it is a compile-time constant,
     * so it is already set when the static fields after it are initialized in order.
     */
    private static final String ROOT_URL = "https://partner.paymentportal.example/api";

    /**
     * Written out in full rather than joined, so an edit to ROOT_URL does not reach this entry;
     * the same holds for the other literal addresses in this class.
     */
    public static String validateLoginUrl = "https://partner.paymentportal.example/api/login/validate";
    /**
     * Ends with a slash, so text appended to it forms the next path segment; the other entries
     * ending in a slash follow the same pattern.
     */
    public static String userDetailsUrl = join(ROOT_URL, "/get-user-details/");
    public static String changePasswordUrl = join(ROOT_URL, "/change-password/");
    public static String checkMobileNoUrl = join(ROOT_URL, "/check_availability/signup/mobileNo/");
    public static String checkEmailUrl = join(ROOT_URL, "/check_availability/signup/email/");
    public static String checkCompCodeUrl = join(ROOT_URL, "/check_availability/signup/compcode/");
    public static String generateOtpUrl = join(ROOT_URL, "/generate-and-send-otp");
    public static String verifyOtpUrl = "https://partner.paymentportal.example/api/verify-otp";
    public static String signupSaveUrl = "https://partner.paymentportal.example/api/signup/savedata";
    public static String pincodeDataUrl = join(ROOT_URL, "/signup/get-pincode-data/");
    public static String personalDetailsSaveUrl = join(ROOT_URL, "/personal-details/save");
    public static String checkPersonalPanUrl = join(ROOT_URL, "/check_availability/signup/personalpancard/");
    public static String checkBusinessPanUrl = join(ROOT_URL, "/check_availability/signup/businesspancard/");
    public static String checkGstUrl = join(ROOT_URL, "/check_availability/signup/gst/");
    /**
     * The trailing 0 is a fixed path segment sent with every request to this address.
     */
    public static String allBanksUrl = join(ROOT_URL, "/business-details/get-all-banks/0");
    public static String businessDetailsSaveUrl = join(ROOT_URL, "/business-details/save");
    public static String kycDocumentsUrl = join(ROOT_URL, "/kyc/get-user-kyc-documents");
    public static String videoKycMessageUrl = join(ROOT_URL, "/mobileapp/get-video-kyc-message");
    public static String kycUpdateUrl = "https://partner.paymentportal.example/api/kyc/update";
    public static String currentProcessUrl = join(ROOT_URL, "/user/getCurrentProcess/");
    public static String updateProcessUrl = join(ROOT_URL, "/user/UpdateProcess/");

    public static String rechargeCircleUrl = join(ROOT_URL, "/Recharge/recharge-circle-get");
    public static String operatorUrl = join(ROOT_URL, "/Recharge/operator-get/");
    public static String mobileOperatorCircleUrl = join(ROOT_URL, "/Recharge/mobile-operator-circle-get/");
    public static String rechargePlanUrl = join(ROOT_URL, "/Recharge/recharge-plan-get/");
    public static String rechargeDetailsSaveUrl = join(ROOT_URL, "/Recharge/recharge-details-save");
    public static String b2bReportsUrl = join(ROOT_URL, "/b2b-reports/get-b2b-reports");
    public static String transactionSearchUrl = join(ROOT_URL, "/recharge/recharge-transaction-data-by-searchtext-get/");

    /**
     * The %20 is a percent-encoded space inside the path, so the value is ready to use as a URL
     * without further encoding; the DTH entry below is built the same way.
     */
    public static String top10MobileRechargeUrl = join(ROOT_URL, "/recharge/recharge-transaction-data-by-searchtext-get/top10/Mobile%20Recharge");
    /**
     * Holds the same address as b2bReportsUrl, and the next entry repeats transactionSearchUrl;
     * each pair must be edited together to stay in step.
     */
    public static String b2bReportsListUrl = join(ROOT_URL, "/b2b-reports/get-b2b-reports");
    public static String transactionSearchListUrl = join(ROOT_URL, "/recharge/recharge-transaction-data-by-searchtext-get/");

    public static String top10DthRechargeUrl = join(ROOT_URL, "/recharge/recharge-transaction-data-by-searchtext-get/top10/DTH%20Recharge");

    public static String productListUrl = join(ROOT_URL, "/servicepack/product-list-get-by-id/0");
    public static String productPurchaseAddUrl = join(ROOT_URL, "/prouctpurchasedadd/product-purchase-details-add");
    public static String comboProductDetailsUrl = join(ROOT_URL, "/servicepack/combo-product-details-get/0");
    public static String serviceListUrl = join(ROOT_URL, "/servicepack/service-list-get-by-id/0");
    public static String allPurchasedServicesUrl = join(ROOT_URL, "/servicepack/all-purchased-service-list-get");

    public static String pgChargesUrl = join(ROOT_URL, "/wallet/get-all-pg-charges");
    public static String walletDepositUrl = "https://partner.paymentportal.example/api/wallet/deposit";
    public static String paymentInitiateUrl = join(ROOT_URL, "/payment/initiate");
    public static String walletHistoryUrl = "https://partner.paymentportal.example/api/wallet/history";

    public static String bankListUrl = join(ROOT_URL, "/add-bank/bank-list");
    public static String parentBankDetailsUrl = join(ROOT_URL, "/wallet/parent-bank-details");
    public static String b2bAccountReportsUrl = join(ROOT_URL, "/b2b-reports/get-b2b-account-reports");

    public static String cdmGetAccodeUrl = join(ROOT_URL, "/wallet/cdm-get-accode");
    public static String cdmSaveAccodeUrl = join(ROOT_URL, "/wallet/cdm-save-accode");

    public static String orgBankHostUrl = join(ROOT_URL, "/wallet/org-bank-host");
    public static final String miscBanksUrl = join(ROOT_URL, "/Miscellaneous/get-banks");

    public static String addBankSaveUrl = "https://partner.paymentportal.example/api/add-bank/save";

    public static String withdrawChargesUrl = join(ROOT_URL, "/withdraw/get-withdraw-to-bank-charges");
    public static String walletToBankUrl = join(ROOT_URL, "/withdraw/wallet-to-bank");

    public static final String complainReportUrl = join(ROOT_URL, "/Complain/complain-report-get");
    public static final String complainRaiseUrl = join(ROOT_URL, "/Complain/complain-raise");
    public static final String complainTypeUrl = join(ROOT_URL, "/Complain/complain-type-get");
    public static final String issueComplainMappingUrl = join(ROOT_URL, "/Complain/issue-complain-mapping-get");

    public static final String notificationListUrl = join(ROOT_URL, "/notification/get/APP/B2B");
    public static final String readNotificationUrl = join(ROOT_URL, "/notification/read-notification/");

    public static final String saveVersionUrl = join(ROOT_URL, "/MobileApp/save-version");
    public static final String rechargeStatusCheckUrl = join(ROOT_URL, "/Recharge/recharge-transaction-status-check");

    /**
     * Same address as b2bAccountReportsUrl; since this one is final, only the other of the pair
     * can be reassigned at run time.
     */
    public static final String b2bAccountReportsAltUrl = join(ROOT_URL, "/b2b-reports/get-b2b-account-reports");
    public static final String pgPendingStatusUrl = join(ROOT_URL, "/wallet/check-pg-pending-status");
    public static final String miniAtmInitiateUrl = join(ROOT_URL, "/mini-atm/initiate");
    public static final String miniAtmUpdateUrl = "https://partner.paymentportal.example/api/mini-atm/update";
    public static final String miniAtmStatusUrl = join(ROOT_URL, "/mini-atm/status-check");

    public static final String purchasedServicesReportsUrl = join(ROOT_URL, "/b2b-reports/get-purchased-services/reports");
    public static final String purchasedProductDetailsUrl = join(ROOT_URL, "/servicepack/product-purchased-details-get");
    public static final String dealSheetDataUrl = join(ROOT_URL, "/dealsheet/deal-sheet-data-get");
    /**
     * The only address on a host other than the one in ROOT_URL; it is a literal and not final.
     */
    public static String fileUploadUrl = "https://files.example/api/file/upload";

}
