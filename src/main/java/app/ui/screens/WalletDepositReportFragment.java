/*
 * Shows a wallet deposit report for a chosen date range. Once the view exists, the screen enters
 * its loading state and calls loadReport after a 400 ms delay. Checking a chip while both date
 * fields are filled loads the report again. loadReport posts a Deposit report request, and its
 * callback either refills the shared reports list shown by the adapter or fills the error panel
 * through showError. Most failure paths swap the shimmer for the error panel only while the
 * shimmer is still running. pickDate checks a picked date against the other field before writing
 * it.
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

import app.api.parse.ApiRequester;
import app.api.parse.JsonResponseParser;
import app.api.parse.PreferenceManager2;
import app.api.parse.ResponseCallback;
import app.api.urls.ApiUrls;
import app.model3.AccountInfo;
import app.payload.request.RequestPayloads;
import app.ui.adapter.WalletDepositReportAdapter;
import app.util2.AppUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;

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

/**
 * The fragment also acts as the ChipGroup's check listener, registered at the end of
 * onViewCreated.
 */
public class WalletDepositReportFragment extends BaseFragment2 implements ChipGroup.OnCheckedChangeListener {

    /**
     * Used as the log tag for the request, URL and error logs.
     */
    public static final String TAG = WithdrawReportFragment.class.getSimpleName();

    /**
     * Set in onAttach and used for requests, toasts, Glide and resources, so it is null until the
     * fragment is attached.
     */
    public Context context;

    /**
     * Recreated on every pickDate call with the MM/dd/yyyy pattern in the US locale.
     */
    public SimpleDateFormat dateFormat;

    public LinearLayout errorLayout;

    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;

    public ShimmerFrameLayout shimmerLayout;
    public RecyclerView reportList;

    public LinearLayoutManager layoutManager;
    public EditText fromDateInput, toDateInput;
    public ChipGroup chipGroup;

    public WalletDepositReportAdapter adapter;

    /**
     * The adapter holds this same list object. loadReport's clear and addAll, each followed by
     * notifyDataSetChanged, are what update the screen.
     */
    public ArrayList<AccountInfo> reports = new ArrayList<>();

    public DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * pickDate formats this calendar's current time, so the picked date must already be set on it
     * before pickDate is called.
     */
    public final Calendar calendar = Calendar.getInstance();

