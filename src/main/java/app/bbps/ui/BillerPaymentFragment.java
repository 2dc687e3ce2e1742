/*
 * Drives a BBPS bill payment screen for the one category passed in the arguments. On view creation
 * it requests the states for that category and, for the LPG GAS category only, the district and
 * distributor lists. Each reply goes to a callback that holds this fragment and fills its lists.
 * restoreSavedState selects a saved state and calls loadBillers, whose reply fills billers and
 * billerInputs, while validateInput checks one parameter value against its length limits and
 * character rule. A successful fetch opens the payment activity; a RESULT_OK return from it resets
 * the form and shows a receipt through fetchBill.
 */
package app.bbps.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import app.bbps.endpoints.BbpsUrls;
import app.bbps.model.Biller;
import app.bbps.model.BillerInfo;
import app.bbps.model.CategoryItem;
import app.bbps.model.DistrictItem;
import app.bbps.model.OperatorItem;
import app.bbps.model.StateItem;
import app.bbps.model.Transaction;
import app.bbps.util.BbpsUtils;
import app.service.response.ApiClient;
import app.service.response.BbpsPreferences;
import app.service.response.DebouncedClickListener;
import app.service.response.RegexState;
import app.service.response.ResultCallback;
import app.service.response.ServiceResponseParser;
import app.util2.AppUtils;
import app.util.Flag;
import app.util.Marker;
import app.util.Placeholder;
import app.util.Tag;

/**
 * Biller payment screen with state/biller selection, dynamic input validation, and bill fetch.
 */
public class BillerPaymentFragment extends BillerBaseFragment {

   public String tag = BillerPaymentFragment.class.getSimpleName();

   /**
    * Set in onAttach, which runs before onViewCreated, so the requests made there already have a
    * context.
    */
   public Context context;
   /**
    * Category from the arguments. Its id forms the state and biller URLs, and its name becomes the
    * title, is passed to the payment activity and selects the LPG branch.
    */
   public DistrictItem category;

   public CoordinatorLayout rootLayout;
   public TextView titleText;
   public TextInputLayout stateLayout;
   /**
    * The input fields are static so that static helpers such as restoreSavedState, and other
    * classes such as OperatorItemClickListener, can write them without an instance. Each
    * onViewCreated overwrites them with the newest view's widgets.
    */
   public static TextInputEditText edtState;
   public TextInputLayout billerLayout;
   public static TextInputEditText edtBiller;
   public static TextInputEditText edtCustomerNumber;
   public TextInputLayout amountLayout;
   public static TextInputEditText edtAmount;
   public LinearLayout paramsContainer;
   public Button fetchButton;
   public ProgressBar progressBar;

   /**
    * Picker callbacks created in onViewCreated. DistrictBottomSheet takes districtPicker from here
    * when it is re-created without one.
    */
   public Placeholder statePicker;
   public Marker billerPicker;
   public Flag districtPicker;
   public Tag distributorPicker;

   public ArrayList<OperatorItem> states = new ArrayList<>();
   /**
    * billers, districts and distributors are replaced by newly parsed lists on each successful
    * reply rather than appended to.
    */
   public ArrayList<Biller> billers = new ArrayList<>();
   public ArrayList<Biller> filteredBillers = new ArrayList<>();
   /**
    * Input parameter definitions parsed from the same biller-list reply as billers, and passed
    * whole to the payment activity.
    */
   public ArrayList<BillerInfo> billerInputs = new ArrayList<>();
   public ArrayList<StateItem> districts = new ArrayList<>();
   public ArrayList<StateItem> filteredDistricts = new ArrayList<>();
   public ArrayList<CategoryItem> distributors = new ArrayList<>();
   public ArrayList<CategoryItem> filteredDistributors = new ArrayList<>();

   public OperatorItem selectedState;
   public Biller selectedBiller;
   public StateItem selectedDistrict;
   public CategoryItem selectedDistributor;

   public boolean isLoaded = false;
   public List<TextInputLayout> inputLayouts = new ArrayList<>();

