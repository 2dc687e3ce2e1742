/*
 * Shows a list of complaint reports that the user filters by a from/to date range, a search text
 * and one status chip. onViewCreated wires the views, fills the from-date with the day seven days
 * back and starts a loading shimmer. onResume, onRefresh and chip changes then read the current
 * filters and call fetchReports. fetchReports builds a path-style URL and sends it with a bearer
 * token, and its callback refills the shared reports list and switches between the shimmer, the
 * list and an error panel. validateAndSetDate accepts a picked date into a field only when the
 * from-date stays strictly before the to-date.
 */
package app.ui.screens;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.PreferenceManager2;
import app.api.parse.RecyclerHelper;
import app.api.parse.ResponseCallback;
import app.api.urls.ApiUrls;
import app.ui.adapter.ComplaintAdapter;


import in.agent.avnspay.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Registers itself as the swipe-refresh listener and as the status chip group's listener in
 * onViewCreated, so a pull and a chip change both lead to fetchReports.
 */
public class ComplaintFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {


    /**
     * Handed to ComplaintAdapter when the adapter is built, then refilled in place by fetchReports
     * (cleared, then added to) rather than replaced, followed by notifyDataSetChanged.
     */
    public ArrayList<Object> reports = new ArrayList<Object>();
    public LinearLayoutManager layoutManager;
    public RecyclerView reportsList;
    public ComplaintAdapter reportsAdapter;
    /**
     * appContext and activity are static, so onAttach of the latest instance sets them for every
     * instance; fetchReports, its callbacks and showErrorState read appContext.
     */
    public static Context appContext;
    public static Activity activity;
    public static final String logTag = ComplaintFragment.class.getSimpleName();

    /**
     * Static, and sent as the first URL segment by fetchReports; onCheckedChanged resets it to
     * false, while onResume and onRefresh send whatever value it holds.
     */
    public static Boolean filterFlag = false;
    public LinearLayout filterLayout;
    /**
     * Id of the chip last passed to onCheckedChanged, re-checked when the group is cleared; it
     * stays -1 until the first chip change.
     */
    public int lastCheckedId = -1;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Shared date holder that validateAndSetDate formats and compares against the text in the date
     * fields.
     */
    public final Calendar calendar = Calendar.getInstance();
    public SimpleDateFormat dateFormat;
    public EditText toDateInput;
    public EditText fromDateInput;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubtitle;
    public SwipeRefreshLayout swipeRefresh;
    public EditText searchView;
    public FloatingActionButton raiseComplaintButton;
    public ChipGroup statusChips;

    // Method to check if a date is after another date
    public static boolean isAfterDate(String startDate, String endDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date d1 = sdf.parse(endDate);
            Date d2 = sdf.parse(startDate);
            return d1.after(d2);  // Return true if endDate is after startDate
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onRefresh() {
        // Like onCheckedChanged, this passes the to-date as it sits in the field; fetchReports
        // sends both dates as MM-dd-yyyy, so the refresh URL and the chip URL carry the same
        // format.
        this.fetchReports(this.filterFlag, AppUtils.getText(this.searchView), AppUtils.getTrimmedText(this.fromDateInput), AppUtils.getTrimmedText(this.toDateInput), statusForChip(this.statusChips.getCheckedChipId()));
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // NO_ID means the single-selection group was cleared. The last chip is checked
        // again so that one status is always selected, and no fetch is made for the empty state.
        if (checkedId == View.NO_ID) {
            group.check(this.lastCheckedId);
            return;
        }

        // Both dates are needed; with either one empty only a toast is shown, but lastCheckedId is
        // still updated below.
        if (AppUtils.isFieldEmpty(this.fromDateInput) || AppUtils.isFieldEmpty(this.toDateInput)) {
            Toast.makeText(appContext, "Fill all fields.", Toast.LENGTH_SHORT).show();
        } else {
            // Chip changes always send the flag as false, and the static field keeps that value
            // for later onResume and onRefresh calls.
            this.filterFlag = false;
            String searchText = AppUtils.getText(this.searchView);
            String fromDate = AppUtils.getTrimmedText(this.fromDateInput);
            fetchReports(this.filterFlag, searchText, fromDate, AppUtils.getTrimmedText(this.toDateInput), statusForChip(checkedId));
        }
        this.lastCheckedId = checkedId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here, before onViewCreated builds the adapter with appContext.
        appContext = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dth_support, container, false);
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
        // A fetch runs only when both date fields hold text; otherwise onResume leaves the views
        // as they are.
        boolean isFromDateEmpty = AppUtils.isFieldEmpty(this.fromDateInput);
        boolean isToDateEmpty = AppUtils.isFieldEmpty(this.toDateInput);

        if (isFromDateEmpty || isToDateEmpty) {
        } else {
            boolean isEmpty = TextUtils.isEmpty(this.searchView.getText().toString().trim());
            String searchText = AppUtils.getText(this.searchView);
            String trimmedFromDate = AppUtils.getTrimmedText(this.fromDateInput);
            String trimmedToDate = AppUtils.getTrimmedText(this.toDateInput);
            int currentCheckedChipId = this.statusChips.getCheckedChipId();
            int statusForChip = statusForChip(currentCheckedChipId);
            // The static filterFlag and the checked chip's status code are passed, so returning to
            // the screen reloads with whatever filters the fields and chips show.
            fetchReports(this.filterFlag, searchText, trimmedFromDate, trimmedToDate, statusForChip);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        raiseComplaintButton = view.findViewById(R.id.fabRaiseComplaint);


        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);

        toDateInput = view.findViewById(R.id.aeps_support_to_date);
        fromDateInput = view.findViewById(R.id.aeps_support_from_date);
        statusChips = view.findViewById(R.id.aeps_support_chip_group);
        // Single selection allows only one checked status chip at a time, which lets
        // onCheckedChanged map one id to one status.
        statusChips.setSingleSelection(true);

        AppUtils.disableKeyboard(toDateInput);

        // The default from-date is seven days before today. getDateSevenDaysAgo's result is read
        // as MM dd yyyy and turned into the dd MMM yyyy form that isAfterDate parses and
        // fetchReports converts back. The to-date is not filled here, so onResume fetches nothing
        // until it has a value.
        String currentDate = AppUtils.getCurrentDate();
        String datePreviousDate = AppUtils.getDateSevenDaysAgo(currentDate);
        String defaultFromDate = AppUtils.toDdMmmYyyyFromMmDdYyyy(datePreviousDate);
        fromDateInput.setText(defaultFromDate);

        searchView = view.findViewById(R.id.aeps_support_search_view);

        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new ClearIconWatcher5(this));
        searchView.setOnTouchListener(new WalletClearTouchListener(this, view));