    /**
     * Last chip id the group reported as checked. It starts at -1, the value of View.NO_ID, so
     * before any chip is chosen there is none to restore.
     */
    public int previousChipId = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();

    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_wallet_deposit_report, container, false);
    }

    /**
     * These lifecycle overrides only call super.
     */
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

        ConstraintLayout rootView = view.findViewById(R.id.aeps_report_root_view);

        toDateInput = view.findViewById(R.id.aeps_report_to_date);
        fromDateInput = view.findViewById(R.id.aeps_report_from_date);
        chipGroup = view.findViewById(R.id.aeps_report_chip_group);

        // With single selection at most one chip is checked, and onCheckedChanged re-checks the
        // previous chip when the selection is cleared.
        chipGroup.setSingleSelection(true);

        AppUtils.makeReadOnly(toDateInput);
        AppUtils.makeReadOnly(fromDateInput);

        fromDateInput.setOnClickListener(new SecondDatePickerClickListener(this));

        toDateInput.setOnClickListener(new DatePickerOpenListener(this));

        fromDateInput.addTextChangedListener(new FieldsFilledWatcher2(this));

        toDateInput.addTextChangedListener(new FieldsTextWatcher2(this));

        errorLayout = view.findViewById(R.id.ll_error);

        errorLayout.setVisibility(View.GONE);

        errorImage = errorLayout.findViewById(R.id.imgError);

        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);

        shimmerLayout.setVisibility(View.GONE);

        reportList = view.findViewById(R.id.rv_aeps_report);
        reportList.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(reportList, 20, LinearLayoutManager.VERTICAL, false);
        reportList.setLayoutManager(layoutManager);
        reportList.setItemAnimator(new DefaultItemAnimator());
        adapter = new WalletDepositReportAdapter(context, reports);
        reportList.setAdapter(adapter);

        // Initial state before the first request: the error panel and list are hidden and only the
        // shimmer is visible.
        errorLayout.setVisibility(View.GONE);
        reportList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // The first loadReport runs 400 ms after setup, posted through the object that
        // AppUtils.prepareShimmer returns.
        AppUtils.prepareShimmer(shimmerLayout).postDelayed(new Runnable() {
            public void run() {
                loadReport();
            }
        }, 400L);

        // The chip listener is attached last, so nothing done during setup reaches
        // onCheckedChanged.
        chipGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // Keep a chip selected: re-check the previous one when the selection is cleared.
        if (checkedId == View.NO_ID) {
            // While previousChipId is still -1, this passes View.NO_ID and no chip is restored.
            // The return also leaves previousChipId unchanged.
            group.check(previousChipId);
            return;
        }

        // A chip change reloads the report only when both date fields have text. Otherwise a toast
        // appears and the current list stays as it is.
        if (!AppUtils.isEmpty(fromDateInput) && !AppUtils.isEmpty(toDateInput)) {
            errorLayout.setVisibility(View.GONE);
            reportList.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            loadReport();
        } else {
            Toast.makeText(this.context, "Fill all fields", Toast.LENGTH_SHORT).show();
        }

        // Recorded in both branches, so a chip checked while the dates are empty still becomes the
        // one to restore.
        previousChipId = checkedId;
    }

    /**
     * Builds and posts the Deposit report request for the current date fields. Callers put the
     * screen into its loading state first, because most of the reply and failure handling acts
     * only while the shimmer is running.
     */
    public final void loadReport() {
        try {
            int chipId = this.chipGroup.getCheckedChipId();
            // Both dates are read from the fields, trimmed and converted with
            // AppUtils.toRequestDate before going into the JSON body.
            String fromDateInputString = app.util2.AppUtils.toRequestDate(this.fromDateInput.getText().toString().trim());
            String toDateInputString = app.util2.AppUtils.toRequestDate(this.toDateInput.getText().toString().trim());

            PreferenceManager2 manager = new PreferenceManager2(this.context);

            HashMap<String, String> mRequestHeader = new HashMap<>();

            // The user token travels as a Bearer token in the Authorization header, and the
            // parameter map stays empty.
            mRequestHeader.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            HashMap<String, String> mRequestParams = new HashMap<>();
            // The report type argument is fixed to Deposit; only the two dates vary between calls.
            String mRequestBody = RequestPayloads.buildReportRequestJson("Deposit", fromDateInputString, toDateInputString);
            Log.e(TAG, "mRequestBody: " + mRequestBody);

            String mURL = ApiUrls.b2bAccountReportsUrl;
            Log.e(TAG, "mURL: " + mURL);
            // The request is sent only when RequestPayloads reports a connection; the offline case
            // is handled further down.
            if (RequestPayloads.isInternetAvailable(this.context)) {
                ApiRequester.sendRequest(this.context, mURL, Request.Method.POST, mRequestBody,
                        mRequestParams, mRequestHeader, new ResponseCallback() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    // Every success reply first empties the list and swaps the
                                    // shimmer for the list before the reply is examined. The list
                                    // therefore stays empty unless the reply parses as a success.
                                    WalletDepositReportFragment.this.reports.clear();
                                    WalletDepositReportFragment.this.adapter.notifyDataSetChanged();
                                    WalletDepositReportFragment.this.errorLayout.setVisibility(View.GONE);
                                    WalletDepositReportFragment.this.reportList.setVisibility(View.VISIBLE);
                                    WalletDepositReportFragment.this.shimmerLayout.setVisibility(View.GONE);
                                    WalletDepositReportFragment.this.shimmerLayout.stopShimmer();

                                    Log.e("onSuccessResponse: ", response);

                                    // A null or blank reply goes to the no-data branch. Otherwise
                                    // JsonResponseParser decides between rows and an error
                                    // message.
                                    if (response != null && !response.trim().isEmpty()) {
                                        if (JsonResponseParser.isSuccess(response)) {
                                            // Rows are appended to the just-cleared list, so the
                                            // list holds only this reply's rows.
                                            WalletDepositReportFragment.this.reports.addAll(
                                                    JsonResponseParser.parseWithdrawHistory(response));
                                            WalletDepositReportFragment.this.adapter.notifyDataSetChanged();

                                            if (WalletDepositReportFragment.this.shimmerLayout.isShimmerStarted()) {
                                                WalletDepositReportFragment.this.shimmerLayout.stopShimmer();
                                                WalletDepositReportFragment.this.shimmerLayout.setVisibility(View.GONE);
                                                WalletDepositReportFragment.this.errorLayout.setVisibility(View.GONE);
                                                WalletDepositReportFragment.this.reportList.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // A failure reply with a message shows the error panel
                                            // regardless of the shimmer. Without a message, the
                                            // list stays visible and empty and no error is shown.
                                            String message = JsonResponseParser.parseErrorMessage(response);
                                            if (message != null) {
                                                WalletDepositReportFragment.this.reportList.setVisibility(View.GONE);
                                                WalletDepositReportFragment.this.errorLayout.setVisibility(View.VISIBLE);
                                                WalletDepositReportFragment.this.showError(WalletDepositReportFragment.this.context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", message);
                                            }
                                        }
                                    } else {
                                        Log.e(WalletDepositReportFragment.TAG, "onSuccess: null response");
                                        if (WalletDepositReportFragment.this.shimmerLayout.isShimmerStarted()) {
                                            WalletDepositReportFragment.this.shimmerLayout.stopShimmer();
                                            WalletDepositReportFragment.this.shimmerLayout.setVisibility(View.GONE);
                                            WalletDepositReportFragment.this.reportList.setVisibility(View.GONE);
                                            WalletDepositReportFragment.this.errorLayout.setVisibility(View.VISIBLE);
                                            WalletDepositReportFragment.this.showError(WalletDepositReportFragment.this.context.getResources().getDrawable(R.drawable.ic_no_data),
                                                    "No data found", WalletDepositReportFragment.this.getResources().getString(R.string.no_data));
                                        }
                                    }
                                } catch (Exception e) {
                                    // Parse or view failures land here; the error panel is used
                                    // only if the shimmer is still running.
                                    e.printStackTrace();
                                    if (WalletDepositReportFragment.this.shimmerLayout.isShimmerStarted()) {
                                        WalletDepositReportFragment.this.shimmerLayout.stopShimmer();
                                        WalletDepositReportFragment.this.shimmerLayout.setVisibility(View.GONE);
                                        WalletDepositReportFragment.this.reportList.setVisibility(View.GONE);
                                        WalletDepositReportFragment.this.errorLayout.setVisibility(View.VISIBLE);
                                        WalletDepositReportFragment.this.showError(WalletDepositReportFragment.this.context.getResources().getDrawable(R.drawable.ic_warning),
                                                "Error Occurred", WalletDepositReportFragment.this.getResources().getString(R.string.something_wrong));
                                    }
                                }
                            }

                            @Override
                            public void onError(String error) {
                                Log.e(WalletDepositReportFragment.TAG, "onErrorResponse: " + error);
                                // A network error is shown only when it has text and the shimmer
                                // is running; otherwise the views are left as they are.
                                if (error != null && WalletDepositReportFragment.this.shimmerLayout.isShimmerStarted()) {
                                    WalletDepositReportFragment.this.shimmerLayout.stopShimmer();
                                    WalletDepositReportFragment.this.shimmerLayout.setVisibility(View.GONE);
                                    WalletDepositReportFragment.this.reportList.setVisibility(View.GONE);
                                    WalletDepositReportFragment.this.errorLayout.setVisibility(View.VISIBLE);
                                    WalletDepositReportFragment.this.showError(WalletDepositReportFragment.this.context.getResources().getDrawable(R.drawable.ic_warning),
                                            "Error Occurred", error);
                                }
                            }
                        });
            } else if (this.shimmerLayout.isShimmerStarted()) {
                this.shimmerLayout.stopShimmer();
                this.shimmerLayout.setVisibility(View.GONE);
                this.reportList.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.VISIBLE);
                this.showError(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet),
                        "Please check your internet settings.");
            }
        } catch (Exception e) {
            // Exceptions while building the request end here, with the same shimmer-guarded
            // generic error.
            e.printStackTrace();
            if (this.shimmerLayout.isShimmerStarted()) {
                this.shimmerLayout.stopShimmer();
                this.shimmerLayout.setVisibility(View.GONE);
                this.reportList.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.VISIBLE);
                this.showError(context.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred", getResources().getString(R.string.something_wrong));
            }
        }
    }

    /**
     * Only fills the error panel's image, title and subtitle; callers set the panel and list
     * visibility themselves. The Drawable is loaded into errorImage through Glide.
     */
    public final void showError(Drawable resId, String title, String description) {
        Glide.with(this.context)
                .load(resId)
                .into(this.errorImage);
        this.errorTitle.setText(title);
        this.errorSubTitle.setText(description);
    }

    /**
     * Writes the calendar's current date into dateInput only if the range stays ordered, and
     * ignores any view other than the two date fields. The date is formatted as MM/dd/yyyy and
     * converted by AppUtils for the comparison. AppUtils.setFormattedDate then writes it.
     */
    public final void pickDate(EditText dateInput) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        // For the from field, the picked date is the start and the to field's text is the end. An
        // empty or unparsable to field makes isDateAfter return false, so the pick is refused.
        if (dateInput.equals(fromDateInput)) {
            if (isDateAfter(
                    app.util2.AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime())),
                    toDateInput.getText().toString().trim())) {
                AppUtils.setFormattedDate(calendar, dateFormat, dateInput);
            } else {
                Toast.makeText(this.context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        } else if (dateInput.equals(toDateInput)) {
            // For the to field, the from field's text is the start. A picked day equal to the from
            // date is refused because the check is strict.
            if (isDateAfter(AppUtils.getTrimmedText(fromDateInput),
                    app.util2.AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime())))) {
                AppUtils.setFormattedDate(calendar, dateFormat, dateInput);
            } else {
                Toast.makeText(this.context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Returns true only when endDate is strictly after startDate; unparsable dates give false.
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            // Both strings are parsed with the dd MMM yyyy pattern in the US locale. A null
            // argument makes parse throw, which ends in the false return.
            String myFormatString = "dd MMM yyyy";
            SimpleDateFormat df = new SimpleDateFormat(myFormatString, Locale.US);
            Date date = df.parse(endDate);
            Date expiry = df.parse(startDate);

            if (date.after(expiry)) {
                return true;
            }
        } catch (Exception ignored) {
        }

        return false;
    }

}
