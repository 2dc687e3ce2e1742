/*
 * Reads the server's JSON envelope. In it, a service_response_code of 200 marks success,
 * service_response_data holds the success payload, and service_response_error holds the failure
 * details. Each static method parses the raw text afresh, checks the code, and pulls out one
 * piece: a success flag, the action_data text, an error message, the whole payload, or a
 * Transaction. None of them throw; any parse or type error is printed and turns into the method's
 * default of false, an empty string or null. Callers such as ErrorResponseListener can therefore
 * pass any body text and treat an empty result as nothing found.
 */
package app.aeps.api;

import org.json.JSONObject;

import app.model.Transaction;

public class ResponseUtils {

    /**
     * Returns true only when the text parses as a JSON object whose service_response_code is
     * present, not null and equal to 200. A null input, malformed text or any other code gives
     * false. For example, {"service_response_code":200} gives true and
     * {"service_response_code":500} gives false.
     */
    public static boolean isSuccess(String responseData) {
        boolean success = false;
        try {

            if (responseData != null) {

                JSONObject object = new JSONObject(responseData);

                // isNull is checked as well as has, because a key holding JSON null would make
                // getInt throw and fall into the catch.
                if (object.has("service_response_code") && !object.isNull("service_response_code")) {
                    int responseCode = object.getInt("service_response_code");
                    if (responseCode == 200) {
                        success = true;
                    }
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }

    /**
     * Returns service_response_data.action_data as text for a 200 response, and an empty string
     * otherwise. Unlike the other readers, it does not test for null first; a null input ends in
     * the catch and also yields an empty string. For example,
     * {"service_response_code":200,"service_response_data":{"action_data":"OK"}} gives "OK", while
     * code 400 gives "".
     */
    public static String getActionData(String responseData) {
        String actionData = "";

        try {

            JSONObject object = new JSONObject(responseData);

            if (object.has("service_response_code") && !object.isNull("service_response_code")) {
                int responseCode = object.getInt("service_response_code");

                // Success
                if (responseCode == 200) {

                    if (object.has("service_response_data") && !object.isNull("service_response_data")) {

                        JSONObject okDataObject = object.getJSONObject("service_response_data");

                        if (okDataObject.has("action_data")) {
                            actionData = okDataObject.getString("action_data");
                        }
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return actionData;
    }

    /**
     * Extracts a failure message from service_response_error.action_data for any code other than
     * 200. A 200 response, a null or malformed input, or a missing error block gives an empty
     * string. action_data may be an object with a message field, an object without one, or a plain
     * value, and each case is handled below.
     */
    public static String getErrorMessage(String responseData) {
        String actionData = "";

        try {

            if (responseData != null) {

                JSONObject object = new JSONObject(responseData);

                if (object.has("service_response_code") && !object.isNull("service_response_code")) {
                    int responseCode = object.getInt("service_response_code");

                    // Failure
                    if (responseCode != 200) {

                        if (object.has("service_response_error") && !object.isNull("service_response_error")) {

                            JSONObject okDataObject = object.getJSONObject("service_response_error");

                            // get throws when action_data is absent, so that case ends in the
                            // catch with an empty result before the has check below is reached.
                            if (okDataObject.get("action_data") instanceof JSONObject) {
                                if (okDataObject.has("action_data") && !okDataObject.isNull("action_data")) {
                                    JSONObject object1 = okDataObject.getJSONObject("action_data");

                                    // For example,
                                    // {"service_response_code":400,"service_response_error":{"action_data":{"message":"Invalid
                                    // PIN"}}} returns "Invalid PIN".
                                    if (object1.has("message")) {
                                        actionData = object1.getString("message");
                                    } else {
                                        // Without a message field, the object itself is returned
                                        // as its JSON text, since getString coerces non-string
                                        // values to text.
                                        actionData = okDataObject.getString("action_data");
                                    }
                                }
                            } else {
                                // A plain value such as {"action_data":"Limit reached"} is
                                // returned as it is; numbers and booleans come back in their text
                                // form.
                                actionData = okDataObject.getString("action_data");
                            }

                        }

                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return actionData;
    }

    /**
     * Returns the whole service_response_data object, re-serialised to JSON text, for a 200
     * response, and an empty string otherwise. Whitespace from the input is not kept. If
     * service_response_data is not an object, getJSONObject throws and the result is also empty.
     */
    public static String getResponseData(String responseData) {
        String actionData = "";

        try {

            if (responseData != null) {

                JSONObject object = new JSONObject(responseData);

                if (object.has("service_response_code") && !object.isNull("service_response_code")) {
                    int responseCode = object.getInt("service_response_code");

                    // Success
                    if (responseCode == 200) {

                        if (object.has("service_response_data") && !object.isNull("service_response_data")) {

                            JSONObject okDataObject = object.getJSONObject("service_response_data");
                            actionData = okDataObject.toString();
                        }

                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return actionData;
    }

    /**
     * Builds a Transaction from service_response_data.action_data of a 200 response. Each known
     * key that is present and not null is copied as a string; the other fields keep the
     * Transaction's defaults. It returns null when the input is null or malformed, the code is not
     * 200, or action_data is absent.
     */
    public static Transaction parseTransactionDetails(String responseData) {

        Transaction transaction = null;

        try {

            if (responseData != null) {

                JSONObject object = new JSONObject(responseData);

                if (object.has("service_response_code") && !object.isNull("service_response_code")) {
                    int responseCode = object.getInt("service_response_code");

                    // Success
                    if (responseCode == 200) {

                        if (object.has("service_response_data") && !object.isNull("service_response_data")) {

                            JSONObject okDataObject = object.getJSONObject("service_response_data");

                            if (okDataObject.has("action_data")) {

                                // The object is created before action_data is read as an object.
                                // So when action_data is not a JSON object, getJSONObject throws
                                // and the method returns this Transaction with no fields copied,
                                // not null.
                                transaction = new Transaction();

                                JSONObject details = okDataObject.getJSONObject("action_data");

                                // Every key below follows the same pattern of has plus isNull, so
                                // a key that is absent or JSON null leaves its field as it was.
                                if (details.has("transaction_id") && !details.isNull("transaction_id")) {
                                    transaction.transactionId = details.getString("transaction_id");
                                }

                                if (details.has("status_id") && !details.isNull("status_id")) {
                                    transaction.statusId = details.getString("status_id");
                                }

                                if (details.has("bank_rrn") && !details.isNull("bank_rrn")) {
                                    transaction.bankRrn = details.getString("bank_rrn");
                                }

                                if (details.has("mobile") && !details.isNull("mobile")) {
                                    transaction.mobile = details.getString("mobile");
                                }

                                if (details.has("bank_name") && !details.isNull("bank_name")) {
                                    transaction.bankName = details.getString("bank_name");
                                }

                                if (details.has("balance_amount") && !details.isNull("balance_amount")) {
                                    transaction.balanceAmount = details.getString("balance_amount");
                                }

                                if (details.has("transaction_type") && !details.isNull("transaction_type")) {
                                    transaction.transactionType = details.getString("transaction_type");
                                }

                                if (details.has("message") && !details.isNull("message")) {
                                    transaction.message = details.getString("message");
                                }

                                if (details.has("status_name") && !details.isNull("status_name")) {
                                    transaction.statusName = details.getString("status_name");
                                }

                                if (details.has("aadhar_number") && !details.isNull("aadhar_number")) {
                                    transaction.aadharNumber = details.getString("aadhar_number");
                                }

                                if (details.has("inserted_on") && !details.isNull("inserted_on")) {
                                    transaction.insertedOn = details.getString("inserted_on");
                                }

                                if (details.has("amount") && !details.isNull("amount")) {
                                    // getString coerces numeric values, so an amount of 150.5 in
                                    // the JSON is stored as the string "150.5".
                                    transaction.amount = details.getString("amount");
                                }

                                if (details.has("super_distributor_tds") && !details.isNull("super_distributor_tds")) {
                                    transaction.superDistributorTds = details.getString("super_distributor_tds");
                                }

                                if (details.has("master_distributor_tds") && !details.isNull("master_distributor_tds")) {
                                    transaction.masterDistributorTds = details.getString("master_distributor_tds");
                                }

                                if (details.has("distributor_tds") && !details.isNull("distributor_tds")) {
                                    transaction.distributorTds = details.getString("distributor_tds");
                                }

                                if (details.has("agent_tds") && !details.isNull("agent_tds")) {
                                    transaction.agentTds = details.getString("agent_tds");
                                }

                                if (details.has("user_id") && !details.isNull("user_id")) {
                                    transaction.userId = details.getString("user_id");
                                }

                                if (details.has("super_distributor_id") && !details.isNull("super_distributor_id")) {
                                    transaction.superDistributorId = details.getString("super_distributor_id");
                                }

                                if (details.has("master_distributor_id") && !details.isNull("master_distributor_id")) {
                                    transaction.masterDistributorId = details.getString("master_distributor_id");
                                }

                                if (details.has("distributor_id") && !details.isNull("distributor_id")) {
                                    transaction.distributorId = details.getString("distributor_id");
                                }

                                if (details.has("agent_id") && !details.isNull("agent_id")) {
                                    transaction.agentId = details.getString("agent_id");
                                }

                                if (details.has("super_distributor_commission") && !details.isNull("super_distributor_commission")) {
                                    transaction.superDistributorCommission = details.getString("super_distributor_commission");
                                }

                                if (details.has("master_distributor_commission") && !details.isNull("master_distributor_commission")) {
                                    transaction.masterDistributorCommission = details.getString("master_distributor_commission");
                                }

                                if (details.has("distributor_commission") && !details.isNull("distributor_commission")) {
                                    transaction.distributorCommission = details.getString("distributor_commission");
                                }

                                if (details.has("agent_commission") && !details.isNull("agent_commission")) {
                                    transaction.agentCommission = details.getString("agent_commission");
                                }

                                if (details.has("current_balance") && !details.isNull("current_balance")) {
                                    transaction.currentBalance = details.getString("current_balance");
                                }

                                if (details.has("discount") && !details.isNull("discount")) {
                                    transaction.discount = details.getString("discount");
                                }

                                if (details.has("mini_statement_structure_model") && !details.isNull("mini_statement_structure_model")) {
                                    // If this value is an array or an object, getString stores its
                                    // JSON text rather than a parsed structure.
                                    transaction.miniStatementStructureModel = details.getString("mini_statement_structure_model");
                                }
                            }
                        }

                    }
                }

            }
        } catch (Exception ex) {
            // Reached on any parse or type error; whatever transaction holds at that point, null
            // or an object, is returned.
            ex.printStackTrace();
        }

        return transaction;
    }

}
