/*
 * Shows a fetched bill across three swipeable tabs and sends a payment for one chosen amount.
 * onCreate parses the "BillDetails" JSON extra into a BillSummary and builds one single-select
 * chip per amount option, with the full bill amount put first as the chip that starts checked. It
 * passes bill fields to three fragments through argument bundles, and a TabLayoutMediator gives
 * each tab a custom title view whose font a page callback switches on selection. The pay button
 * takes the checked chip's tag as the amount, builds a JSON body with the biller id, customer
 * number and biller inputs, and posts it with a bearer token, handing the result to
 * BillPaymentCallback.
 */
package in.agent.avnspay.app.bbps.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.Request;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textview.MaterialTextView;

import app.bbps.callbacks.FetchBillsCloseListener;
import app.bbps.callbacks.BillPaymentCallback;
import app.bbps.adapter.TabFragmentAdapter;
import app.bbps.model.BillerInfo;
import app.bbps.model.BillSummary;
import app.bbps.model.NameCode;
import app.bbps.ui.BillDetailsFragment;
import app.bbps.ui.ConsumerDetailsFragment;
import app.bbps.ui.PaymentDetailsFragment;
import app.service.response.DebouncedClickListener;
import app.service.response.BbpsPreferences;
import app.service.response.ApiClient;
import app.bbps.util.BbpsUtils;
import app.bbps.endpoints.BbpsUrls;
import app.bbps.callbacks.ChipCheckedListener;
import app.bbps.callbacks.BillChipCheckListener;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBPSFetchPayBills extends AppCompatActivity {
    public String tag = BBPSFetchPayBills.class.getSimpleName();

    public MaterialToolbar toolbar;
    public Context context;

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public TabFragmentAdapter pagerAdapter;
    public ArrayList<String> tabTitles;
    public Button payButton;
    public ProgressBar progressBar;

    public TextView totalAmountView;
    /**
     * Raw JSON of the fetched bill. onCreate parses it three separate times: once for the bill
     * fields, then for cust_conv_fee, then for pay_mode.
     */
    public String billDetailsJson;
    public String category;
    public String customerNumber;
    public String billerName;
    /**
     * Taken from the int extra "BBPSBillerID" and stays 0 when that extra is absent; the pay
     * handler turns it into a string for the request body.
     */
    public int billerId;
    /**
     * Replaced by the parcelable list from the extras when present; the pay handler passes it
     * unchanged to buildBillPaymentJsonForAmount.
     */
    public ArrayList<BillerInfo> billerInputs = new ArrayList<>();

    public ChipGroup chipGroup;
    /**
     * Holds every chip added to chipGroup, in the same order as billDetails.items, so the pay
     * handler can scan it for the checked one.
     */
    public ArrayList<Chip> chips = new ArrayList<>();

    /**
     * Created only when the "BillDetails" extra exists; while it is null, onCreate sets up no
     * tabs, chips or total.
     */
    public BillSummary billDetails;

    /**
     * Compared with the chip loop index, so the chip at index 0 starts checked, which is the
     * prepended total bill amount.
     */
    public static final int DEFAULT_STATE = 0;
    /** Read by ChipCheckedListener; nothing else uses it. */
    public static int selectedChip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_fetch_pay_bills);
        context = BBPSFetchPayBills.this;

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        payButton = findViewById(R.id.btnPayBill);
        progressBar = findViewById(R.id.pbProgress);

        totalAmountView = findViewById(R.id.tvBillTotalAmount);
        final LinearLayout amountsLayout = findViewById(R.id.llBillToBePaidParam);
        chipGroup = findViewById(R.id.cgBillToBePaid);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("BillDetails")) {
                billDetailsJson = extras.getString("BillDetails");

                // parse the biller response of the fetched bill
                billDetails = new BillSummary();
                if (billDetailsJson != null) {
                    try {
                        JSONObject rootJson = new JSONObject(billDetailsJson);
                        // Fields are filled only when service_response_code is present, non-null
                        // and equal to 200; otherwise billDetails stays a fresh BillSummary with
                        // nothing set.
                        if (rootJson.has("service_response_code") && !rootJson.isNull("service_response_code")) {
                            int responseCode = rootJson.getInt("service_response_code");
                            if (responseCode == 200) {
                                if (rootJson.has("service_response_data") && !rootJson.isNull("service_response_data")) {
                                    JSONObject jsonObject = rootJson.getJSONObject("service_response_data");
                                    if (jsonObject.has("action_data")) {
                                        jsonObject = jsonObject.getJSONObject("action_data");
                                        // With org.json, getJSONObject throws JSONException for a
                                        // missing key, so an absent biller_response or option
                                        // array goes to the catch below. Fields set before the
                                        // throw keep their values.
                                        JSONObject bills_jsonObject = jsonObject.getJSONObject("biller_response");
                                        if (bills_jsonObject != null) {
                                            // The summary fields take differently named keys:
                                            // billerId gets bill_amount, billerName bill_date,
                                            // customerId bill_number, amount bill_period, and
                                            // status customer_name. The tab bundles and the pay
                                            // handler read them back through this same mapping.
                                            if (bills_jsonObject.has("bill_amount"))
                                                billDetails.billerId = bills_jsonObject.getString("bill_amount");

                                            if (bills_jsonObject.has("bill_date"))
                                                billDetails.billerName = bills_jsonObject.getString("bill_date");

                                            if (bills_jsonObject.has("bill_number"))
                                                billDetails.customerId = bills_jsonObject.getString("bill_number");

                                            if (bills_jsonObject.has("bill_period"))
                                                billDetails.amount = bills_jsonObject.getString("bill_period");

                                            if (bills_jsonObject.has("customer_name"))
                                                billDetails.status = bills_jsonObject.getString("customer_name");

                                            if (bills_jsonObject.has("due_date"))
                                                billDetails.dueDate = bills_jsonObject.getString("due_date");

                                            // A null amount_options gives an empty list. Each
                                            // option becomes a NameCode whose code is the label
                                            // and whose name is the value. For example,
                                            // {amount_name:"Late Fee", amount_value:"120"} later
                                            // becomes a chip reading "Late Fee : 120" with tag
                                            // "120".
                                            if (bills_jsonObject.has("amount_options")) {
                                                ArrayList<NameCode> amountArray = new ArrayList<>();
                                                if (!bills_jsonObject.isNull("amount_options")) {
                                                    // jsonObject is reused as the cursor, first for
                                                    // amount_options and then for each option element.
                                                    jsonObject = bills_jsonObject.getJSONObject("amount_options");
                                                    JSONArray amountObject = jsonObject.getJSONArray("option");

                                                    for (int i = 0; i < amountObject.length(); i++) {
                                                        NameCode amount = new NameCode();
                                                        jsonObject = amountObject.getJSONObject(i);
                                                        if (jsonObject.has("amount_name"))
                                                            amount.code = jsonObject.getString("amount_name");

                                                        if (jsonObject.has("amount_value"))
                                                            amount.name = jsonObject.getString("amount_value");

                                                        amountArray.add(amount);
                                                    }
                                                }

                                                billDetails.items = amountArray;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // These extras are read whatever the outcome of the bill parse above.
            if (extras.containsKey("Category"))
                category = extras.getString("Category");

            if (extras.containsKey("CustomerNumber"))
                customerNumber = extras.getString("CustomerNumber");

            if (extras.containsKey("BBPSBillerID"))
                billerId = extras.getInt("BBPSBillerID");

            if (extras.containsKey("BillerName"))
                billerName = extras.getString("BillerName");

            if (extras.containsKey("BillerInputs"))
                billerInputs = extras.getParcelableArrayList("BillerInputs");
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new FetchBillsCloseListener(this));

        if (billDetails != null) {
            tabTitles = new ArrayList<>();
            tabTitles.add("Consumer\nDetails");
            tabTitles.add("Billing\nDetails");
            tabTitles.add("Payment\nDetails");

            // Inserts a "Total Bill Amount" entry carrying the bill_amount value at index 0, so it
            // becomes the first chip and the default choice.
            NameCode billAmt = new NameCode();
            billAmt.code = "Total Bill Amount";
            billAmt.name = billDetails.billerId;
            billDetails.items.add(0, billAmt);

            // Single selection together with required selection keeps exactly one chip checked
            // once one is set, so a tap on the checked chip cannot leave none checked.
            chipGroup.setSingleSelection(true);
            chipGroup.setSelectionRequired(true);
            chipGroup.setOnCheckedChangeListener(ChipCheckedListener.INSTANCE);
            ArrayList<NameCode> billToBePaidArray = billDetails.items;

            chipGroup.removeAllViews();

            for (int i = 0; i < billToBePaidArray.size(); i++) {
                String key = billToBePaidArray.get(i).code;
                String value = billToBePaidArray.get(i).name;

                LayoutInflater inflater = LayoutInflater.from(context);
                View fieldView = inflater.inflate(R.layout.row_bbps_bill_to_be_paid, chipGroup, false);
                Chip chip = fieldView.findViewById(R.id.chipBillToBePaid);
                // Chip ids start at 1, so index 2 gets id 3. ChipGroup tracks the checked chip by
                // these ids.
                chip.setId(i + 1);
                chip.setText(key + " : " + value);
                // The tag holds only the amount value, which is what the pay handler sends, while
                // the text shows both label and value.
                chip.setTag(value);

                if (i == DEFAULT_STATE)
                    chip.setChecked(true);
                else
                    chip.setChecked(false);

                // Each chip also gets its own listener, holding this activity and the chip, next
                // to the group-level ChipCheckedListener.
                chip.setOnCheckedChangeListener(new BillChipCheckListener(this, chip));
                chips.add(chip);
                chipGroup.addView(chip);
            }

            // show the selected tab's title in the semibold font
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    // Walks every tab and casts its custom view to MaterialTextView, so it relies
                    // on the view inflated from row_tab_layout in onConfigureTab. The selected
                    // position gets semibold and every other tab gets regular.
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        final TextView tabView = (MaterialTextView) tabLayout.getTabAt(i).getCustomView();
                        if (i == position)
                            tabView.setTypeface(ResourcesCompat.getFont(context, R.font.poppins_semibold));
                        else
                            tabView.setTypeface(ResourcesCompat.getFont(context, R.font.poppins_regular));
                    }
                }

                @Override
                public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) { }

                @Override
                public void onPageScrollStateChanged(int state) { }
            });

            // The adapter's fragments list is filled below before setAdapter, so positions 0 to 2
            // line up with the three tabTitles.
            pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), getLifecycle());

            // The header shows the rupee string, a space, then the raw bill_amount text.
            String totalAmount = getResources().getString(R.string.rupee) + " " + billDetails.billerId;
            totalAmountView.setText(totalAmount);

            Fragment f1 = new ConsumerDetailsFragment();
            final Bundle b1 = new Bundle();
            b1.putString("Category", category);
            // The consumer tab gets customer_name, which is stored in the status field.
            b1.putString("CustomerName", billDetails.status);
            b1.putString("CustomerNumber", customerNumber);
            f1.setArguments(b1);

            Fragment f2 = new BillDetailsFragment();
            final Bundle b2 = new Bundle();
            // The bill tab gets bill_number through customerId, bill_date through billerName and
            // bill_period through amount, following the mapping used during parsing.
            b2.putString("BillNumber", billDetails.customerId);
            b2.putString("BillerName", billerName);
            b2.putString("BillAmount", billDetails.billerId);
            b2.putString("BillDate", billDetails.billerName);
            b2.putString("BillPeriod", billDetails.amount);
            b2.putString("DueDate", billDetails.dueDate);
            f2.setArguments(b2);

            Fragment f3 = new PaymentDetailsFragment();
            final Bundle b3 = new Bundle();
            // Without JSON, b3 stays empty and the payment tab receives neither key.
            if (billDetailsJson != null) {
                // Defaults to empty so that "ConvenienceFees" is still put when parsing fails or
                // cust_conv_fee is absent.
                String convenienceFees = "";
                try {
                    final JSONObject rootJson = new JSONObject(billDetailsJson);
                    if (rootJson.has("service_response_code") && !rootJson.isNull("service_response_code")) {
                        int responseCode = rootJson.getInt("service_response_code");
                        if (responseCode == 200) {
                            if (rootJson.has("service_response_data") && !rootJson.isNull("service_response_data")) {
                                JSONObject jsonObject = rootJson.getJSONObject("service_response_data");
                                if (jsonObject.has("action_data")) {
                                    jsonObject = jsonObject.getJSONObject("action_data");
                                    if (jsonObject.has("cust_conv_fee"))
                                        convenienceFees = jsonObject.getString("cust_conv_fee");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                b3.putString("ConvenienceFees", convenienceFees);

                // Repeats the same walk down to action_data, this time for pay_mode, again
                // defaulting to empty.
                String paymentMode = "";
                try {
                    final JSONObject rootJson = new JSONObject(billDetailsJson);
                    if (rootJson.has("service_response_code") && !rootJson.isNull("service_response_code")) {
                        int responseCode = rootJson.getInt("service_response_code");
                        if (responseCode == 200) {
                            if (rootJson.has("service_response_data") && !rootJson.isNull("service_response_data")) {
                                JSONObject jsonObject = rootJson.getJSONObject("service_response_data");
                                if (jsonObject.has("action_data")) {
                                    jsonObject = jsonObject.getJSONObject("action_data");
                                    if (jsonObject.has("pay_mode"))
                                        paymentMode = jsonObject.getString("pay_mode");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                b3.putString("PaymentMode", paymentMode);
            }
            f3.setArguments(b3);

            pagerAdapter.fragments.add(f1);
            pagerAdapter.fragments.add(f2);
            pagerAdapter.fragments.add(f3);

            // A limit of 2 keeps pages on either side alive, so all three tab fragments stay
            // created while the user swipes.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setUserInputEnabled(true);

            // The mediator makes one tab per adapter position. onConfigureTab inflates a TextView
            // holding the title, and onPageSelected above changes that view's font.
            new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(final TabLayout.Tab tab, final int position) {
                    Log.e(tag, "onConfigureTab: "+ position);
                    final TextView tabTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_tab_layout, null);
                    tabTextView.setText(tabTitles.get(position));
                    tab.setCustomView(tabTextView);
                }
            }).attach();
        }

        // Registered even when billDetails is null. The debounce wrapper guards against rapid
        // repeat taps.
        payButton.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text is cleared, the button is disabled and the spinner is shown
                // before the request. This handler does not restore any of them.
                payButton.setText("");
                payButton.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                // pay the amount of the selected chip, or the bill amount
                String amount = billDetails.billerId;
                // The loop runs to the end, so the last checked chip wins. For example, with
                // "Total Bill Amount : 450" unchecked and "Minimum Due : 100" checked, the amount
                // sent is "100".
                for (int i = 0; i < chips.size(); i++) {
                    Chip chip = chips.get(i);
                    if (chip != null && chip.isChecked()) {
                        amount = (String) chip.getTag();
                    }
                }

                try {
                    // A preferences instance is built with this context before the static getToken
                    // read; the instance itself is not kept.
                    new BbpsPreferences(context);
                    HashMap<String, String> mHeaderParams = new HashMap<>();
                    mHeaderParams.put("Authorization", "Bearer " + BbpsPreferences.getToken());

                    HashMap<String, String> mRequestParams = new HashMap<>();

                    // The int billerId is sent as its decimal string, for example 0 becomes "0"
                    // when the extra was missing.
                    String mRequestBody = BbpsUtils.buildBillPaymentJsonForAmount(Integer.toString(billerId), amount, customerNumber, billerInputs);
                    String mURL = BbpsUrls.BILL_PAYMENT_URL;
                    Log.e(tag, "mURL: " + mURL);
                    Log.e(tag, "fetchBillDetails: " + mRequestBody);

                    // POST is used for the payment, while the complaint screen's
                    // lookups use GET.
                    ApiClient.sendRequest(context, mURL, Request.Method.POST, mRequestBody,
                            mRequestParams, mHeaderParams, new BillPaymentCallback(BBPSFetchPayBills.this));
                } catch (Exception e) {
                    // Failures while building or sending are only printed, leaving the button
                    // disabled and the spinner visible.
                    e.printStackTrace();
                }
            }}));
    }
}