   /**
    * Chooses the fetch button label: Fetch when true, Pay when false. Every place that re-enables
    * the button sets its label from this flag.
    */
   public boolean isFetchMode = false;
   public boolean isBusy = false;
   public TextInputLayout districtLayout;
   public static TextInputEditText edtDistrict;
   public TextInputLayout distributorLayout;
   public static TextInputEditText edtDistributor;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_bill_payment, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      rootLayout = view.findViewById(R.id.rootCoordinatorLayout);
      titleText = view.findViewById(R.id.bill_payment_txt_title);
      paramsContainer = view.findViewById(R.id.llBBPSParam);
      fetchButton = view.findViewById(R.id.btnFetchBillDetails);
      progressBar = view.findViewById(R.id.pbProgress);

      stateLayout = view.findViewById(R.id.txt_lyt_bill_payment_state);
      billerLayout = view.findViewById(R.id.txt_lyt_bill_payment_biller);
      TextInputLayout customerNumberLayout = view.findViewById(R.id.txt_lyt_bill_payment_customer_number);
      amountLayout = view.findViewById(R.id.txt_lyt_bill_payment_amount);

      edtAmount = view.findViewById(R.id.et_bill_payment_edt_amount);
      edtState = view.findViewById(R.id.et_bill_payment_edt_state);
      edtBiller = view.findViewById(R.id.et_bill_payment_edt_biller);
      edtCustomerNumber = view.findViewById(R.id.et_bill_payment_edt_customer_number);
      districtLayout = view.findViewById(R.id.txt_lyt_bill_payment_district);
      distributorLayout = view.findViewById(R.id.txt_lyt_bill_payment_distributor);
      edtDistrict = view.findViewById(R.id.et_bill_payment_edt_district);
      edtDistributor = view.findViewById(R.id.et_bill_payment_edt_distributor);

      // Get selected category from arguments
      Bundle bundle = getArguments();
      // Without a Category argument, the title keeps its layout text and category stays null.
      if (bundle != null) {
         if (bundle.containsKey("Category")) {
            category = bundle.getParcelable("Category");
            if (category != null) {
               titleText.setText(String.format("%s", category.name));
            }
         }
      }

      // Picker callbacks
      statePicker = new PresenterHolder(this);
      billerPicker = new PayResponseCallback(this);
      districtPicker = new PayCallback(this);
      distributorPicker = new ReportSelectorHolder(this);

      stateLayout.setEndIconOnClickListener(new IssueTypeClickListener(this));
      edtState.setOnClickListener(new DataListOpenListener(this));
      billerLayout.setEndIconOnClickListener(new ComplaintTypeClickListener(this));
      edtBiller.setOnClickListener(new ReportListOpenListener(this));

      districtLayout.setOnClickListener(new StateSelectListener(this));
      edtDistrict.setOnClickListener(new StateSelectAltListener(this));

      distributorLayout.setOnClickListener(new DistrictClickListener(this));
      edtDistributor.setOnClickListener(new DistrictClickListener2(this));

      // Clicks pass through DebouncedClickListener before BillFetchClickListener runs.
      fetchButton.setOnClickListener(new DebouncedClickListener(new BillFetchClickListener(this)));

