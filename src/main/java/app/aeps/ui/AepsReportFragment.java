/*
 * Shows a filtered list of AEPS transaction records fetched from the reports endpoint. The filter
 * is two date inputs and a single-selection chip group. A chip change, a to-date edit and each
 * resume all call fetchReport with the chip's status id and both dates passed through
 * AppUtils.toSlashDate. fetchReport swaps the list for a shimmer placeholder and posts a JSON body
 * with the token and credential read in onCreate. It then refills the records list the adapter
 * draws from, or fills the error panel with one of several messages. The date click listeners open
 * pickers seeded from the shared calendar field and keep their set-listener in dateListener.
 */
package app.aeps.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.bbps.util.BbpsUtils;
import app.aeps.adapter.AepsReportAdapter;
import app.util2.AppUtils;
import app.aeps.api.JsonRequestSender;
import app.aeps.api.PreferenceStore;
import app.aeps.api.ResponseCallback;
import app.aeps.api.ResponseUtils;
import app.aeps.config.ApiUrls;
import app.model.ComplaintDetails;

public class AepsReportFragment extends ListenerFragment implements ChipGroup.OnCheckedChangeListener {
    public static final String TAG = AepsReportFragment.class.getSimpleName();
    public Context context;
    /**
     * Read once in onCreate. Every report request sends them as the bearer token and the
     * x-data-enc-cred header.
     */
    public String accessToken, credential;
    public ShimmerFrameLayout shimmerLayout;
    public EditText toDateInput, fromDateInput;
    public ChipGroup chipGroup;
    /**
     * The adapter is built over this list, and fetchReport clears and refills this same list in
     * place before calling notifyDataSetChanged, never assigning a new one.
     */
    public ArrayList<ComplaintDetails> records = new ArrayList<>();
    public AepsReportAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubtitle;
    /**
     * Shared with the date click listeners, which seed each dialog with its year, month and day,
     * and read by validateDate, which formats its time as the date to write.
     */
    public final Calendar calendar = Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener dateListener;
    public SimpleDateFormat dateFormat;
    /**
     * Last chip id other than -1 seen by onCheckedChanged, kept so the chip can be checked again
     * when the selection is cleared; starts at -1 before any chip is picked.
     */
    public int lastCheckedChipId = -1;

