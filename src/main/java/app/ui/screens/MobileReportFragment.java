/*
 * Shows a transaction report filtered by a date range and a status chip. onViewCreated binds the
 * date fields, filter chips, result list, shimmer placeholder and error panel, starts in the
 * loading state, and posts DelayedTaskRunner 400 ms later. When the user picks a chip,
 * onCheckedChanged checks that both dates are filled, restarts the shimmer and calls
 * fetchTransactions. fetchTransactions posts the dates and status to the reports endpoint and
 * refills the shared transactions list from the response, or fills the error panel through
 * showError. The list, shimmer and error panel are shown or hidden as one group, so each path sets
 * all three.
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

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.ApiRequester;
import app.api.parse.JsonResponseParser;
import app.api.parse.PreferenceManager2;
import app.api.parse.ResponseCallback;
import app.api.urls.ApiUrls;
import app.model3.StatementItem;
import app.payload.request.RequestPayloads;
import app.ui.adapter.MobileReportAdapter;
import app.util2.AppUtils;

import com.android.volley.Request;
import com.bumptech.glide.Glide;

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

/**
 * The fragment is its own chip-group listener, so every filter change goes through
 * onCheckedChanged.
 */
public class MobileReportFragment extends BaseFragment2 implements ChipGroup.OnCheckedChangeListener {
    public static final String TAG = MobileReportFragment.class.getSimpleName();
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Holds the last real chip id that onCheckedChanged saw, and is -1 before the first one; it is
     * used to re-check a chip that the user taps off.
     */
    public int selectedChipId = -1;
    public Context context;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubtitle;
    public RecyclerView transactionsList;
    public MobileReportAdapter adapter;
    /**
     * The adapter is built over this same list instance, so the code changes it in place and then
     * calls notifyDataSetChanged rather than assigning a new list.
     */
    public ArrayList<StatementItem> transactions = new ArrayList<>();
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Assigned again on each showDatePicker call as MM/dd/yyyy, and passed to
     * AppUtils.setFormattedDate when a picked date is accepted.
     */
    public SimpleDateFormat dateFormat;
    public LinearLayoutManager layoutManager;
    public ShimmerFrameLayout shimmerLayout;
    public EditText toDateField, fromDateField;
    public ChipGroup chipGroup;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ConstraintLayout rootLayout = view.findViewById(R.id.aeps_report_root_view);
        toDateField = view.findViewById(R.id.aeps_report_to_date);
        fromDateField = view.findViewById(R.id.aeps_report_from_date);
        chipGroup = view.findViewById(R.id.aeps_report_chip_group);
        // Single selection keeps getCheckedChipId down to one id, which fetchTransactions maps to
        // one status code.
        chipGroup.setSingleSelection(true);
        // The keyboard is disabled, so the date fields are filled through their click listeners
        // and not by typing.
        AppUtils.disableKeyboard(toDateField);
        AppUtils.disableKeyboard(fromDateField);
        fromDateField.setOnClickListener(new DatePickerClickListener4(this));
        toDateField.setOnClickListener(new DatePickerClickListener3(this));
        fromDateField.addTextChangedListener(new ReportFilterWatcher(this));
        toDateField.addTextChangedListener(new FieldsFilledWatcher3(this));
        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(View.GONE);
        transactionsList = view.findViewById(R.id.rv_aeps_report);
        transactionsList.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(transactionsList, 20, RecyclerView.VERTICAL, false);
        transactionsList.setLayoutManager(layoutManager);
        transactionsList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // The adapter and this fragment share the transactions list.
        adapter = new MobileReportAdapter(context, transactions);
        transactionsList.setAdapter(adapter);
        // Starts in the loading state, with only the shimmer visible, until the delayed task or a
        // chip selection changes it.
        errorLayout.setVisibility(View.GONE);
        transactionsList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // DelayedTaskRunner receives this fragment and runs on the shimmer's handler 400 ms after
        // the views are set up.
        AppUtils.getHandler(shimmerLayout).postDelayed(new DelayedTaskRunner(this), 400);
        // The listener is registered last, after every view field it reads has been assigned.
        chipGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mobile_report, container, false);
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
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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

    /**
     * Parses both strings as "dd MMM yyyy" in Locale.US and returns true only when endDate is
     * strictly later than startDate. The same day on both sides gives false. Any parse failure,
     * such as an empty field or a different format, is caught and also gives false.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            String myFormatString = "dd MMM yyyy";
            SimpleDateFormat df = new SimpleDateFormat(myFormatString, Locale.US);
            Date date1 = df.parse(endDate);
            Date startingDate = df.parse(startDate);
            if (date1.after(startingDate))
                return true;
            else return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Formats the calendar's current time as MM/dd/yyyy, converts it to dd MMM yyyy, and compares
     * it with the other date field. The picked value is written into textField only if the order
     * is valid; otherwise a toast is shown and the field keeps its text.
     */
    public final void showDatePicker(final EditText textField) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (textField.equals(fromDateField)) {
            // The from date is accepted only if it is strictly before the text in the to field. If
            // the to field is empty, isDateAfter returns false and the toast is shown.
            if (isDateAfter(app.util2.AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime())), toDateField.getText().toString().trim())) {
                AppUtils.setFormattedDate(calendar, dateFormat, textField);
            } else
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
        } else if (textField.equals(toDateField)) {
            // The to date is accepted only if the from field's text is strictly before it.
            if (isDateAfter(AppUtils.getText(fromDateField), app.util2.AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime())))) {
                AppUtils.setFormattedDate(calendar, dateFormat, textField);
            } else
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a JSON POST from the checked chip and the two date fields and sends it. The callbacks
     * rebuild the transactions list or fill the error panel.
     */
    public final void fetchTransactions() {
        try {
            // Status id sent to the server for the selected filter chip
            int statusCode = 0;
            // If no chip is checked, getCheckedChipId returns View.NO_ID, which matches no branch,
            // so statusCode stays 0, the same value the "all" chip sends. The chip-to-code mapping
            // is not in screen order: successful is 1, pending 2, rejected 3 and refunded 4.
            int checkedChipId = chipGroup.getCheckedChipId();
            if (checkedChipId == R.id.aeps_report_chip_all) statusCode = 0;
            else if (checkedChipId == R.id.aeps_report_chip_successful) statusCode = 1;
            else if (checkedChipId == R.id.aeps_report_chip_rejected) statusCode = 3;
            else if (checkedChipId == R.id.aeps_report_chip_refunded) statusCode = 4;
            else if (checkedChipId == R.id.aeps_report_chip_pending) statusCode = 2;
            // Both fields hold dd MMM yyyy text, as isDateAfter expects, and are converted through
            // AppUtils into the form placed in the request body.
            String fromDate = app.util2.AppUtils.toYyyySlashMmDdFromDdMmmYyyy(fromDateField.getText().toString().trim());
            String toDate = app.util2.AppUtils.toYyyySlashMmDdFromDdMmmYyyy(toDateField.getText().toString().trim());
            // If building the JSON throws, mRequestBody stays "" and that empty body is still
            // sent.
            String mRequestBody = "", mURL = ApiUrls.b2bReportsUrl;
            PreferenceManager2 preferenceManager2 = new PreferenceManager2(context);
            HashMap<String, String> mHeaders = new HashMap<>();
            mHeaders.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            // No query parameters are sent; the map is passed empty.
            HashMap<String, String> mParams = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("service_id", 9);
                jsonObject.put("status_id", statusCode);
                jsonObject.put("from_date", fromDate);
                jsonObject.put("to_date", toDate);
                mRequestBody = jsonObject.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            Log.e(TAG, "mURL: " + mURL);
            // When offline, no request is made. The no-internet panel replaces the shimmer only if
            // the shimmer is still running.
            if (RequestPayloads.isInternetAvailable(context)) {
                ApiRequester.sendRequest(context, mURL, Request.Method.POST, mRequestBody, mParams, mHeaders, new ResponseCallback() {
                    @Override
                    public void onSuccess(String strResponse) {
                        try {
                            // Every response first empties the list and hides the shimmer, so the
                            // later branches start from an empty, visible list.
                            transactions.clear();
                            adapter.notifyDataSetChanged();
                            errorLayout.setVisibility(View.GONE);
                            transactionsList.setVisibility(View.VISIBLE);
                            shimmerLayout.setVisibility(View.GONE);
                            shimmerLayout.stopShimmer();
                            Log.e("onSuccessResponse: ", strResponse);
                            // A null or blank body is handled apart from a body that parses as a
                            // failure.
                            if (strResponse != null && !strResponse.trim().isEmpty()) {
                                if (JsonResponseParser.isSuccess(strResponse)) {
                                    ArrayList<StatementItem> serviceItems = JsonResponseParser.parseStatementItems(strResponse);
                                    // The parsed items are added to the shared list, and the next
                                    // line refreshes the adapter.
                                    transactions.addAll(serviceItems);
                                    adapter.notifyDataSetChanged();
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        transactionsList.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A failure response shows its server message. If no message
                                    // can be parsed, the panel stays hidden and the empty list
                                    // stays visible.
                                    String strMsg = JsonResponseParser.parseErrorMessage(strResponse);
                                    if (strMsg != null) {
                                        transactionsList.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", strMsg);
                                    }
                                }
                            } else {
                                Log.e(TAG, "onSuccess: null response");
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    transactionsList.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(context.getResources().getDrawable(R.drawable.ic_no_data), "No data found", getResources().getString(R.string.no_data));
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                transactionsList.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", getResources().getString(R.string.something_wrong));
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        AppUtils.logError("onErrorResponse: ", error, TAG);
                        // A null error changes nothing on screen.
                        if (error != null) {
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                transactionsList.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", error);
                            }
                        }
                    }
                });
            } else {
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    transactionsList.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showError(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), "Please check your internet settings.");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                transactionsList.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", getResources().getString(R.string.something_wrong));
            }
        }
    }

    /**
     * Loads the drawable into the error image with Glide and sets both texts. Callers make
     * errorLayout visible themselves.
     */
    public final void showError(Drawable drawable, String title, String subtitle) {
        Glide.with(context).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(subtitle);
    }

    /**
     * Chip-group callback. checkedId is NO_ID when the single checked chip is tapped off.
     */
    @Override
    public void onCheckedChanged(ChipGroup group, @IdRes int checkedId) {
        // View.NO_ID means the user tapped off the only checked chip.
        if (checkedId == View.NO_ID) {
            // A chip was unchecked: re-select the previous one
            group.check(selectedChipId);
            return;
        } else {
            // Both dates must be non-empty before a fetch. If one is empty, a toast is shown, but
            // selectedChipId is still updated below.
            if (!AppUtils.isFieldEmpty(fromDateField) && !AppUtils.isFieldEmpty(toDateField)) {
                errorLayout.setVisibility(View.GONE);
                transactionsList.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                // The shimmer is started before the fetch because the response handlers show the
                // error panel only while isShimmerStarted is true.
                shimmerLayout.startShimmer();
                fetchTransactions();
            } else
                Toast.makeText(context, "Fill all fields", Toast.LENGTH_SHORT).show();
        }
        selectedChipId = checkedId;
    }
}
