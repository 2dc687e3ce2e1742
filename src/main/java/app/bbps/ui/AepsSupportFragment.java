/*
 * Shows a list of complaints fetched from the complaint report endpoint, filtered by search text,
 * a from/to date range and a status chip. onViewCreated finds the views, fills the dates with the
 * last seven days and wires listener classes that keep a reference back to this fragment and use
 * its public fields. onResume, pull-to-refresh and chip changes all call fetchComplaints with the
 * current filters. Its callback refills the shared complaints list and switches between the
 * shimmer, the list and an error panel. A picked date is written into the shared calendar, and
 * setDateIfValid accepts it only when the range stays ordered.
 */
package app.bbps.ui;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.bbps.adapter.ComplaintsAdapter;
import app.bbps.endpoints.BbpsUrls;
import app.service.response.ApiClient;
import app.service.response.BbpsPreferences;
import app.service.response.ItemClickSupport;
import app.service.response.ResultCallback;
import app.service.response.ServiceResponseParser;
import app.service.response.UiUtils;
import app.util2.AppUtils;

public class AepsSupportFragment extends BillerBaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {
    /**
     * Static so the listener classes can reach it as AepsSupportFragment.context. It is set in
     * onAttach and used for toasts, resources, Glide and requests.
     */
    public static Context context;
    public static final String TAG = AepsSupportFragment.class.getSimpleName();
    /**
     * Set from getActivity() in onAttach, next to context.
     */
    public static Activity activity;

    public LinearLayoutManager layoutManager;

    /**
     * Backing list of ComplaintsAdapter and read by ComplaintClickListener. fetchComplaints clears
     * and refills this same instance, so the adapter only needs notifyDataSetChanged.
     */
    public ArrayList<Object> complaints = new ArrayList<>();

    public ComplaintsAdapter complaintAdapter;

    public LinearLayout filterLayout, errorLayout;

    public SwipeRefreshLayout swipeRefresh;

    public RecyclerView recyclerView;

    public ChipGroup chipGroup;

    public EditText toDateInput, fromDateInput, searchView;

    public ShimmerFrameLayout shimmerLayout;

    /**
     * Id of the last checked chip, which is restored when the user unchecks it. It starts at -1,
     * the same value as View.NO_ID.
     */
    public int lastCheckedChip = -1;

    public FloatingActionButton raiseComplaintFab;

    public ImageView errorImage;

    public MaterialTextView errorTitle, errorSubtitle;

    /**
     * Rebuilt as MM/dd/yyyy on every setDateIfValid call.
     */
    public SimpleDateFormat dateFormat;

    /**
     * Replaced by DatePickerClickListener each time the from-date picker opens.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * Holds the last picked date and starts at the time the constructor runs. Pickers open on it,
     * and ToDateSetListener2 writes the chosen year, month and day into it before setDateIfValid
     * formats it.
     */
    public final Calendar calendar;

    /**
     * Static and starts false. It is sent as the first path segment of the request URL, and
     * onCheckedChanged assigns it false again.
     */
    public static Boolean resetFilter = false;

    public AepsSupportFragment() {
        this.calendar = Calendar.getInstance();
    }

