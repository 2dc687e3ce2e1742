/*
 * Screen fragment that fetches a transaction report for a date range and a status chosen from a
 * chip group, and shows it in a list. onViewCreated finds the views, shows the shimmer placeholder
 * and schedules RefreshRunnable. Later chip changes go through onCheckedChanged to loadReport,
 * which posts the request. Its callbacks either refill reportItems for the adapter or fill the
 * error panel through showError. Whether the shimmer is running acts as the loading flag that
 * decides most view swaps, and pickDate keeps the from date strictly before the to date.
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
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import app.api.parse.ApiRequester;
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

public class AepsReportFragment extends BaseFragment2 implements ChipGroup.OnCheckedChangeListener{
    public static final String TAG = AepsReportFragment.class.getSimpleName();

    /**
     * Set in onAttach and used for toasts, resources, Glide and the network call; null until the
     * fragment is attached.
     */
    public Context context;
    /**
     * Id of the last chip chosen, put back when the group reports no selection; starts at -1, the
     * value of View.NO_ID.
     */
    public int selectedChipId = -1;
    public ShimmerFrameLayout shimmerLayout;
    public RecyclerView reportRecyclerView;
    public LinearLayoutManager layoutManager;
    public SaleReportAdapter reportAdapter;

    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitleView;
    public MaterialTextView errorSubTitleView;
    /**
     * Created once with the fragment; pickDate reads its time to get the candidate date.
     */
    public final Calendar calendar = Calendar.getInstance();
    public EditText fromDateField, toDateField;
    public ChipGroup chipGroup;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Assigned in pickDate with a month/day/year pattern, so it is null before the first call.
     */
    public SimpleDateFormat dateFormat;


    /**
     * The same list object is handed to reportAdapter, so loadReport clears and refills it in
     * place and then notifies the adapter rather than replacing the list.
     */
    public ArrayList<PosTransaction> reportItems = new ArrayList<>();

    public AepsReportFragment() {
        // Required empty public constructor
    }

    /**
     * Parses both strings with a day, short month name, year pattern in the US locale and returns
     * true only when endDate falls strictly after startDate, so the same day gives false. Text in
     * another shape, an empty string or null makes the parse fail, and the catch turns that into
     * false.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date d1 = myFormat.parse(endDate);
            Date d2 = myFormat.parse(startDate);
            return d1.after(d2);

        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_m_pos_sale_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ConstraintLayout layout = view.findViewById(R.id.aeps_report_root_view);

        toDateField = view.findViewById(R.id.aeps_report_to_date);
        fromDateField = view.findViewById(R.id.aeps_report_from_date);
        chipGroup = view.findViewById(R.id.aeps_report_chip_group);
        // At most one status chip can be checked, which loadReport relies on when it reads
        // getCheckedChipId.
        chipGroup.setSingleSelection(true);

        AppUtils.prepareDateField(toDateField);
        AppUtils.prepareDateField(fromDateField);

        // Each date field gets its own click listener and text watcher, each built with this
        // fragment as its owner.
        fromDateField.setOnClickListener(new DatePickerClickListener10(this));
        toDateField.setOnClickListener(new DatePickerClickListener(this));
        fromDateField.addTextChangedListener(new FieldsFilledWatcher(this));
        toDateField.addTextChangedListener(new FormValidationWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);

        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitleView = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitleView = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(View.GONE);

        reportRecyclerView = view.findViewById(R.id.rv_aeps_report);
        reportRecyclerView.setHasFixedSize(true);

        layoutManager = AppUtils.createLinearLayoutManager(reportRecyclerView, 20, RecyclerView.VERTICAL, false);
        reportRecyclerView.setLayoutManager(layoutManager);
        reportRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        reportAdapter = new SaleReportAdapter(context, reportItems);
        reportRecyclerView.setAdapter(reportAdapter);

        // Starts in the loading state (error panel and list hidden, shimmer shown) so callbacks
        // that test isShimmerStarted treat this first load as in progress.
        errorLayout.setVisibility(View.GONE);
        reportRecyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // The result of startShimmer is used to post RefreshRunnable 400 ms later, after the
        // shimmer is already visible.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new RefreshRunnable(this), 400);

        // Registered last, once every view that onCheckedChanged and loadReport touch has been
        // found.
        chipGroup.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(ChipGroup group, @IdRes int checkedId) {

        // NO_ID arrives when the only checked chip is unchecked, and checking selectedChipId again
        // keeps a status selected. Before any chip was chosen selectedChipId is NO_ID as well, so
        // no chip is restored.
        if (checkedId == View.NO_ID) {
            group.check(selectedChipId);
        } else {
            // Both dates need text before a request is made; otherwise only a toast appears and
            // the shimmer is not started.
            if ((AppUtils.isEmpty(fromDateField) || AppUtils.isEmpty(toDateField))) {
                Toast.makeText(context, "Fill all fields", Toast.LENGTH_SHORT).show();
            } else {
                // Switches to the loading state first so the callbacks find a running shimmer and
                // know to replace it.
                errorLayout.setVisibility(View.GONE);
                reportRecyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();
                loadReport();
            }
            // Stored even on the toast path, so this chip is the one restored if the group later
            // reports no selection.
            selectedChipId = checkedId;
        }

    }

    public final void loadReport() {
        try {

            int transactionStatus = 0;
            // Maps the checked chip to the status code sent in the body: all 0, successful 1,
            // pending 2, rejected 3, refunded 4. Any other id, including no checked chip, keeps
            // the default 0.
            @IdRes int radioButtonId = chipGroup.getCheckedChipId();

            if (radioButtonId == R.id.aeps_report_chip_all) {
                transactionStatus = 0;
            } else if (radioButtonId == R.id.aeps_report_chip_successful) {
                transactionStatus = 1;
            } else if (radioButtonId == R.id.aeps_report_chip_pending) {
                transactionStatus = 2;
            } else if (radioButtonId == R.id.aeps_report_chip_rejected) {
                transactionStatus = 3;
            } else if (radioButtonId == R.id.aeps_report_chip_refunded) {
                transactionStatus = 4;
            }
            // Both field texts are trimmed and passed through the AppUtils converter before they
            // go into the JSON body built below.
            String fromDate = AppUtils.toYyyySlashMmDdFromDdMmmYyyy(
                    fromDateField.getText().toString().trim());
            String toDate = AppUtils.toYyyySlashMmDdFromDdMmmYyyy(
                    toDateField.getText().toString().trim());
            PreferenceManager2 mPrefs = new PreferenceManager2(context);
            HashMap<String, String> headers = new HashMap<>();
            // The bearer token comes from the static getter on PreferenceManager2, read after an
            // instance is created with the context.
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> mParams = new HashMap<>();
            String mRequestBody = RequestPayloads.buildTransactionStatusJson(transactionStatus, fromDate, toDate);
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            String mURL = ApiUrls.b2bReportsUrl;
            Log.e(TAG, "mURL: " + mURL);
            // With no connection no request is sent, and the no-internet panel replaces the
            // shimmer only if the shimmer is still running.
            if (RequestPayloads.isInternetAvailable(context)) {
                    ApiRequester.sendRequest(context, mURL, Request.Method.POST, mRequestBody, mParams, headers, new ResponseCallback() {
                        @Override
                        public void onSuccess(String onSuccessResponse) {
                            final boolean wasLoading = shimmerLayout.isShimmerStarted();


                            try {

                                // The list is cleared and the list view shown before the body is
                                // checked, so the empty and error branches below test wasLoading,
                                // read before the shimmer is stopped.
                                reportItems.clear();
                                errorLayout.setVisibility(View.GONE);
                                reportRecyclerView.setVisibility(View.VISIBLE);
                                shimmerLayout.setVisibility(View.GONE);
                                shimmerLayout.stopShimmer();

                                Log.e("onSuccessResponse: ", onSuccessResponse);

                                // A null or blank body skips parsing and goes to the no-data
                                // branch below.
                                if (onSuccessResponse != null && !onSuccessResponse.trim().isEmpty()) {

                                boolean isSuccess = JsonResponseParser.isSuccess(onSuccessResponse);

                                if (isSuccess) {
                                
                                    // Parsed transactions are appended to the shared list, with a
                                    // fixed source label as the second argument, and the adapter
                                    // is told the whole data set changed.
                                    reportItems.addAll(JsonResponseParser.parsePosTransactions(onSuccessResponse, "Mosambee"));
                                    reportAdapter.notifyDataSetChanged();


                                    if (shimmerLayout.isShimmerStarted()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.GONE);
                                            reportRecyclerView.setVisibility(View.VISIBLE);
                                        }


                                    } else {

                                        // When the body reports failure its message is shown. If
                                        // parseErrorMessage returns null, the views stay as set
                                        // above: an empty list left visible.
                                        String errorMessage = JsonResponseParser.parseErrorMessage(onSuccessResponse);

                                        if (errorMessage != null) {
                                            reportRecyclerView.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.VISIBLE);

                                            // In this branch the error views are shown here and
                                            // showError fills them.
                                            showError(
                                                    context.getResources().getDrawable(R.drawable.ic_warning),
                                                    "Error Occurred",
                                                    errorMessage);

                                        }
                                    }
                                } else {
                                    Log.e(TAG, "onSuccess: null response");
                                    // The no-data panel appears only if the shimmer was running
                                    // when this callback began.
                                    if (wasLoading) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        reportRecyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);

                                        showError(
                                                context.getResources().getDrawable(R.drawable.ic_no_data),
                                                "No data found",
                                                getResources().getString(R.string.no_data)
                                                );
                                    }
                                   

                                }

                            } catch (Exception exception) {
                                // Any exception thrown while parsing or updating views ends here;
                                // the generic error panel appears only if a load was in progress.
                                exception.printStackTrace();

                                if (wasLoading) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    reportRecyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);

                                    showError(
                                            context.getResources().getDrawable(R.drawable.ic_warning),
                                            "Error Occurred",
                                            getResources().getString(R.string.something_wrong));

                                }

                                }

                        }

                        @Override
                        public void onError(String onErrorResponse) {
                            // Logged through AppUtils with the class tag. A null message changes
                            // no view; otherwise the message is shown only while the shimmer still
                            // runs.
                            AppUtils.logWithPrefix("onErrorResponse: ", onErrorResponse, TAG);
                            if (onErrorResponse != null) {

                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    reportRecyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);

                                    showError(
                                            context.getResources().getDrawable(R.drawable.ic_warning),
                                            "Error Occurred",
                                            onErrorResponse);
                                }

                            }
                        }

                    });

                }else{

                    if(shimmerLayout.isShimmerStarted()){
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        reportRecyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);

                        showError(
                                context.getResources().getDrawable(R.drawable.ic_no_internet),
                                context.getResources().getString(R.string.no_internet),
                                "Please check your internet settings.");

                    }
                }

            } catch(Exception exception){
            // Exceptions thrown while building or sending the request end here, and the generic
            // panel replaces the shimmer only if it is running.
            exception.printStackTrace();

            if(shimmerLayout.isShimmerStarted()){
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                reportRecyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);

                    showError(
                            context.getResources().getDrawable(R.drawable.ic_warning),
                            "Error Occurred",
                            getResources().getString(R.string.something_wrong));

                }

            }

    }
    /**
     * Fills the error panel's image, title and subtitle, with Glide loading the drawable into
     * errorImage; callers make the panel visible themselves.
     */
    public final void showError(Drawable image , String title, String description){

        Glide.with(context).load(image).into(errorImage);
        errorTitleView.setText(title);
        errorSubTitleView.setText(description);
    }





    public final void pickDate(EditText dateField) {
        // The calendar time is formatted with this month/day/year pattern and then converted to
        // the field format before the comparison.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // For the from field, the candidate must be strictly before the current to date. The same
        // day, or an empty or unparsable to field, shows the toast instead of setting the text.
        if (dateField.equals(fromDateField)) {
            if (isDateAfter(AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime())), toDateField.getText().toString().trim())) {
            AppUtils.setDateText(calendar, dateFormat, dateField);
            } else {
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }

        } else if (dateField.equals(toDateField)) {
            // For the to field, the current from-field text must be strictly before the candidate;
            // an empty from field fails the same way and shows the toast.
            if (isDateAfter(AppUtils.getTrimmedText(fromDateField), AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime())))){
                AppUtils.setDateText(calendar, dateFormat, dateField);
            } else {
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * This and the lifecycle overrides below only call super and add no behaviour.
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
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }




}
