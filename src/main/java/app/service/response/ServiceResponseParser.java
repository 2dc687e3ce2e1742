/*
 * Turns JSON reply strings from a remote service into success flags, strings and lists of model
 * objects. Each method parses the text afresh with org.json and reads the top-level
 * service_response_code. Most then descend into service_response_data and action_data only when
 * that code is 200, while getServiceErrorMessage reads service_response_error only when it is not
 * 200. The methods are static and share no state, so they can be called in any order on the same
 * string. Each one wraps its work in a catch that prints the exception and returns a default
 * (false, an empty string, null, or an empty or partly filled list), so nothing is thrown to the
 * caller.
 */
package app.service.response;

import app.bbps.model.BillerInfo;
import app.bbps.model.Biller;
import app.bbps.model.ValidationResult;
import app.bbps.model.CustomerDetails;
import app.bbps.model.OperatorItem;
import app.bbps.model.CategoryItem;
import app.bbps.model.Complaint;
import app.bbps.model.DistrictItem;
import app.bbps.model.ReportItem;
import app.bbps.model.StateItem;
import app.bbps.model.Transaction;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so there is nothing to construct or initialise before
 * use.
 */
public class ServiceResponseParser {

	/**
	 * Returns true only when service_response_code is 200 and
	 * service_response_data.action_data.response_code parses to zero. For example, response_code
	 * "0" or "00" gives true and "1" gives false. A non-numeric text such as "OK" makes parseInt
	 * throw, and the catch turns that into false.
	 */
	public static boolean isActionSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Checking has and isNull first means a missing or JSON-null code reaches the final
			// false directly, without going through the exception path.
			if (jsonObject.has("service_response_code")
					&& !jsonObject.isNull("service_response_code")) {
				int service_response_code = jsonObject
						.getInt("service_response_code");
				if (service_response_code == 200) {
					// Here service_response_data is not checked for presence before getJSONObject.
					// If it is absent or not an object, the call throws and the method ends in the
					// catch with false.
					jsonObject = jsonObject.getJSONObject("service_response_data");
					if (jsonObject.has("action_data")) {
						jsonObject = jsonObject.getJSONObject("action_data");
						if (jsonObject.has("response_code")) {
							String response_code = jsonObject
									.getString("response_code");
							int responseCode = Integer.parseInt(response_code);
							if (responseCode == 0) {
								return true;
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			// A malformed body and a reply that simply reported failure both end up as false, so
			// callers can't tell these cases apart from the return value.
			ex.printStackTrace();

		}
		return false;
	}

	/**
	 * Checks only the outer code. A 200 reply whose action_data.response_code is non-zero still
	 * counts as success here, and isActionSuccess is the method that also tests the inner code.
	 */
	public static boolean isServiceSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("service_response_code")
					&& !jsonObject.isNull("service_response_code")) {
				int service_response_code = jsonObject
						.getInt("service_response_code");
				if (service_response_code == 200) {
					return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return false;
	}

	
	/**
	 * Returns action_data as produced by getString, or an empty string when the code is not 200, a
	 * wrapper key is missing, or parsing fails. A present but empty action_data also yields an
	 * empty string, so the result alone does not separate these cases.
	 */
	public static String getActionData(String response){
		String actionData = "";
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("service_response_code")
					&& !jsonObject.isNull("service_response_code")) {
				int service_response_code = jsonObject
						.getInt("service_response_code");
				if (service_response_code == 200) {
					// The has and isNull guard makes a missing or null service_response_data fall
					// through to the empty default without throwing. getJSONObject still throws if
					// the value is a different JSON type.
					if(jsonObject.has("service_response_data")&& !jsonObject.isNull("service_response_data")){
						jsonObject = jsonObject.getJSONObject("service_response_data");
						if (jsonObject.has("action_data")) {
							actionData = jsonObject.getString("action_data");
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
	 * Follows the same path as getActionData but requires action_data to be a JSON object and
	 * serialises it again with toString. Callers therefore receive compact JSON text such as
	 * {"a":1}. An array or plain string under action_data makes getJSONObject throw, and the
	 * result is an empty string.
	 */
	public static String getActionDataJson(String response){
		String actionData = "";
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("service_response_code")
					&& !jsonObject.isNull("service_response_code")) {
				int service_response_code = jsonObject
						.getInt("service_response_code");
				if (service_response_code == 200) {
					if(jsonObject.has("service_response_data")&& !jsonObject.isNull("service_response_data")){
						jsonObject = jsonObject.getJSONObject("service_response_data");
						if (jsonObject.has("action_data")) {
							jsonObject = jsonObject.getJSONObject("action_data");
							actionData = jsonObject.toString();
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
	 * Builds "code : message" from service_response_data.action_data.error_info.error. For
	 * example, error_code "E05" with error_message "Invalid account" gives "E05 : Invalid
	 * account". The reply code is not compared with 200, so a failed reply that still carries
	 * service_response_data is read too. When any level of the path is missing, an empty string
	 * comes back.
	 */
	public static String getErrorCodeAndMessage(String response){
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code")) {
				// the code is read but not checked here
				jsonObject.getInt("service_response_code");
				if(jsonObject.has("service_response_data")&& !jsonObject.isNull("service_response_data")){
					jsonObject = jsonObject.getJSONObject("service_response_data");
					
					if (jsonObject.has("action_data") && !jsonObject.isNull("action_data")) {
						jsonObject = jsonObject.getJSONObject("action_data");
						
						if (jsonObject.has("error_info")) {
							jsonObject = jsonObject.getJSONObject("error_info");
							if (jsonObject.has("error")) {
								jsonObject = jsonObject.getJSONObject("error");
								
								// Both keys must be present. If only one is there, the method
								// keeps the empty default rather than returning a half-filled
								// string.
								if(jsonObject.has("error_message") && jsonObject.has("error_code")) {
									String code = jsonObject.getString("error_code");
									String msg = jsonObject.getString("error_message");
									return code + " : " + msg;
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return message;
	}
	
	/**
	 * Returns action_data.transaction_id from a 200 reply, or an empty string in every other case.
	 * The null guard returns before a JSONObject is built from the input.
	 */
	public static String getTransactionId(String response){
		String transactionId = "";
		if(response == null){
			return transactionId;
		}
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("service_response_code")
					&& !jsonObject.isNull("service_response_code")) {
				int service_response_code = jsonObject
						.getInt("service_response_code");
				if (service_response_code == 200) {
					if(jsonObject.has("service_response_data")&& !jsonObject.isNull("service_response_data")){
						jsonObject = jsonObject.getJSONObject("service_response_data");
						if (jsonObject.has("action_data")) {
							// action_data must be an object here. If it is an array, getJSONObject
							// throws and the caller receives an empty string.
							jsonObject = jsonObject.getJSONObject("action_data");
							if (jsonObject.has("transaction_id")) {
								transactionId = jsonObject.getString("transaction_id");
							}
						}
					}
				}
				
			}
		}catch (Exception ex) {
			ex.printStackTrace();
			
		}
		return transactionId;
	}
	
	/**
	 * Builds one DistrictItem per entry of action_data, storing biller_category_id in id and
	 * biller_category_name in name. Returns null for a null input, a code other than 200, or a
	 * missing wrapper key.
	 */
	public static ArrayList<DistrictItem> parseBillerCategories(String response){
		ArrayList<DistrictItem> categoryList = null;
		if(response == null){
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("service_response_code")
					&& !jsonObject.isNull("service_response_code")) {
				int service_response_code = jsonObject
						.getInt("service_response_code");
				if (service_response_code == 200) {
					if(jsonObject.has("service_response_data")&& !jsonObject.isNull("service_response_data")){
						jsonObject = jsonObject.getJSONObject("service_response_data");
						if (jsonObject.has("action_data")) {
							// The array is read before the list exists, so an action_data that is
							// not an array leaves categoryList null. In parseTransactions and the
							// later list parsers, the same case gives an empty list instead.
							JSONArray jsonArrayBillerCategories = jsonObject.getJSONArray("action_data");
							// Once created, the list is returned even if a later element throws. A
							// failure on the third entry, for example, returns a list holding only
							// the first two items.
							categoryList = new ArrayList<DistrictItem>();
							for (int i = 0; i < jsonArrayBillerCategories.length(); i++) {
								DistrictItem categoryItem = new DistrictItem();
								JSONObject jsonBillerCategory = jsonArrayBillerCategories
										.getJSONObject(i);
								
								// An absent key leaves the field at whatever a new DistrictItem
								// holds, and the item is still added. A list entry can therefore
								// carry neither an id nor a name.
								if (jsonBillerCategory.has("biller_category_id")) {
									int billerCategoryId = jsonBillerCategory.getInt("biller_category_id");
									categoryItem.id = billerCategoryId;
								}
								
								if (jsonBillerCategory.has("biller_category_name")) {
									String billerCategoryname = jsonBillerCategory.getString("biller_category_name");
									categoryItem.name = billerCategoryname;
								}
								
								categoryList.add(categoryItem);
							}
						}
					}
				}
				
			}
		}catch (Exception ex) {
			ex.printStackTrace();
			
		}
		return categoryList;
	}
	
	/**
	 * Starts with an empty list and never returns null. A null input, a non-200 code, missing keys
	 * and parse failures all give an empty or partly filled list, so callers test isEmpty rather
	 * than null.
	 */
	public static ArrayList<BillerInfo> parseBillerInputs(String response){
		ArrayList<BillerInfo> billerInfoList = new ArrayList<BillerInfo>();
		if(response == null){
			return billerInfoList;
		}
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("service_response_code")
					&& !jsonObject.isNull("service_response_code")) {
				int service_response_code = jsonObject.getInt("service_response_code");
				if (service_response_code == 200) {
					if(jsonObject.has("service_response_data")&& !jsonObject.isNull("service_response_data")){
						jsonObject = jsonObject.getJSONObject("service_response_data");
						if (jsonObject.has("action_data")) {
							// Each action_data entry is treated as a biller that may carry a
							// biller_input array. All inputs of all billers are flattened into one
							// list in array order. For example, two billers with 2 and 3 inputs
							// give five items, the first two from the first biller. Billers
							// without biller_input add nothing.
							JSONArray jsonArrayBillers = jsonObject.getJSONArray("action_data");
							if( jsonArrayBillers.length()>0){
								for (int i = 0; i < jsonArrayBillers.length(); i++) {
									JSONObject jsonBiller = jsonArrayBillers.getJSONObject(i);
									if (jsonBiller.has("biller_input")) {
										JSONArray jsonArraystates = jsonBiller.getJSONArray("biller_input");
										for (int j = 0; j < jsonArraystates.length(); j++) {
											// A fresh BillerInfo is made per input and added even
											// when none of the keys below is present.
											BillerInfo billerItem = new BillerInfo();
											JSONObject jsonBillerInfo = jsonArraystates.getJSONObject(j);
											 if(jsonBillerInfo.has("biller_input_id")){
												 int billerInputId = jsonBillerInfo.getInt("biller_input_id");
												  billerItem.id = billerInputId;
											 }
											 if(jsonBillerInfo.has("biller_id")){
												 int billerId = jsonBillerInfo.getInt("biller_id");
												 // biller_id goes into type, the field that ties each
												 // flattened input back to its biller once the
												 // nesting is gone.
												 billerItem.type = billerId;
											 }
											 if(jsonBillerInfo.has("param_name")){
												 String param_name = jsonBillerInfo.getString("param_name");
												 billerItem.name = param_name;
											 }
											 // The remaining keys are stored as follows: data_type
											 // in code, is_optional in active, min_length in
											 // position and max_length in count. Code reading
											 // these BillerInfo objects has to use this same
											 // mapping.
											 if(jsonBillerInfo.has("data_type")){
												 String dataType = jsonBillerInfo.getString("data_type");
												 billerItem.code = dataType;
											 }
											 if(jsonBillerInfo.has("is_optional")){
												 // A value that is not a boolean makes getBoolean
												 // throw. Because the catch sits outside both loops,
												 // the method returns the inputs gathered before that
												 // element.
												 boolean optional = jsonBillerInfo.getBoolean("is_optional");
												 billerItem.active = optional;
											 }
											 if(jsonBillerInfo.has("min_length")){
												 int min_length = jsonBillerInfo.getInt("min_length");
												 billerItem.position = min_length;
											 }
											 if(jsonBillerInfo.has("max_length")){
												 int max_length = jsonBillerInfo.getInt("max_length");
												 billerItem.count = max_length;
											 }
											 
											 billerInfoList.add(billerItem);
											 
										}
									}
								}
							}
						}
					}
				}
				
			}
		}catch (Exception ex) {
			ex.printStackTrace();
			
		}
		return billerInfoList;
	}
	
	/**
	 * Maps each action_data entry to a Biller. bbps_biller_id is read as an int, while biller_id
	 * is kept as a string. Returns null for a null input, a non-200 code, a missing wrapper, or an
	 * action_data that is not an array, because the array is read before the list is created.
	 */
	public static ArrayList<Biller> parseBillers(String response){
		ArrayList<Biller> billerList = null;
		if(response == null){
			return null;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code")) {
				int service_response_code = jsonObject.getInt("service_response_code");
				if (service_response_code == 200) {
					
					if(jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")){
						jsonObject = jsonObject.getJSONObject("service_response_data");
						if (jsonObject.has("action_data")) {
							JSONArray jsonArrayBillers = jsonObject.getJSONArray("action_data");
							billerList = new ArrayList<Biller>();
							for (int i = 0; i < jsonArrayBillers.length(); i++) {
								Biller billerItem = new Biller();
								JSONObject jsonBiller = jsonArrayBillers.getJSONObject(i);
								if (jsonBiller.has("bbps_biller_id")) {
									int bbpsBillerId = jsonBiller.getInt("bbps_biller_id");
									 billerItem.bbpsBillerId = bbpsBillerId;
								}
								if (jsonBiller.has("biller_id")) {
									String billerId = jsonBiller.getString("biller_id");
									 billerItem.billerId = billerId;
								}
								if (jsonBiller.has("biller_category_id")) {
									int billerCatId = jsonBiller.getInt("biller_category_id");
									 billerItem.categoryId = billerCatId;
								}
								if (jsonBiller.has("state_id")) {
									int stateId = jsonBiller.getInt("state_id");
									 billerItem.stateId = stateId;
								}
								if (jsonBiller.has("biller_name")) {
									String billerName = jsonBiller.getString("biller_name");
									 billerItem.name = billerName;
								}
								if (jsonBiller.has("biller_coverage")) {
									String billerCoverage = jsonBiller.getString("biller_coverage");
									 billerItem.coverage = billerCoverage;
								}
								// biller_adhoc is read with getBoolean. The fetch requirement,
								// payment exactness and bill validation values are kept as
								// strings, exactly as the reply sends them.
								if (jsonBiller.has("biller_adhoc")) {
									boolean billerAdhoc = jsonBiller.getBoolean("biller_adhoc");
									 billerItem.adhoc = billerAdhoc;
								}
								if (jsonBiller.has("biller_fetch_requirement")) {
									String fetchRequirement = jsonBiller.getString("biller_fetch_requirement");
									 billerItem.fetchRequirement = fetchRequirement;
								}
								if (jsonBiller.has("biller_payment_exactness")) {
									String paymentExactness = jsonBiller.getString("biller_payment_exactness");
									 billerItem.paymentExactness = paymentExactness;
								}
								if (jsonBiller.has("biller_support_bill_validation")) {
									String supportBillValidation = jsonBiller.getString("biller_support_bill_validation");
									 billerItem.supportBillValidation = supportBillValidation;
								}
								if (jsonBiller.has("logo_path")) {
									String logoPath = jsonBiller.getString("logo_path");
									 billerItem.logoPath = logoPath;
								}
								
								// Every entry is added whatever keys it had. An exception on a
								// later entry leaves the billers collected so far in the returned
								// list.
								billerList.add(billerItem);
							}
						}
					}
				}
			}
		} catch (Exception ex){
			ex.printStackTrace();
		}
		
		return billerList;
	}
	
	/**
	 * Has no explicit null check. Any failure before the list is created returns null, and the
	 * catch keeps whatever entries were collected before a later failure.
	 */
	public static ArrayList<Transaction> parseTransactions(String response) {
        ArrayList<Transaction> transList = null;

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code")) {
                int service_response_code = jsonObject.getInt("service_response_code");
                if (service_response_code == 200) {
                    if (jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                        jsonObject = jsonObject.getJSONObject("service_response_data");
                        if (jsonObject.has("action_data")) {
                            // The list is created before getJSONArray, so an action_data that is
                            // not an array yields an empty list rather than null.
                            transList = new ArrayList<Transaction>();
                            JSONArray jsonArrayTransactions = jsonObject.getJSONArray("action_data");
                            for (int i = 0; i < jsonArrayTransactions.length(); i++) {
                                Transaction transItem = new Transaction();
                                JSONObject jsonTransObj = jsonArrayTransactions.getJSONObject(i);
                                if (jsonTransObj.has("transaction_id")) {
                                    String transId = jsonTransObj.getString("transaction_id");
                                    transItem.transactionId = transId;
                                }
                                if (jsonTransObj.has("amount")) {
                                    // amount uses getDouble so fractional values such as 149.5 are
                                    // kept, whereas service_charge below is stored as the string
                                    // the reply carries.
                                    double amount = jsonTransObj.getDouble("amount");
                                    transItem.amount = amount;
                                }
                                if (jsonTransObj.has("txn_date")) {
                                    String txnDate = jsonTransObj.getString("txn_date");

                                    transItem.txnDate = txnDate;
                                }
                                if (jsonTransObj.has("biller_category_name")) {
                                    String billerCatName = jsonTransObj.getString("biller_category_name");
                                    transItem.categoryName = billerCatName;
                                }
                                if (jsonTransObj.has("biller_id")) {
                                    String billerId = jsonTransObj.getString("biller_id");
                                    transItem.billerId = billerId;
                                }
                                if (jsonTransObj.has("biller_name")) {
                                    String billerName = jsonTransObj.getString("biller_name");
                                    transItem.billerName = billerName;
                                }
                                if (jsonTransObj.has("txn_ref_id")) {
                                    String txnRefId = jsonTransObj.getString("txn_ref_id");
                                    transItem.txnRefId = txnRefId;
                                }
                                if (jsonTransObj.has("status_name")) {
                                    String statusName = jsonTransObj.getString("status_name");
                                    transItem.statusName = statusName;
                                }
                                if (jsonTransObj.has("customer_mobile")) {
                                    String customerMobile = jsonTransObj.getString("customer_mobile");
                                    transItem.customerMobile = customerMobile;
                                }
                                if (jsonTransObj.has("user_id")) {
                                    // user_id and biller_category_id use getInt. A non-integer
                                    // value throws, ending the loop with only the transactions
                                    // that came before it.
                                    int userId = jsonTransObj.getInt("user_id");
                                    transItem.userId = userId;
                                }
                                if (jsonTransObj.has("biller_category_id")) {
                                    int billerCatId = jsonTransObj.getInt("biller_category_id");
                                    transItem.categoryId = billerCatId;
                                }
                                if (jsonTransObj.has("service_charge")) {
                                    String serviceCharge = jsonTransObj.getString("service_charge");
                                    transItem.serviceCharge = serviceCharge;
                                }
                                if (jsonTransObj.has("input_param")) {
                                    String inputParam = jsonTransObj.getString("input_param");
                                    transItem.inputParam = inputParam;
                                }
                                if (jsonTransObj.has("input_value")) {
                                    String inputValue = jsonTransObj.getString("input_value");
                                    transItem.inputValue = inputValue;
                                }
                                // Each entry is added even if none of its keys were present,
                                // leaving those Transaction fields at their initial values.
                                transList.add(transItem);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return transList;
    }
	
	/**
	 * Fills one CategoryItem per distributor: distributor_id goes into id, distributor_code into
	 * code, distributor_name into name and district_id into position. Returns null when the code
	 * is not 200 or a wrapper is missing, and an empty list when action_data is not an array.
	 */
	public static ArrayList<CategoryItem> parseDistributors(String response){
		ArrayList<CategoryItem> distributorList = null;
		
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("service_response_code")
					&& !jsonObject.isNull("service_response_code")) {
				int service_response_code = jsonObject
						.getInt("service_response_code");
				if (service_response_code == 200) {
					if(jsonObject.has("service_response_data")&& !jsonObject.isNull("service_response_data")){
						jsonObject = jsonObject.getJSONObject("service_response_data");
						if (jsonObject.has("action_data")) {
							distributorList = new ArrayList<CategoryItem>();
							JSONArray jsonArrayDistributors = jsonObject.getJSONArray("action_data");
							
							for (int i = 0; i < jsonArrayDistributors.length(); i++) {
								CategoryItem distributorItem = new CategoryItem();
								JSONObject jsonDistObj = jsonArrayDistributors.getJSONObject(i);
								
								if(jsonDistObj.has("distributor_id")){
									int distributorId = jsonDistObj.getInt("distributor_id");
									distributorItem.id = distributorId;
								}
								if(jsonDistObj.has("distributor_code")){
									String distributor_code = jsonDistObj.getString("distributor_code");
									distributorItem.code = distributor_code;
								}
								if(jsonDistObj.has("distributor_name")){
									String distributor_name = jsonDistObj.getString("distributor_name");
									distributorItem.name = distributor_name;
								}
								if(jsonDistObj.has("district_id")){
									int districtId = jsonDistObj.getInt("district_id");
									
									// The district id travels in position. parseDistricts uses the
									// same field for the state id of each district.
									distributorItem.position = districtId;
								}
								distributorList.add(distributorItem);
							}
						}
					}
				}
				
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return distributorList;
	}
	
	/**
	 * Fills one StateItem per district: district_id goes into id, district_name into name and
	 * state_id into position. A null input returns null before parsing.
	 */
	public static ArrayList<StateItem> parseDistricts(String response){
		ArrayList<StateItem> districtList = null;
		if(response == null){
			return null;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("service_response_code")
					&& !jsonObject.isNull("service_response_code")) {
				int service_response_code = jsonObject
						.getInt("service_response_code");
				if (service_response_code == 200) {
					if(jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")){
						jsonObject = jsonObject.getJSONObject("service_response_data");
						if (jsonObject.has("action_data")) {
							// The list exists before the array is read. An action_data of the
							// wrong type therefore returns an empty list, and an element failure
							// returns the districts read so far.
							districtList = new ArrayList<StateItem>();
							JSONArray jsonArrayStates = jsonObject.getJSONArray("action_data");
							
							for (int i = 0; i < jsonArrayStates.length(); i++) {
								StateItem districtItem = new StateItem();
								JSONObject jsonDistrictObj = jsonArrayStates.getJSONObject(i);
								
								if(jsonDistrictObj.has("district_id")){
									int district_id = jsonDistrictObj.getInt("district_id");
									districtItem.id = district_id;
								}
								if(jsonDistrictObj.has("district_name")){
									String districtName = jsonDistrictObj.getString("district_name");
									districtItem.name = districtName;
								}
								if(jsonDistrictObj.has("state_id")){
									int stateId = jsonDistrictObj.getInt("state_id");
									
									districtItem.position = stateId;
								}
								
								districtList.add(districtItem);
							}
						}
					}
				}
				
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return districtList;
	}
	
	/**
	 * Unlike the getters above, this reads only when the code is not 200, and from
	 * service_response_error.action_data. A code 400 reply whose action_data is "Invalid mobile
	 * number" returns that text, and one whose action_data is {"message":"Biller down"} returns
	 * "Biller down". A 200 reply, or one without service_response_error, gives an empty string.
	 */
	public static String getServiceErrorMessage(String response){
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code")) {
				int service_response_code = jsonObject.getInt("service_response_code");
				if (service_response_code != 200) {
					if(jsonObject.has("service_response_error") && !jsonObject.isNull("service_response_error")){
						jsonObject = jsonObject.getJSONObject("service_response_error");
						
						// get throws when action_data is absent. A missing key therefore ends in
						// the catch with the empty default and never reaches the has check in the
						// else branch.
						if (!(jsonObject.get("action_data") instanceof JSONObject)) {
							String msg = jsonObject.getString("action_data");
                            return msg;
						} else {
							if (jsonObject.has("action_data") && !jsonObject.isNull("action_data")) {
								JSONObject actionData = jsonObject.getJSONObject("action_data");
								// When the object has a message key, only that field is returned,
								// so any other keys in the error object are not passed to the
								// caller.
								if (actionData.has("message")) {
									String msg = actionData.getString("message");
									return msg;
								} else {
                                    // fall back to the whole action_data object as text
                                    String msg = jsonObject.getString("action_data");
                                    return msg;
                                }
								
							}
						}
					
					}
					
				}
			} 
		
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return message;
	}

    /**
     * Fills one ReportItem per record, storing transaction_id, date, status, amount, commission,
     * customer_mobile, biller_category_name and biller_name. Returns null when the code is not 200
     * or a wrapper is missing, and an empty or partial list when the array or an element fails.
     */
    public static ArrayList<ReportItem> parseTransactionRecords(String response) {
        ArrayList<ReportItem> reportList = null;

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code")) {
                int service_response_code = jsonObject.getInt("service_response_code");
                if (service_response_code == 200) {
                    if (jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                        jsonObject = jsonObject.getJSONObject("service_response_data");
                        if (jsonObject.has("action_data")) {
                            reportList = new ArrayList<>();
                            JSONArray jsonArrayReport = jsonObject.getJSONArray("action_data");
                            for (int i = 0; i < jsonArrayReport.length(); i++) {
                                ReportItem repItem = new ReportItem();
                                JSONObject jsonRepObj = jsonArrayReport.getJSONObject(i);
                                // some fields are read but not stored
                                if (jsonRepObj.has("record_id")) {
                                    int recId = jsonRepObj.getInt("record_id");
                                }
                                if (jsonRepObj.has("mobile_number")) {
                                    String mobileNumber = jsonRepObj.getString("mobile_number");
                                }
                                if (jsonRepObj.has("operator_txn_id")) {
                                    String txnId = jsonRepObj.getString("operator_txn_id");
                                }
                                if (jsonRepObj.has("net_amount")) {
                                    int amount = jsonRepObj.getInt("net_amount");
                                }
                                if (jsonRepObj.has("transaction_id")) {
                                    String transactionId = jsonRepObj.getString("transaction_id");
                                    repItem.transactionId = transactionId;
                                }
                                if (jsonRepObj.has("date")) {
                                    String date = jsonRepObj.getString("date");
                                    repItem.date = date;
                                }
                                if (jsonRepObj.has("user_name")) {
                                    String name = jsonRepObj.getString("user_name");
                                }
                                if (jsonRepObj.has("status")) {
                                    String status = jsonRepObj.getString("status");
                                    repItem.status = status;
                                }
                                if (jsonRepObj.has("remark")) {
                                    String remark = jsonRepObj.getString("remark");
                                }
                                if (jsonRepObj.has("amount")) {
                                    // amount uses getDouble, so a fractional value is kept in
                                    // repItem.amount.
                                    double amount = jsonRepObj.getDouble("amount");
                                    repItem.amount = amount;
                                }
                                if (jsonRepObj.has("source")) {
                                    String source = jsonRepObj.getString("source");
                                }
                                if (jsonRepObj.has("commission")) {
                                    // JSON null is tested before getInt because getInt throws on a
                                    // null value. That would end the loop and drop this record and
                                    // every later one. A null commission simply leaves the field
                                    // unset.
                                    if (!jsonRepObj.isNull("commission")) {
                                        int commission = jsonRepObj.getInt("commission");
                                        repItem.commission = commission;
                                    }
                                }
                                if (jsonRepObj.has("rrn_number")) {
                                    String rrnNumber = jsonRepObj.getString("rrn_number");
                                }
                                if (jsonRepObj.has("customer_mobile")) {
                                    String customerMobile = jsonRepObj.getString("customer_mobile");
                                    repItem.customerMobile = customerMobile;
                                }
                                if (jsonRepObj.has("biller_category_name")) {
                                    String billerCategoryName = jsonRepObj.getString("biller_category_name");
                                    repItem.categoryName = billerCategoryName;
                                }
                                if (jsonRepObj.has("biller_name")) {
                                    String billerName = jsonRepObj.getString("biller_name");
                                    repItem.billerName = billerName;
                                }
                                reportList.add(repItem);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return reportList;
    }

    /**
     * Fills one OperatorItem per state, storing state_id in id and state_name in name. A null
     * input returns null, and an action_data that is not an array gives an empty list.
     */
    public static ArrayList<OperatorItem> parseStates(String response) {
        ArrayList<OperatorItem> stateList = null;
        if (response == null) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code")) {
                int service_response_code = jsonObject.getInt("service_response_code");
                if (service_response_code == 200) {
                    if (jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                        jsonObject = jsonObject.getJSONObject("service_response_data");
                        if (jsonObject.has("action_data")) {
                            stateList = new ArrayList<>();
                            JSONArray jsonArrayStates = jsonObject.getJSONArray("action_data");

                            for (int i = 0; i < jsonArrayStates.length(); i++) {
                                OperatorItem stateItem = new OperatorItem();
                                JSONObject jsonStateObj = jsonArrayStates.getJSONObject(i);

                                if (jsonStateObj.has("state_id")) {
                                    int stateId = jsonStateObj.getInt("state_id");
                                    stateItem.id = stateId;
                                }
                                if (jsonStateObj.has("state_name")) {
                                    String stateName = jsonStateObj.getString("state_name");
                                    stateItem.name = stateName;
                                }

                                stateList.add(stateItem);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return stateList;
    }
    
    /**
     * Fills one Complaint per entry. Every field, ids included, is read with getString, so
     * complain_id and the other values reach the Complaint as strings. The final parameter only
     * stops reassignment inside the method.
     */
    public static ArrayList<Complaint> parseComplaints(final String response) {
        ArrayList<Complaint> complaintList = null;
        if (response == null) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code")) {
                int service_response_code = jsonObject.getInt("service_response_code");
                if (service_response_code == 200) {
                    if (jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                        jsonObject = jsonObject.getJSONObject("service_response_data");
                        if (jsonObject.has("action_data")) {
                            // The list is created before getJSONArray. A wrong type under
                            // action_data gives an empty list, and a failing element returns the
                            // complaints parsed before it.
                            complaintList = new ArrayList<>();
                            JSONArray jsonArrayComplaints = jsonObject.getJSONArray("action_data");

                            for (int i = 0; i < jsonArrayComplaints.length(); i++) {
                                Complaint complaint = new Complaint();
                                JSONObject jsonComplaint = jsonArrayComplaints.getJSONObject(i);

                                if (jsonComplaint.has("inserted_on")) {
                                    String insertedOn = jsonComplaint.getString("inserted_on");
                                    complaint.insertedOn = insertedOn;
                                }
                                if (jsonComplaint.has("complain_id")) {
                                    String complaintId = jsonComplaint.getString("complain_id");
                                    complaint.complainId = complaintId;
                                }
                                if (jsonComplaint.has("complain_type_id")) {
                                    String complaintTypeId = jsonComplaint.getString("complain_type_id");
                                }
                                if (jsonComplaint.has("complain_type_name")) {
                                    String complaintTypeName = jsonComplaint.getString("complain_type_name");
                                    complaint.complainTypeName = complaintTypeName;
                                }
                                if (jsonComplaint.has("transaction_id")) {
                                    String transactionId = jsonComplaint.getString("transaction_id");
                                    complaint.transactionId = transactionId;
                                }
                                if (jsonComplaint.has("issue_id")) {
                                    String issueId = jsonComplaint.getString("issue_id");
                                }
                                if (jsonComplaint.has("issue_name")) {
                                    String issueName = jsonComplaint.getString("issue_name");
                                    complaint.issueName = issueName;
                                }
                                if (jsonComplaint.has("comments")) {
                                    String comments = jsonComplaint.getString("comments");
                                    complaint.comments = comments;
                                }
                                if (jsonComplaint.has("status_id")) {
                                    String statusId = jsonComplaint.getString("status_id");
                                }
                                if (jsonComplaint.has("status_name")) {
                                    String statusName = jsonComplaint.getString("status_name");
                                    complaint.statusName = statusName;
                                }
                                if (jsonComplaint.has("resolution")) {
                                    String resolution = jsonComplaint.getString("resolution");
                                    complaint.resolution = resolution;
                                }
                                if (jsonComplaint.has("inserted_by")) {
                                    String insertedBy = jsonComplaint.getString("inserted_by");
                                }

                                // Entries are added even when keys are missing, leaving the
                                // matching Complaint fields at their initial values.
                                complaintList.add(complaint);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return complaintList;
    }

    /**
     * Fills one ValidationResult per complaint type: complain_type_id goes into message,
     * complain_type_name into detail and is_service into valid. Code reading this list has to
     * follow that mapping.
     */
    public static ArrayList<ValidationResult> parseComplaintTypes(String response) {
        ArrayList<ValidationResult> typeList = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code")) {
                int service_response_code = jsonObject.getInt("service_response_code");
                if (service_response_code == 200) {
                    if (jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                        jsonObject = jsonObject.getJSONObject("service_response_data");
                        if (jsonObject.has("action_data")) {
                            typeList = new ArrayList<>();
                            JSONArray jsonArrayTypes = jsonObject.getJSONArray("action_data");

                            for (int i = 0; i < jsonArrayTypes.length(); i++) {
                                ValidationResult typeItem = new ValidationResult();
                                JSONObject jsonTypeObj = jsonArrayTypes.getJSONObject(i);

                                if (jsonTypeObj.has("complain_type_id")) {
                                    String id = jsonTypeObj.getString("complain_type_id");
                                    typeItem.message = id;
                                }
                                if (jsonTypeObj.has("complain_type_name")) {
                                    String name = jsonTypeObj.getString("complain_type_name");
                                    typeItem.detail = name;
                                }
                                // getBoolean throws on a non-boolean is_service. That ends the
                                // loop, and the types collected before that entry are returned.
                                if (jsonTypeObj.has("is_service")) {
                                    boolean isService = jsonTypeObj.getBoolean("is_service");
                                    typeItem.valid = isService;
                                }

                                typeList.add(typeItem);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return typeList;
    }
    
    /**
     * Fills one CustomerDetails per issue: complain_type_id goes into firstName, issue_id into
     * lastName, issue_name into mobile and service_id into email. Code reading this list must use
     * this mapping rather than the field names.
     */
    public static ArrayList<CustomerDetails> parseComplaintIssues(String response) {
        ArrayList<CustomerDetails> issueList = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code")) {
                int service_response_code = jsonObject.getInt("service_response_code");
                if (service_response_code == 200) {
                    if (jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                        jsonObject = jsonObject.getJSONObject("service_response_data");
                        if (jsonObject.has("action_data")) {
                            // As in the other list parsers, the list exists before the array is
                            // read. An action_data that is not an array gives an empty list, and a
                            // failing element keeps the issues already added.
                            issueList = new ArrayList<>();
                            JSONArray jsonArrayIssues = jsonObject.getJSONArray("action_data");

                            for (int i = 0; i < jsonArrayIssues.length(); i++) {
                                CustomerDetails issueItem = new CustomerDetails();
                                JSONObject jsonIssueObj = jsonArrayIssues.getJSONObject(i);

                                if (jsonIssueObj.has("complain_type_id")) {
                                    String typeId = jsonIssueObj.getString("complain_type_id");
                                    issueItem.firstName = typeId;
                                }
                                if (jsonIssueObj.has("complain_type_name")) {
                                    String typeName = jsonIssueObj.getString("complain_type_name");
                                }
                                if (jsonIssueObj.has("issue_id")) {
                                    String issueId = jsonIssueObj.getString("issue_id");
                                    issueItem.lastName = issueId;
                                }
                                if (jsonIssueObj.has("issue_name")) {
                                    String issueName = jsonIssueObj.getString("issue_name");
                                    issueItem.mobile = issueName;
                                }
                                if (jsonIssueObj.has("service_id")) {
                                    String serviceId = jsonIssueObj.getString("service_id");
                                    issueItem.email = serviceId;
                                }
                                if (jsonIssueObj.has("service_name")) {
                                    String serviceName = jsonIssueObj.getString("service_name");
                                }

                                // Each entry is added whatever keys it carried, so an issue
                                // without issue_id has lastName left at its initial value.
                                issueList.add(issueItem);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return issueList;
    }
}