    /**
     * Returns true only when endDate is strictly later than startDate, with both parsed as dd MMM
     * yyyy in the US locale. Equal dates return false, for example the same day twice. Null or
     * unparseable text also returns false, because the exception is swallowed.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date date1 = myFormat.parse(endDate);
            Date date2 = myFormat.parse(startDate);
            if (date1.after(date2)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AepsSupportFragment.context = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container. All view lookups and wiring happen in
        // onViewCreated, which runs after this.
        View rootView = inflater.inflate(R.layout.fragment_bbps_support,
                container, false);
        return rootView;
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
        // Fetches only when both date fields hold text. onViewCreated fills them before the
        // fragment resumes, so the first resume does the initial load and each later resume
        // reloads with the current filters.
        if (!AppUtils.isFieldEmpty(fromDateInput) && !AppUtils.isFieldEmpty(toDateInput)) {
            TextUtils.isEmpty(this.searchView.getText().toString().trim());
            fetchComplaints(resetFilter, AppUtils.getText(this.searchView), UiUtils.formatDateHyphen(this.fromDateInput.getText().toString().trim()), UiUtils.formatDateHyphen(this.toDateInput.getText().toString().trim()), chipIdToStatus(this.chipGroup.getCheckedChipId()));
        }


    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        this.filterLayout.setVisibility(View.VISIBLE);
        this.toDateInput = view.findViewById(R.id.aeps_support_to_date);
        this.fromDateInput = view.findViewById(R.id.aeps_support_from_date);
        this.chipGroup = view.findViewById(R.id.aeps_support_chip_group);
        // Single selection means getCheckedChipId names at most one status.
        this.chipGroup.setSingleSelection(true);
        this.raiseComplaintFab = view.findViewById(R.id.fabRaiseComplaint);
        // The to date starts at today. The parse below treats getCurrentDate's text as MM/dd/yyyy
        // before UiUtils turns it into the display form.
        this.toDateInput.setText(UiUtils.formatDateDisplay(UiUtils.getCurrentDate()));
        // the from date starts seven days before the current date
        String currentDate = UiUtils.getCurrentDate();
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date backDate;
        try {
            Date date = format.parse(currentDate);
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            // Calendar.add carries across month and year edges. The third day of a month becomes
            // the 24th to 27th of the month before, depending on that month's length.
            instance.add(Calendar.DAY_OF_YEAR, -7);
            backDate = instance.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            backDate = null;
        }
        // The back date is formatted with the same MM/dd/yyyy pattern, so formatDateDisplay gets
        // the same kind of input as for the to date.
        this.fromDateInput.setText(UiUtils.formatDateDisplay(format.format(backDate)));
        this.searchView = view.findViewById(R.id.aeps_support_search_view);
        this.searchView.setLongClickable(false);
        this.searchView.setTextIsSelectable(false);
        // The text watcher shows the clear icon when a change inserts characters and removes it
        // when a change inserts none.
        this.searchView.addTextChangedListener(new SearchClearTextWatcher(this));
        this.searchView.setOnTouchListener(new SearchClearTouchListener(this, view));
        this.searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));
        this.fromDateInput.setOnClickListener(new DatePickerClickListener(this));
        this.toDateInput.setOnClickListener(new DatePickerOpenListener(this));
        // The date watchers are added only after both fields are filled above, so those initial
        // values do not fire them.
        this.fromDateInput.addTextChangedListener(new SearchFieldWatcher(this));
        this.toDateInput.addTextChangedListener(new SearchFieldWatcherAlt(this));
        this.errorLayout = view.findViewById(R.id.ll_error);
        this.errorImage = this.errorLayout.findViewById(R.id.imgError);
        this.errorTitle = this.errorLayout.findViewById(R.id.labelErrorTitle);
        this.errorSubtitle = this.errorLayout.findViewById(R.id.labelErrorSubTitle);
        this.shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        // Started here so the first load shows it. fetchComplaints restarts it for every request.
        this.shimmerLayout.startShimmer();
        this.swipeRefresh = view.findViewById(R.id.swipe_refresh_support);
        this.swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        this.swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        this.swipeRefresh.setOnRefreshListener(this);
        this.recyclerView = view.findViewById(R.id.rv_aeps_support_complaints);
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = AppUtils.createLayoutManager(recyclerView, 20, 1, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // Built over the same complaints list that fetchComplaints refills.
        this.complaintAdapter = new ComplaintsAdapter(context, this.complaints);
        this.recyclerView.setAdapter(this.complaintAdapter);
        // Starts in the loading state: only the shimmer is visible until the first response
        // arrives.
        this.errorLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);
        this.shimmerLayout.setVisibility(View.VISIBLE);
        recyclerView.addOnScrollListener(new ReportScrollListener(this));
        // Row taps go to ComplaintClickListener through ItemClickSupport's listener field.
        ItemClickSupport.from(this.recyclerView).listener = new ComplaintClickListener(this);
        this.chipGroup.setOnCheckedChangeListener(this);
        this.raiseComplaintFab.setOnClickListener(new RaiseComplaintClickListener(this));
    }

    /**
     * Maps the checked chip to the numeric status code sent as the last URL segment: all gives 0,
     * open 5, closed 6 and in progress 7. No checked chip (View.NO_ID) or any other id also gives
     * 0.
     */
    public final int chipIdToStatus(int chipId) {
        if (chipId == R.id.aeps_support_chip_all) {
            return 0;
        } else if (chipId == R.id.aeps_support_chip_closed) {
            return 6;
        } else if (chipId == R.id.aeps_support_chip_inprogress) {
            return 7;
        } else {
            if (chipId == R.id.aeps_support_chip_open) {
                return 5;
            }
            return 0;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with the current search text, dates and chip. The request
        // callback turns the refresh spinner off.
        fetchComplaints(resetFilter, AppUtils.getText(this.searchView), UiUtils.formatDateHyphen(this.fromDateInput.getText().toString().trim()), UiUtils.formatDateHyphen(this.toDateInput.getText().toString().trim()), chipIdToStatus(this.chipGroup.getCheckedChipId()));
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        // ChipGroup reports NO_ID when the checked chip is tapped off, so this keeps one chip
        // selected at all times.
        if (checkedId == View.NO_ID) {
            // keep one chip selected by re-checking the previous one
            chipGroup.check(this.lastCheckedChip);
            return;
        }
        // A status change fetches only when both dates are filled. Otherwise a toast asks for
        // them, but the new chip stays checked.
        if (!AppUtils.isFieldEmpty(this.fromDateInput) && !AppUtils.isFieldEmpty(this.toDateInput)) {
            // resetFilter is assigned false and that value is passed. The status comes from
            // checkedId, not from getCheckedChipId.
            fetchComplaints(resetFilter = Boolean.FALSE, AppUtils.getText(this.searchView), UiUtils.formatDateHyphen(this.fromDateInput.getText().toString().trim()), UiUtils.formatDateHyphen(this.toDateInput.getText().toString()).trim(), chipIdToStatus(checkedId));
        } else {
            Toast.makeText(context, "Fill all fields.", Toast.LENGTH_SHORT).show();
        }
        // Recorded after the fetch or toast, so a later NO_ID event can check this chip again.
        this.lastCheckedChip = checkedId;
    }

    /**
     * Starts an asynchronous GET for complaints that match the filters and shows the shimmer until
     * the callback sets the views. Every filter is a path segment, in the order reset, query,
     * from, to, status. Empty strings become the literal text null through string concatenation.
     * For example, reset false, an empty query, dates a and b and status 5 give
     * COMPLAIN_REPORT_URL/false/null/a/b/5.
     */
    public final void fetchComplaints(Boolean reset, String query, String fromDate, String toDate, int complainStatusCode) {
        try {
            // The list and error panel are hidden first so only the shimmer shows. Every view
            // change in the callback depends on the shimmer still running.
            this.errorLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.GONE);
            this.shimmerLayout.setVisibility(View.VISIBLE);
            this.shimmerLayout.startShimmer();
            new BbpsPreferences(context);
            HashMap<String, String> headers = new HashMap<>();
            // The bearer token is read from BbpsPreferences right after it is constructed with the
            // context.
            headers.put("Authorization", "Bearer " + BbpsPreferences.getToken());
            HashMap<String, String> params = new HashMap<>();
            // Uri.encode turns spaces and slashes in the query into escapes, so the query stays a
            // single path segment.
            String postval = BbpsUrls.COMPLAIN_REPORT_URL + "/" + reset + "/" + (query.equalsIgnoreCase("") ? null : Uri.encode(query)) + "/" + (fromDate.equalsIgnoreCase("") ? null : fromDate) + "/" + (toDate.equalsIgnoreCase("") ? null : toDate) + "/" + complainStatusCode;
            // The params map is empty and the body is null; all data travels in the path and the
            // Authorization header.
            ApiClient.sendRequest(context, postval, Request.Method.GET, null, params, headers, new ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    // Cleared before parsing so the list holds only the latest response. An
                    // exception after this point leaves it empty.
                    complaints.clear();
                    try {
                        if (response != null && !response.equalsIgnoreCase("")) {
                            Log.e("onSuccessResponse: ", response);
                            // Only a response with a success status is parsed into complaints. Any
                            // other response shows the service's own error message.
                            if (ServiceResponseParser.isServiceSuccess(response)) {
                                complaints.addAll(ServiceResponseParser.parseComplaints(response.trim()));
                                // With results, the adapter is notified and the list replaces the
                                // shimmer. With none, the no-data panel is shown instead.
                                if (complaints.size() > 0) {
                                    complaintAdapter.notifyDataSetChanged();
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showErrorState(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.no_data), "We can't find anything matching your search.");
                                    }
                                }
                            } else {
                                String failureMessage = ServiceResponseParser.getServiceErrorMessage(response);
                                // A null error message returns at once and leaves the views and
                                // the refresh spinner as they are.
                                if (failureMessage == null) {
                                    return;
                                }
                                Log.e(TAG, "onSuccess: " + failureMessage);
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showErrorState(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", failureMessage);
                                }
                            }
                        } else {
                            // A null or empty body is handled like an empty result and shows the
                            // no-data panel.
                            Log.e(TAG, "onSuccess: null response");
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showErrorState(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.no_data), "We can't find anything matching your search.");
                            }
                        }
                        // Ends the pull-to-refresh spinner once any of the outcomes above has been
                        // applied.
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or updating the views shows the generic
                        // something-wrong panel.
                        e.printStackTrace();
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showErrorState(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", context.getResources().getString(R.string.something_wrong));
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    AppUtils.logError("onErrorResponse: ", message, TAG);
                    // A null message leaves the views unchanged. Otherwise the message text itself
                    // is shown in the error panel.
                    if (message != null) {
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showErrorState(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", message);
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building or sending the request throws. For example, a null query,
            // fromDate or toDate throws when equalsIgnoreCase is called on it.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showErrorState(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", context.getResources().getString(R.string.something_wrong));
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Fills the shared error panel. The drawable is loaded into errorImage through Glide and both
     * texts are set directly. Callers make errorLayout visible themselves.
     */
    public final void showErrorState(Drawable image, String title, String sub) {
        com.bumptech.glide.Glide.with(context).load(image).into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(sub);
    }

    /**
     * Checks the date in calendar for the given field and writes it only if the range stays
     * ordered; otherwise it shows a toast and keeps the old text. A from date must be strictly
     * before the to date, and a to date strictly after the from date, so picking the same day as
     * the other end is rejected. Both sides are compared as display text, which isDateAfter must
     * be able to parse as dd MMM yyyy.
     */
    public final void setDateIfValid(EditText editText) {
        this.dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // EditText.equals compares identity here, so any other EditText is ignored.
        if (editText.equals(this.fromDateInput)) {
            if (isDateAfter(UiUtils.formatDateDisplay(this.dateFormat.format(this.calendar.getTime())), this.toDateInput.getText().toString().trim())) {
                editText.setText(UiUtils.formatDateDisplay(this.dateFormat.format(this.calendar.getTime())));
            } else {
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        } else if (editText.equals(this.toDateInput)) {
            if (isDateAfter(AppUtils.getText(this.fromDateInput), UiUtils.formatDateDisplay(this.dateFormat.format(this.calendar.getTime())))) {
                editText.setText(UiUtils.formatDateDisplay(this.dateFormat.format(this.calendar.getTime())));
            } else {
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
