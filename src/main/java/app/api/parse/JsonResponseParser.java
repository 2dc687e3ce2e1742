/*
 * Turns JSON response strings from a remote service into model objects, strings, numbers and
 * flags, with one static method per response shape. Most methods first check a shared envelope: a
 * top-level service_response_code equal to 200 and a non-null service_response_data, whose
 * action_data member holds the payload as an array, object, string, boolean or number.
 * parseAmount, parseTransactionId and parseCardReceipt read top-level keys instead, and
 * parseErrorMessage reads service_response_error when the code is not 200. Every method catches
 * every exception, prints its stack trace and returns whatever it had built so far, so callers get
 * null, an empty string, false or a partly filled result instead of an exception.
 */
package app.api.parse;

import app.model3.AccountInfo;
import app.model3.AccountStatement;
import app.model3.AmountDetail;
import app.model3.Bank;
import app.model3.BankItem;
import app.model3.BillInfo;
import app.model3.BookingDetails;
import app.model3.CardInfo;
import app.model3.CardReceipt;
import app.model3.Complaint;
import app.model3.ContactInfo;
import app.model3.CoordinateInfo;
import app.model3.CustomerInfo;
import app.model3.DealSheetItem;
import app.model3.ExchangeRate;
import app.model3.InvoiceInfo;
import app.model3.LedgerEntry;
import app.model3.LineItem;
import app.model3.NoticeInfo;
import app.model3.OrderInfo;
import app.model3.PosTransaction;
import app.model3.RechargeInfo;
import app.model3.ReviewInfo;
import app.model3.SettingsInfo;
import app.model3.SortableItem;
import app.model3.StatementItem;
import app.model3.TransactionItem;
import app.model3.TransferInfo;
import app.model3.UserInfo;
import app.model3.UserProfile;
import app.model3.WalletItem2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields, and every method is static and works only on its arguments, so one call never
 * affects another and the methods can be called in any order.
 */