    /**
     * Refetches the report whenever a different chip is chosen, but only when both date inputs
     * hold text; otherwise a toast asks for them and no request is sent.
     */
    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int chipId) {
        // Unchecking the selected chip checks the previously selected one again.
        if (chipId == -1) {
            // Returning here skips the fetch and leaves lastCheckedChipId unchanged, so it still
            // names the chip to restore if the selection is cleared again.
            chipGroup.check(lastCheckedChipId);
            return;
        } else if (!AppUtils.isEmpty(fromDateInput) && !AppUtils.isEmpty(toDateInput)) {

            fetchReport(chipToStatus(chipId),
                    AppUtils.toSlashDate(fromDateInput.getText().toString().trim()),
                    AppUtils.toSlashDate(toDateInput.getText().toString()).trim());
        } else {
            Toast.makeText(context, "Fill all fields.", Toast.LENGTH_SHORT).show();
        }
        // Stored even when the dates were missing and only the toast was shown, so a later clear
        // restores this chip rather than an older one.
        lastCheckedChipId = chipId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, resources, preferences and network checks; onAttach runs before
        // onCreate, so PreferenceStore below receives this context rather than null.
        this.context = context;
        getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both stored values go into the headers of every fetchReport call made by this fragment.
        PreferenceStore prefManager = new PreferenceStore(context);
        accessToken = prefManager.getUserToken();
        credential = prefManager.getUserRandom();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_aeps_report, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on each resume; the null and empty checks on the inputs happen inside
        // AppUtils.isEmpty, since the views may not exist yet.
        if (!AppUtils.isEmpty(fromDateInput) && !AppUtils.isEmpty(toDateInput)) {

            // onResume runs after onViewCreated, so on first display this fetches today's range
            // for both dates. With no chip checked getCheckedChipId gives -1, which chipToStatus
            // maps to 0, the same status as the all chip.
            fetchReport(chipToStatus(
                            chipGroup.getCheckedChipId()),
                    AppUtils.toSlashDate(fromDateInput.getText().toString().trim()),
                    AppUtils.toSlashDate(toDateInput.getText().toString().trim()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout rootView = view.findViewById(R.id.aeps_report_root_view);
        toDateInput = view.findViewById(R.id.aeps_report_to_date);
        fromDateInput = view.findViewById(R.id.aeps_report_from_date);
        chipGroup = view.findViewById(R.id.aeps_report_chip_group);
        // Single selection means the group reports one checked id at a time, which both
        // onCheckedChanged and chipToStatus assume.
        chipGroup.setSingleSelection(true);
        // Both dates start as today and are filled before the text watchers are attached below, so
        // this setup does not itself trigger a fetch.
        toDateInput.setText(AppUtils.toDisplayDate(AppUtils.getTodayDate()));
        fromDateInput.setText(AppUtils.toDisplayDate(AppUtils.getTodayDate()));
        // Each click listener stores its own set-listener in the shared dateListener field, so the
        // field holds whichever picker was opened last.
        fromDateInput.setOnClickListener(new FromDateClickListener(this));
        toDateInput.setOnClickListener(new ToDateClickListener(this));
        fromDateInput.addTextChangedListener(new ChipTextWatcher(this));
        // ToDateWatcher refetches the report on every change to the to-date text, including text
        // written by validateDate.
        toDateInput.addTextChangedListener(new ToDateWatcher(this));
        errorLayout = view.findViewById(R.id.ll_error);
        // Error panel and shimmer start hidden; fetchReport shows and hides them together with the
        // list on every request.
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.rv_aeps_report);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives records, and later replies only clear and add to that list, so
        // notifyDataSetChanged is enough to redraw it.
        adapter = new AepsReportAdapter(context, records);
        recyclerView.setAdapter(adapter);
        // Attached last, after every view fetchReport touches has been looked up, because a chip
        // change calls fetchReport straight away.
        chipGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Shows the shimmer, posts the filter to ApiUrls.b2bReportsUrl and, from the reply, either
     * fills records and reveals the list or shows a message in the error panel. Each outcome
     * branch checks isShimmerStarted before changing views. So only the first branch to stop the
     * shimmer alters the screen, and later branches in the same reply leave it as is. statusId is
     * expected from chipToStatus, and the dates are sent exactly as given.
     */
    public final void fetchReport(int statusId, String fromDate, String toDate) {
        try {
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            // The list is hidden during loading so rows from the previous filter do not show
            // beside the placeholder.
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            // Headers carry the stored token as a bearer value and the stored credential; the
            // parameters map is sent empty.
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + accessToken);
            headers.put("x-data-enc-cred", credential);
            HashMap<String, String> parameters = new HashMap<>();

            // If building the JSON fails, the body stays an empty string and the request is still
            // sent with it.
            String mRequestBody = "";
            try {

                //requestData
                JSONObject requestData = new JSONObject();
                // Service id 7 is fixed here and is the same value RaiseComplaintClickListener
                // sends as complaintType.
                requestData.put("service_id", 7);
                // With the successful chip checked, the body holds service_id 7, status_id 1 and
                // the two dates as from_date and to_date.
                requestData.put("status_id", statusId);
                requestData.put("from_date", fromDate);
                requestData.put("to_date", toDate);

                mRequestBody = requestData.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e(TAG, "mRequestBody: " + mRequestBody);
            String mURL = ApiUrls.b2bReportsUrl;

            Log.e(TAG, "mURL: " + mURL);
            // Without a network no request is made, and the error panel shows the no-internet
            // title and a hint to check settings.
            if (BbpsUtils.isNetworkAvailable(context)) {

                JsonRequestSender.sendJsonRequest(context, mURL, Request.Method.POST, mRequestBody, parameters, headers, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Cleared at the start of every reply, so rows from an earlier filter
                        // never mix with the new ones.
                        records.clear();
                        try {
                            // A null or empty reply goes to the no-data branch further down
                            // instead of being parsed.
                            if (response != null && !response.equalsIgnoreCase("")) {
                                Log.e("onSuccessResponse: ", response);
                                // ResponseUtils decides success and extracts the payload, which
                                // has to be a JSON object with an action_data array; getJSONArray
                                // throws when the key is missing, and the outer catch then shows
                                // the generic error.
                                if (ResponseUtils.isSuccess(response)) {
                                    String responseData = ResponseUtils.getResponseData(response);
                                    JSONObject dataObj = new JSONObject(responseData);
                                    JSONArray jsonArray = dataObj.getJSONArray("action_data");

                                    // An empty array shows the No Data Found panel instead of an
                                    // empty list.
                                    if (jsonArray.length() != 0) {

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            try {
                                                // getJSONObject throws for an element that is not an
                                                // object, and only that element is skipped.
                                                // String.valueOf turns each present value into text,
                                                // so a numeric amount of 150 becomes "150". The
                                                // eleven fields go to ComplaintDetails in this fixed
                                                // order.
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                // JSONObject.opt returns null when a key is absent,
                                                // so a missing field is supplied as "".
                                                records.add(new ComplaintDetails(
                                                        String.valueOf(jsonObject.opt("transaction_id") != null ? jsonObject.opt("transaction_id") : ""),
                                                        String.valueOf(jsonObject.opt("rrn_number") != null ? jsonObject.opt("rrn_number") : ""),
                                                        String.valueOf(jsonObject.opt("transaction_type") != null ? jsonObject.opt("transaction_type") : ""),
                                                        String.valueOf(jsonObject.opt("status") != null ? jsonObject.opt("status") : ""),
                                                        String.valueOf(jsonObject.opt("source") != null ? jsonObject.opt("source") : ""),
                                                        String.valueOf(jsonObject.opt("aadhar_number") != null ? jsonObject.opt("aadhar_number") : ""),
                                                        String.valueOf(jsonObject.opt("date") != null ? jsonObject.opt("date") : ""),
                                                        String.valueOf(jsonObject.opt("amount") != null ? jsonObject.opt("amount") : ""),
                                                        String.valueOf(jsonObject.opt("tds") != null ? jsonObject.opt("tds") : ""),
                                                        String.valueOf(jsonObject.opt("user_name") != null ? jsonObject.opt("user_name") : ""),
                                                        String.valueOf(jsonObject.opt("commission") != null ? jsonObject.opt("commission") : "")
                                                ));
                                            } catch (JSONException jsonException) {
                                                jsonException.printStackTrace();
                                                // This stops the shimmer and shows the error panel,
                                                // so the check after the loop finds it stopped and
                                                // leaves the list hidden even though the remaining
                                                // items are still added.
                                                if (shimmerLayout.isShimmerStarted()) {
                                                    shimmerLayout.stopShimmer();
                                                    shimmerLayout.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.GONE);
                                                    errorLayout.setVisibility(View.VISIBLE);
                                                    showError(
                                                            context.getResources()
                                                                    .getDrawable(R.drawable.ic_warning),
                                                            "Error Occurred",
                                                            getResources().getString(
                                                                    R.string.something_wrong));
                                                }
                                            }
                                        }
                                        // Notified once after the whole array is processed, not
                                        // after each item.
                                        adapter.notifyDataSetChanged();
                                        // The shimmer is still running here only if no item
                                        // failed; in that case the list replaces the placeholder.
                                        if (shimmerLayout.isShimmerStarted()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        Log.e(TAG, "onSuccess: null Array");
                                        if (shimmerLayout.isShimmerStarted()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.VISIBLE);
                                            showError(context.getResources()
                                                            .getDrawable(R.drawable.ic_no_data),
                                                    "No Data Found",
                                                    context.getResources().getString(
                                                            R.string.no_data));
                                        }
                                    }

                                } else {
                                    // The server's error text becomes the subtitle of the error
                                    // panel.
                                    String error = ResponseUtils.getErrorMessage(response);
                                    if (error != null) {
                                        Log.e(TAG, "onSuccess: " + error);
                                        if (shimmerLayout.isShimmerStarted()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.VISIBLE);
                                            showError(
                                                    context.getResources()
                                                            .getDrawable(R.drawable.ic_warning),
                                                    "Error Occurred", error);
                                        }
                                    }
                                }
                            } else {
                                // Reached for a null or empty body; the panel shows a no-data
                                // message rather than an error.
                                Log.e(TAG, "onSuccess: null response");
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(
                                            context.getResources()
                                                    .getDrawable(R.drawable.ic_no_data),
                                            "No data found", "Ohh... No Data Found.");
                                }
                            }
                        } catch (Exception e) {
                            // Catches failures while parsing the payload, such as a payload that
                            // is not a JSON object or has no action_data array, as well as
                            // anything thrown by the view updates inside the branches above.
                            e.printStackTrace();
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources()
                                                .getDrawable(R.drawable.ic_warning), "Error Occurred",
                                        getResources().getString(R.string.something_wrong));
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Failures reported by JsonRequestSender arrive here, and their message is
                        // shown as the panel subtitle.
                        AppUtils.logError("onErrorResponse: ", error, TAG);
                        if (error != null) {
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources()
                                                .getDrawable(R.drawable.ic_warning),
                                        "Error Occurred",
                                        error);
                            }
                        }
                    }
                });
            } else {
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showError(context.getResources().getDrawable(R.drawable.ic_no_internet),
                            context.getResources().getString(R.string.no_internet),
                            "Please check your internet settings.");
                }
            }
        } catch (Exception e) {
            // Catches exceptions thrown while the request is being prepared or sent, outside the
            // response callbacks.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred", getResources().getString(R.string.something_wrong));
            }
        }
    }

    /**
     * Only fills the panel's image and two texts; every caller makes errorLayout visible itself
     * before calling this.
     */
    public final void showError(Drawable imgSrc, String title, String subTitle) {
        Glide.with(context).load(imgSrc).into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(subTitle);
    }

    /**
     * Writes the calendar's date into the given input when AppUtils.isDateAfter accepts it, and
     * any EditText other than the two date inputs is ignored. For the from-date the picked date is
     * the first argument and the current to-date text the second. For the to-date the current
     * from-date text comes first and the picked date second. A rejected pick shows a toast and
     * leaves the text unchanged.
     */
    public final void validateDate(EditText editText) {
        // The calendar time is formatted as MM/dd/yyyy and then passed through
        // AppUtils.toDisplayDate, the same display form onViewCreated fills the inputs with.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (editText.equals(fromDateInput)) {
            if (AppUtils.isDateAfter(
                    AppUtils.toDisplayDate(dateFormat.format(calendar.getTime())),
                    toDateInput.getText().toString().trim())) {
                editText.setText(AppUtils.toDisplayDate(dateFormat.format(calendar.getTime())));

            } else {
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (editText.equals(toDateInput)) {
                if (AppUtils.isDateAfter(AppUtils.textOf(fromDateInput),
                        AppUtils.toDisplayDate(dateFormat.format(calendar.getTime())))) {
                    // Changing the to-date text fires ToDateWatcher, which refetches the report
                    // with the new range.
                    editText.setText(AppUtils.toDisplayDate(dateFormat.format(calendar.getTime())));

                } else {
                    Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // Maps the checked chip to the status id sent with the report request.
    public final int chipToStatus(int chipId) {
        // Status ids do not follow chip order: all is 0, successful 1, pending 2, rejected 3 and
        // refunded 4. Any other id, such as -1 when no chip is checked, falls back to 0 like the
        // all chip.
        if (chipId == R.id.aeps_report_chip_all) {
            return 0;
        } else if (chipId == R.id.aeps_report_chip_successful) {
            return 1;
        } else if (chipId == R.id.aeps_report_chip_rejected) {
            return 3;
        } else if (chipId == R.id.aeps_report_chip_refunded) {
            return 4;
        } else if (chipId == R.id.aeps_report_chip_pending) {
            return 2;
        } else
            return 0;
    }

}
