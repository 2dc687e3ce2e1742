/*
 * Loads and lists transaction reports filtered by a status chip and a from/to date range. Checking
 * a chip calls onCheckedChanged, which, when both dates are filled, starts the shimmer placeholder
 * and calls loadTransactions. That method posts a JSON body with the chip's status number and both
 * dates to the reports URL with a bearer token. The callback then refills the transactions list
 * behind SaleReportAdapter or shows the error layout through showError. The shimmer doubles as an
 * in-flight flag, because each result path changes the layout only while isShimmerStarted() is
 * true.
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

import com.android.volley.Request;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.PreferenceManager2;
import app.api.parse.ResponseCallback;
import app.api.urls.ApiUrls;
import app.model3.PosTransaction;
import app.payload.request.RequestPayloads;
import app.ui.adapter.SaleReportAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class MicroAtmReportFragment extends BaseFragment2 implements ChipGroup.OnCheckedChangeListener {

    public static final String TAG = MicroAtmReportFragment.class.getSimpleName();
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public EditText fromDateField;
    public EditText toDateField;
    public LinearLayout errorLayout;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public SaleReportAdapter adapter;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Backing list shared with SaleReportAdapter; it is cleared and refilled in place on each
     * successful response, so the adapter keeps the same reference.
     */
    public ArrayList<PosTransaction> transactions = new ArrayList<>();
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    public ImageView errorImage;
    public ChipGroup chipGroup;
    /**
     * Reassigned by each setDate call to the MM/dd/yyyy pattern.
     */
    public SimpleDateFormat dateFormat;
    public Context context;
    /**
     * setDate reads this calendar's current time as the candidate date for the clicked field.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Holds the last checked chip id, restored when the user unchecks a chip. Its starting value
     * of -1 equals View.NO_ID until the first real selection.
     */
    public int previousChipId = -1;

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // NO_ID means the user unchecked the current chip; re-checking the previous one keeps a
        // filter always selected.
        if (checkedId == View.NO_ID) {
            group.check(this.previousChipId);
            return;
        }
        // Empty date fields stop the load with a toast, yet previousChipId is still updated below,
        // so the new chip becomes the one to restore.
        if (app.util2.AppUtils.isEmpty(this.fromDateField) || app.util2.AppUtils.isEmpty(this.toDateField)) {
            Toast.makeText(this.context, "Fill all fields", Toast.LENGTH_SHORT).show();
        } else {
            // Results and error are hidden and the shimmer is started before the request, because
            // the handlers only touch the view while the shimmer is running.
            this.errorLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.GONE);
            // The shimmer stays running until the response handlers stop it; they check
            // shimmerLayout.isShimmerStarted() before touching the layout.
            this.shimmerLayout.setVisibility(View.VISIBLE);
            this.shimmerLayout.startShimmer();
            loadTransactions();
        }
        this.previousChipId = checkedId;
    }

    /**
     * Keeps the attached context for toasts, resources, the adapter and the request calls.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();
    }


    /**
     * Builds and sends the report request for the checked chip. Any exception thrown while
     * building or sending it ends in the generic error layout, provided the shimmer is running.
     */
    public final void loadTransactions() {
        try {
            int status;
            // Chip to status number: all gives 0, successful 1, pending 2, rejected 3 and refunded
            // 4; no checked chip or any other id also falls back to 0.
            int selectedRadioButton = this.chipGroup.getCheckedChipId();
            if (selectedRadioButton == R.id.aeps_report_chip_all) {
                status = 0;
            } else if (selectedRadioButton == R.id.aeps_report_chip_successful) {
                status = 1;
            } else if (selectedRadioButton == R.id.aeps_report_chip_rejected) {
                status = 3;
            } else if (selectedRadioButton == R.id.aeps_report_chip_refunded) {
                status = 4;
            } else if (selectedRadioButton != R.id.aeps_report_chip_pending) {
                status = 0;
            } else {
                status = 2;
            }
            // Field text goes through formatRequestDate before it is put into the body.
            String fromDate = AppUtils.formatRequestDate(this.fromDateField.getText().toString().trim());
            String toDate = AppUtils.formatRequestDate(this.toDateField.getText().toString().trim());
            // A PreferenceManager2 is constructed with the context before the static getUserToken
            // read; the instance itself is not kept.
            new PreferenceManager2(this.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> mapParams = new HashMap<>();
            // The body carries the status and both dates; mapParams stays empty, and the
            // Authorization header is the only header sent.
            String mRequestBody = RequestPayloads.buildTransactionStatusJson(status, fromDate, toDate);
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            String mURL = ApiUrls.b2bReportsUrl;
            Log.e(TAG, "mURL: " + mURL);
            // Without a connection no request goes out, and the no-internet error appears only if
            // the shimmer was started.
            if (RequestPayloads.isInternetAvailable(this.context)) {
                ApiRequester.sendRequest(this.context, mURL, Request.Method.POST, mRequestBody, mapParams, headers, new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // Previous rows are dropped before the new result is read, and the
                            // recycler is shown before the result is checked.
                            transactions.clear();
                            errorLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            Log.e("onSuccessResponse: ", result);
                            // A null or blank body goes to the no-data branch. A body reported as
                            // success is parsed with the "Fingpay" argument into PosTransaction
                            // rows.
                            if (result != null && !result.trim().isEmpty()) {
                                if (JsonResponseParser.isSuccess(result)) {
                                    transactions.addAll(JsonResponseParser.parsePosTransactions(result, "Fingpay"));
                                    adapter.notifyDataSetChanged();
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    String errorMessage = JsonResponseParser.parseErrorMessage(result);
                                    // When the parsed message is null, the shimmer is only stopped
                                    // and hidden, and the recycler made visible at the top of
                                    // onSuccess stays shown.
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        if (errorMessage != null) {
                                            recyclerView.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.VISIBLE);
                                            showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", errorMessage);
                                        }
                                    }
                                }
                            } else {
                                Log.e(TAG, "onSuccess: null response");
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(context.getResources().getDrawable(R.drawable.ic_no_data), "No data found", getResources().getString(R.string.no_data));
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while handling the response, parsing included, shows
                            // the generic something_wrong message.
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

                    @Override
                    public void onError(String error) {
                        Log.e(TAG, "onErrorResponse: " + error);
                        // A null error string leaves the shimmer running and the view unchanged.
                        if (error != null && shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", error);
                        }
                    }
                });
            } else if (this.shimmerLayout.isShimmerStarted()) {
                this.shimmerLayout.stopShimmer();
                this.shimmerLayout.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.VISIBLE);
                showError(this.context.getResources().getDrawable(R.drawable.ic_no_internet), this.context.getResources().getString(R.string.no_internet), "Please check your internet settings.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.shimmerLayout.isShimmerStarted()) {
                this.shimmerLayout.stopShimmer();
                this.shimmerLayout.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.VISIBLE);
                showError(this.context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", getResources().getString(R.string.something_wrong));
            }
        }
    }


    /**
     * Fills the error layout: Glide loads the drawable into errorImage, and the title and subtitle
     * texts are set. Callers switch the layout's visibility themselves.
     */
    public final void showError(Drawable drawable, String title, String subTitle) {
        Glide.with(this.context).load(drawable).into(this.errorImage);
        this.errorTitle.setText(title);
        this.errorSubTitle.setText(subTitle);
    }

    /**
     * Returns true only when toDate is strictly later than fromDate, both parsed as dd MMM yyyy in
     * Locale.US. The same day gives false, and an unparsable or empty string throws inside the try
     * and also gives false.
     */
    public static boolean isAfterDate(String fromDate, String toDate) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date parsedToDate = dateFormat.parse(toDate);
            return parsedToDate.after(dateFormat.parse(fromDate));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks the calendar's date against the other field before writing it into editText: a from
     * date must fall strictly before the to field's text, and a to date strictly after the from
     * field's text. The calendar date is formatted as MM/dd/yyyy and then converted with
     * toDdMmmYyyyFromMmDdYyyy, so both sides reach isAfterDate in dd MMM yyyy form. An editText
     * that is neither field is ignored.
     */
    public final void setDate(final EditText editText) {
        this.dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (editText.equals(this.fromDateField)) {
            if (isAfterDate(AppUtils.toDdMmmYyyyFromMmDdYyyy(this.dateFormat.format(this.calendar.getTime())), this.toDateField.getText().toString().trim())) {
                app.util2.AppUtils.setDateText(this.calendar, this.dateFormat, editText);
            } else {
                Toast.makeText(this.context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        } else if (editText.equals(this.toDateField)) {
            if (isAfterDate(app.util2.AppUtils.getTrimmedText(this.fromDateField), AppUtils.toDdMmmYyyyFromMmDdYyyy(this.dateFormat.format(this.calendar.getTime())))) {
                app.util2.AppUtils.setDateText(this.calendar, this.dateFormat, editText);
            } else {
                Toast.makeText(this.context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_micro_atm_report, container, false);
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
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
     * Binds the views, wires the date listeners and text watchers, then shows the shimmer for the
     * first load.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout rootView = view.findViewById(R.id.aeps_report_root_view);
        this.toDateField = view.findViewById(R.id.aeps_report_to_date);
        this.fromDateField = view.findViewById(R.id.aeps_report_from_date);
        this.chipGroup = view.findViewById(R.id.aeps_report_chip_group);
        // Single selection leaves at most one chip checked, which loadTransactions reads through
        // getCheckedChipId.
        this.chipGroup.setSingleSelection(true);
        app.util2.AppUtils.disableKeyboard(this.toDateField);
        app.util2.AppUtils.disableKeyboard(this.fromDateField);
        // The from and to fields each get their own click listener and text watcher, each built
        // with this fragment.
        this.fromDateField.setOnClickListener(new DatePickerOpenListener2(this));
        this.toDateField.setOnClickListener(new DatePickerOpener2(this));
        this.fromDateField.addTextChangedListener(new FormTextWatcher3(this));
        this.toDateField.addTextChangedListener(new FieldsTextWatcher3(this));

        this.errorLayout = view.findViewById(R.id.ll_error);
        this.errorLayout.setVisibility(View.GONE);
        this.errorImage = this.errorLayout.findViewById(R.id.imgError);
        this.errorTitle = this.errorLayout.findViewById(R.id.labelErrorTitle);
        this.errorSubTitle = this.errorLayout.findViewById(R.id.labelErrorSubTitle);
        this.shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        this.shimmerLayout.setVisibility(View.GONE);
        this.recyclerView = view.findViewById(R.id.rv_aeps_report);
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = app.util2.AppUtils.createLayoutManager(this.recyclerView, 20, 1, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        this.adapter = new SaleReportAdapter(this.context, this.transactions);
        this.recyclerView.setAdapter(this.adapter);
        // Start state for the first load: results and error are hidden, and the shimmer is
        // visible.
        this.errorLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);
        this.shimmerLayout.setVisibility(View.VISIBLE);
        // After 400 ms a DeferredCallRunnable built with this fragment runs through the shimmer
        // layout's handler.
        app.util2.AppUtils.handlerFor(this.shimmerLayout).postDelayed(new DeferredCallRunnable(this), 400);
        // The chip listener is registered last, so onCheckedChanged only runs once every field it
        // uses is bound.
        this.chipGroup.setOnCheckedChangeListener(this);
    }
}