public class JsonResponseParser {
    /**
     * Builds one AmountDetail per element of the action_data array, copying pg_charge into charge,
     * pg_charge_type into chargeType and payment_mode_id into chargeCode. Returns null when the
     * response is null, the envelope check fails or action_data is absent, and returns an empty
     * list when the array is empty.
     */
    public static ArrayList<AmountDetail> parsePgCharges(String response) {
        ArrayList<AmountDetail> arrayList = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The conditions short-circuit left to right: has and isNull guard the code before
                // getInt reads it, so a missing code skips parsing without an exception. Only a
                // code of 200 together with a non-null service_response_data lets parsing go on.
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        // The list is created before action_data is read as an array. If
                        // action_data is not an array, this empty list is returned rather than
                        // null, and if a later element fails, the elements added before it are
                        // returned.
                        arrayList = new ArrayList<>();
                        JSONArray jsonArray = responseData.getJSONArray("action_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AmountDetail amountDetail = new AmountDetail();
                            JSONObject item = jsonArray.getJSONObject(i);
                            // pg_charge_id and payment_mode are read but not stored. The read
                            // still throws when the value cannot be converted, for example a
                            // non-numeric pg_charge_id, and that ends the loop.
                            if (item.has("pg_charge_id")) {
                                item.getInt("pg_charge_id");
                            }
                            if (item.has("payment_mode")) {
                                item.getString("payment_mode");
                            }
                            if (item.has("pg_charge")) {
                                amountDetail.charge = item.getDouble("pg_charge");
                            }
                            if (item.has("pg_charge_type")) {
                                amountDetail.chargeType = item.getString("pg_charge_type");
                            }
                            if (item.has("payment_mode_id")) {
                                amountDetail.chargeCode = item.getInt("payment_mode_id");
                            }
                            // Elements are appended in array order, so list index i matches
                            // action_data index i up to the first element that fails.
                            arrayList.add(amountDetail);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Reads a top-level amount key with no envelope check, so it works on a bare object:
     * {"amount":"150.00"} gives "150.00". A null response, unparseable text and a missing key all
     * give the empty string, so callers cannot tell these cases apart from the result.
     */
    public static String parseAmount(String response) {
        String result = "";
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("amount")) {
                    result = jsonObject.getString("amount");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Scans the action_data array for the first element whose key equals key_id, ignoring case,
     * and returns that element's value. An element whose key matches but that has no value key is
     * passed over, and the scan continues. For [{key:"mode",value:"x"},{key:"KEY_ID",value:"k1"}]
     * the result is "k1". Returns null when nothing matches, the envelope check fails or parsing
     * throws.
     */
    public static String parseKeyId(String response) {
        String result = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONArray jsonArray = responseData.getJSONArray("action_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            // The tests run left to right, so the key is read only after
                            // has("key") is true. If reading the key or the value throws, the scan
                            // stops and null is returned, even when a later element would match.
                            if (item != null && item.has("key") && item.getString("key").equalsIgnoreCase("key_id") && item.has("value")) {
                                return item.getString("value");
                            }
                        }
                        // Reached when the array holds no match, so the still-null result is
                        // returned.
                        return result;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Like parseAmount, reads the top-level transaction_id key with no envelope check. Returns the
     * empty string when the response is null, cannot be parsed or lacks the key.
     */
    public static String parseTransactionId(String response) {
        String result = "";
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("transaction_id")) {
                    result = jsonObject.getString("transaction_id");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Builds a map from pincode_id to a SortableItem whose timestamp holds the pincode as a long
     * and whose label holds mix_name. Unlike the list parsers here, it returns null for an empty
     * action_data array as well as for a failed envelope check or a missing action_data.
     */
    public static HashMap<Long, SortableItem> parsePincodes(String response) {
        HashMap<Long, SortableItem> hashMap = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONArray jsonArray = responseData.getJSONArray("action_data");
                        // The map is created only when the array has at least one element, which
                        // is why an empty array yields null rather than an empty map.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            hashMap = new HashMap<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SortableItem sortableItem = new SortableItem();
                                JSONObject item = jsonArray.getJSONObject(i);
                                if (item.has("pincode_id")) {
                                    // The id set here is also the key the item is stored under
                                    // below.
                                    sortableItem.id = item.getLong("pincode_id");
                                }
                                if (item.has("pincode")) {
                                    // The pincode goes into the timestamp field through getLong,
                                    // so a non-numeric pincode throws and ends the loop, returning
                                    // the map built so far.
                                    sortableItem.timestamp = item.getLong("pincode");
                                }
                                // city_id, city_name, state_id and state_name are read but none of
                                // them reach the SortableItem. A read that throws still ends the
                                // loop.
                                if (item.has("city_id")) {
                                    item.getLong("city_id");
                                }
                                if (item.has("city_name")) {
                                    item.getString("city_name");
                                }
                                if (item.has("state_id")) {
                                    item.getLong("state_id");
                                }
                                if (item.has("state_name")) {
                                    item.getString("state_name");
                                }
                                if (item.has("mix_name")) {
                                    sortableItem.label = item.getString("mix_name");
                                }
                                // HashMap.put replaces an earlier entry with the same id, so two
                                // items with pincode_id 7 leave only the later one. The map does
                                // not keep the array order.
                                hashMap.put(sortableItem.id, sortableItem);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hashMap;
    }

    /**
     * Builds one BookingDetails per action_data element. Several keys land in fields with other
     * names: category_id goes to count, category to code, talk_time to price, validity to
     * quantity, price to discount and description to unit. Code reading BookingDetails.price
     * therefore gets the talk_time value, not the JSON price key.
     */
    public static ArrayList<BookingDetails> parsePlans(String response) {
        ArrayList<BookingDetails> arrayList = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        // As in the other list parsers, the list exists before getJSONArray runs.
                        // A non-array action_data gives an empty list, and a failing element gives
                        // the elements parsed before it.
                        arrayList = new ArrayList<>();
                        JSONArray jsonArray = responseData.getJSONArray("action_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BookingDetails bookingDetails = new BookingDetails();
                            JSONObject item = jsonArray.getJSONObject(i);
                            if (item.has("plan_id")) {
                                bookingDetails.planId = item.getLong("plan_id");
                            }
                            if (item.has("operator_id")) {
                                bookingDetails.operatorId = item.getInt("operator_id");
                            }
                            if (item.has("operator_name")) {
                                bookingDetails.operatorName = item.getString("operator_name");
                            }
                            if (item.has("category_id")) {
                                bookingDetails.count = item.getInt("category_id");
                            }
                            if (item.has("category")) {
                                bookingDetails.code = item.getString("category");
                            }
                            if (item.has("circle_id")) {
                                bookingDetails.circleId = item.getInt("circle_id");
                            }
                            if (item.has("circle_name")) {
                                bookingDetails.circleName = item.getString("circle_name");
                            }
                            // talk_time goes into price while the JSON price key below goes into
                            // discount, so consumers of BookingDetails see these two values under
                            // swapped names.
                            if (item.has("talk_time")) {
                                bookingDetails.price = item.getDouble("talk_time");
                            }
                            if (item.has("validity")) {
                                // validity is read as an int, so a fractional value such as 28.5
                                // becomes 28, and a non-numeric string ends the loop.
                                bookingDetails.quantity = item.getInt("validity");
                            }
                            if (item.has("price")) {
                                bookingDetails.discount = item.getDouble("price");
                            }
                            if (item.has("description")) {
                                bookingDetails.unit = item.getString("description");
                            }
                            if (item.has("service_id")) {
                                bookingDetails.serviceId = item.getInt("service_id");
                            }
                            if (item.has("service_name")) {
                                bookingDetails.serviceName = item.getString("service_name");
                            }
                            if (item.has("sd_channel")) {
                                bookingDetails.sdChannel = item.getInt("sd_channel");
                            }
                            if (item.has("hd_channel")) {
                                bookingDetails.hdChannel = item.getInt("hd_channel");
                            }
                            arrayList.add(bookingDetails);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Copies a flat, top-level card receipt object into a CardReceipt without any envelope check.
     * Any text that parses as a JSON object, even {}, yields a non-null receipt. Only a null
     * response or text that is not a JSON object gives null.
     */
    public static CardReceipt parseCardReceipt(String response) {
        CardReceipt cardReceipt = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The receipt is created before any key is read. A key that fails later returns a
                // receipt holding only the fields read up to that point, in the order below.
                cardReceipt = new CardReceipt();
                if (jsonObject.has("businessName")) {
                    cardReceipt.businessName = jsonObject.getString("businessName");
                }
                if (jsonObject.has("cashBackAmount")) {
                    cardReceipt.cashBackAmount = jsonObject.getString("cashBackAmount");
                }
                if (jsonObject.has("billNumber")) {
                    cardReceipt.billNumber = jsonObject.getString("billNumber");
                }
                if (jsonObject.has("receivingInstitutionCode")) {
                    cardReceipt.receivingInstitutionCode = jsonObject.getString("receivingInstitutionCode");
                }
                if (jsonObject.has("applicationId")) {
                    // applicationId is stored as applIdentifier. Later keys are also renamed on
                    // the way in: appLabel to applName, transactionStatus to status, approvalCode
                    // to authCode and tgTransactionID to tgTransactionId.
                    cardReceipt.applIdentifier = jsonObject.getString("applicationId");
                }
                if (jsonObject.has("address1")) {
                    cardReceipt.address1 = jsonObject.getString("address1");
                }
                if (jsonObject.has("tvr")) {
                    cardReceipt.tvr = jsonObject.getString("tvr");
                }
                if (jsonObject.has("address2")) {
                    cardReceipt.address2 = jsonObject.getString("address2");
                }
                if (jsonObject.has("terminalId")) {
                    cardReceipt.terminalId = jsonObject.getString("terminalId");
                }
                if (jsonObject.has("amount")) {
                    cardReceipt.amount = jsonObject.getString("amount");
                }
                if (jsonObject.has("time")) {
                    cardReceipt.time = jsonObject.getString("time");
                }
                if (jsonObject.has("merchantId")) {
                    cardReceipt.merchantId = jsonObject.getString("merchantId");
                }
                if (jsonObject.has("longitude")) {
                    cardReceipt.longitude = jsonObject.getString("longitude");
                }
                if (jsonObject.has("deviceId")) {
                    // This is one of the few non-string reads: deviceId uses getLong, cashBack
                    // uses getInt, and isPinVerified and isSignatureRequired use getBoolean. A
                    // value of the wrong kind throws here and leaves every later field unset.
                    cardReceipt.deviceId = jsonObject.getLong("deviceId");
                }
                if (jsonObject.has("tipOption")) {
                    cardReceipt.tipOption = jsonObject.getString("tipOption");
                }
                if (jsonObject.has("responseCode")) {
                    cardReceipt.responseCode = jsonObject.getString("responseCode");
                }
                if (jsonObject.has("appLabel")) {
                    cardReceipt.applName = jsonObject.getString("appLabel");
                }
                if (jsonObject.has("offlineCounter")) {
                    cardReceipt.offlineCounter = jsonObject.getString("offlineCounter");
                }
                if (jsonObject.has("invoiceNumber")) {
                    cardReceipt.invoiceNumber = jsonObject.getString("invoiceNumber");
                }
                if (jsonObject.has("cid")) {
                    cardReceipt.cid = jsonObject.getString("cid");
                }
                if (jsonObject.has("cardType")) {
                    cardReceipt.cardType = jsonObject.getString("cardType");
                }
                // The keys 9F12, 9F11 and 9F06 are copied as strings into tag9F12, tag9F11 and
                // tag9F06. The parser does not interpret them.
                if (jsonObject.has("9F12")) {
                    cardReceipt.tag9F12 = jsonObject.getString("9F12");
                }
                if (jsonObject.has("appVersion")) {
                    cardReceipt.appVersion = jsonObject.getString("appVersion");
                }
                if (jsonObject.has("9F11")) {
                    cardReceipt.tag9F11 = jsonObject.getString("9F11");
                }
                if (jsonObject.has("acquirerName")) {
                    cardReceipt.acquirerName = jsonObject.getString("acquirerName");
                }
                if (jsonObject.has("tgTransactionID")) {
                    // The JSON key ends in uppercase ID. has is case-sensitive, so an input key
                    // spelled tgTransactionId would not be read.
                    cardReceipt.tgTransactionId = jsonObject.getString("tgTransactionID");
                }
                if (jsonObject.has("latitude")) {
                    cardReceipt.latitude = jsonObject.getString("latitude");
                }
                if (jsonObject.has("issuerCTI")) {
                    cardReceipt.issuerCti = jsonObject.getString("issuerCTI");
                }
                if (jsonObject.has("result")) {
                    cardReceipt.result = jsonObject.getString("result");
                }
                if (jsonObject.has("transactionId")) {
                    cardReceipt.transactionId = jsonObject.getString("transactionId");
                }
                if (jsonObject.has("tsi")) {
                    cardReceipt.tsi = jsonObject.getString("tsi");
                }
                if (jsonObject.has("creditDebitCardType")) {
                    cardReceipt.creditDebitCardType = jsonObject.getString("creditDebitCardType");
                }
                if (jsonObject.has("date")) {
                    cardReceipt.date = jsonObject.getString("date");
                }
                if (jsonObject.has("tgName")) {
                    cardReceipt.tgName = jsonObject.getString("tgName");
                }
                if (jsonObject.has("appPreName")) {
                    cardReceipt.appPreName = jsonObject.getString("appPreName");
                }
                if (jsonObject.has("isPinVerified")) {
                    // getBoolean accepts true, false and the strings "true" and "false" in any
                    // case. Any other value throws.
                    cardReceipt.isPinVerified = jsonObject.getBoolean("isPinVerified");
                }
                if (jsonObject.has("currency")) {
                    cardReceipt.currency = jsonObject.getString("currency");
                }
                if (jsonObject.has("statusCode")) {
                    cardReceipt.statusCode = jsonObject.getString("statusCode");
                }
                if (jsonObject.has("tipAmount")) {
                    cardReceipt.tipAmount = jsonObject.getString("tipAmount");
                }
                if (jsonObject.has("batchNumber")) {
                    cardReceipt.batchNumber = jsonObject.getString("batchNumber");
                }
                if (jsonObject.has("firstName")) {
                    cardReceipt.firstName = jsonObject.getString("firstName");
                }
                if (jsonObject.has("transactionStatus")) {
                    // transactionStatus is stored in the status field, not in a field of the same
                    // name.
                    cardReceipt.status = jsonObject.getString("transactionStatus");
                }
                if (jsonObject.has("cardHolderName")) {
                    cardReceipt.cardHolderName = jsonObject.getString("cardHolderName");
                }
                if (jsonObject.has("expiryDate")) {
                    cardReceipt.expiryDate = jsonObject.getString("expiryDate");
                }
                if (jsonObject.has("approvalCode")) {
                    cardReceipt.authCode = jsonObject.getString("approvalCode");
                }
                if (jsonObject.has("transactionMode")) {
                    cardReceipt.transactionMode = jsonObject.getString("transactionMode");
                }
                if (jsonObject.has("message")) {
                    cardReceipt.message = jsonObject.getString("message");
                }
                if (jsonObject.has("9F06")) {
                    cardReceipt.tag9F06 = jsonObject.getString("9F06");
                }
                if (jsonObject.has("transactionType")) {
                    cardReceipt.transactionType = jsonObject.getString("transactionType");
                }
                if (jsonObject.has("stan")) {
                    cardReceipt.stan = jsonObject.getString("stan");
                }
                if (jsonObject.has("retrievalReferenceNumber")) {
                    cardReceipt.retrievalReferenceNumber = jsonObject.getString("retrievalReferenceNumber");
                }
                if (jsonObject.has("ac")) {
                    cardReceipt.ac = jsonObject.getString("ac");
                }
                if (jsonObject.has("cashBack")) {
                    // cashBack is stored as an int, while cashBackAmount above is kept as a
                    // string.
                    cardReceipt.cashBack = jsonObject.getInt("cashBack");
                }
                if (jsonObject.has("cardNumber")) {
                    cardReceipt.cardNumber = jsonObject.getString("cardNumber");
                }
                if (jsonObject.has("isSignatureRequired")) {
                    cardReceipt.isSignatureRequired = jsonObject.getBoolean("isSignatureRequired");
                }
                if (jsonObject.has("orderId")) {
                    cardReceipt.orderId = jsonObject.getString("orderId");
                }
                if (jsonObject.has("shipperId")) {
                    cardReceipt.shipperId = jsonObject.getString("shipperId");
                }
                if (jsonObject.has("transType")) {
                    cardReceipt.transType = jsonObject.getString("transType");
                }
                if (jsonObject.has("balanceAmount")) {
                    cardReceipt.balanceAmount = jsonObject.getString("balanceAmount");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cardReceipt;
    }

    /**
     * Builds one OrderInfo per action_data element. Unlike most parsers here, every key is skipped
     * when it is missing or JSON null, so a null value leaves that field at its default instead of
     * ending the loop for the remaining elements.
     */
    public static ArrayList<OrderInfo> parseProducts(String response) {
        ArrayList<OrderInfo> arrayList = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        arrayList = new ArrayList<>();
                        JSONArray jsonArray = responseData.getJSONArray("action_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            OrderInfo orderInfo = new OrderInfo();
                            JSONObject item = jsonArray.getJSONObject(i);
                            // Each guard pairs has with !isNull, so {"product_id":null} skips the
                            // read instead of letting getInt throw on the null.
                            if (item.has("product_id") && !item.isNull("product_id")) {
                                orderInfo.productId = item.getInt("product_id");
                            }
                            if (item.has("name") && !item.isNull("name")) {
                                orderInfo.name = item.getString("name");
                            }
                            if (item.has("product_service_mapping_id") && !item.isNull("product_service_mapping_id")) {
                                orderInfo.productServiceMappingId = item.getInt("product_service_mapping_id");
                            }
                            if (item.has("coins") && !item.isNull("coins")) {
                                orderInfo.coins = item.getInt("coins");
                            }
                            if (item.has("amount") && !item.isNull("amount")) {
                                orderInfo.amount = item.getDouble("amount");
                            }
                            if (item.has("description") && !item.isNull("description")) {
                                orderInfo.description = item.getString("description");
                            }
                            if (item.has("service_id") && !item.isNull("service_id")) {
                                orderInfo.serviceId = item.getInt("service_id");
                            }
                            if (item.has("service_name") && !item.isNull("service_name")) {
                                orderInfo.serviceName = item.getString("service_name");
                            }
                            if (item.has("document_id") && !item.isNull("document_id")) {
                                orderInfo.documentId = item.getInt("document_id");
                            }
                            if (item.has("document_path") && !item.isNull("document_path")) {
                                orderInfo.documentPath = item.getString("document_path");
                            }
                            if (item.has("document_url") && !item.isNull("document_url")) {
                                orderInfo.documentUrl = item.getString("document_url");
                            }
                            // The flags go through getBoolean. A non-null string other than true
                            // or false, in any case, still throws despite the null guard.
                            if (item.has("is_address_require") && !item.isNull("is_address_require")) {
                                orderInfo.isAddressRequire = item.getBoolean("is_address_require");
                            }
                            if (item.has("is_physical_product") && !item.isNull("is_physical_product")) {
                                orderInfo.isPhysicalProduct = item.getBoolean("is_physical_product");
                            }
                            if (item.has("purchased_by") && !item.isNull("purchased_by")) {
                                orderInfo.purchasedBy = item.getString("purchased_by");
                            }
                            if (item.has("icon") && !item.isNull("icon")) {
                                orderInfo.icon = item.getString("icon");
                            }
                            if (item.has("transaction_status") && !item.isNull("transaction_status")) {
                                orderInfo.transactionStatus = item.getString("transaction_status");
                            }
                            arrayList.add(orderInfo);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Returns action_data.message when action_data is an object. A failed envelope check, a
     * non-object action_data or a missing message gives the empty string. The code is the same as
     * parseResultMessage.
     */
    public static String parseActionMessage(String response) {
        String result = "";
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        // getJSONObject throws if action_data is an array or a plain value, and
                        // the catch leaves the result empty.
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        if (actionData.has("message")) {
                            result = actionData.getString("message");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reads action_data.random as a string. Returns the empty string when the envelope check
     * fails, action_data is not an object or random is absent.
     */
    public static String parseRandom(String response) {
        String result = "";
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        if (actionData.has("random")) {
                            result = actionData.getString("random");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns action_data.current_balance as a Double boxed from getDouble, so 125.5 or "125.50"
     * both give 125.5. Null means the balance was not found or could not be read, which callers
     * can tell apart from a real 0.0. The logic is the same as parseWalletBalance.
     */
    public static Double parseCurrentBalance(String response) {
        Double d = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        if (actionData.has("current_balance")) {
                            d = actionData.getDouble("current_balance");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return d;
    }

    /**
     * Reads the recharge array nested inside the action_data object and maps charge_type,
     * operator_name and discount into ExchangeRate items. Returns null unless recharge is present
     * and non-null, and an empty recharge array gives an empty list.
     */
    public static ArrayList<ExchangeRate> parseRechargeCharges(String response) {
        ArrayList<ExchangeRate> arrayList = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        // The list is created only after the recharge checks pass, so a missing or
                        // null recharge keeps the result null. A recharge value that is present
                        // but not an array gives an empty list.
                        if (actionData.has("recharge") && !actionData.isNull("recharge")) {
                            arrayList = new ArrayList<>();
                            JSONArray jsonArray = actionData.getJSONArray("recharge");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ExchangeRate exchangeRate = new ExchangeRate();
                                JSONObject item = jsonArray.getJSONObject(i);
                                if (item.has("charge_type")) {
                                    exchangeRate.chargeType = item.getString("charge_type");
                                }
                                if (item.has("operator_name")) {
                                    exchangeRate.operatorName = item.getString("operator_name");
                                }
                                if (item.has("discount")) {
                                    exchangeRate.discount = item.getDouble("discount");
                                }
                                arrayList.add(exchangeRate);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Returns action_data.vendor_message, or the empty string on a failed check, a missing key or
     * any exception.
     */
    public static String parseVendorMessage(String response) {
        String result = "";
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        if (actionData.has("vendor_message")) {
                            result = actionData.getString("vendor_message");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reads vendor_status the same way parseVendorMessage reads vendor_message. Each method parses
     * the response text on its own, so reading both values parses it twice.
     */
    public static String parseVendorStatus(String response) {
        String result = "";
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        if (actionData.has("vendor_status")) {
                            result = actionData.getString("vendor_status");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Maps action_data elements to StatementItem with renamed targets: mobile_number to name,
     * transaction_id to code, date to type, status to state and commission to balance. The
     * response is not null-checked, so a null argument fails inside the try and null is returned.
     */
    public static ArrayList<StatementItem> parseStatementItems(String response) {
        ArrayList<StatementItem> arrayList = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                if (responseData.has("action_data")) {
                    arrayList = new ArrayList<>();
                    JSONArray jsonArray = responseData.getJSONArray("action_data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        StatementItem statementItem = new StatementItem();
                        JSONObject item = jsonArray.getJSONObject(i);
                        if (item.has("record_id")) {
                            item.getInt("record_id");
                        }
                        if (item.has("mobile_number")) {
                            statementItem.name = item.getString("mobile_number");
                        }
                        if (item.has("operator_txn_id")) {
                            item.getString("operator_txn_id");
                        }
                        if (item.has("net_amount")) {
                            // net_amount is read with getInt but not stored. A fractional value is
                            // accepted and truncated, while a non-numeric one ends the loop.
                            item.getInt("net_amount");
                        }
                        if (item.has("transaction_id")) {
                            statementItem.code = item.getString("transaction_id");
                        }
                        if (item.has("date")) {
                            statementItem.type = item.getString("date");
                        }
                        if (item.has("user_name")) {
                            item.getString("user_name");
                        }
                        if (item.has("status")) {
                            statementItem.state = item.getString("status");
                        }
                        if (item.has("remark")) {
                            item.getString("remark");
                        }
                        if (item.has("amount")) {
                            statementItem.amount = item.getDouble("amount");
                        }
                        if (item.has("source")) {
                            item.getString("source");
                        }
                        if (item.has("commission")) {
                            // The commission value ends up in the balance field.
                            statementItem.balance = item.getDouble("commission");
                        }
                        if (item.has("rrn_number")) {
                            item.getString("rrn_number");
                        }
                        arrayList.add(statementItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Maps action_data elements to PosTransaction and keeps only those whose api_provider_name
     * matches apiProviderName. Neither argument is null-checked. A null response fails before the
     * list exists, so null is returned. A null apiProviderName fails on the first element, so an
     * empty list is returned.
     */
    public static ArrayList<PosTransaction> parsePosTransactions(String response, String apiProviderName) {
        ArrayList<PosTransaction> arrayList = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                if (responseData.has("action_data")) {
                    arrayList = new ArrayList<>();
                    JSONArray jsonArray = responseData.getJSONArray("action_data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PosTransaction posTransaction = new PosTransaction();
                        JSONObject item = jsonArray.getJSONObject(i);
                        // Every field of an element is read before the provider filter. An element
                        // with an unreadable field ends the loop, even if it belongs to another
                        // provider.
                        if (item.has("card_number")) {
                            posTransaction.cardNumber = item.getString("card_number");
                        }
                        if (item.has("tds")) {
                            posTransaction.tds = item.getDouble("tds");
                        }
                        if (item.has("transaction_id")) {
                            posTransaction.transactionId = item.getString("transaction_id");
                        }
                        if (item.has("date")) {
                            posTransaction.dateTime = item.getString("date");
                        }
                        if (item.has("user_name")) {
                            posTransaction.userName = item.getString("user_name");
                        }
                        if (item.has("status")) {
                            posTransaction.status = item.getString("status");
                        }
                        if (item.has("remark")) {
                            item.getString("remark");
                        }
                        if (item.has("amount")) {
                            posTransaction.amount = item.getDouble("amount");
                        }
                        if (item.has("source")) {
                            item.getString("source");
                        }
                        if (item.has("commission")) {
                            posTransaction.commission = item.getDouble("commission");
                        }
                        if (item.has("rrn_number")) {
                            posTransaction.rrn = item.getString("rrn_number");
                        }
                        if (item.has("customer_mobile")) {
                            posTransaction.mobileNumber = item.getString("customer_mobile");
                        }
                        if (item.has("api_provider_name")) {
                            posTransaction.apiProviderName = item.getString("api_provider_name");
                        }
                        if (item.has("batch_number")) {
                            posTransaction.batchNumber = item.getString("batch_number");
                        }
                        if (item.has("invoice_number")) {
                            posTransaction.invoiceNumber = item.getString("invoice_number");
                        }
                        if (item.has("card_type")) {
                            posTransaction.cardType = item.getString("card_type");
                        }
                        if (item.has("status_code")) {
                            posTransaction.statusCode = item.getString("status_code");
                        }
                        if (item.has("approval_code")) {
                            posTransaction.approvalCode = item.getString("approval_code");
                        }
                        if (item.has("application_identifier")) {
                            posTransaction.applicationIdentifier = item.getString("application_identifier");
                        }
                        if (item.has("application_name")) {
                            posTransaction.applicationName = item.getString("application_name");
                        }
                        if (item.has("message")) {
                            posTransaction.message = item.getString("message");
                        }
                        if (item.has("b2b_user_business_name")) {
                            posTransaction.b2bUserBusinessName = item.getString("b2b_user_business_name");
                        }
                        if (item.has("comp_code")) {
                            posTransaction.compCode = item.getString("comp_code");
                        }
                        if (item.has("terminal_id")) {
                            posTransaction.terminalId = item.getString("terminal_id");
                        }
                        if (item.has("merchant_id")) {
                            posTransaction.merchantId = item.getString("merchant_id");
                        }
                        if (item.has("transaction_type")) {
                            posTransaction.transactionType = item.getString("transaction_type");
                        }
                        // Only transactions of the requested provider are kept
                        if (apiProviderName.compareToIgnoreCase(posTransaction.apiProviderName) == 0) {
                            // Reached when the names match ignoring case: for apiProviderName
                            // Alpha, an element with ALPHA is added and one with Beta is not.
                            arrayList.add(posTransaction);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Maps action_data elements to Complaint, storing inserted_on, complain_id,
     * complain_type_name, transaction_id, issue_name, comments, status_name and resolution. The
     * type, issue and status ids and inserted_by are read but not kept, and a failing read among
     * them still ends the loop.
     */
    public static ArrayList<Complaint> parseComplaints(String response) {
        ArrayList<Complaint> arrayList = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        arrayList = new ArrayList<>();
                        JSONArray jsonArray = responseData.getJSONArray("action_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Complaint complaint = new Complaint();
                            JSONObject item = jsonArray.getJSONObject(i);
                            if (item.has("inserted_on")) {
                                complaint.insertedOn = item.getString("inserted_on");
                            }
                            if (item.has("complain_id")) {
                                complaint.complainId = item.getString("complain_id");
                            }
                            if (item.has("complain_type_id")) {
                                item.getString("complain_type_id");
                            }
                            if (item.has("complain_type_name")) {
                                complaint.complainTypeName = item.getString("complain_type_name");
                            }
                            if (item.has("transaction_id")) {
                                complaint.transactionId = item.getString("transaction_id");
                            }
                            if (item.has("issue_id")) {
                                item.getString("issue_id");
                            }
                            if (item.has("issue_name")) {
                                complaint.issueName = item.getString("issue_name");
                            }
                            if (item.has("comments")) {
                                complaint.comments = item.getString("comments");
                            }
                            if (item.has("status_id")) {
                                item.getString("status_id");
                            }
                            if (item.has("status_name")) {
                                complaint.statusName = item.getString("status_name");
                            }
                            if (item.has("resolution")) {
                                complaint.resolution = item.getString("resolution");
                            }
                            if (item.has("inserted_by")) {
                                item.getString("inserted_by");
                            }
                            arrayList.add(complaint);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Maps each complaint type into a ContactInfo, reusing its fields: complain_type_id goes to
     * name, complain_type_name to email and is_service to active. The response is not
     * null-checked, so a null argument fails inside the try and null is returned.
     */
    public static ArrayList<ContactInfo> parseComplaintTypes(String response) {
        ArrayList<ContactInfo> arrayList = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                if (responseData.has("action_data")) {
                    arrayList = new ArrayList<>();
                    JSONArray jsonArray = responseData.getJSONArray("action_data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ContactInfo contactInfo = new ContactInfo();
                        JSONObject item = jsonArray.getJSONObject(i);
                        if (item.has("complain_type_id")) {
                            contactInfo.name = item.getString("complain_type_id");
                        }
                        if (item.has("complain_type_name")) {
                            contactInfo.email = item.getString("complain_type_name");
                        }
                        if (item.has("is_service")) {
                            contactInfo.active = item.getBoolean("is_service");
                        }
                        arrayList.add(contactInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Maps complaint issues into CardInfo, keeping complain_type_id, issue_id, issue_name and
     * service_id. complain_type_name and service_name are read and dropped. Like
     * parseComplaintTypes, it has no null check on the response.
     */
    public static ArrayList<CardInfo> parseComplaintIssues(String response) {
        ArrayList<CardInfo> arrayList = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                if (responseData.has("action_data")) {
                    arrayList = new ArrayList<>();
                    JSONArray jsonArray = responseData.getJSONArray("action_data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CardInfo cardInfo = new CardInfo();
                        JSONObject item = jsonArray.getJSONObject(i);
                        if (item.has("complain_type_id")) {
                            cardInfo.complainTypeId = item.getString("complain_type_id");
                        }
                        if (item.has("complain_type_name")) {
                            item.getString("complain_type_name");
                        }
                        if (item.has("issue_id")) {
                            cardInfo.issueId = item.getString("issue_id");
                        }
                        if (item.has("issue_name")) {
                            cardInfo.issueName = item.getString("issue_name");
                        }
                        if (item.has("service_id")) {
                            cardInfo.serviceId = item.getString("service_id");
                        }
                        if (item.has("service_name")) {
                            item.getString("service_name");
                        }
                        arrayList.add(cardInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Returns action_data.token. The empty string covers every failure: a null response, a failed
     * envelope check, a non-object action_data or a missing token.
     */
    public static String parseToken(String response) {
        String result = "";
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        if (actionData.has("token")) {
                            result = actionData.getString("token");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Maps the saved bank accounts into CustomerInfo. imps_available, neft_available and
     * account_verification_available are read as strings here, whereas parseBanks reads the same
     * keys with getBoolean, so the two models hold them in different types.
     */
    public static ArrayList<CustomerInfo> parseUserBanks(String response) {
        ArrayList<CustomerInfo> arrayList = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        arrayList = new ArrayList<>();
                        JSONArray jsonArray = responseData.getJSONArray("action_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CustomerInfo customerInfo = new CustomerInfo();
                            JSONObject item = jsonArray.getJSONObject(i);
                            if (item.has("bank_name")) {
                                customerInfo.bankName = item.getString("bank_name");
                            }
                            if (item.has("branch")) {
                                customerInfo.branch = item.getString("branch");
                            }
                            if (item.has("account_name")) {
                                customerInfo.accountName = item.getString("account_name");
                            }
                            if (item.has("account_number")) {
                                customerInfo.accountNumber = item.getString("account_number");
                            }
                            if (item.has("ifsc_code")) {
                                customerInfo.ifscCode = item.getString("ifsc_code");
                            }
                            if (item.has("bank_id")) {
                                customerInfo.bankId = item.getString("bank_id");
                            }
                            if (item.has("is_preferred_bank")) {
                                // is_preferred_bank is read as a boolean and user_bank_id below as
                                // an int. A value of another kind throws and ends the loop with
                                // the accounts parsed so far.
                                customerInfo.isPreferredBank = item.getBoolean("is_preferred_bank");
                            }
                            if (item.has("preferred_sequence_order")) {
                                customerInfo.preferredSequenceOrder = item.getString("preferred_sequence_order");
                            }
                            if (item.has("user_bank_id")) {
                                customerInfo.userBankId = item.getInt("user_bank_id");
                            }
                            if (item.has("status")) {
                                customerInfo.status = item.getString("status");
                            }
                            if (item.has("imps_available")) {
                                customerInfo.impsAvailable = item.getString("imps_available");
                            }
                            if (item.has("neft_available")) {
                                customerInfo.neftAvailable = item.getString("neft_available");
                            }
                            if (item.has("account_verification_available")) {
                                customerInfo.accountVerificationAvailable = item.getString("account_verification_available");
                            }
                            arrayList.add(customerInfo);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Fills a UserProfile from the action_data object. The profile is created as soon as
     * action_data is known to exist, so a failure in any later read still returns a non-null,
     * partly filled profile. A null response, unparseable text, a failed envelope check or a
     * missing action_data gives null.
     */
    public static UserProfile parseUserProfile(String response) {
        UserProfile userProfile = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        userProfile = new UserProfile();
                        // If action_data is not an object, this throws and the freshly created,
                        // empty profile is returned.
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        if (actionData.has("user_id")) {
                            userProfile.userId = actionData.getString("user_id");
                        }
                        if (actionData.has("first_name")) {
                            userProfile.firstName = actionData.getString("first_name");
                        }
                        if (actionData.has("last_name")) {
                            userProfile.lastName = actionData.getString("last_name");
                        }
                        if (actionData.has("email")) {
                            userProfile.email = actionData.getString("email");
                        }
                        if (actionData.has("mobile")) {
                            userProfile.mobile = actionData.getString("mobile");
                        }
                        if (actionData.has("comp_code")) {
                            userProfile.compCode = actionData.getString("comp_code");
                        }
                        if (actionData.has("balance")) {
                            // balance is a double and coins below is an int, so a fractional coins
                            // value is truncated by getInt: 12.9 becomes 12.
                            userProfile.balance = actionData.getDouble("balance");
                        }
                        if (actionData.has("coins")) {
                            userProfile.coins = actionData.getInt("coins");
                        }
                        if (actionData.has("user_type_id")) {
                            userProfile.userTypeId = actionData.getInt("user_type_id");
                        }
                        if (actionData.has("is_kyc_complete")) {
                            userProfile.isKycComplete = actionData.getBoolean("is_kyc_complete");
                            // verified mirrors isKycComplete and is assigned only when
                            // is_kyc_complete is present, so a response without that key leaves
                            // both fields as the new profile had them.
                            userProfile.verified = userProfile.isKycComplete;
                        }
                        // Only rating_id and status are null-guarded. A JSON null on any other key aborts the
                        // parse, and the profile is returned with the fields set up to that point.
                        if (actionData.has("rating_id") && !actionData.isNull("rating_id")) {
                            userProfile.ratingId = actionData.getInt("rating_id");
                        }
                        if (actionData.has("user_type")) {
                            userProfile.userType = actionData.getString("user_type");
                        }
                        if (actionData.has("state_id")) {
                            userProfile.stateId = actionData.getString("state_id");
                        }
                        if (actionData.has("longitude")) {
                            userProfile.longitude = actionData.getString("longitude");
                        }
                        if (actionData.has("latitude")) {
                            userProfile.latitude = actionData.getString("latitude");
                        }
                        // The account status (0 = not yet activated); null-guarded like rating_id.
                        if (actionData.has("status") && !actionData.isNull("status")) {
                            userProfile.status = actionData.getInt("status");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userProfile;
    }

    /**
     * Reports whether the mobile number (isMobile true) or the email (isMobile false) is verified,
     * reading action_data.mobile.isverified or action_data.email.isverified. Anything missing or
     * unreadable gives false. For example, {"mobile":{"isverified":true}} with isMobile false
     * gives false because there is no email object.
     */
    public static boolean parseVerification(String response, boolean isMobile) {
        boolean verified = false;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        if (isMobile) {
                            if (actionData.has("mobile")) {
                                // A mobile entry without isverified, or with a non-boolean value,
                                // throws, and verified stays false instead of the exception
                                // reaching the caller.
                                verified = actionData.getJSONObject("mobile").getBoolean("isverified");
                            }
                        } else if (actionData.has("email")) {
                            verified = actionData.getJSONObject("email").getBoolean("isverified");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return verified;
    }

    /**
     * Returns completed_on from the first element of the action_data array, or null when that
     * element lacks it or holds JSON null. An empty array makes getJSONObject(0) throw, which is
     * caught and also gives null.
     */
    public static String parseFirstCompletedOn(String response) {
        String result = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        // Only index 0 is examined, and later elements are ignored even when the
                        // first lacks completed_on. parseLastCompletedOn, by contrast, scans every
                        // element.
                        JSONObject item = responseData.getJSONArray("action_data").getJSONObject(0);
                        if (item.has("completed_on") && !item.isNull("completed_on")) {
                            result = item.getString("completed_on");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns action_data itself read with getString, for responses whose payload is a plain
     * string. The code is the same as parseActionData, and the result is the empty string when the
     * envelope check fails, the key is absent or the read throws.
     */
    public static String parseActionDataString(String response) {
        String result = "";
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        result = responseData.getString("action_data");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reads the action_data object into a UserInfo whose fields carry other values: ifsc_code in
     * id, ecollection_account_number in title, beneficiary_name in subtitle and cdm_bank_name in
     * imageUrl. The other keys are read but not stored. Returns the UserInfo from inside the try
     * on success, the partly filled UserInfo from the catch on failure, and null for a null
     * response or a failed envelope or action_data check.
     */
    public static UserInfo parseCdmDetails(String response) {
        if (response != null) {
            UserInfo userInfo = null;
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        // The UserInfo is created before action_data is read as an object, so a
                        // non-object action_data returns this empty UserInfo through the catch.
                        userInfo = new UserInfo();
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        if (actionData.has("cdm_id")) {
                            actionData.getString("cdm_id");
                        }
                        if (actionData.has("user_id")) {
                            actionData.getString("user_id");
                        }
                        if (actionData.has("cdm_code")) {
                            actionData.getString("cdm_code");
                        }
                        if (actionData.has("ecollection_code")) {
                            actionData.getString("ecollection_code");
                        }
                        if (actionData.has("payer_account_number")) {
                            actionData.getString("payer_account_number");
                        }
                        if (actionData.has("customer_account_number")) {
                            actionData.getString("customer_account_number");
                        }
                        if (actionData.has("ifsc_code")) {
                            userInfo.id = actionData.getString("ifsc_code");
                        }
                        if (actionData.has("ecollection_account_number")) {
                            userInfo.title = actionData.getString("ecollection_account_number");
                        }
                        if (actionData.has("cdm_account_number")) {
                            actionData.getString("cdm_account_number");
                        }
                        if (actionData.has("beneficiary_name")) {
                            userInfo.subtitle = actionData.getString("beneficiary_name");
                        }
                        if (actionData.has("cdm_bank_name")) {
                            userInfo.imageUrl = actionData.getString("cdm_bank_name");
                        }
                        return userInfo;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike most methods here, the catch returns directly. userInfo is null when the
                // failure came before it was created, for example with unparseable text.
                return userInfo;
            }
        }
        // Reached for a null response, and when the envelope or action_data check fails without an
        // exception.
        return null;
    }

    /**
     * True only when service_response_code is present, non-null and reads as 200 through getInt.
     * The payload is not inspected, so a 200 response with no service_response_data still counts
     * as success, while a code such as 201 gives false.
     */
    public static boolean isSuccess(String response) {
        boolean success = false;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200) {
                    success = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Returns action_data read with getBoolean, so true, false or the strings "true" and "false"
     * in any case. Anything else, or any failed check, gives false, which callers cannot tell
     * apart from a real false. The code is the same as parseActionStatus.
     */
    public static boolean parseActionFlag(String response) {
        boolean flag = false;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        flag = responseData.getBoolean("action_data");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * The logic is identical to parseActionDataString: it returns action_data through getString,
     * or the empty string when the envelope check fails, the key is missing or the read throws.
     */
    public static String parseActionData(String response) {
        String result = "";
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        result = responseData.getString("action_data");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Maps action_data elements to AccountStatement and keeps only those whose mode, trimmed and
     * compared ignoring case, equals Deposit. An element with mode " deposit " is kept, and one
     * with Withdrawal or with no mode is dropped. parseWithdrawals uses the same mapping and
     * differs only in the mode it keeps. The response is not null-checked.
     */
    public static ArrayList<AccountStatement> parseDeposits(String response) {
        ArrayList<AccountStatement> arrayList = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                if (responseData.has("action_data")) {
                    arrayList = new ArrayList<>();
                    JSONArray jsonArray = responseData.getJSONArray("action_data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AccountStatement accountStatement = new AccountStatement();
                        JSONObject item = jsonArray.getJSONObject(i);
                        // mode is read here and again in the filter below. If reading it throws,
                        // that happens before any field of the element is set, and the loop ends.
                        if (item.has("mode")) {
                            item.getString("mode");
                        }
                        if (item.has("remarks")) {
                            accountStatement.remark = item.getString("remarks");
                        }
                        if (item.has("amount")) {
                            accountStatement.amount = item.getDouble("amount");
                        }
                        if (item.has("transaction_id")) {
                            accountStatement.transactionId = item.getString("transaction_id");
                        }
                        if (item.has("tran_date")) {
                            accountStatement.time = item.getString("tran_date");
                        }
                        // comments is the only null-guarded key. A JSON null there leaves comments
                        // unset, while a null in a numeric key such as amount throws and ends the
                        // loop.
                        if (item.has("comments") && !item.isNull("comments")) {
                            accountStatement.comments = item.getString("comments");
                        }
                        if (item.has("status_name")) {
                            accountStatement.status = item.getString("status_name");
                        }
                        if (item.has("pay_mode_name")) {
                            accountStatement.payModeName = item.getString("pay_mode_name");
                        }
                        if (item.has("service_charge")) {
                            accountStatement.serviceCharge = item.getDouble("service_charge");
                        }
                        // The filter runs after every field is read, so an element that would be
                        // dropped still ends the loop if one of its fields cannot be read.
                        if (item.has("mode") && item.getString("mode").trim().compareToIgnoreCase("Deposit") == 0) {
                            arrayList.add(accountStatement);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Returns the action_data object written back out as JSON text through toString, which gives
     * compact JSON whose key order need not match the input. An array or plain-value action_data
     * makes getJSONObject throw and gives the empty string.
     */
    public static String parseActionDataObject(String response) {
        String result = "";
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        result = responseData.getJSONObject("action_data").toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Maps action_data elements to AccountInfo: transaction_id goes into name, date into phone,
     * status into email, remark into address and amount into balance, and both withdraw_by and
     * deposit_mode feed currency. The response is not null-checked, and a failure returns the
     * entries added before it.
     */
    public static ArrayList<AccountInfo> parseWithdrawHistory(String response) {
        ArrayList<AccountInfo> arrayList = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                if (responseData.has("action_data")) {
                    arrayList = new ArrayList<>();
                    JSONArray jsonArray = responseData.getJSONArray("action_data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AccountInfo accountInfo = new AccountInfo();
                        JSONObject item = jsonArray.getJSONObject(i);
                        if (item.has("ref_id")) {
                            item.getString("ref_id");
                        }
                        if (item.has("withdraw_by")) {
                            accountInfo.currency = item.getString("withdraw_by");
                        }
                        // deposit_mode is read after withdraw_by and overwrites it. An element
                        // with withdraw_by "Bank" and deposit_mode "Cash" ends with currency
                        // "Cash".
                        if (item.has("deposit_mode")) {
                            accountInfo.currency = item.getString("deposit_mode");
                        }
                        if (item.has("transaction_id")) {
                            accountInfo.name = item.getString("transaction_id");
                        }
                        if (item.has("date")) {
                            accountInfo.phone = item.getString("date");
                        }
                        if (item.has("user_name")) {
                            item.getString("user_name");
                        }
                        if (item.has("status")) {
                            accountInfo.email = item.getString("status");
                        }
                        if (item.has("remark")) {
                            accountInfo.address = item.getString("remark");
                        }
                        if (item.has("amount")) {
                            accountInfo.balance = item.getDouble("amount");
                        }
                        if (item.has("source")) {
                            item.getString("source");
                        }
                        // isNull is true for a missing key as well as for a JSON null, so this
                        // test passes only when commission exists with a non-null value. The value
                        // is read but not stored.
                        if (!item.isNull("commission") && item.has("commission")) {
                            item.getInt("commission");
                        }
                        if (!item.isNull("rrn_number") && item.has("rrn_number")) {
                            item.getString("rrn_number");
                        }
                        arrayList.add(accountInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Reads the aeps array inside the action_data object into TransferInfo items holding
     * charge_type, amount_range and discount. The range is kept as the raw string and not split
     * into bounds. Returns null unless aeps is present and non-null.
     */
    public static ArrayList<TransferInfo> parseAepsCharges(String response) {
        ArrayList<TransferInfo> arrayList = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        if (actionData.has("aeps") && !actionData.isNull("aeps")) {
                            arrayList = new ArrayList<>();
                            JSONArray jsonArray = actionData.getJSONArray("aeps");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                TransferInfo transferInfo = new TransferInfo();
                                JSONObject item = jsonArray.getJSONObject(i);
                                if (item.has("charge_type")) {
                                    transferInfo.chargeType = item.getString("charge_type");
                                }
                                if (item.has("amount_range")) {
                                    transferInfo.amountRange = item.getString("amount_range");
                                }
                                if (item.has("discount")) {
                                    transferInfo.discount = item.getDouble("discount");
                                }
                                arrayList.add(transferInfo);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Performs the same lookup as parseCurrentBalance: action_data.current_balance as a Double, or
     * null when it is absent or unreadable.
     */
    public static Double parseWalletBalance(String response) {
        Double d = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        if (actionData.has("current_balance")) {
                            d = actionData.getDouble("current_balance");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return d;
    }

    /**
     * Maps the bank list into BankItem, reading neft_available, imps_available and
     * account_verification_available as booleans. A value such as "Y" throws and ends the loop
     * with the banks parsed so far.
     */
    public static ArrayList<BankItem> parseBanks(String response) {
        ArrayList<BankItem> arrayList = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        arrayList = new ArrayList<>();
                        JSONArray jsonArray = responseData.getJSONArray("action_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BankItem bankItem = new BankItem();
                            JSONObject item = jsonArray.getJSONObject(i);
                            if (item.has("bank_id")) {
                                bankItem.bankId = item.getString("bank_id");
                            }
                            if (item.has("bank_name")) {
                                // The chained assignment writes bank_name into both name and
                                // bankName, so the two fields hold the same string.
                                bankItem.name = bankItem.bankName = item.getString("bank_name");
                            }
                            if (item.has("ifsc_code")) {
                                bankItem.ifscCode = item.getString("ifsc_code");
                            }
                            if (item.has("neft_available")) {
                                bankItem.neftAvailable = item.getBoolean("neft_available");
                            }
                            if (item.has("imps_available")) {
                                bankItem.impsAvailable = item.getBoolean("imps_available");
                            }
                            if (item.has("account_verification_available")) {
                                bankItem.accountVerificationAvailable = item.getBoolean("account_verification_available");
                            }
                            arrayList.add(bankItem);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Returns a CoordinateInfo holding the wtb_500_24999 and wtb_25000_200000 values from the
     * action_data object; tax is read but not stored. The object is created only after action_data
     * reads as an object, so a non-object action_data gives null, and an unreadable value gives a
     * partly filled object.
     */
    public static CoordinateInfo parseWtbCharges(String response) {
        CoordinateInfo coordinateInfo = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        coordinateInfo = new CoordinateInfo();
                        if (actionData.has("wtb_500_24999")) {
                            coordinateInfo.wtb500To24999 = actionData.getDouble("wtb_500_24999");
                        }
                        if (actionData.has("wtb_25000_200000")) {
                            coordinateInfo.wtb25000To200000 = actionData.getDouble("wtb_25000_200000");
                        }
                        if (actionData.has("tax")) {
                            actionData.getDouble("tax");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return coordinateInfo;
    }

    /**
     * Reads the bbps array inside action_data into RechargeInfo items that carry category_name
     * where the other charge parsers carry an operator or range. Returns null unless bbps is
     * present and non-null.
     */
    public static ArrayList<RechargeInfo> parseBbpsCharges(String response) {
        ArrayList<RechargeInfo> arrayList = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        if (actionData.has("bbps") && !actionData.isNull("bbps")) {
                            arrayList = new ArrayList<>();
                            JSONArray jsonArray = actionData.getJSONArray("bbps");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                RechargeInfo rechargeInfo = new RechargeInfo();
                                JSONObject item = jsonArray.getJSONObject(i);
                                if (item.has("charge_type")) {
                                    rechargeInfo.chargeType = item.getString("charge_type");
                                }
                                if (item.has("category_name")) {
                                    rechargeInfo.categoryName = item.getString("category_name");
                                }
                                if (item.has("discount")) {
                                    rechargeInfo.discount = item.getDouble("discount");
                                }
                                arrayList.add(rechargeInfo);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * The code is the same as parseActionMessage: it returns action_data.message, or the empty
     * string when the message cannot be found.
     */
    public static String parseResultMessage(String response) {
        String result = "";
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        if (actionData.has("message")) {
                            result = actionData.getString("message");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Maps each action_data element to a Bank holding bank_id, bank_name and ifsc_code. Unlike
     * parseBanks, it has no null check on the response and reads no availability flags.
     */
    public static ArrayList<Bank> parseBankList(String response) {
        ArrayList<Bank> arrayList = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                if (responseData.has("action_data")) {
                    arrayList = new ArrayList<>();
                    JSONArray jsonArray = responseData.getJSONArray("action_data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Bank bank = new Bank();
                        JSONObject item = jsonArray.getJSONObject(i);
                        if (item.has("bank_id")) {
                            bank.bankId = item.getString("bank_id");
                        }
                        if (item.has("bank_name")) {
                            bank.bankName = item.getString("bank_name");
                        }
                        if (item.has("ifsc_code")) {
                            bank.ifscCode = item.getString("ifsc_code");
                        }
                        arrayList.add(bank);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Uses the same mapping as parseDeposits but keeps only elements whose trimmed mode equals
     * Withdrawal ignoring case, so WITHDRAWAL is kept and Withdraw is not. The response is not
     * null-checked.
     */
    public static ArrayList<AccountStatement> parseWithdrawals(String response) {
        ArrayList<AccountStatement> arrayList = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                if (responseData.has("action_data")) {
                    arrayList = new ArrayList<>();
                    JSONArray jsonArray = responseData.getJSONArray("action_data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AccountStatement accountStatement = new AccountStatement();
                        JSONObject item = jsonArray.getJSONObject(i);
                        if (item.has("mode")) {
                            item.getString("mode");
                        }
                        if (item.has("remarks")) {
                            accountStatement.remark = item.getString("remarks");
                        }
                        if (item.has("amount")) {
                            accountStatement.amount = item.getDouble("amount");
                        }
                        if (item.has("transaction_id")) {
                            accountStatement.transactionId = item.getString("transaction_id");
                        }
                        if (item.has("tran_date")) {
                            accountStatement.time = item.getString("tran_date");
                        }
                        if (item.has("comments") && !item.isNull("comments")) {
                            accountStatement.comments = item.getString("comments");
                        }
                        if (item.has("status_name")) {
                            accountStatement.status = item.getString("status_name");
                        }
                        if (item.has("pay_mode_name")) {
                            accountStatement.payModeName = item.getString("pay_mode_name");
                        }
                        if (item.has("service_charge")) {
                            accountStatement.serviceCharge = item.getDouble("service_charge");
                        }
                        // compareToIgnoreCase returns 0 only for an exact match when case is
                        // ignored, so prefixes and other spellings fail the test.
                        if (item.has("mode") && item.getString("mode").trim().compareToIgnoreCase("Withdrawal") == 0) {
                            arrayList.add(accountStatement);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * The code is the same as parseActionFlag: it returns action_data as a boolean, and false on
     * any failure or missing value.
     */
    public static boolean parseActionStatus(String response) {
        boolean flag = false;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        flag = responseData.getBoolean("action_data");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Maps action_data elements to NoticeInfo, keeping only circle_id and circle_name. The
     * operator, service, tds, id and commission keys are read but not stored, and a failing read
     * among them still ends the loop with the circles parsed so far.
     */
    public static ArrayList<NoticeInfo> parseCircles(String response) {
        ArrayList<NoticeInfo> arrayList = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        arrayList = new ArrayList<>();
                        JSONArray jsonArray = responseData.getJSONArray("action_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            NoticeInfo noticeInfo = new NoticeInfo();
                            JSONObject item = jsonArray.getJSONObject(i);
                            if (item.has("circle_id")) {
                                noticeInfo.circleId = item.getInt("circle_id");
                            }
                            if (item.has("circle_name")) {
                                noticeInfo.circleName = item.getString("circle_name");
                            }
                            if (item.has("operator_id")) {
                                item.getInt("operator_id");
                            }
                            if (item.has("operator_name")) {
                                item.getString("operator_name");
                            }
                            if (item.has("operator_short_code")) {
                                item.getString("operator_short_code");
                            }
                            if (item.has("service_id")) {
                                item.getInt("service_id");
                            }
                            if (item.has("service_name")) {
                                item.getString("service_name");
                            }
                            if (item.has("super_distributor_tds")) {
                                item.getString("super_distributor_tds");
                            }
                            if (item.has("master_distributor_tds")) {
                                item.getString("master_distributor_tds");
                            }
                            if (item.has("distributor_tds")) {
                                item.getString("distributor_tds");
                            }
                            if (item.has("agent_tds")) {
                                item.getString("agent_tds");
                            }
                            if (item.has("user_id")) {
                                item.getString("user_id");
                            }
                            if (item.has("super_distributor_id")) {
                                item.getString("super_distributor_id");
                            }
                            if (item.has("master_distributor_id")) {
                                item.getString("master_distributor_id");
                            }
                            if (item.has("distributor_id")) {
                                item.getString("distributor_id");
                            }
                            if (item.has("agent_id")) {
                                item.getString("agent_id");
                            }
                            if (item.has("super_distributor_commission")) {
                                item.getString("super_distributor_commission");
                            }
                            if (item.has("master_distributor_commission")) {
                                item.getString("master_distributor_commission");
                            }
                            if (item.has("distributor_commission")) {
                                item.getString("distributor_commission");
                            }
                            if (item.has("agent_commission")) {
                                item.getString("agent_commission");
                            }
                            arrayList.add(noticeInfo);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Maps each combo to InvoiceInfo, keeping product_ids and product_names as the raw strings
     * from the response without splitting them. Only coins is null-guarded, so a JSON null in
     * amount, combo_id, document_id or a boolean flag throws and ends the loop.
     */
    public static ArrayList<InvoiceInfo> parseCombos(String response) {
        ArrayList<InvoiceInfo> arrayList = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        arrayList = new ArrayList<>();
                        JSONArray jsonArray = responseData.getJSONArray("action_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            InvoiceInfo invoiceInfo = new InvoiceInfo();
                            JSONObject item = jsonArray.getJSONObject(i);
                            if (item.has("combo_id")) {
                                invoiceInfo.comboId = item.getInt("combo_id");
                            }
                            if (item.has("combo_name")) {
                                invoiceInfo.comboName = item.getString("combo_name");
                            }
                            if (item.has("coins") && !item.isNull("coins")) {
                                invoiceInfo.coins = item.getInt("coins");
                            }
                            if (item.has("amount")) {
                                invoiceInfo.amount = item.getDouble("amount");
                            }
                            if (item.has("product_ids")) {
                                invoiceInfo.productIds = item.getString("product_ids");
                            }
                            if (item.has("document_id")) {
                                invoiceInfo.documentId = item.getInt("document_id");
                            }
                            if (item.has("document_path")) {
                                invoiceInfo.documentPath = item.getString("document_path");
                            }
                            if (item.has("document_url")) {
                                invoiceInfo.documentUrl = item.getString("document_url");
                            }
                            if (item.has("product_names")) {
                                invoiceInfo.productNames = item.getString("product_names");
                            }
                            if (item.has("is_address_require")) {
                                invoiceInfo.isAddressRequire = item.getBoolean("is_address_require");
                            }
                            if (item.has("is_physical_product")) {
                                invoiceInfo.isPhysicalProduct = item.getBoolean("is_physical_product");
                            }
                            if (item.has("description")) {
                                invoiceInfo.description = item.getString("description");
                            }
                            arrayList.add(invoiceInfo);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Walks the whole action_data array and returns completed_on from the last element that has a
     * non-null value, because each match overwrites the previous one. For
     * [{completed_on:"d1"},{completed_on:null},{}] the result is "d1". If no element qualifies,
     * the result stays null.
     */
    public static String parseLastCompletedOn(String response) {
        String result = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONArray jsonArray = responseData.getJSONArray("action_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            // isNull also returns true for a missing key, so elements without
                            // completed_on are skipped instead of throwing.
                            if (!item.isNull("completed_on")) {
                                result = item.getString("completed_on");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns process_step_id from the last element of action_data, since each pass overwrites the
     * result. There is no has check, so an element lacking the key throws and the previous
     * element's value is returned. For [{process_step_id:"a"},{}] the result is "a", and an empty
     * array gives the empty string.
     */
    public static String parseProcessStepId(String response) {
        String result = "";
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONArray jsonArray = responseData.getJSONArray("action_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            result = jsonArray.getJSONObject(i).getString("process_step_id");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reads the dthconnection array inside action_data into ReviewInfo items. Besides the
     * charge_type, operator_name and discount found in the other charge parsers, it adds
     * settopbox_name and duration. Returns null unless dthconnection is present and non-null.
     */
    public static ArrayList<ReviewInfo> parseDthConnectionCharges(String response) {
        ArrayList<ReviewInfo> arrayList = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        if (actionData.has("dthconnection") && !actionData.isNull("dthconnection")) {
                            arrayList = new ArrayList<>();
                            JSONArray jsonArray = actionData.getJSONArray("dthconnection");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ReviewInfo reviewInfo = new ReviewInfo();
                                JSONObject item = jsonArray.getJSONObject(i);
                                if (item.has("charge_type")) {
                                    reviewInfo.chargeType = item.getString("charge_type");
                                }
                                if (item.has("operator_name")) {
                                    reviewInfo.operatorName = item.getString("operator_name");
                                }
                                if (item.has("discount")) {
                                    reviewInfo.discount = item.getDouble("discount");
                                }
                                if (item.has("settopbox_name")) {
                                    reviewInfo.settopboxName = item.getString("settopbox_name");
                                }
                                if (item.has("duration")) {
                                    reviewInfo.duration = item.getString("duration");
                                }
                                arrayList.add(reviewInfo);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Reads the dmt array inside action_data into BillInfo items. Besides charge_type,
     * amount_range and discount, it keeps channel. Returns null unless dmt is present and
     * non-null.
     */
    public static ArrayList<BillInfo> parseDmtCharges(String response) {
        ArrayList<BillInfo> arrayList = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        if (actionData.has("dmt") && !actionData.isNull("dmt")) {
                            arrayList = new ArrayList<>();
                            JSONArray jsonArray = actionData.getJSONArray("dmt");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                BillInfo billInfo = new BillInfo();
                                JSONObject item = jsonArray.getJSONObject(i);
                                if (item.has("charge_type")) {
                                    billInfo.chargeType = item.getString("charge_type");
                                }
                                if (item.has("amount_range")) {
                                    billInfo.amountRange = item.getString("amount_range");
                                }
                                if (item.has("channel")) {
                                    billInfo.channel = item.getString("channel");
                                }
                                if (item.has("discount")) {
                                    billInfo.discount = item.getDouble("discount");
                                }
                                arrayList.add(billInfo);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Maps each document entry into SettingsInfo: document_type_id goes into id, document_name
     * into name, document_url into type and is_rejected into active, so active is true for a
     * rejected document. status, stage and doc_status are read but not stored.
     */
    public static ArrayList<SettingsInfo> parseDocuments(String response) {
        ArrayList<SettingsInfo> arrayList = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        arrayList = new ArrayList<>();
                        JSONArray jsonArray = responseData.getJSONArray("action_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SettingsInfo settingsInfo = new SettingsInfo();
                            JSONObject item = jsonArray.getJSONObject(i);
                            if (item.has("document_type_id")) {
                                settingsInfo.id = item.getInt("document_type_id");
                            }
                            if (item.has("document_name")) {
                                settingsInfo.name = item.getString("document_name");
                            }
                            if (item.has("document_description")) {
                                settingsInfo.documentDescription = item.getString("document_description");
                            }
                            if (item.has("document_url")) {
                                settingsInfo.type = item.getString("document_url");
                            }
                            if (item.has("document_id")) {
                                settingsInfo.documentId = item.getInt("document_id");
                            }
                            if (item.has("is_rejected")) {
                                settingsInfo.active = item.getBoolean("is_rejected");
                            }
                            if (item.has("status")) {
                                item.getString("status");
                            }
                            if (item.has("stage")) {
                                item.getString("stage");
                            }
                            if (item.has("doc_status")) {
                                item.getString("doc_status");
                            }
                            arrayList.add(settingsInfo);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Reads action_data with getDouble and casts it to int, which truncates toward zero: 7.9 gives
     * 7 and -2.5 gives -2. Values beyond the int range saturate, so 3.0E10 becomes 2147483647.
     * Returns null, not 0, when the count is missing or unreadable.
     */
    public static Integer parseActionCount(String response) {
        Integer num = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        // The cast applies after getDouble, so a numeric string such as "12" also
                        // counts and gives 12.
                        num = (int) responseData.getDouble("action_data");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return num;
    }

    /**
     * Reads the error envelope, with the code test reversed: service_response_code must be present
     * and differ from 200, and service_response_error.action_data.message supplies the text. For
     * code 400 with {"service_response_error":{"action_data":{"message":"Invalid"}}} the result is
     * "Invalid". A 200 response, a missing code or a missing error object gives the empty string.
     */
    public static String parseErrorMessage(String response) {
        String result = "";
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing or null code fails the first tests, so a response without any code is
                // not treated as an error here.
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") != 200 && jsonObject.has("service_response_error") && !jsonObject.isNull("service_response_error")) {
                    JSONObject responseError = jsonObject.getJSONObject("service_response_error");
                    if (responseError.has("action_data") && !responseError.isNull("action_data")) {
                        JSONObject actionData = responseError.getJSONObject("action_data");
                        if (actionData.has("message")) {
                            result = actionData.getString("message");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Performs the same check as parseVerification one level deeper: the mobile or email object is
     * looked up inside action_data.item1. A missing item1, a missing sub-object or any failed read
     * gives false.
     */
    public static boolean parseItemVerification(String response, boolean isMobile) {
        boolean verified = false;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        if (actionData.has("item1")) {
                            JSONObject item1 = actionData.getJSONObject("item1");
                            if (isMobile) {
                                if (item1.has("mobile")) {
                                    verified = item1.getJSONObject("mobile").getBoolean("isverified");
                                }
                            } else if (item1.has("email")) {
                                verified = item1.getJSONObject("email").getBoolean("isverified");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return verified;
    }

    /**
     * Returns action_data.item2 read as a string. It returns null, not the empty string, when
     * item2 cannot be found. It reads the same action_data shape from which parseItemVerification
     * reads item1.
     */
    public static String parseItem2(String response) {
        String result = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        if (actionData.has("item2")) {
                            result = actionData.getString("item2");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Maps action_data elements to LedgerEntry, keeping debit, credit and balance as the raw
     * strings from dr, cr and balance, so no arithmetic is done here. service_name,
     * transaction_type, transaction_id, date and remark are also stored, and the other keys are
     * read and dropped. The response is not null-checked.
     */
    public static ArrayList<LedgerEntry> parseLedgerEntries(String response) {
        ArrayList<LedgerEntry> arrayList = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                if (responseData.has("action_data")) {
                    arrayList = new ArrayList<>();
                    JSONArray jsonArray = responseData.getJSONArray("action_data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        LedgerEntry ledgerEntry = new LedgerEntry();
                        JSONObject item = jsonArray.getJSONObject(i);
                        if (item.has("service_name")) {
                            ledgerEntry.service = item.getString("service_name");
                        }
                        if (item.has("transaction_type")) {
                            ledgerEntry.txnType = item.getString("transaction_type");
                        }
                        if (item.has("dr")) {
                            ledgerEntry.debit = item.getString("dr");
                        }
                        if (item.has("cr")) {
                            ledgerEntry.credit = item.getString("cr");
                        }
                        if (item.has("balance")) {
                            ledgerEntry.balance = item.getString("balance");
                        }
                        if (item.has("transaction_id")) {
                            ledgerEntry.transactionId = item.getString("transaction_id");
                        }
                        if (item.has("date")) {
                            ledgerEntry.time = item.getString("date");
                        }
                        if (item.has("user_name")) {
                            item.getString("user_name");
                        }
                        if (item.has("status")) {
                            item.getString("status");
                        }
                        if (item.has("remark")) {
                            ledgerEntry.remark = item.getString("remark");
                        }
                        // amount is read with getString here, while the other parsers read amount
                        // with getDouble.
                        if (item.has("amount")) {
                            item.getString("amount");
                        }
                        if (item.has("source")) {
                            item.getString("source");
                        }
                        if (item.has("commission")) {
                            item.getString("commission");
                        }
                        if (item.has("rrn_number")) {
                            item.getString("rrn_number");
                        }
                        arrayList.add(ledgerEntry);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Reads the matm array inside action_data into DealSheetItem values with charge_type,
     * amount_range and discount, the same shape parseAepsCharges reads from aeps. Returns null
     * unless matm is present and non-null.
     */
    public static ArrayList<DealSheetItem> parseMatmCharges(String response) {
        ArrayList<DealSheetItem> arrayList = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONObject actionData = responseData.getJSONObject("action_data");
                        if (actionData.has("matm") && !actionData.isNull("matm")) {
                            arrayList = new ArrayList<>();
                            JSONArray jsonArray = actionData.getJSONArray("matm");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                DealSheetItem dealSheetItem = new DealSheetItem();
                                JSONObject item = jsonArray.getJSONObject(i);
                                if (item.has("charge_type")) {
                                    dealSheetItem.chargeType = item.getString("charge_type");
                                }
                                if (item.has("amount_range")) {
                                    dealSheetItem.amountRange = item.getString("amount_range");
                                }
                                if (item.has("discount")) {
                                    dealSheetItem.discount = item.getDouble("discount");
                                }
                                arrayList.add(dealSheetItem);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Returns the circle_id and circle_name of the first action_data element, so callers get one
     * circle rather than a list. Returns null when the array is empty or any check fails.
     */
    public static NoticeInfo parseCircle(String response) {
        NoticeInfo noticeInfo = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONArray jsonArray = responseData.getJSONArray("action_data");
                        // The length check avoids the exception getJSONObject(0) would throw on an
                        // empty array, so an empty array returns null without printing a stack
                        // trace.
                        if (jsonArray.length() > 0) {
                            JSONObject item = jsonArray.getJSONObject(0);
                            noticeInfo = new NoticeInfo();
                            if (item.has("circle_id")) {
                                noticeInfo.circleId = item.getInt("circle_id");
                            }
                            if (item.has("circle_name")) {
                                noticeInfo.circleName = item.getString("circle_name");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return noticeInfo;
    }

    /**
     * Follows the same pattern as parseCircle for operators: it returns operator_id and
     * operator_name from the first action_data element, and null for an empty array.
     */
    public static LineItem parseOperator(String response) {
        LineItem lineItem = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        JSONArray jsonArray = responseData.getJSONArray("action_data");
                        if (jsonArray.length() > 0) {
                            JSONObject item = jsonArray.getJSONObject(0);
                            lineItem = new LineItem();
                            if (item.has("operator_id")) {
                                lineItem.operatorId = item.getInt("operator_id");
                            }
                            if (item.has("operator_name")) {
                                lineItem.operatorName = item.getString("operator_name");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lineItem;
    }

    /**
     * Maps recharge records to TransactionItem: mobile_number, amount and transaction_id keep
     * their names, recharge_on goes into date, status_name into status, operator_name into
     * operatorName and discount into commission. The recharge, status, operator and circle ids are
     * read with getInt and dropped. The response is not null-checked.
     */
    public static ArrayList<TransactionItem> parseRechargeHistory(String response) {
        ArrayList<TransactionItem> arrayList = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                if (responseData.has("action_data")) {
                    arrayList = new ArrayList<>();
                    JSONArray jsonArray = responseData.getJSONArray("action_data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        TransactionItem transactionItem = new TransactionItem();
                        JSONObject item = jsonArray.getJSONObject(i);
                        if (item.has("recharge_id")) {
                            item.getInt("recharge_id");
                        }
                        if (item.has("mobile_number")) {
                            transactionItem.mobileNumber = item.getString("mobile_number");
                        }
                        if (item.has("amount")) {
                            transactionItem.amount = item.getDouble("amount");
                        }
                        if (item.has("transaction_id")) {
                            transactionItem.transactionId = item.getString("transaction_id");
                        }
                        if (item.has("recharge_on")) {
                            transactionItem.date = item.getString("recharge_on");
                        }
                        if (item.has("status_id")) {
                            item.getInt("status_id");
                        }
                        if (item.has("status_name")) {
                            transactionItem.status = item.getString("status_name");
                        }
                        if (item.has("operator_id")) {
                            item.getInt("operator_id");
                        }
                        if (item.has("operator_name")) {
                            transactionItem.operatorName = item.getString("operator_name");
                        }
                        if (item.has("circle_id")) {
                            item.getInt("circle_id");
                        }
                        if (item.has("discount")) {
                            // The discount key supplies the commission field.
                            transactionItem.commission = item.getDouble("discount");
                        }
                        arrayList.add(transactionItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Maps notifications into WalletItem2, using several fields for other values: message goes
     * into operatorName, notification_image into circleName, title into mobile and service_name
     * into pincode. message and service_name are null-guarded, so a JSON null there leaves the
     * field unset and the loop continues.
     */
    public static ArrayList<WalletItem2> parseNotifications(String response) {
        ArrayList<WalletItem2> arrayList = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                if (responseData.has("action_data")) {
                    arrayList = new ArrayList<>();
                    JSONArray jsonArray = responseData.getJSONArray("action_data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        WalletItem2 walletItem2 = new WalletItem2();
                        JSONObject item = jsonArray.getJSONObject(i);
                        if (item.has("message") && !item.isNull("message")) {
                            walletItem2.operatorName = item.getString("message");
                        }
                        if (item.has("notification_message_id")) {
                            walletItem2.notificationMessageId = item.getInt("notification_message_id");
                        }
                        if (item.has("notification_image")) {
                            walletItem2.circleName = item.getString("notification_image");
                        }
                        if (item.has("notification_read_status")) {
                            // notification_read_status and is_promotional are read as booleans. A
                            // non-boolean value throws and ends the loop with the notifications
                            // parsed so far.
                            walletItem2.notificationReadStatus = item.getBoolean("notification_read_status");
                        }
                        if (item.has("title")) {
                            walletItem2.mobile = item.getString("title");
                        }
                        if (item.has("expire_on")) {
                            walletItem2.expireOn = item.getString("expire_on");
                        }
                        if (item.has("encrypted_id")) {
                            walletItem2.encryptedId = item.getString("encrypted_id");
                        }
                        if (item.has("is_promotional")) {
                            walletItem2.isPromotional = item.getBoolean("is_promotional");
                        }
                        if (item.has("service_name") && !item.isNull("service_name")) {
                            walletItem2.pincode = item.getString("service_name");
                        }
                        if (item.has("inserted_on")) {
                            walletItem2.insertedOn = item.getString("inserted_on");
                        }
                        arrayList.add(walletItem2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Maps each operator into a LineItem, keeping operator_id, operator_name and logo_url; the
     * short code, service, tds, id and commission keys between them are read and dropped. Because
     * logo_url is read last, a failing read among the dropped keys ends the loop before that
     * element's logo is stored or the element is added.
     */
    public static ArrayList<LineItem> parseOperators(String response) {
        ArrayList<LineItem> arrayList = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code") && jsonObject.getInt("service_response_code") == 200 && jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                    JSONObject responseData = jsonObject.getJSONObject("service_response_data");
                    if (responseData.has("action_data")) {
                        arrayList = new ArrayList<>();
                        JSONArray jsonArray = responseData.getJSONArray("action_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            LineItem lineItem = new LineItem();
                            JSONObject item = jsonArray.getJSONObject(i);
                            if (item.has("operator_id")) {
                                lineItem.operatorId = item.getInt("operator_id");
                            }
                            if (item.has("operator_name")) {
                                lineItem.operatorName = item.getString("operator_name");
                            }
                            if (item.has("operator_short_code")) {
                                item.getString("operator_short_code");
                            }
                            if (item.has("service_name")) {
                                item.getString("service_name");
                            }
                            if (item.has("service_id")) {
                                item.getInt("service_id");
                            }
                            if (item.has("super_distributor_tds")) {
                                item.getString("super_distributor_tds");
                            }
                            if (item.has("master_distributor_tds")) {
                                item.getString("master_distributor_tds");
                            }
                            if (item.has("distributor_tds")) {
                                item.getString("distributor_tds");
                            }
                            if (item.has("agent_tds")) {
                                item.getString("agent_tds");
                            }
                            if (item.has("user_id")) {
                                item.getString("user_id");
                            }
                            if (item.has("super_distributor_id")) {
                                item.getString("super_distributor_id");
                            }
                            if (item.has("master_distributor_id")) {
                                item.getString("master_distributor_id");
                            }
                            if (item.has("distributor_id")) {
                                item.getString("distributor_id");
                            }
                            if (item.has("agent_id")) {
                                item.getString("agent_id");
                            }
                            if (item.has("super_distributor_commission")) {
                                item.getString("super_distributor_commission");
                            }
                            if (item.has("master_distributor_commission")) {
                                item.getString("master_distributor_commission");
                            }
                            if (item.has("distributor_commission")) {
                                item.getString("distributor_commission");
                            }
                            if (item.has("agent_commission")) {
                                item.getString("agent_commission");
                            }
                            if (item.has("logo_url")) {
                                lineItem.logoUrl = item.getString("logo_url");
                            }
                            arrayList.add(lineItem);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }
}
