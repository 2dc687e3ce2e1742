/*
 * Static helpers that each take a raw service reply string, parse it into a fresh JSONObject and
 * pull out one value or one list of model objects. Most methods follow the same path:
 * service_response_code must be present, not null and equal to 200, and then the
 * service_response_data object's action_data entry is read as a string, an object or an array
 * depending on the method. getErrorMessage alone takes the non-200 branch and reads
 * service_response_error instead. Methods share no state, so they can be called in any order on
 * the same string. Each method catches and prints exceptions and returns a default instead: false,
 * an empty string, 0.0 or null, depending on the method.
 */
package app.service.response2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model2.AddressDetails;
import app.model2.BankItem;
import app.model2.BeneficiaryItem;
import app.model2.Complaint;
import app.model2.ParcelableItem;
import app.model2.PersonName;
import app.model2.ServiceResult;
import app.model2.TransactionDetail;
import app.model2.TransactionItem;

/**
 * The response sent by services is in the format:-
 * {
 * 	"service_response_code":200,
 * 	"service_response_data":{
 * 		"action_data":{
 * 	    }
 * 	},
 * 	"service_response_error":{
 * 		"action_data":"..."
 * 	}
 * }
 *
 * The action_data field is returned by the web service in different formats.
 * Sometimes it is a json object, sometimes a json array and sometimes a direct string.
 */

public class ServiceResponseParser {

