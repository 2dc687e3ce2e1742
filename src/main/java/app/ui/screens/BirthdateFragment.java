/*
 * Shows a report of statement items for a date range and a status. The user picks From and To
 * dates and a status chip, and each chip change POSTs the dates and a status code to the reports
 * endpoint, then fills a RecyclerView from the reply. The items list is shared with
 * MobileReportAdapter, so onSuccess clears and refills it in place before notifying the adapter.
 * The shimmer also acts as a loading flag: every failure path except a parsed server message shows
 * the error panel only while it is still running. onAttach supplies the context, and onViewCreated
 * binds the views that onCheckedChanged and loadReport use.
 */
package app.ui.screens;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppUtils;
import com.android.volley.Request;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import app.model3.StatementItem;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;
import app.api.parse.ApiRequester;
import app.api.parse.JsonResponseParser;
import app.api.parse.PreferenceManager2;
import app.api.parse.ResponseCallback;
import app.ui.adapter.MobileReportAdapter;

import in.agent.avnspay.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class BirthdateFragment extends BaseFragment2 implements ChipGroup.OnCheckedChangeListener {

    public static final String TAG = BirthdateFragment.class.getSimpleName();
    public MobileReportAdapter adapter;
    public DatePickerDialog.OnDateSetListener dateListener;
    public Context context;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public EditText fromDateField, toDateField;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ShimmerFrameLayout shimmerLayout;
    public ChipGroup chipGroup;
    /**
     * Handed to the adapter in onViewCreated, then refilled in place by onSuccess and announced
     * with notifyDataSetChanged.
     */
    public ArrayList<StatementItem> items = new ArrayList<>();
    /**
     * Reset to the MM/dd/yyyy pattern on every validateAndSetDate call before calendar is
     * formatted with it.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Read by validateAndSetDate as the candidate date, so it must hold that date before the call.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Last chip id recorded by onCheckedChanged, -1 until a chip has been checked; it is
     * re-checked when the group reports that no chip is checked.
     */
    public int selectedChipId = -1;

    /**
     * Parses both strings with the dd MMM yyyy pattern in the US locale and returns true only when
     * toDate is strictly later, so the same day gives false. Any parse failure, including a blank
     * or null string, is swallowed and also gives false.
     */
    public static boolean isDateAfter(String fromDate, String toDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date strDate = sdf.parse(toDate);
            if (strDate.after(sdf.parse(fromDate))) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {

        // Keep a chip selected: re-check the previous one when the current one is unchecked
        if (checkedId == View.NO_ID) {
            group.check(selectedChipId);
        } else {
            // Both date fields must hold text before a load; otherwise only a toast appears, but
            // the chip id is still recorded below.
            if (AppUtils.isFieldEmpty(fromDateField) || AppUtils.isFieldEmpty(toDateField)) {
                Toast.makeText(context, "Fill all fields", Toast.LENGTH_SHORT).show();
            } else {
                // Switch to the loading state before loading, because loadReport's failure paths
                // replace the shimmer with an error panel only while it is running.
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();
                BirthdateFragment.this.loadReport();
            }
            selectedChipId = checkedId;
        }
    }

    /**
     * Builds a JSON body from the checked chip and both date fields and POSTs it with a bearer
     * token. From then on, the anonymous ResponseCallback makes every view change. The views are
     * changed here only when the request cannot be sent.
     */
    public final void loadReport() {

        try {

            String mRequestBody = "";

            int serviceID = 11;
            int statusID = this.chipGroup.getCheckedChipId();

            // Map the checked chip to a status code: All 0, Successful 1, Pending 2, Rejected 3,
            // Refunded 4. No checked chip, or any other id, falls back to 0; for example, the
            // Pending chip sends status_id 2.
            switch (statusID) {
                case R.id.aeps_report_chip_all:
                    statusID = 0;
                    break;

                case R.id.aeps_report_chip_successful:
                    statusID = 1;
                    break;

                case R.id.aeps_report_chip_pending:
                    statusID = 2;
                    break;

                case R.id.aeps_report_chip_rejected:
                    statusID = 3;
                    break;

                case R.id.aeps_report_chip_refunded:
                    statusID = 4;
                    break;

                default:
                    statusID = 0;
                    break;
            }

            // AppUtils converts the field texts before they become from_date and to_date; an
            // exception here is caught by the outer handler.
            String fromDate = AppUtils.toYyyySlashMmDdFromDdMmmYyyy(fromDateField.getText().toString().trim());
            String toDate = AppUtils.toYyyySlashMmDdFromDdMmmYyyy(toDateField.getText().toString().trim());

            PreferenceManager2 preferenceManager2 = new PreferenceManager2(context);
            HashMap<String, String> mRequestHeader = new HashMap<>();
            // The token comes from PreferenceManager2's static getter and is sent as a Bearer
            // Authorization header.
            mRequestHeader.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            HashMap<String, String> mRequestParam = new HashMap<>();
            // If the JSON cannot be built, mRequestBody stays an empty string and the request is
            // still sent with it.
            try {
                JSONObject mJSONObject = new JSONObject();
                mJSONObject.put("service_id", serviceID);
                mJSONObject.put("status_id", statusID);
                mJSONObject.put("from_date", fromDate);
                mJSONObject.put("to_date", toDate);
                mRequestBody = mJSONObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e(TAG, "mRequestBody: " + mRequestBody);

            String mURL = ApiUrls.b2bReportsListUrl;
            Log.e(TAG, "mURL: " + mURL);

            // The request is sent only when RequestPayloads reports connectivity; otherwise the
            // offline branch below runs.
            if (RequestPayloads.isInternetAvailable(context)) {
                ApiRequester.sendRequest(context, mURL, Request.Method.POST, mRequestBody, mRequestParam, mRequestHeader,
                        new ResponseCallback() {
                            @Override
                            public void onSuccess(String response) {
                                // Captured before stopShimmer on the lines below. After that call
                                // the shimmer no longer reports as started, so the empty-reply and
                                // exception branches could not tell that a load was in progress.
                                final boolean wasLoading = shimmerLayout.isShimmerStarted();
                                try {
                                    // Old rows are cleared and the list is shown before the reply
                                    // is checked, so an error or empty reply leaves an empty list
                                    // behind any panel that follows.
                                    items.clear();
                                    errorLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    shimmerLayout.setVisibility(View.GONE);
                                    shimmerLayout.stopShimmer();
                                    Log.e("onSuccessResponse: ", response);
                                    if (response != null && !response.trim().isEmpty()) {
                                        // Statement items from a success reply are appended to the
                                        // now-empty shared list, then the adapter is notified.
                                        if (JsonResponseParser.isSuccess(response)) {
                                            items.addAll(JsonResponseParser.parseStatementItems(response));
                                            adapter.notifyDataSetChanged();
                                            if (shimmerLayout.isShimmerStarted()) {
                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                                errorLayout.setVisibility(View.GONE);
                                                recyclerView.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // A failure reply shows the server's message in the
                                            // error panel; if no message can be parsed, the
                                            // cleared, empty list stays visible.
                                            String message = JsonResponseParser.parseErrorMessage(response);
                                            if (message != null) {
                                                recyclerView.setVisibility(View.GONE);
                                                errorLayout.setVisibility(View.VISIBLE);
                                                showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", message);
                                            }
                                        }
                                    } else {
                                        Log.e(TAG, "onSuccess: null response");
                                        // Empty replies show the no-data panel only if the
                                        // shimmer was running when the reply came; otherwise the
                                        // empty list stays.
                                        if (wasLoading) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.VISIBLE);
                                            showError(context.getResources().getDrawable(R.drawable.ic_no_data), "No data found", getResources().getString(R.string.no_data));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Parsing or view errors show the generic message, again only
                                    // when a load was in progress.
                                    if (wasLoading) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", getResources().getString(R.string.something_wrong));
                                    }
                                }
                            }

                            @Override
                            public void onError(String error) {
                                Log.e(TAG, "onErrorResponse: " + error);
                                if (error != null) {
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", error);
                                    }
                                }
                            }
                        });
            } else {
                // Offline: the shimmer is replaced by the no-internet panel, provided a load
                // started with the shimmer running.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showError(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), "Please check your internet settings.");
                }
            }
        } catch (Exception e) {
            // Catches failures while the request is being built, such as in date conversion or
            // preference access, and shows the generic error under the same shimmer condition.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", getResources().getString(R.string.something_wrong));
            }
        }

    }

    /**
     * Fills only the error panel's image and texts; each caller makes errorLayout visible itself.
     */
    public final void showError(Drawable image, String title, String subtitle) {
        Glide.with(this.context).load(image).into(this.errorImage);
        this.errorTitle.setText(title);
        this.errorSubTitle.setText(subtitle);
    }

    /**
     * Checks the date held in calendar against the other field. It writes the date into dateField
     * only when From stays strictly before To; otherwise the field keeps its text and a toast
     * appears. EditTexts other than the two date fields are ignored.
     */
    public final void validateAndSetDate(EditText dateField) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (dateField.equals(fromDateField)) {
            // The candidate is formatted as MM/dd/yyyy and converted by AppUtils, then compared
            // with the To field's text. A To text that does not parse, such as a blank one, makes
            // isDateAfter return false, so the pick is rejected; picking the same day as To is
            // also rejected.
            if (isDateAfter(AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime())), toDateField.getText().toString().trim())) {
                AppUtils.setFormattedDate(calendar, dateFormat, dateField);
            } else {
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }

        } else if (dateField.equals(toDateField)) {
            // Mirror case: the From field's text must parse and be strictly earlier than the
            // candidate To date.
            if (isDateAfter(AppUtils.getTrimmedText(fromDateField), AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime())))) {
                AppUtils.setFormattedDate(calendar, dateFormat, dateField);
            } else {
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, requests, resources and Glide; it is set before any view exists, so
        // every later callback can use it.
        this.context = context;
        this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dthreport, container, false);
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
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout constraintLayout = view.findViewById(R.id.aeps_report_root_view);
        this.toDateField = view.findViewById(R.id.aeps_report_to_date);
        this.fromDateField = view.findViewById(R.id.aeps_report_from_date);
        this.chipGroup = view.findViewById(R.id.aeps_report_chip_group);
        // With single selection, getCheckedChipId in loadReport names at most one chip.
        this.chipGroup.setSingleSelection(true);
        AppUtils.prepareDateField(this.toDateField);
        AppUtils.prepareDateField(this.fromDateField);
        // From and To get click listeners and text watchers of different classes, each given this
        // fragment as owner.
        this.fromDateField.setOnClickListener(new DatePickerClickListener2(this));
        this.toDateField.setOnClickListener(new DateClickListener(this));
        this.fromDateField.addTextChangedListener(new RequiredFieldsWatcher(this));
        this.toDateField.addTextChangedListener(new FieldTextWatcher(this));
        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        // The error views are looked up inside ll_error, so showError writes into that panel.
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.rv_aeps_report);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // The adapter receives the shared items list that onSuccess refills.
        adapter = new MobileReportAdapter(context, items);
        recyclerView.setAdapter(adapter);
        // Start in the loading state: list and error panel hidden, shimmer visible.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // AppUtils starts the shimmer, and the object it returns posts DelayedCallRunnable to run
        // 400 ms later.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new DelayedCallRunnable(this), 400);
        // The chip listener is registered last, after every view it touches has been bound.
        this.chipGroup.setOnCheckedChangeListener(this);
    }
}