      // Get states
      try {
         // A BbpsPreferences instance is built before each static getToken read; the instance
         // itself is not kept.
         new BbpsPreferences(context);
         HashMap<String, String> headers = new HashMap<>();
         headers.put("Authorization", "Bearer " + BbpsPreferences.getToken());

         HashMap<String, String> data = new HashMap<>();

         String mURL;
         // For example, category id 5 gives STATES_BY_CATEGORY_URL?CategoryId=5. With no category,
         // reading category.id throws inside this try, so no state request is sent.
         mURL = BbpsUrls.STATES_BY_CATEGORY_URL + "?CategoryId=" + category.id;
         Log.e(tag, "mURL: " + mURL);

         ApiClient.sendRequest(context, mURL, Request.Method.GET, "", data, headers, new StateListCallback(this));
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Matched ignoring case. The district and distributor requests run independently, and either
      // may reply first.
      if (category != null && category.name.compareToIgnoreCase("LPG GAS") == 0) {
         try {
            new BbpsPreferences(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + BbpsPreferences.getToken());

            HashMap<String, String> data = new HashMap<>();

            String mURL = BbpsUrls.DISTRICT_LIST_URL;
            Log.e(tag, "mURL: " + mURL);

            ApiClient.sendRequest(context, mURL, Request.Method.GET, "", data, headers, new BillerListCallback(this));
         } catch (Exception e) {
            e.printStackTrace();
         }

         try {
            new BbpsPreferences(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + BbpsPreferences.getToken());

            HashMap<String, String> data = new HashMap<>();

            String mURL = BbpsUrls.LPG_DISTRIBUTOR_LIST_URL;
            Log.e(tag, "mURL: " + mURL);

            ApiClient.sendRequest(context, mURL, Request.Method.GET, "", data, headers, new DistributorListCallback(this));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.context = context;
      getActivity();
   }

   @Override
   public void onDetach() {
      super.onDetach();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // 674 is the request code BillDetailsCallback uses to open the payment activity. Other
      // request codes and cancelled results are ignored.
      if (requestCode == 674 && resultCode == Activity.RESULT_OK) {
         String result = data.getStringExtra("ResultData");
         // The form is cleared before the receipt lookup, so the next payment starts empty whether
         // or not a transaction id comes back.
         resetForm();
         String txnId = ServiceResponseParser.getTransactionId(result);
         // A null or blank id skips the receipt.
         if (txnId != null && !txnId.trim().isEmpty()) {
            fetchBill(txnId);
         }
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   public final void clearParams() {
      // Both are cleared together so that inputLayouts stays in step with the views in
      // paramsContainer.
      inputLayouts.clear();
      paramsContainer.removeAllViews();
   }

   public final void resetForm() {
      // Clears every selection and field, including the state and customer number;
      // resetBillerFields, by contrast, keeps those two.
      selectedState = null;
      selectedBiller = null;
      selectedDistrict = null;
      selectedDistributor = null;

      edtState.setText("");
      edtBiller.setText("");
      edtCustomerNumber.setText("");
      edtAmount.setText("");
      edtDistrict.setText("");
      edtDistributor.setText("");

      clearParams();
   }

   public final void showSnackbar(String message) {
      Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG);
      // The OK action only closes the snackbar, which Snackbar does on any action click.
      snackbar.setAction("OK", new EmptyClickListener());
      snackbar.show();
   }

   // Fetch billers for the selected state
   public final void loadBillers() {
      try {
         new BbpsPreferences(context);
         HashMap<String, String> headers = new HashMap<>();
         headers.put("Authorization", "Bearer " + BbpsPreferences.getToken());

         HashMap<String, String> data = new HashMap<>();

         String mURL;
         // For example, category id 3 and state id 7 give BILLER_LIST_URL/3/7. With no state
         // selected, the last segment is 0.
         if (selectedState != null) {
            mURL = BbpsUrls.BILLER_LIST_URL + "/" + category.id + "/" + selectedState.id;
         } else {
            mURL = BbpsUrls.BILLER_LIST_URL + "/" + category.id + "/0";
         }
         Log.e(tag, "mURL: " + mURL);

         ApiClient.sendRequest(context, mURL, Request.Method.GET, "", data, headers, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
               if (response != null) {
                  try {
                     Log.e("onSuccessResponse: ", response);
                     if (ServiceResponseParser.isServiceSuccess(response)) {
                        // Both lists are parsed from the one reply, so billers and billerInputs
                        // come from the same response.
                        billers.clear();
                        billerInputs.clear();

                        billers = ServiceResponseParser.parseBillers(response.trim());
                        billerInputs = ServiceResponseParser.parseBillerInputs(response.trim());

                        Log.e(tag, "Billers : " + billers.size());
                        Log.e(tag, "Biller Inputs : " + billerInputs.size());
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            }

            // Errors leave the previous billers in place.
            @Override
            public void onError(String error) {

            }
         });
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Returns a new list holding the same Biller objects, so callers can filter or reorder it
    * without changing billers.
    */
   public final ArrayList<Biller> getBillerList() {
      ArrayList<Biller> temp;
      temp = new ArrayList<>();
      for (int i = 0; i < billers.size(); i++) {
         temp.add(billers.get(i));
      }
      return temp;
   }

   public final void resetBillerFields() {
      // Keeps selectedState and the customer number, clearing only what depends on the chosen
      // biller.
      selectedBiller = null;
      selectedDistrict = null;
      selectedDistributor = null;

      edtBiller.setText("");
      edtAmount.setText("");
      edtDistrict.setText("");
      edtDistributor.setText("");

      clearParams();
   }

   public final void fetchBill(String txnId) {
      try {
         // The button stays disabled while the lookup runs; both reply paths re-enable it.
         progressBar.setVisibility(View.VISIBLE);
         fetchButton.setEnabled(false);
         if (isFetchMode) {
            fetchButton.setText("Fetch");
         } else {
            fetchButton.setText("Pay");
         }

         new BbpsPreferences(context);
         HashMap<String, String> headers = new HashMap<>();
         headers.put("Authorization", "Bearer " + BbpsPreferences.getToken());

         HashMap<String, String> data = new HashMap<>();

         String mURL;
         // For example, txnId T123 gives TRANSACTION_LIST_URL followed by T123/Bill%20Payment,
         // where %20 is an encoded space. The id is appended directly to the base URL.
         mURL = BbpsUrls.TRANSACTION_LIST_URL + txnId + "/Bill%20Payment";
         Log.e(tag, "mURL: " + mURL);

         // The request is sent only when BbpsUtils reports a network.
         if (BbpsUtils.isNetworkAvailable(context)) {
            ApiClient.sendRequest(context, mURL, Request.Method.GET, null, data, headers, new ResultCallback() {
               @Override
               public void onSuccess(String response) {
                  progressBar.setVisibility(View.GONE);
                  fetchButton.setEnabled(true);
                  if (isFetchMode) {
                     fetchButton.setText("Fetch");
                  } else {
                     fetchButton.setText("Pay");
                  }

                  if (response != null && !response.equalsIgnoreCase("")) {
                     Log.e("onSuccessResponse: ", response);
                     if (ServiceResponseParser.isServiceSuccess(response)) {
                        ArrayList<Transaction> temp;

                        temp = ServiceResponseParser.parseTransactions(response);

                        AppCompatActivity activity = (AppCompatActivity) getActivity();
                        // Only the first parsed transaction is shown. It is shown only when the
                        // host activity exists and its fragment manager has not saved state, since
                        // showing a dialog after state is saved throws.
                        if (temp.size() > 0 && activity != null && !activity.getSupportFragmentManager().isStateSaved()) {
                           BbpsReceiptDialog dialog;

                           dialog = new BbpsReceiptDialog();
                           Bundle bundle = new Bundle();
                           bundle.putParcelable("Transaction", temp.get(0));
                           dialog.setArguments(bundle);
                           dialog.show(activity.getSupportFragmentManager(), tag);
                        }
                     } else {
                        // Service failures are only logged here, not shown to the user.
                        String err = ServiceResponseParser.getServiceErrorMessage(response);
                        if (err != null) {
                           AppUtils.logWithTag("onSuccess: ", err, tag);
                        }
                     }
                  } else {
                     Log.e(tag, "onSuccess: null response");
                  }
               }

               @Override
               public void onError(String error) {
                  AppUtils.logWithTag("onErrorResponse: ", error, tag);
                  progressBar.setVisibility(View.GONE);
                  fetchButton.setEnabled(true);
                  if (isFetchMode) {
                     fetchButton.setText("Fetch");
                  } else {
                     fetchButton.setText("Pay");
                  }
               }
            });
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Keeps, in their original order, the districts whose position equals stateId. For example,
    * districts with positions 4, 7, 4 and stateId 4 give the first and third. An empty result
    * means no match.
    */
   public static ArrayList<StateItem> filterDistricts(BillerPaymentFragment fragment, int stateId) {
      ArrayList<StateItem> temp;
      temp = new ArrayList<>();

      for (int i = 0; i < fragment.districts.size(); i++) {
         if (fragment.districts.get(i).position == stateId) {
            temp.add(fragment.districts.get(i));
         }
      }

      return temp;
   }

   /**
    * Same match as filterDistricts, but over distributors: keeps each one whose position equals
    * the given id.
    */
   public static ArrayList<CategoryItem> filterDistributors(BillerPaymentFragment fragment, int distributorId) {
      ArrayList<CategoryItem> temp;
      temp = new ArrayList<>();

      for (int i = 0; i < fragment.distributors.size(); i++) {
         if (fragment.distributors.get(i).position == distributorId) {
            temp.add(fragment.distributors.get(i));
         }
      }

      return temp;
   }

   /**
    * Reads the saved user_state_id preference and, if it matches a loaded state's id, selects that
    * state, shows its name, starts the biller request and clears the biller-dependent fields. The
    * states list must be filled first, or nothing matches. A non-numeric saved value makes
    * Integer.parseInt throw, and this method does not catch it.
    */
   public static void restoreSavedState(BillerPaymentFragment paymentFragment) {
      String stateId;

      new BbpsPreferences(paymentFragment.context);
      stateId = BbpsPreferences.prefs.getString("user_state_id", "");
      if (!stateId.isEmpty()) {
         // Search for a state with the same ID
         for (int i = 0; i < paymentFragment.states.size(); i++) {
            if (paymentFragment.states.get(i).id == Integer.parseInt(stateId)) {
               paymentFragment.selectedState = paymentFragment.states.get(i);
               break;
            }
         }

         // selectedState is not cleared before the search, so an earlier selection stays in place
         // when no id matches.
         if (paymentFragment.selectedState != null) {
            edtState.setText(paymentFragment.selectedState.name);
            paymentFragment.loadBillers();
            // resetBillerFields runs right after the request is sent, before its reply. It does
            // not touch billers, so the reply still fills them.
            paymentFragment.resetBillerFields();
         }
      }
   }

   /**
    * param.position and param.count act as the minimum and maximum length, checked only when both
    * are nonzero; for example, 10 and 12 reject a 9-digit value. param.code then picks the
    * character rule, ignoring case: NUMERIC allows digits only and ALPHANUMERIC allows letters and
    * digits. Any other code skips this check. Both patterns use +, so they also reject an empty
    * value.
    */
   public final boolean validateInput(String operatorNumber, BillerInfo param) {
      // If error is detected, message is shown
      // and false is returned

      if (param.position != 0 && param.count != 0) {
         if (operatorNumber.length() < param.position || operatorNumber.length() > param.count) {
            showSnackbar("Please enter valid " + param.name);
            return false;
         }
      }

      if (param.code.compareToIgnoreCase("NUMERIC") == 0) {
         // The pattern and matcher are kept in RegexState's static fields, which are shared with
         // any other user of that class.
         RegexState.pattern = Pattern.compile("^[0-9]+$");
         RegexState.matcher = RegexState.pattern.matcher(operatorNumber);

         if (!RegexState.matcher.matches()) {
            showSnackbar("Please enter valid " + param.name);
            return false;
         }
      } else if (param.code.compareToIgnoreCase("ALPHANUMERIC") == 0) {
         RegexState.pattern = Pattern.compile("^[a-zA-Z0-9]+$");
         RegexState.matcher = RegexState.pattern.matcher(operatorNumber);

         if (!RegexState.matcher.matches()) {
            showSnackbar("Please enter valid " + param.name);
            return false;
         }
      }

      return true;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   @Override
   public void onDestroyOptionsMenu() {
      super.onDestroyOptionsMenu();
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   @Override
   public void onStop() {
      super.onStop();
   }

}
