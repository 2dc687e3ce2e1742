/*
 * Collects a user's business details during registration: business name, address, pin code, GST
 * number, PAN and bank account. onCreateView inflates the layout and takes the 'B2BUser' profile
 * from the arguments. onViewCreated then binds the views, installs the character filters, prefills
 * the pin code from that profile and attaches the watcher and listener objects that hold the
 * per-field logic. 800 ms after the view is created, it asks the server for the current state of
 * process 1. The GST check, the pin code popup and the bank picker result all write into the
 * shared fields and flags of the same instance.
 */
package app.ui.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.Bank;
import app.model3.SortableItem;
import app.model3.UserProfile;
import app.ui.adapter.PincodeAdapter;

import app.util2.AppUtils;

import androidx.appcompat.widget.ListPopupWindow;

import com.android.volley.Request;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class BusinessDetailsFragment extends Fragment {
   public static final int DEFAULT_MODE = 0;
   public Context context;
   public MaterialButton backButton;
   public TextInputLayout businessNameLayout;
   public TextInputEditText businessNameInput;
   public TextInputLayout addressLayout;
   public TextInputEditText addressInput;
   public TextInputLayout pinCodeLayout;
   public TextInputEditText pinCodeInput;
   public TextInputLayout gstLayout;
   public TextInputEditText gstInput;
   public TextInputLayout panLayout;
   public TextInputEditText panInput;
   public TextInputLayout accountNumberLayout;
   public TextInputEditText accountNumberInput;
   public TextInputLayout accountHolderLayout;
   public TextInputEditText accountHolderInput;
   public TextInputLayout bankLayout;
   public TextInputEditText bankInput;
   public MaterialButton nextButton;
   public ProgressBar progressBar;
   /**
    * Starts as an empty profile so onViewCreated has something to read when no arguments are
    * passed. onCreateView replaces it with the 'B2BUser' argument, which can be null, hence the
    * null check in onViewCreated.
    */
   public UserProfile b2bUser = new UserProfile();
   public Bank selectedBank;
   /**
    * nameValid and addressValid start true, while pincodeFilled and panValid start false. The
    * per-field listeners are built around this fragment and can change these flags.
    */
   public boolean nameValid = true;
   public boolean addressValid = true;
   /**
    * Set to true in onViewCreated when the pin code is prefilled from the profile.
    */
   public boolean pincodeFilled = false;
   public boolean panValid = false;
   public boolean gstAvailable = false;
   /**
    * Holds the currently shown pin code popup. showPincodePopup dismisses it before building a new
    * one, so that method leaves at most one popup open.
    */
   public ListPopupWindow pincodeDialog;
   public ProgressBar pinCodeProgress;
   public String userId = null;
   /**
    * Source list for the pin code popup; each item's timestamp is matched as the pin code number
    * when filtering.
    */
   public ArrayList<SortableItem> pincodes = new ArrayList<>();
   public Set<SortableItem> uniquePincodes = new HashSet<SortableItem>();
   /**
    * Keeps only letters and space characters from newly typed or pasted text, and drops digits,
    * punctuation and symbols. Example: pasting 'Ab1 c!' leaves 'Ab c'. When the source is a
    * SpannableStringBuilder, it is edited in place and returned, so spans on the kept characters
    * stay attached. Any other source yields a new plain String holding only the kept characters.
    */
   public InputFilter letterFilter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

         if (source instanceof SpannableStringBuilder) {
            SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
            // Walks backwards from end - 1 so that deleting a character does not shift the indexes
            // of the characters still to be checked.
            for (int i = end - 1; i >= start; i--) {
               char currentChar = source.charAt(i);
               if (!Character.isLetter(currentChar) && !Character.isSpaceChar(currentChar)) {
                  sourceAsSpannableBuilder.delete(i, i + 1);
               }
            }
            return source;
         } else {
            StringBuilder filteredStringBuilder = new StringBuilder();
            for (int i = start; i < end; i++) {
               char currentChar = source.charAt(i);
               if (Character.isLetter(currentChar) || Character.isSpaceChar(currentChar)) {
                  filteredStringBuilder.append(currentChar);
               }
            }
            return filteredStringBuilder.toString();
         }
      }
   };

   /**
    * Same two paths as letterFilter, but digits are kept too. Example: '12-B, Main Rd.' becomes
    * '12B Main Rd'.
    */
   public InputFilter alphanumericFilter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
         if (source instanceof SpannableStringBuilder) {
            SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder)source;
            // Iterates backwards for the same reason as in letterFilter: deleting a character must
            // not move the ones not yet checked.
            for (int i = end - 1; i >= start; i--) {
               char currentChar = source.charAt(i);

               if (!Character.isLetterOrDigit(currentChar) && !Character.isSpaceChar(currentChar)) {
                  sourceAsSpannableBuilder.delete(i, i+1);
               }
            }
            return source;
         } else {
            StringBuilder filteredStringBuilder = new StringBuilder();
            for (int i = start; i < end; i++) {
               char currentChar = source.charAt(i);
               if (Character.isLetterOrDigit(currentChar) || Character.isSpaceChar(currentChar)) {
                  filteredStringBuilder.append(currentChar);
               }
            }
            return filteredStringBuilder.toString();
         }
      }
   };

   /**
    * Rebuilds the pin code popup from scratch on each call. An item is kept when the decimal form
    * of its timestamp contains the trimmed pin code text anywhere, not only at the start. For
    * example, typing '110' keeps 110001 and 400110 but not 560001. Empty input keeps every item,
    * because every string contains the empty string. The select listener gets the same filtered
    * list the adapter shows, so a clicked position refers to that list and not to pincodes.
    */
   public static void showPincodePopup(BusinessDetailsFragment fragment) {
      Log.e("REGISTRATION", "setPincodePopupList: ");
      // Dismissing first keeps an earlier popup from staying open behind the new one.
      if (fragment.pincodeDialog != null) {
         fragment.pincodeDialog.dismiss();
      }
      ArrayList<SortableItem> filteredList = new ArrayList<>();
      for (int i = 0; i < fragment.pincodes.size(); i++) {
         String item = Long.toString(fragment.pincodes.get(i).timestamp);
         String text = fragment.pinCodeInput.getText().toString().trim();
         if (item.contains(text)) {
            filteredList.add(fragment.pincodes.get(i));
         }
      }
      fragment.pincodeDialog = new ListPopupWindow(fragment.context);
      PincodeAdapter adapter = new PincodeAdapter(fragment.getActivity(), filteredList, new PincodeSelectListener(fragment, filteredList));
      fragment.pincodeDialog.setAnchorView(fragment.pinCodeInput);
      fragment.pincodeDialog.setAdapter(adapter);
      fragment.pincodeDialog.show();
   }

   /**
    * Checks the entered GST number with the server; the reply goes to PanValidationListener.
    */
   public void checkGstNumber() {
      // The GST number is appended as-is to the end of checkGstUrl. Any exception while building
      // or sending the request is only printed, and no message reaches the screen.
      try {
         String mURL = ApiUrls.checkGstUrl + gstInput.getText().toString().trim();
         Log.e("REGISTRATION", "mURL: " + mURL);
         ApiRequester.sendRequest(context, mURL, Request.Method.GET, "", new HashMap<String, String>(), new HashMap<String, String>(), new PanValidationListener(this));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only a successful result for request code 1565 is handled. The result Intent must carry a
      // Bank parcelable under 'Bank': it becomes selectedBank, its bankName fills bankInput, and
      // its name and IFSC code are logged. A cancelled picker leaves the previous selection
      // untouched.
      if (requestCode == 1565 && resultCode == Activity.RESULT_OK) {
         this.selectedBank = (Bank) data.getParcelableExtra("Bank");
         this.bankInput.setText(this.selectedBank.bankName);
         AppUtils.logAppended(new StringBuilder().append("onActivityResult: ").append(this.selectedBank.bankName).append("-"), this.selectedBank.ifscCode, "REGISTRATION");
      }
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // Stored for the pin code popup and the network requests, which run later and read this
      // field instead of calling getContext.
      this.context = context;
      getActivity();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_business_details, container, false);
      Bundle bundle = getArguments();
      // A missing bundle or key keeps the default empty profile. A present key replaces it, and a
      // null value there makes onViewCreated skip the pin code prefill.
      if (bundle != null && bundle.containsKey("B2BUser")) {
         this.b2bUser = bundle.getParcelable("B2BUser");
      }
      return view;
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.businessNameLayout = view.findViewById(R.id.txt_lyt_business_details_edt_business_name);
      this.businessNameInput = view.findViewById(R.id.business_details_edt_business_name);
      this.addressLayout = view.findViewById(R.id.txt_lyt_business_details_edt_address);
      this.addressInput = view.findViewById(R.id.business_details_edt_address);
      this.pinCodeLayout = view.findViewById(R.id.txt_lyt_business_details_edt_pin_code);
      this.pinCodeInput = view.findViewById(R.id.business_details_edt_pin_code);
      this.gstLayout = view.findViewById(R.id.txt_lyt_business_details_edt_gst);
      this.gstInput = view.findViewById(R.id.business_details_edt_gst);
      this.panLayout = view.findViewById(R.id.txt_lyt_business_details_edt_pan);
      this.panInput = view.findViewById(R.id.business_details_edt_pan);
      this.accountNumberLayout = view.findViewById(R.id.txt_lyt_business_details_edt_account_number);
      this.accountNumberInput = view.findViewById(R.id.business_details_edt_account_number);
      this.accountHolderLayout = view.findViewById(R.id.txt_lyt_business_details_edt_account_holder_name);
      this.accountHolderInput = view.findViewById(R.id.business_details_edt_account_holder_name);
      this.bankLayout = view.findViewById(R.id.txt_lyt_business_details_edt_bank);
      this.bankInput = view.findViewById(R.id.business_details_edt_bank);
      this.progressBar = view.findViewById(R.id.pbProgress);
      this.pinCodeProgress = view.findViewById(R.id.pbPincodeProgress);
      this.nextButton = view.findViewById(R.id.btn_business_details_next);
      this.backButton = view.findViewById(R.id.btn_business_details_back);
      // setFilters replaces the whole filter array, so each of these fields carries only the
      // filter given here. Any maxLength from the layout no longer applies. Names accept letters
      // and spaces, and the address also accepts digits.
      this.businessNameInput.setFilters(new InputFilter[]{letterFilter});
      this.accountHolderInput.setFilters(new InputFilter[]{letterFilter});
      this.addressInput.setFilters(new InputFilter[]{alphanumericFilter});

      // Prefill path, taken only when a profile exists and has a pin code. The profile's userId is
      // kept, pincodeFilled is raised and the done icon marks the pin code field as complete.
      if (this.b2bUser != null && this.b2bUser.pinCode != null) {
         AppUtils.logAppended(AppUtils.newBuilder("initView Pin: "), this.b2bUser.pinCode, "REGISTRATION");
         // set the input to plain text
         this.pinCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);

         // limit the maximum number of characters
         this.pinCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});

         this.userId = this.b2bUser.userId;
         // set editText value
         this.pinCodeInput.setText(this.b2bUser.pinCode);
         this.pincodeFilled = true;
         this.pinCodeLayout.setEndIconDrawable(getActivity().getDrawable(R.drawable.ic_done));
      }
      // The watchers are attached only after the prefill above, so its setText does not trigger
      // them. Each field gets its own watcher and focus listener, built around this fragment.
      this.businessNameInput.addTextChangedListener(new ErrorClearingWatcher(this));
      this.businessNameInput.setOnFocusChangeListener(new BusinessNameFocusListener(this));
      this.addressInput.addTextChangedListener(new ClearErrorWatcher2(this));
      this.addressInput.setOnFocusChangeListener(new AddressFocusListener(this));
      this.gstInput.addTextChangedListener(new ErrorClearingWatcher3(this));
      this.gstInput.setOnFocusChangeListener(new GstFocusListener(this));
      this.panInput.addTextChangedListener(new AmountTextWatcher6(this));
      this.panInput.setOnFocusChangeListener(new PanFocusListener(this));
      this.bankInput.setOnClickListener(new ChooseBankClickListener(this));
      this.accountHolderInput.addTextChangedListener(new ClearErrorWatcher(this));
      this.accountHolderInput.setOnFocusChangeListener(new AccountNameFocusListener(this));
      this.accountNumberInput.addTextChangedListener(new ErrorClearWatcher(this));
      this.accountNumberInput.setOnFocusChangeListener(new AccountNumberFocusListener(this));
      this.pinCodeInput.setOnFocusChangeListener(new PincodeFocusListener2(this));

      this.pinCodeInput.addTextChangedListener(new RegistrationNumberWatcher(this));
      this.nextButton.setOnClickListener(new SubmitClickListener(this));
      this.backButton.setOnClickListener(new BackStackClickListener(this));
      // Handler() with no arguments binds to the calling thread's looper, here the main thread, so
      // the request starts 800 ms later on that thread. The URL ends with '1', the same process
      // number handed to ProcessStartCallback. PreferenceManager2 is constructed with the stored
      // context before its static getUserToken is read for the Bearer header.
      new Handler().postDelayed(new Runnable() {
         @Override
         public void run() {
            // Any exception here is printed, and no retry is made.
            try {
               HashMap<String, String> mHeaders = new HashMap<>();
               new PreferenceManager2(context);
               mHeaders.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
               HashMap<String, String> mParams = new HashMap<>();
               String mURL = ApiUrls.currentProcessUrl + "1";
               Log.e("REGISTRATION", "mURL: " + mURL);
               ApiRequester.sendRequest(context, mURL, Request.Method.GET, "", mParams, mHeaders, new ProcessStartCallback(BusinessDetailsFragment.this, 1));
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      },800);
   }
}
