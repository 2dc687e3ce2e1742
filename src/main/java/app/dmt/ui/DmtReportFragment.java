/*
 * Shows a transaction report that is filtered by a date range and a status chip. onViewCreated
 * binds the views and sets both date fields to today. It starts a shimmer placeholder and then
 * registers the chip listener. Checking a chip calls fetchReport, which maps the chip to a status
 * code and POSTs a JSON body with the dates. The reply is written into the shared transactions
 * list that DmtReportAdapter displays. The loading, list and error views are swapped by
 * visibility, and most failure paths draw an error state only while the shimmer is still running.
 */
package app.dmt.ui;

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
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dmt.adapter.DmtReportAdapter;
import app.dmt.endpoints.ApiEndpoints;
import app.model2.TransactionDetail;
import app.payload.request.RequestPayloads;
import app.service.response2.ApiClient;
import app.service.response2.FormUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;
import app.service.response2.SessionManager;
import app.util2.AppUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class DmtReportFragment extends NavigationFragment implements ChipGroup.OnCheckedChangeListener {

    public static final String TAG = DmtReportFragment.class.getSimpleName();

    /**
     * Last chip the user checked; it starts at -1 and is used to re-check a chip when the current
     * one is unchecked.
     */
    public int selectedChipId = -1;
    public Context context;

    /**
     * Backing list shared with reportAdapter; it is cleared and refilled in place, so the adapter
     * always sees the same list object.
     */
    public ArrayList<TransactionDetail> transactions = new ArrayList<>();
    public ChipGroup statusChipGroup;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public DmtReportAdapter reportAdapter;
    public DatePickerDialog.OnDateSetListener dateListener;

    /**
     * Shared calendar that pickDate reads; it must already hold the chosen date when pickDate
     * runs.
     */
    public final Calendar calendar = Calendar.getInstance();
    public EditText fromDateField;
    public EditText toDateField;
    /**
     * Replaced with a new MM/dd/yyyy formatter on every pickDate call.
     */
    public SimpleDateFormat dateFormat;

    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubtitle;
    public ShimmerFrameLayout shimmerLayout;

    /**
     * Returns true only when endDate is strictly after startDate, with both parsed as dd MMM yyyy
     * in the US locale. Equal dates give false. So does text on either side that fails to parse,
     * because the exception is swallowed.
     */
    public static boolean isLaterDate(String startDate, String endDate) {
        try {
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            // start holds the parsed endDate; the check below asks whether it comes after the
            // parsed startDate.
            Date start = outputFormat.parse(endDate);

            if (start.after(outputFormat.parse(startDate))) {
                return true;
            }
        } catch (Exception ignored) { }

        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for Toasts, adapter creation, the network check and drawable lookups made later
        // from the request callbacks.
        this.context = context;
        this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dmtreport, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        /* ---------- Find Views ---------- */
        ConstraintLayout rootView = view.findViewById(R.id.aeps_report_root_view);

        toDateField = view.findViewById(R.id.aeps_report_to_date);
        fromDateField = view.findViewById(R.id.aeps_report_from_date);
        statusChipGroup = view.findViewById(R.id.aeps_report_chip_group);
        // Single selection means getCheckedChipId in fetchReport sees at most one chip.
        statusChipGroup.setSingleSelection(true);

        // Both fields start at today's date, so the non-empty check in onCheckedChanged passes
        // until the user clears one.
        toDateField.setText(FormUtils.formatDateMonthName(FormUtils.getCurrentDate()));
        fromDateField.setText(FormUtils.formatDateMonthName(FormUtils.getCurrentDate()));

        fromDateField.setOnClickListener(new FromDateClickListener(this));
        toDateField.setOnClickListener(new ToDateClickListener(this));

        fromDateField.addTextChangedListener(new FillFieldsWatcher(this));
        toDateField.addTextChangedListener(new FillFieldsDotWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.rv_aeps_report);
        recyclerView.setHasFixedSize(true);

        layoutManager = AppUtils.createLinearLayoutManager(recyclerView, 20, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter is given the transactions list itself, so clear or addAll followed by
        // notifyDataSetChanged is enough to refresh it.
        reportAdapter = new DmtReportAdapter(context, transactions);
        recyclerView.setAdapter(reportAdapter);

        // Starts in the loading state, with only the shimmer visible. The shimmer is started
        // before RefreshRunnable2 is posted 400 ms later on the object that startShimmer returns.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        AppUtils.startShimmer(shimmerLayout)
               .postDelayed(new RefreshRunnable2(this), 400);


        // Registered last, so no chip change made during setup starts a request.
        statusChipGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // An id of NO_ID means the user unchecked the current chip. The previous chip is re-checked,
        // so the filter is never empty. The method returns early, so selectedChipId keeps its old
        // value.
        if (checkedId == View.NO_ID) {
            group.check(selectedChipId);
            return;
        } else if (!AppUtils.isEmpty(fromDateField) && !AppUtils.isEmpty(toDateField)) {
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            fetchReport();
        } else {
            Toast.makeText(context, "Fill all fields", Toast.LENGTH_SHORT).show();
        }

        // Reached after a request or after the Fill all fields toast; only the NO_ID case skips
        // recording the new chip.
        selectedChipId = checkedId;
    }

    /**
     * Builds the request from the checked chip and the two date fields, then sends it. The
     * callbacks update the list and error views. Any exception while building or sending is caught
     * and, if the shimmer is running, shown as a generic error.
     */
    public final void fetchReport() {
        try {
            final int statusCode;
            // Maps chips to status_id as follows: all 0, successful 1, pending 2, rejected 3,
            // refunded 4. No checked chip (View.NO_ID) also gives 0. For example, with the
            // rejected chip checked the body carries status_id 3.
            int checkedChipId = statusChipGroup.getCheckedChipId();
            if (checkedChipId == R.id.aeps_report_chip_all) {
                statusCode = 0;
            } else if (checkedChipId == R.id.aeps_report_chip_successful) {
                statusCode = 1;
            } else if (checkedChipId == R.id.aeps_report_chip_rejected) {
                statusCode = 3;
            } else if (checkedChipId == R.id.aeps_report_chip_refunded) {
                statusCode = 4;
            } else if (checkedChipId == R.id.aeps_report_chip_pending) {
                statusCode = 2;
            } else {
                statusCode = 0;
            }

            // The displayed dates are converted with FormUtils.formatDateSlashed before they are
            // sent.
            final String startDate = FormUtils.formatDateSlashed(fromDateField.getText().toString().trim());
            final String endDate = FormUtils.formatDateSlashed(toDateField.getText().toString().trim());

            SessionManager sessionManager = new SessionManager(context);

            HashMap<String, String> headers = new HashMap<>();
            // Bearer token header built from SessionManager.getAuthToken().
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());

            String mRequestBody = "";
            HashMap<String, String> mUrl = new HashMap<>();

            try {
                // service_id is fixed at 1 and status_id comes from the chip; from_date and
                // to_date come from the fields. If building fails, the request is still sent with
                // an empty body.
                JSONObject jso = new JSONObject();
                jso.put("service_id", 1);
                jso.put("status_id", statusCode);
                jso.put("from_date", startDate);
                jso.put("to_date", endDate);
                mRequestBody = jso.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e(TAG, "mRequestBody: " + mRequestBody);

            final String mURL = ApiEndpoints.b2bReportsUrl;

            Log.e(TAG, "mURL: " + mURL);

            // With no network, no request is made. The no-internet state is shown only when
            // shimmerLayout.isShimmerStarted() is true.
            if (RequestPayloads.isNetworkConnected(context)) {
                // POST to ApiEndpoints.b2bReportsUrl with the JSON body, the empty mUrl map and
                // the auth header; the outcome arrives in onSuccess or onError below.
                ApiClient.sendRequest(context, mURL, Request.Method.POST, mRequestBody, mUrl, headers, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Old rows are cleared before the response is checked. An error
                            // response still drops the previous list, and the adapter is
                            // notified of the change.
                            transactions.clear();
                            reportAdapter.notifyDataSetChanged();
                            errorLayout.setVisibility(View.GONE);
                            // The list is made visible and the shimmer is stopped before the
                            // response is examined.
                            recyclerView.setVisibility(View.VISIBLE);
                            shimmerLayout.setVisibility(View.GONE);
                            shimmerLayout.stopShimmer();
                            Log.e("onSuccessResponse: ", response);
                            if (response != null && !response.trim().isEmpty()) {
                                // A success response fills the emptied list with the parsed
                                // records and notifies the adapter again.
                                if (ServiceResponseParser.isSuccessResponse(response)) {
                                    transactions.addAll(ServiceResponseParser.parseTransactionRecords(response));
                                    reportAdapter.notifyDataSetChanged();
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // For a failure response the error view shows the parsed
                                    // message. If no message can be parsed, the list stays visible
                                    // and empty.
                                    String errorMessage = ServiceResponseParser.getErrorMessage(response);
                                    if (errorMessage != null) {
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showErrorState(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", errorMessage);
                                    }
                                }
                            } else {
                                Log.e(TAG, "onSuccess: null response");
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showErrorState(context.getResources().getDrawable(R.drawable.ic_no_data), "No data found", getResources().getString(R.string.no_data));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showErrorState(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", getResources().getString(R.string.something_wrong));
                            }
                        }
                    }

                    @Override
                    public void onError(String errorResponse) {
                        AppUtils.logError("onErrorResponse: ", errorResponse, TAG);
                        // A null error message, or a shimmer that is no longer running, leaves the
                        // views as they are.
                        if (errorResponse != null && shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showErrorState(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", errorResponse);
                        }
                    }
                });
            } else if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showErrorState(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), "Please check your internet settings.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showErrorState(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", getResources().getString(R.string.something_wrong));
            }
        }
    }

    /**
     * Only sets the icon, title and subtitle, with Glide loading the drawable into errorImage;
     * callers make errorLayout visible themselves.
     */
    public final void showErrorState(Drawable imgError, String labelErrorTitle, String labelErrorSubTitle) {
        Glide.with(context).load(imgError).into(errorImage);
        errorTitle.setText(labelErrorTitle);
        errorSubtitle.setText(labelErrorSubTitle);
    }


    /**
     * Checks the date held in calendar against the other field before writing it to editText,
     * which must be fromDateField or toDateField; any other field is ignored. The date is
     * formatted as MM/dd/yyyy and then passed through FormUtils.formatDateMonthName for both
     * comparison and display.
     */
    public final void pickDate(EditText editText) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        if (editText.equals(fromDateField)) {
            // A from date is accepted only if the current to date is strictly later. An equal or
            // earlier to date shows the invalid date toast and leaves the field unchanged.
            if (isLaterDate(FormUtils.formatDateMonthName(dateFormat.format(calendar.getTime())), toDateField.getText().toString().trim())) {
                editText.setText(FormUtils.formatDateMonthName(dateFormat.format(calendar.getTime())));
            } else {
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        } else if (editText.equals(toDateField)) {
            // A to date is accepted only if it is strictly after the current from date; otherwise
            // the toast is shown and the field keeps its text.
            if (isLaterDate(AppUtils.getTrimmedText(fromDateField), FormUtils.formatDateMonthName(dateFormat.format(calendar.getTime())))) {
                editText.setText(FormUtils.formatDateMonthName(dateFormat.format(calendar.getTime())));
            } else {
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        }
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

}