    /**
     * Checks if response code for the service response is 200 OK.
     *
     * @param jsonString The response string
     * @return true if response code was 200
     */
    public static boolean isSuccessResponse(String jsonString) {
        // Starts false, so a null string, an unparseable body, a missing or null code, or any code
        // other than 200 all report failure. For example, a code of 201 gives false.
        boolean isSuccess = false;
        // Null is screened out here rather than passed to the JSONObject constructor, so a null
        // reply returns false without printing a stack trace.
        if (jsonString != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                // has alone is not enough, because a key holding JSON null still counts as
                // present. The isNull test keeps getInt from being called on a null code.
                if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                    // getInt also accepts a numeric string, so a quoted "200" counts as success. A
                    // non-numeric value throws and is caught below, which leaves false.
                    int statusCode = jsonObj.getInt("service_response_code");
                    isSuccess = statusCode == 200;
                }
            } catch (Exception e) {
                // A parse or conversion failure is only printed, and the method still returns
                // normally. isSuccess is false at every point that can throw, so the result is
                // false.
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Returns action_data from a successful reply as a plain string, for services that send a bare
     * value there. A non-200 code, a missing data object, a missing action_data or any parse error
     * all leave the empty string, so an empty result cannot be told apart from a real empty value.
     */
    public static String getActionData(String jsonString) {
        String actionData = "";
        try {
            // There is no null guard here, unlike isSuccessResponse. Whatever the constructor
            // throws on a null or malformed string lands in the catch, and the empty string is
            // returned.
            JSONObject jsonObj = new JSONObject(jsonString);
            int statusCode;
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                statusCode = jsonObj.getInt("service_response_code");

                // Only code 200 goes on to read data. Text from error replies is read through
                // getErrorMessage instead.
                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    // service_response_data must be a JSON object. getJSONObject throws on a
                    // string or array value, which ends in the catch with the empty string.
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");
                    // responseDataObj stays null when service_response_data is absent or JSON
                    // null, and this null test keeps has from being called on it.
                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        actionData = responseDataObj.getString("action_data");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return actionData;
    }

    /**
     * Takes the same path as getActionData, but action_data must be a JSON object, which is
     * serialized back to JSON text so the caller can parse it again. For example, action_data
     * {"limit":5} yields the string {"limit":5}. An array or plain string there throws, and the
     * empty string comes back.
     */
    public static String getActionDataJson(String jsonString) {
        // The empty string is also the failure result, so callers that parse this text should test
        // for it first.
        String actionData = "";
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            int statusCode;
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                statusCode = jsonObj.getInt("service_response_code");

                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");
                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        // getJSONObject rejects a JSON null value as well, so an action_data of
                        // null also ends in the catch.
                        JSONObject actionDataJson = responseDataObj.getJSONObject("action_data");
                        // The no-argument toString writes compact JSON with no indentation or line
                        // breaks.
                        actionData = actionDataJson.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return actionData;
    }

    /**
     * Builds one BankItem for each element of the action_data array, setting each field only when
     * its key is present. Returns null for a null string, a non-200 or unparseable reply, or
     * missing data. Otherwise it returns a list, which may be empty or may hold only the elements
     * read before a failure.
     */
    public static ArrayList<BankItem> parseBankList(String jsonString) {
        ArrayList<BankItem> bankList = null;
        // Null input returns null straight away, so callers must check for null as well as for an
        // empty list.
        if (jsonString != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                    int statusCode = jsonObj.getInt("service_response_code");
                    if (statusCode == 200) {
                        JSONObject responseDataObj = null;
                        if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                            responseDataObj = jsonObj.getJSONObject("service_response_data");

                        if (responseDataObj != null && responseDataObj.has("action_data")) {
                            // The list is created before action_data is read as an array. If
                            // action_data is not an array, the throw comes after this point, so
                            // the method returns an empty list rather than null.
                            bankList = new ArrayList<BankItem>();
                            JSONArray bankListArray = responseDataObj.getJSONArray("action_data");
                            // The loop has no catch for single elements, so one bad element stops
                            // it. Take three elements where the second has neft_available set to
                            // "yes": getBoolean throws, the first BankItem is already in the list
                            // and the third is never read, so a one-item list is returned.
                            for (int i = 0; i < bankListArray.length(); i++) {
                                BankItem bankItem = new BankItem();
                                // getJSONObject throws when an element is not an object, for
                                // example a bare bank name string, and that also ends the loop.
                                JSONObject bankJson = bankListArray.getJSONObject(i);
                                // Each field is optional. A missing key leaves the BankItem field
                                // at whatever the BankItem constructor sets. The key bank_logo is
                                // stored into image and ifsc_code into ifsc.
                                if (bankJson.has("bank_id")) {
                                    bankItem.bankId = bankJson.getString("bank_id");
                                }
                                if (bankJson.has("bank_name")) {
                                    bankItem.name = bankJson.getString("bank_name");
                                }
                                if (bankJson.has("bank_logo")) {
                                    bankItem.image = bankJson.getString("bank_logo");
                                }
                                if (bankJson.has("ifsc_code")) {
                                    bankItem.ifsc = bankJson.getString("ifsc_code");
                                }
                                if (bankJson.has("neft_available")) {
                                    // getBoolean accepts a JSON boolean or the strings true and
                                    // false in any letter case. Any other value throws and stops
                                    // the loop here.
                                    bankItem.neftAvailable = bankJson.getBoolean("neft_available");
                                }
                                if (bankJson.has("imps_available")) {
                                    bankItem.impsAvailable = bankJson.getBoolean("imps_available");
                                }
                                if (bankJson.has("account_verification_available")) {
                                    bankItem.accountVerificationAvailable = bankJson.getBoolean("account_verification_available");
                                }
                                // Items are appended in array order, so the list keeps the order
                                // the service sent.
                                bankList.add(bankItem);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bankList;
    }

    /**
     * Reads beneficiary_id from the action_data object of a successful reply. Returns null when
     * the reply fails, action_data is missing or is not an object, or the key is absent.
     */
    public static String getBeneficiaryId(String jsonString) {
        String beneficiaryId = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                int statusCode = jsonObj.getInt("service_response_code");
                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");

                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        // action_data must be an object here. An array or string value throws, and
                        // the null default is returned.
                        JSONObject actionDataObj = responseDataObj.getJSONObject("action_data");
                        if (actionDataObj.has("beneficiary_id"))
                            beneficiaryId = actionDataObj.getString("beneficiary_id");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beneficiaryId;
    }

    /**
     * Turns the action_data array into ParcelableItem entries, each with a label, a priority and a
     * numeric id. Null means the reply could not be read or was not a 200 carrying action_data. An
     * empty list means the array was empty, was not an array, or its first element failed.
     */
    public static ArrayList<ParcelableItem> parseChannelList(String jsonString) {
        ArrayList<ParcelableItem> channelsList = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                int statusCode = jsonObj.getInt("service_response_code");
                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");

                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        // The list exists before getJSONArray runs, so an object or string in
                        // action_data gives an empty list instead of null.
                        channelsList = new ArrayList<ParcelableItem>();
                        JSONArray channelDataArray = responseDataObj.getJSONArray("action_data");
                        for (int i = 0; i < channelDataArray.length(); i++) {
                            ParcelableItem channel = new ParcelableItem();
                            JSONObject channelObj = channelDataArray.getJSONObject(i);
                            if (channelObj.has("channel_name")) {
                                channel.label = channelObj.getString("channel_name");
                            }
                            if (channelObj.has("priority")) {
                                // priority and channel_id go through getInt, which accepts numbers
                                // and numeric strings. A fractional number is cut to its integer
                                // part, so a priority of 2.7 is stored as 2. A non-numeric value
                                // stops the whole loop.
                                channel.priority = channelObj.getInt("priority");
                            }
                            if (channelObj.has("channel_id")) {
                                channel.id = channelObj.getInt("channel_id");
                            }
                            // Elements keep the order the service sent. Nothing here sorts them by
                            // priority.
                            channelsList.add(channel);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelsList;
    }

    /**
     * Returns next_channel from the action_data object, or null when the reply fails or the key is
     * absent. A key that holds JSON null is still passed to getString. So, unlike
     * getNextChannelIfPresent, this method does not treat a null value as absent.
     */
    public static String getNextChannel(String jsonString) {
        String nextChannel = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                int statusCode = jsonObj.getInt("service_response_code");
                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");

                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        JSONObject actionDataObj = responseDataObj.getJSONObject("action_data");
                        if (actionDataObj.has("next_channel"))
                            nextChannel = actionDataObj.getString("next_channel");
                    }
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
        return nextChannel;
    }

    /**
     * Returns the transaction_id of the first entry in action_data.list_transactions. Later
     * entries are ignored: for a list with ids T1 then T2, the result is T1. An empty array, a
     * missing list or a failed reply leave null.
     */
    public static String getTransactionId(String jsonString) {
        String transactionId = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                int statusCode = jsonObj.getInt("service_response_code");
                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");
                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        JSONObject actionDataObj = responseDataObj.getJSONObject("action_data");
                        if (actionDataObj.has("list_transactions")) {
                            JSONArray list_transactions = actionDataObj.getJSONArray("list_transactions");
                            JSONObject temp;
                            // The length test keeps getJSONObject(0) from running on an empty
                            // array, where it would throw. The result would be null either way,
                            // but this path prints no stack trace.
                            if (list_transactions.length() > 0) {
                                temp = list_transactions.getJSONObject(0);
                                if (temp.has("transaction_id")) {
                                    transactionId = temp.getString("transaction_id");
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
        return transactionId;
    }

    /**
     * Reads applicable_service_charge from the action_data object as a double. getDouble accepts a
     * number or a numeric string such as "10.5".
     */
    public static double getServiceCharge(String jsonString) {
        // 0.0 is returned for a failed reply, a missing key or a non-numeric value, so a zero
        // result cannot be told apart from a real zero charge.
        double serviceCharge = 0.0D;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                int statusCode = jsonObj.getInt("service_response_code");
                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");

                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        JSONObject actionDataObj = responseDataObj.getJSONObject("action_data");
                        if (actionDataObj.has("applicable_service_charge"))
                            serviceCharge = actionDataObj.getDouble("applicable_service_charge");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serviceCharge;
    }

    /**
     * Builds a TransactionItem for each element of action_data. Each key that is present is copied
     * into the field named on its line, and the other fields keep the TransactionItem defaults.
     * Null means no list could be started. A partly filled list means an element failed to
     * convert: the exception leaves the loop, but the list built so far is still returned.
     */
    public static ArrayList<TransactionItem> parseTransactionDetails(String jsonStr) {
        ArrayList<TransactionItem> transactionList = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                int statusCode = jsonObj.getInt("service_response_code");
                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");

                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        // The list is created before getJSONArray runs, so a non-array action_data
                        // yields an empty list instead of null.
                        transactionList = new ArrayList<TransactionItem>();
                        JSONArray transactionListArray = responseDataObj.getJSONArray("action_data");

                        int resultCount = transactionListArray.length();//number of results delivered in the current request
                        for (int i = 0; i < resultCount; i++) {
                            TransactionItem transItem = new TransactionItem();
                            JSONObject transJSON = transactionListArray.getJSONObject(i);

                            if (transJSON.has("transaction_id")) {
                                transItem.transactionId = transJSON.getString("transaction_id");
                            }
                            if (transJSON.has("amount")) {
                                // amount and service_charge are read as doubles. discount and all
                                // commission and TDS values are kept as strings exactly as sent,
                                // and no arithmetic is done on them here.
                                transItem.amount = transJSON.getDouble("amount");
                            }
                            if (transJSON.has("inserted_on")) {
                                transItem.dateTime = transJSON.getString("inserted_on");
                            }
                            if (transJSON.has("api_provider_id")) {
                                transItem.apiProviderId = transJSON.getString("api_provider_id");
                            }
                            if (transJSON.has("sender_mobile")) {
                                // The values are stored exactly as received.
                                transItem.senderMobile = transJSON.getString("sender_mobile");
                            }
                            if (transJSON.has("beneficiary_account")) {
                                transItem.accountNumber = transJSON.getString("beneficiary_account");
                            }
                            if (transJSON.has("beneficiary_ifsc")) {
                                transItem.ifscCode = transJSON.getString("beneficiary_ifsc");
                            }
                            if (transJSON.has("beneficiary_mobile_no")) {
                                transItem.benMobilePlain = transJSON.getString("beneficiary_mobile_no");
                            }
                            if (transJSON.has("actual_name")) {
                                transItem.actualAccountName = transJSON.getString("actual_name");
                            }
                            if (transJSON.has("bank_rrn")) {
                                transItem.referenceNo = transJSON.getString("bank_rrn");
                            }
                            if (transJSON.has("api_provider_transaction_id")) {
                                transItem.apiProviderTransactionId = transJSON.getString("api_provider_transaction_id");
                            }

                            // status_id and status are both kept as strings. No mapping between
                            // the two is done here.
                            if (transJSON.has("status_id")) {
                                transItem.statusId = transJSON.getString("status_id");
                            }
                            if (transJSON.has("status")) {
                                transItem.status = transJSON.getString("status");
                            }
                            // is_imps and commission_given go through getBoolean, so a value such
                            // as 1 or "yes" throws and ends the loop at this element.
                            if (transJSON.has("is_imps")) {
                                transItem.isImps = transJSON.getBoolean("is_imps");
                            }
                            if (transJSON.has("service_charge")) {
                                transItem.serviceCharge = transJSON.getDouble("service_charge");
                            }
                            if (transJSON.has("channel_name")) {
                                transItem.channel = transJSON.getString("channel_name");
                            }
                            if (transJSON.has("api_provider_name")) {
                                transItem.apiProviderName = transJSON.getString("api_provider_name");
                            }


                            if (transJSON.has("comp_code")) {
                                transItem.compCode = transJSON.getString("comp_code");
                            }
                            if (transJSON.has("identifier")) {
                                transItem.groupId = transJSON.getString("identifier");
                            }


                            if (transJSON.has("sender_name")) {
                                transItem.senderName = transJSON.getString("sender_name");
                            }

                            if (transJSON.has("beneficiary_name")) {
                                transItem.beneficiaryName = transJSON.getString("beneficiary_name");
                            }
                            if (transJSON.has("bank_name")) {
                                transItem.bankName = transJSON.getString("bank_name");
                            }
                            if (transJSON.has("commission_given")) {
                                transItem.isCommissionGiven = transJSON.getBoolean("commission_given");
                            }
                            if (transJSON.has("discount")) {
                                transItem.discount = transJSON.getString("discount");
                            }
                            // The agent_tds key is stored into myTDS.
                            if (transJSON.has("agent_commission")) {
                                transItem.agentCommission = transJSON.getString("agent_commission");
                            }
                            if (transJSON.has("super_distributor_commission")) {
                                transItem.superMasterCommission = transJSON.getString("super_distributor_commission");
                            }
                            if (transJSON.has("master_distributor_commission")) {
                                transItem.masterCommission = transJSON.getString("master_distributor_commission");
                            }
                            if (transJSON.has("distributor_commission")) {
                                transItem.distributorCommission = transJSON.getString("distributor_commission");
                            }
                            if (transJSON.has("super_distributor_tds")) {
                                transItem.superDistributorTDS = transJSON.getString("super_distributor_tds");
                            }
                            if (transJSON.has("master_distributor_tds")) {
                                transItem.masterDistributorTDS = transJSON.getString("master_distributor_tds");
                            }
                            if (transJSON.has("distributor_tds")) {
                                transItem.distributorTDS = transJSON.getString("distributor_tds");
                            }
                            if (transJSON.has("agent_tds")) {
                                transItem.myTDS = transJSON.getString("agent_tds");
                            }
                            // user_id and the four distributor and agent id keys below are stored
                            // into userRole and the role fields. Those fields therefore hold the
                            // id values as sent.
                            if (transJSON.has("user_id")) {
                                transItem.userRole = transJSON.getString("user_id");
                            }

                            if (transJSON.has("super_distributor_id")) {
                                transItem.roleSuperMaster = transJSON.getString("super_distributor_id");
                            }
                            if (transJSON.has("master_distributor_id")) {
                                transItem.roleMaster = transJSON.getString("master_distributor_id");
                            }
                            if (transJSON.has("distributor_id")) {
                                transItem.roleDistributor = transJSON.getString("distributor_id");
                            }
                            if (transJSON.has("agent_id")) {
                                transItem.roleAgent = transJSON.getString("agent_id");
                            }



                            // An element is appended only after every key it has was converted. An
                            // element that throws part way is left out entirely and is never added
                            // half filled.
                            transactionList.add(transItem);
                        }
                    }
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
        return transactionList;
    }

    /**
     * Takes the opposite branch from the other readers: it returns text only when the code is
     * present and not 200, and reads it from service_response_error. A 200 reply, a missing code
     * or a parse failure gives the empty string.
     */
    public static String getErrorMessage(String jsonString) {
        String errorMessage = "";
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            int statusCode;
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                statusCode = jsonObj.getInt("service_response_code");

                // Any code other than 200 counts as an error here, including other 2xx codes such
                // as 201.
                if (statusCode != 200) {
                    JSONObject responseErrorObj = null;
                    if (jsonObj.has("service_response_error") && !jsonObj.isNull("service_response_error"))
                        responseErrorObj = jsonObj.getJSONObject("service_response_error");

                    // Without a service_response_error object the message stays empty, so an error
                    // reply with no details also yields the empty string.
                    if (responseErrorObj != null) {
                        // get throws when action_data is absent, so a missing key ends in the
                        // catch with the empty string instead of reaching the else branch. For
                        // code 400 with action_data {"message":"Limit reached"} the result is
                        // "Limit reached". With action_data "Invalid OTP" the else branch returns
                        // "Invalid OTP".
                        if (responseErrorObj.get("action_data") instanceof JSONObject) {
                            if (responseErrorObj.has("action_data") && !responseErrorObj.isNull("action_data")) {
                                JSONObject actionDataObj = responseErrorObj.getJSONObject("action_data");
                                if (actionDataObj.has("message")) {
                                    errorMessage = actionDataObj.getString("message");
                                } else {
                                    // An object with no message key falls back to reading
                                    // action_data itself as a string.
                                    errorMessage = responseErrorObj.getString("action_data");
                                }
                            }

                        } else {
                            errorMessage = responseErrorObj.getString("action_data");
                        }
                    }
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
        return errorMessage;
    }

    /**
     * Builds TransactionDetail entries from the action_data array. Several keys go into fields
     * with other names: sender_mobile into id, transaction_id into customerName, date into mobile,
     * status into date, rrn_number into statusText and account_number into remarks. Code that
     * reads these records must use the same pairing.
     */
    public static ArrayList<TransactionDetail> parseTransactionRecords(String jsonStr) {
        ArrayList<TransactionDetail> transactionRecords = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                int statusCode = jsonObj.getInt("service_response_code");
                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");

                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        // The list is created before getJSONArray runs, so a non-array action_data
                        // gives an empty list rather than null.
                        transactionRecords = new ArrayList<TransactionDetail>();
                        JSONArray transactionListArray = responseDataObj.getJSONArray("action_data");

                        int resultCount = transactionListArray.length();//number of results delivered in the current request
                        for (int i = 0; i < resultCount; i++) {
                            TransactionDetail transactionDetail = new TransactionDetail();
                            JSONObject transDetail = transactionListArray.getJSONObject(i);

                            if (transDetail.has("sender_mobile")) {
                                transactionDetail.id = transDetail.getString("sender_mobile");
                            }
                            if (transDetail.has("transaction_id")) {
                                transactionDetail.customerName = transDetail.getString("transaction_id");
                            }
                            if (transDetail.has("date")) {
                                transactionDetail.mobile = transDetail.getString("date");
                            }
                            if (transDetail.has("user_name")) {
                                transDetail.getString("user_name");
                            }
                            if (transDetail.has("status")) {
                                transactionDetail.date = transDetail.getString("status");
                            }
                            if (transDetail.has("remark")) {
                                transDetail.getString("remark");
                            }
                            if (transDetail.has("amount")) {
                                // amount is the only double here. getDouble on a non-numeric
                                // amount throws and ends the loop, and the records read before it
                                // are kept.
                                transactionDetail.amount = transDetail.getDouble("amount");
                            }
                            if (transDetail.has("source")) {
                                transDetail.getString("source");
                            }
                            if (transDetail.has("commission")) {
                                if (!transDetail.isNull("commission")) {
                                    transDetail.getInt("commission");
                                }
                            }
                            if (transDetail.has("rrn_number")) {
                                transactionDetail.statusText = transDetail.getString("rrn_number");
                            }
                            if (transDetail.has("txn_type")) {
                                transDetail.getString("txn_type");
                            }
                            if (transDetail.has("account_number")) {
                                transactionDetail.remarks = transDetail.getString("account_number");
                            }
                            if (transDetail.has("account_name")) {
                                transDetail.getString("account_name");
                            }
                            if (transDetail.has("ifsc_code")) {
                                transDetail.getString("ifsc_code");
                            }
                            if (transDetail.has("service_charge")) {
                                transDetail.getString("service_charge");
                            }
                            // A record is added only after every read for its element has
                            // succeeded. The list keeps array order.
                            transactionRecords.add(transactionDetail);
                        }
                    }
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
        return transactionRecords;
    }

    /**
     * Reads available_limit from the action_data object as a double. Returns 0.0 when the reply
     * failed, the key is absent or the value is not numeric, so a zero result does not prove a
     * zero limit.
     */
    public static double getAvailableLimit(String jsonString) {
        double availableLimit = 0.0D;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            int statusCode;
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                statusCode = jsonObj.getInt("service_response_code");

                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");

                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        JSONObject actionDataJson = responseDataObj.getJSONObject("action_data");
                        if (actionDataJson.has("available_limit")) {
                            availableLimit = actionDataJson.getDouble("available_limit");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return availableLimit;
    }

    /**
     * Maps each action_data element to a BeneficiaryItem. beneficiary_account goes to
     * accountNumber, beneficiary_mobile_no to mobileNumber, beneficiary_unique_id to
     * beneficiaryUniqueID and is_account_verified to verified, and the three flags are read as
     * booleans. Null and empty results have the same meaning as in parseBankList, which takes the
     * same steps.
     */
    public static ArrayList<BeneficiaryItem> parseBeneficiaries(String jsonStr) {
        ArrayList<BeneficiaryItem> beneficiaries = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                int statusCode = jsonObj.getInt("service_response_code");
                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");
                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        // The list is created before action_data is read as an array, so a
                        // non-array value returns an empty list.
                        beneficiaries = new ArrayList<BeneficiaryItem>();
                        JSONArray beneficiaryListArray = responseDataObj.getJSONArray("action_data");
                        for (int i = 0; i < beneficiaryListArray.length(); i++) {
                            BeneficiaryItem beneficiaryItem = new BeneficiaryItem();
                            JSONObject beneficiaryObj = beneficiaryListArray.getJSONObject(i);
                            if (beneficiaryObj.has("beneficiary_account")) {
                                beneficiaryItem.accountNumber = beneficiaryObj.getString("beneficiary_account");
                            }
                            if (beneficiaryObj.has("beneficiary_id")) {
                                beneficiaryItem.beneficiaryId = beneficiaryObj.getString("beneficiary_id");
                            }
                            if (beneficiaryObj.has("beneficiary_bank_id")) {
                                beneficiaryItem.beneficiaryBankId = beneficiaryObj.getString("beneficiary_bank_id");
                            }
                            if (beneficiaryObj.has("beneficiary_ifsc")) {
                                beneficiaryItem.ifscCode = beneficiaryObj.getString("beneficiary_ifsc");
                            }
                            if (beneficiaryObj.has("beneficiary_mobile_no")) {
                                beneficiaryItem.mobileNumber = beneficiaryObj.getString("beneficiary_mobile_no");
                            }
                            if (beneficiaryObj.has("beneficiary_name")) {
                                beneficiaryItem.name = beneficiaryObj.getString("beneficiary_name");
                            }
                            if (beneficiaryObj.has("beneficiary_unique_id")) {
                                beneficiaryItem.beneficiaryUniqueID = beneficiaryObj.getString("beneficiary_unique_id");
                            }
                            if (beneficiaryObj.has("bank_name")) {
                                beneficiaryItem.bankName = beneficiaryObj.getString("bank_name");
                            }
                            if (beneficiaryObj.has("registration_status")) {
                                beneficiaryItem.registrationStatus = beneficiaryObj.getString("registration_status");
                            }
                            // A flag holding a string other than true or false throws. That
                            // element and every later one are then missing from the returned list.
                            if (beneficiaryObj.has("neft_available")) {
                                beneficiaryItem.neftAvailable = beneficiaryObj.getBoolean("neft_available");
                            }
                            if (beneficiaryObj.has("imps_available")) {
                                beneficiaryItem.impsAvailable = beneficiaryObj.getBoolean("imps_available");
                            }
                            if (beneficiaryObj.has("is_account_verified")) {
                                beneficiaryItem.verified = beneficiaryObj.getBoolean("is_account_verified");
                            }
                            beneficiaries.add(beneficiaryItem);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beneficiaries;
    }

    /**
     * Returns channel_exhausted from the action_data object. false is returned both when the flag
     * is false and when the reply failed or the flag is missing, so a false result alone does not
     * show the reply was read.
     */
    public static boolean isChannelExhausted(String jsonString) {
        boolean isExhausted = false;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                int statusCode = jsonObj.getInt("service_response_code");
                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");
                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        JSONObject actionDataObj = responseDataObj.getJSONObject("action_data");
                        if (actionDataObj.has("channel_exhausted")) {
                            isExhausted = actionDataObj.getBoolean("channel_exhausted");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return isExhausted;
    }

    /**
     * Returns a PersonName only when action_data holds both first_name and last_name. If either is
     * absent the result is null, even though the other was read. For example,
     * {"first_name":"First"} alone gives null, while adding "last_name":"Last" gives a PersonName
     * with both fields set.
     */
    public static PersonName parsePersonName(String jsonString) {
        // The names are collected into locals first, so a PersonName is built only after both
        // reads have succeeded.
        String firstName = null, lastName = null;
        PersonName personName = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                int statusCode = jsonObj.getInt("service_response_code");
                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");
                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        JSONObject actionDataObj = responseDataObj.getJSONObject("action_data");
                        if (actionDataObj.has("first_name")) {
                            firstName = actionDataObj.getString("first_name");
                        }
                        if (actionDataObj.has("last_name")) {
                            lastName = actionDataObj.getString("last_name");
                        }
                        // An empty string counts as present, so a first_name of "" together with a
                        // last name still builds a PersonName.
                        if (firstName != null && lastName != null) {
                            personName = new PersonName();
                            personName.firstName = firstName;
                            personName.lastName = lastName;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return personName;
    }

    public static String getNextChannelIfPresent(String jsonString) { // This method has same purpose as getNextChannel() but checks for null
        String nextChannel = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                int statusCode = jsonObj.getInt("service_response_code");
                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");

                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        JSONObject actionDataObj = responseDataObj.getJSONObject("action_data");
                        // The isNull test makes a JSON null next_channel give null without calling
                        // getString. For example, {"next_channel":null} gives null and
                        // {"next_channel":"channel2"} gives "channel2".
                        if (actionDataObj.has("next_channel") && !actionDataObj.isNull("next_channel"))
                            nextChannel = actionDataObj.getString("next_channel");
                    }
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
        return nextChannel;
    }

    /**
     * Returns the message string from the action_data object of a successful reply. Returns null
     * when the reply failed or had no message key. Error text from a non-200 reply comes from
     * getErrorMessage instead.
     */
    public static String getMessage(String jsonString) {
        String message = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                int statusCode = jsonObj.getInt("service_response_code");
                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");
                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        JSONObject actionDataObj = responseDataObj.getJSONObject("action_data");
                        if (actionDataObj.has("message")) {
                            message = actionDataObj.getString("message");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Joins first_name and last_name with one space, adding each part only when its key is
     * present. Both present gives "First Last" and only the first gives "First". Only the last
     * gives " Last", with a leading space. Neither key, or a failed reply, gives the empty string.
     */
    public static String getFullName(String jsonString) {
        // Starts as the empty string rather than null, so the appends below build on it and the
        // failure result is "".
        String fullName = "";
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                int statusCode = jsonObj.getInt("service_response_code");
                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");
                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        JSONObject actionDataObj = responseDataObj.getJSONObject("action_data");
                        if (actionDataObj.has("first_name")) {
                            fullName += actionDataObj.getString("first_name");
                        }
                        // The first name is appended before last_name is read. If reading
                        // last_name throws, the catch returns the "First" already built rather
                        // than the empty string.
                        if (actionDataObj.has("last_name")) {
                            fullName += " " + actionDataObj.getString("last_name");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fullName;
    }

    /**
     * Reads the otp flag from the action_data object. A missing flag, a failed reply or a
     * non-boolean value all give false, so callers cannot tell these apart from an explicit false.
     */
    public static boolean isOtpRequired(String jsonString) {
        boolean isOtpRequired = false;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                int statusCode = jsonObj.getInt("service_response_code");
                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");
                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        JSONObject actionDataObj = responseDataObj.getJSONObject("action_data");
                        if (actionDataObj.has("otp")) {
                            isOtpRequired = actionDataObj.getBoolean("otp");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOtpRequired;
    }

    /**
     * Returns registration_status as a string from the action_data object. Returns null when the
     * reply failed, action_data is not an object or the key is absent.
     */
    public static String getRegistrationStatus(String jsonString) {
        String regStatus = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                int statusCode = jsonObj.getInt("service_response_code");
                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");
                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        JSONObject actionDataObj = responseDataObj.getJSONObject("action_data");
                        if (actionDataObj.has("registration_status")) {
                            regStatus = actionDataObj.getString("registration_status");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return regStatus;
    }

    /**
     * Builds Complaint objects from the action_data array, screening out null input first as
     * parseBankList does. issue_name goes into issueType and status_name into status. comments and
     * resolution go into the fields with the same names.
     */
    public static ArrayList<Complaint> parseComplaints(String jsonData) {
        ArrayList<Complaint> complaints = null;
        if (jsonData != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonData);
                if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                    int statusCode = jsonObj.getInt("service_response_code");
                    if (statusCode == 200) {
                        JSONObject responseDataObj = null;
                        if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                            responseDataObj = jsonObj.getJSONObject("service_response_data");
                        if (responseDataObj != null && responseDataObj.has("action_data")) {
                            // The list exists before getJSONArray runs, so an action_data that is
                            // not an array returns an empty list rather than null.
                            complaints = new ArrayList<Complaint>();
                            JSONArray complaintsArray = responseDataObj.getJSONArray("action_data");
                            for (int i = 0; i < complaintsArray.length(); i++) {
                                Complaint complaint = new Complaint();
                                JSONObject complaintObj = complaintsArray.getJSONObject(i);
                                // The inserted_on key is stored into time, and the complain_
                                // prefixed keys map to complaintId and complaintType.
                                if (complaintObj.has("inserted_on")) {
                                    complaint.time = complaintObj.getString("inserted_on");
                                }
                                if (complaintObj.has("complain_id")) {
                                    complaint.complaintId = complaintObj.getString("complain_id");
                                }
                                if (complaintObj.has("complain_type_id")) {
                                    complaintObj.getString("complain_type_id");
                                }
                                if (complaintObj.has("complain_type_name")) {
                                    complaint.complaintType = complaintObj.getString("complain_type_name");
                                }
                                if (complaintObj.has("transaction_id")) {
                                    complaint.transactionId = complaintObj.getString("transaction_id");
                                }
                                if (complaintObj.has("issue_id")) {
                                    complaintObj.getString("issue_id");
                                }
                                if (complaintObj.has("issue_name")) {
                                    complaint.issueType = complaintObj.getString("issue_name");
                                }
                                if (complaintObj.has("comments")) {
                                    complaint.comments = complaintObj.getString("comments");
                                }
                                if (complaintObj.has("status_id")) {
                                    complaintObj.getString("status_id");
                                }
                                if (complaintObj.has("status_name")) {
                                    complaint.status = complaintObj.getString("status_name");
                                }
                                if (complaintObj.has("resolution")) {
                                    complaint.resolution = complaintObj.getString("resolution");
                                }
                                if (complaintObj.has("inserted_by")) {
                                    complaintObj.getString("inserted_by");
                                }
                                complaints.add(complaint);
                            }
                        }
                    }
                }
            } catch (Exception jsonEx) {
                jsonEx.printStackTrace();
            }
        }

        return complaints;
    }

    /**
     * Maps each action_data element to a ServiceResult: complain_type_id becomes id,
     * complain_type_name becomes text and is_service becomes the isService flag. The list follows
     * array order. Null and empty results follow the same rules as the other list readers in this
     * class.
     */
    public static ArrayList<ServiceResult> parseComplaintTypes(String jsonString) {
        ArrayList<ServiceResult> complaintTypes = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                int statusCode = jsonObj.getInt("service_response_code");
                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");

                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        complaintTypes = new ArrayList<ServiceResult>();
                        JSONArray complaintTypeArray = responseDataObj.getJSONArray("action_data");

                        for (int i = 0; i < complaintTypeArray.length(); i++) {
                            ServiceResult complaintType = new ServiceResult();
                            JSONObject complaintTypeObj = complaintTypeArray.getJSONObject(i);
                            if (complaintTypeObj.has("complain_type_id")) {
                                complaintType.id = complaintTypeObj.getString("complain_type_id");
                            }
                            if (complaintTypeObj.has("complain_type_name")) {
                                complaintType.text = complaintTypeObj.getString("complain_type_name");
                            }
                            // is_service goes through getBoolean, so a value that is neither a
                            // boolean nor the strings true and false stops the loop at this
                            // element.
                            if (complaintTypeObj.has("is_service")) {
                                complaintType.isService = complaintTypeObj.getBoolean("is_service");
                            }
                            complaintTypes.add(complaintType);
                        }
                    }
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
        return complaintTypes;
    }

    /**
     * Uses AddressDetails to hold complaint issues. complain_type_id goes to addressId, issue_id
     * to addressTypeId, issue_name to addressLine1 and service_id to addressLine2. Readers of this
     * list must take those fields with these meanings.
     */
    public static ArrayList<AddressDetails> parseComplaintIssues(String jsonData) {
        ArrayList<AddressDetails> issuesList = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                int statusCode = jsonObj.getInt("service_response_code");
                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");

                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        // The list is created before action_data is read as an array, so a
                        // non-array value yields an empty list instead of null.
                        issuesList = new ArrayList<AddressDetails>();
                        JSONArray issuesArray = responseDataObj.getJSONArray("action_data");
                        for (int i = 0; i < issuesArray.length(); i++) {
                            AddressDetails issueItem = new AddressDetails();
                            JSONObject complaintIssueObj = issuesArray.getJSONObject(i);
                            if (complaintIssueObj.has("complain_type_id")) {
                                issueItem.addressId = complaintIssueObj.getString("complain_type_id");
                            }
                            if (complaintIssueObj.has("complain_type_name")) {
                                complaintIssueObj.getString("complain_type_name");
                            }
                            if (complaintIssueObj.has("issue_id")) {
                                issueItem.addressTypeId = complaintIssueObj.getString("issue_id");
                            }
                            if (complaintIssueObj.has("issue_name")) {
                                issueItem.addressLine1 = complaintIssueObj.getString("issue_name");
                            }
                            if (complaintIssueObj.has("service_id")) {
                                issueItem.addressLine2 = complaintIssueObj.getString("service_id");
                            }
                            if (complaintIssueObj.has("service_name")) {
                                complaintIssueObj.getString("service_name");
                            }
                            issuesList.add(issueItem);
                        }
                    }
                }
            }
        } catch (Exception jsonEx) {
            jsonEx.printStackTrace();
        }
        return issuesList;
    }

    /**
     * Returns beneficiary_name from the action_data object of a successful reply. Returns null
     * when the reply failed, action_data is not an object or the key is absent.
     */
    public static String getBeneficiaryName(String jsonString) {
        String beneficiaryName = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if (jsonObj.has("service_response_code") && !jsonObj.isNull("service_response_code")) {
                int statusCode = jsonObj.getInt("service_response_code");
                if (statusCode == 200) {
                    JSONObject responseDataObj = null;
                    if (jsonObj.has("service_response_data") && !jsonObj.isNull("service_response_data"))
                        responseDataObj = jsonObj.getJSONObject("service_response_data");
                    if (responseDataObj != null && responseDataObj.has("action_data")) {
                        JSONObject actionDataObj = responseDataObj.getJSONObject("action_data");
                        if (actionDataObj.has("beneficiary_name")) {
                            beneficiaryName = actionDataObj.getString("beneficiary_name");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beneficiaryName;
    }


}