        searchView.setOnEditorActionListener(new SearchActionListener(this, view));

        fromDateInput.setOnClickListener(new WalletDatePickerListener(this));

        toDateInput.setOnClickListener(new DatePickerOpener(this));

        fromDateInput.addTextChangedListener(new FormFieldWatcher3(this));

        toDateInput.addTextChangedListener(new FormTextWatcher2(this));


        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        // Started before any request, because the handlers in fetchReports switch views only while
        // the shimmer is running.
        shimmerLayout.startShimmer();

        swipeRefresh = view.findViewById(R.id.swipe_refresh_support);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);


        reportsList = view.findViewById(R.id.rv_aeps_support_complaints);
        reportsList.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(reportsList, 20, 1, false);
        reportsList.setLayoutManager(layoutManager);
        reportsList.setItemAnimator(new DefaultItemAnimator());
        reportsAdapter = new ComplaintAdapter(appContext, reports);
        reportsList.setAdapter(reportsAdapter);


        // Initial state: only the shimmer is visible until a response arrives.
        errorLayout.setVisibility(View.GONE);
        reportsList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        reportsList.addOnScrollListener(new ScrollEnableListener2(this));

        RecyclerHelper.attach(reportsList).itemClickListener = new ListItemClickListener(this);

        raiseComplaintButton.setOnClickListener(new ComplaintClickListener3(this));

        // Registered after statusChips and the date fields are assigned, because onCheckedChanged
        // reads them.
        statusChips.setOnCheckedChangeListener(this);
    }

    /**
     * Maps the checked chip id to the status code sent as the last URL segment: all 0, open 5,
     * closed 6, in progress 7. Any other id, including View.NO_ID when nothing is checked, also
     * gives 0, the same as all.
     */
    public final int statusForChip(int chipId) {
        if (chipId == R.id.aeps_support_chip_all) {
            return 0;
        }
        if (chipId == R.id.aeps_support_chip_closed) {
            return 6;
        }
        if (chipId == R.id.aeps_support_chip_inprogress) {
            return 7;
        }
        if (chipId == R.id.aeps_support_chip_open) {
            return 5;
        }
        return 0;
    }

    /**
     * Builds a URL of the form base/flag/q/start/end/status. Empty strings become null, so
     * StringBuilder writes the literal text "null" into that segment. Dates shown as dd MMM yyyy
     * are sent as MM-dd-yyyy; for example, an empty search gives ".../false/null/03-05-2024/...".
     * All input strings must be non-null, or the
     * equalsIgnoreCase calls throw, which is handled by the outer catch.
     */
    public final void fetchReports(Boolean refreshFlag, String q, String startDate, String endDate, int status) {
        try {
            // Each call first shows the shimmer and hides the list and error panel. Restarting the
            // shimmer is what lets the response handlers below update the views.
            this.errorLayout.setVisibility(View.GONE);
            this.reportsList.setVisibility(View.GONE);
            this.shimmerLayout.setVisibility(View.VISIBLE);
            this.shimmerLayout.startShimmer();
            PreferenceManager2 mPref = new PreferenceManager2(appContext);
            HashMap<String, String> headers = new HashMap<>();
            String mToken = PreferenceManager2.getUserToken();
            // The token stored in preferences is sent as a bearer Authorization header; params
            // stays empty because every filter travels in the URL path.
            headers.put("Authorization", "Bearer " + mToken);
            HashMap<String, String> params = new HashMap<>();
            StringBuilder sb = new StringBuilder();
            sb.append(ApiUrls.complainReportUrl);
            sb.append("/");
            sb.append(refreshFlag);
            sb.append("/");
            if (q.equalsIgnoreCase("")) {
                q = null;
            }
            sb.append(q == null ? null : Uri.encode(q));
            sb.append("/");
            if (startDate.equalsIgnoreCase("")) {
                startDate = null;
            }
            sb.append(startDate == null ? null : AppUtils.toMmDdYyyyFromDdMmmYyyy(startDate));
            sb.append("/");
            if (endDate.equalsIgnoreCase("")) {
                endDate = null;
            }
            sb.append(endDate == null ? null : AppUtils.toMmDdYyyyFromDdMmmYyyy(endDate));
            sb.append("/");
            sb.append(status);
            String searchReportsURL = sb.toString();
            Log.e(logTag, "searchUserSupportReports: " + searchReportsURL);
            ApiRequester.sendRequest(appContext, searchReportsURL, Request.Method.GET, null, params, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    // Cleared on every successful callback, before the body is checked, so old
                    // rows never mix with new ones.
                    reports.clear();
                    try {
                        // A null or empty body shows the no-data panel, and the refresh spinner is
                        // stopped before returning.
                        if (result == null || result.equalsIgnoreCase("")) {
                            Log.e(logTag, "onSuccess: null response");
                            // Views change only while the shimmer is running; if it was already
                            // stopped, this branch leaves the screen as it is.
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                reportsList.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showErrorState(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.no_data), "We can't find anything matching your search.");
                            }
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                                return;
                            }
                            return;
                        }
                        Log.e("onSuccessResponse: ", result);

                        // Rows are parsed only from a body that JsonResponseParser marks as
                        // successful; a success that yields zero rows falls to the no-data panel
                        // below.
                        if (JsonResponseParser.isSuccess(result)) {
                            reports.addAll(JsonResponseParser.parseComplaints(result.trim()));
                            if (reports.size() > 0) {
                                // The adapter is told of the new rows whenever any were parsed,
                                // even when the shimmer check below skips the view switch.
                                reportsAdapter.notifyDataSetChanged();
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.GONE);
                                    reportsList.setVisibility(View.VISIBLE);
                                }
                            } else if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                reportsList.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showErrorState(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.no_data), "We can't find anything matching your search.");
                            }
                        } else {
                            // A failed body shows the server's message under a warning icon.
                            String errorMessage = JsonResponseParser.parseErrorMessage(result);
                            if (errorMessage != null) {
                                Log.e(logTag, "onSuccess: " + errorMessage);
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    reportsList.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", errorMessage);
                                }
                            } else {
                                // No error message: the current state is left as it is
                                return;
                            }
                        }
                        // Reached after rows, the no-data panel or a server message; the spinner
                        // from a pull-to-refresh is stopped in each of these cases.
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or updating views shows the generic
                        // something_wrong text.
                        e.printStackTrace();
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            reportsList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", appContext.getResources().getString(R.string.something_wrong));
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }



                @Override
                public void onError(String error) {
                    AppUtils.logError("onErrorResponse: ", error, logTag);
                    // A null error changes nothing, so the shimmer and any refresh spinner keep
                    // running.
                    if (error != null) {
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            reportsList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", error);
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }


            });
        } catch (Exception e) {
            // Errors raised while building or sending the request, before any callback, get the
            // same generic panel as a parse failure.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                reportsList.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", appContext.getResources().getString(R.string.something_wrong));
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }


    /**
     * Fills only the icon, title and subtitle; each caller makes errorLayout visible itself. Glide
     * loads the drawable into errorImage using appContext.
     */
    public final void showErrorState(Drawable icon, String title, String subtitle) {
        com.bumptech.glide.Glide.with(appContext).load(icon).into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(subtitle);
    }

    public final void validateAndSetDate(EditText date) {
        // The calendar date is formatted as MM/dd/yyyy, then converted to dd MMM yyyy so it can be
        // compared with the field text.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // A new from-date is accepted only when the current to-date text is strictly later. An
        // empty to-date makes isAfterDate false, so the pick is rejected with a toast.
        if (date.equals(fromDateInput)) {
            String fromDateFormated = AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime()));
            String toMinDate = toDateInput.getText().toString().trim();
            if (isAfterDate(fromDateFormated, toMinDate)) {
                // Only accepted picks reach AppUtils.setDateText; this method leaves a rejected
                // pick's field text untouched.
                AppUtils.setDateText(calendar, dateFormat, date);
                return;
            } else {
                Toast.makeText(appContext, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (date.equals(toDateInput)) {
            String fromDate = AppUtils.getText(fromDateInput);
            String toDateFormated = AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime()));
            if (isAfterDate(fromDate, toDateFormated)) {
                AppUtils.setDateText(calendar, dateFormat, date);
                return;
            } else {
                Toast.makeText(appContext, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // Any other field is ignored.
            return;
        }
    }

}
