/*
 * Shows a list of support complaints fetched from the server for a date range, a free-text search
 * and a status chosen by chip. onViewCreated fills the date fields with the last seven days, wires
 * the listeners and starts a shimmer placeholder. onResume, pull-to-refresh and chip changes all
 * pass the current field values to searchReports. searchReports encodes those values as URL path
 * segments and sends a GET with the stored bearer token. Its callback refills the reports list
 * that the adapter reads, then swaps the shimmer for either the list or the error panel. The
 * static context set in onAttach is used by every request, toast and error image load.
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

import com.bumptech.glide.Glide;

import in.agent.avnspay.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class AepsSupportFragment extends BaseFragment2 implements
        SwipeRefreshLayout.OnRefreshListener,
        ChipGroup.OnCheckedChangeListener {

    public static final String TAG = AepsSupportFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance and overwritten by whichever instance attaches
     * last; searchReports, showError and the toasts all read context from here.
     */
    public static Activity activity;
    public static Context context;

    /**
     * Static, and sent as the first URL path segment. onCheckedChanged resets it to false before
     * each chip-driven query, while onRefresh and onResume send whatever value it currently holds.
     */
    public static Boolean filterFlag = false;
    /**
     * Id of the chip checked most recently, -1 until the first change; onCheckedChanged re-checks
     * it when the group reports that nothing is selected.
     */
    public int selectedChipId = -1;
    /**
     * pickDate formats this calendar's current time, so it must already hold the picked date when
     * pickDate is called.
     */
    public final Calendar calendar = Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener dateSetListener;

    public EditText fromDate, toDate;
    public EditText searchView;
    /**
     * Reassigned to an MM/dd/yyyy formatter on every pickDate call.
     */
    public SimpleDateFormat dateFormat;
    public FloatingActionButton raiseComplaintFab;

    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView reportsRecycler;
    public LinearLayoutManager layoutManager;
    public ComplaintAdapter adapter;
    /**
     * This same list instance is handed to the adapter in onViewCreated. searchReports clears and
     * refills it in place and then notifies the adapter, so reassigning the field would leave the
     * adapter showing a stale list.
     */
    public ArrayList<Object> reports = new ArrayList<>();

    public LinearLayout filterLayout;
    public ChipGroup filterChipGroup;

    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;

    /**
     * Parses both strings as dd MMM yyyy in the US locale and returns true only when endDate is
     * strictly later than startDate. Equal days return false. So does any parse failure or null
     * input, because the exception is swallowed and the method falls through to false.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            SimpleDateFormat myFormatObj = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date date1 = myFormatObj.parse(endDate);
            Date date2 = myFormatObj.parse(startDate);
            if (date1.after(date2)) {
                return true;
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Re-runs the current query from the field values. Dates are shown as dd MMM yyyy and
     * converted back to MM/dd/yyyy for the URL, and the status comes from whichever chip is
     * checked.
     */
    @Override
    public void onRefresh() {
        searchReports(filterFlag,
                searchView.getText().toString().trim(),
                AppUtils.toMmDdYyyyFromDdMmmYyyy(fromDate.getText().toString()).trim(),
                AppUtils.toMmDdYyyyFromDdMmmYyyy(toDate.getText().toString()).trim(),
                chipIdToType(filterChipGroup.getCheckedChipId()));
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // ChipGroup reports NO_ID when the checked chip is cleared; re-checking the stored id
        // keeps one status selected at all times.
        if (checkedId == View.NO_ID) {
            // keep a chip selected by restoring the previous one
            group.check(selectedChipId);
        } else {
            // request here
            if (TextUtils.isEmpty(fromDate.getText().toString().trim())
                    || TextUtils.isEmpty(toDate.getText().toString().trim())) {
                // If either date is blank, no request is sent, but the new chip is still recorded
                // below.
                Toast.makeText(context, "Fill all fields.", Toast.LENGTH_SHORT).show();
            } else {
                filterFlag = false;
                String fromDateFinal = AppUtils.toMmDdYyyyFromDdMmmYyyy(fromDate.getText().toString()).trim();
                String toDateFinal = AppUtils.toMmDdYyyyFromDdMmmYyyy(toDate.getText().toString()).trim();
                // The new checkedId is used rather than selectedChipId, which still holds the
                // previous chip at this point.
                int type = chipIdToType(checkedId);

                searchReports(
                        filterFlag,
                        searchView.getText().toString().trim(),
                        fromDateFinal,
                        toDateFinal,
                        type
                );
            }
            // Recorded whether or not a request was sent, so a later NO_ID event restores this
            // chip.
            selectedChipId = checkedId;
        }
    }

    /**
     * Maps chip ids to the numeric status sent as the last URL segment: all gives 0, open 5,
     * closed 6 and in progress 7. Any other id, including View.NO_ID when nothing is checked,
     * falls back to 0, the same as all.
     */
    public final int chipIdToType(int checkedId) {
        if (checkedId == R.id.aeps_support_chip_all) {
            return 0;
        } else if (checkedId == R.id.aeps_support_chip_closed) {
            return 6;
        } else if (checkedId == R.id.aeps_support_chip_inprogress) {
            return 7;
        } else if (checkedId == R.id.aeps_support_chip_open) {
            return 5;
        } else {
            return 0;
        }
    }

    public final void searchReports(
            Boolean isFilterOpen,
            String search,
            String fromDate,
            String toDate,
            int type
    ) {
        // The list and error panel are hidden and the shimmer started before the request. The
        // callbacks only swap views when isShimmerStarted is true, and this start makes sure it
        // is.
        try {
            errorLayout.setVisibility(View.GONE);
            reportsRecycler.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            PreferenceManager2 mPrefs = new PreferenceManager2(context);

            HashMap<String, String> headers = new HashMap<>();
            // The token is read fresh from preferences on every call, so a token changed since the
            // previous search is used.
            headers.put("Authorization", "Bearer " + mPrefs.getUserToken());

            // empty values are sent as the literal "null" path segment
            String params = isFilterOpen + "/" + (search.equalsIgnoreCase("") ? null : Uri.encode(search)) +
                    "/" + (fromDate.equalsIgnoreCase("") ? null : fromDate) +
                    "/" + (toDate.equalsIgnoreCase("") ? null : toDate) +
                    "/" + type;
            // Example: filter false, empty search, dates F and T, type 5 gives
            // base/false/null/F/T/5. Uri.encode escapes the search text, so a slash or space in it
            // stays inside one segment and the URL always has five segments after the base.
            String mURL = ApiUrls.complainReportUrl + "/" + params;
            Log.e(TAG, "searchUserSupportReports: " + mURL);
            HashMap<String, String> jsonParams = new HashMap<>();
            // GET with a null body and an empty parameter map; the result arrives later in
            // onSuccess or onError.
            ApiRequester.sendRequest(context, mURL, Request.Method.GET, null, jsonParams, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Cleared before any parsing, so every path below leaves the list holding only
                    // this response's items, or nothing.
                    reports.clear();
                    try {
                        if (response != null && !response.equalsIgnoreCase("")) {
                            Log.e("onSuccessResponse: ", response);
                            if (JsonResponseParser.isSuccess(response)) {
                                reports.addAll(JsonResponseParser.parseComplaints(response.trim()));

                                // An empty parsed list shows the no-data panel instead of an empty
                                // recycler.
                                if (reports.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        reportsRecycler.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        reportsRecycler.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(
                                                context.getResources().getDrawable(R.drawable.ic_no_data),
                                                context.getResources().getString(R.string.no_data),
                                                "We can't find anything matching your search."
                                        );
                                    }
                                }
                                // The pull-to-refresh spinner is stopped on each finished path so
                                // that a refresh started by a swipe ends its animation.
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                            } else {
                                // When parseErrorMessage returns null, nothing below runs and the
                                // views stay as searchReports left them.
                                String errorMsg = JsonResponseParser.parseErrorMessage(response);
                                if (errorMsg != null) {
                                    Log.e(TAG, "onSuccess: " + errorMsg);
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        reportsRecycler.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(
                                                context.getResources().getDrawable(R.drawable.ic_warning),
                                                "Error Occurred",
                                                errorMsg
                                        );
                                    }
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }
                            }
                        } else {
                            // A null or empty body is shown the same way as a search with no
                            // matches.
                            Log.e(TAG, "onSuccess: null response");
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                reportsRecycler.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(
                                        context.getResources().getDrawable(R.drawable.ic_no_data),
                                        context.getResources().getString(R.string.no_data),
                                        "We can't find anything matching your search."
                                );
                            }
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    } catch (Exception e) {
                        // Parsing exceptions show the generic something-wrong text in place of a
                        // server message.
                        e.printStackTrace();
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            reportsRecycler.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(
                                    context.getResources().getDrawable(R.drawable.ic_warning),
                                    "Error Occurred",
                                    context.getResources().getString(R.string.something_wrong)
                            );
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }

                }

                @Override
                public void onError(String error) {
                    Log.e(TAG, "onErrorResponse: " + error);
                    // A null error string skips every view change here, leaving the shimmer as it
                    // was.
                    if (error != null) {
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            reportsRecycler.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(
                                    context.getResources().getDrawable(R.drawable.ic_warning),
                                    "Error Occurred",
                                    error
                            );
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while building or sending the request show the same generic error as a
            // parse failure in the callback.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                reportsRecycler.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(
                        context.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred",
                        context.getResources().getString(R.string.something_wrong)
                );
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Fills the error panel's image and texts only; each caller sets the panel's visibility
     * itself. Glide loads the drawable into the image view using the static context.
     */
    public final void showError(Drawable icon, String title, String description) {
        Glide.with(context)
                .load(icon)
                .into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(description);
    }

    /**
     * Writes the calendar's date into whichever date field was passed, but only if the resulting
     * range stays ordered. The calendar is formatted as MM/dd/yyyy and then converted to the dd
     * MMM yyyy form the fields display and isDateAfter parses.
     */
    public final void pickDate(EditText textView) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // EditText does not override equals, so this compares identity; an EditText that is
        // neither date field is ignored.
        if (textView.equals(fromDate)) {
            //from date
            String fromDateStr = AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime()));
            // The new from date is kept only when the current to date is strictly later. Picking
            // the same day as the to date is rejected with the toast.
            if (isDateAfter(fromDateStr, toDate.getText().toString().trim())) {
                textView.setText(AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime())));
            } else {
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        } else if (textView.equals(toDate)) {
            //to date
            String toDateStr = AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime()));
            // Mirror of the check above: the existing from date must be strictly earlier than the
            // new to date.
            if (isDateAfter(fromDate.getText().toString().trim(), toDateStr)) {
                textView.setText(AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime())));
            } else {
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAttach(Context context1) {
        super.onAttach(context1);
        // Stored in the static fields so code that runs before or outside the view callbacks can
        // reach a Context.
        context = context1;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_aeps_support, container, false);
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
        // Queries only when both dates are present. onViewCreated fills them, so the first resume
        // after the view is created loads the default seven-day range.
        if (!TextUtils.isEmpty(toDate.getText().toString().trim())
                && !TextUtils.isEmpty(fromDate.getText().toString().trim())) {
            TextUtils.isEmpty(searchView.getText().toString().trim());
            searchReports(filterFlag,
                    searchView.getText().toString().trim(),
                    AppUtils.toMmDdYyyyFromDdMmmYyyy(fromDate.getText().toString()).trim(),
                    AppUtils.toMmDdYyyyFromDdMmmYyyy(toDate.getText().toString()).trim(),
                    chipIdToType(filterChipGroup.getCheckedChipId()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);

        toDate = view.findViewById(R.id.aeps_support_to_date);
        fromDate = view.findViewById(R.id.aeps_support_from_date);

        filterChipGroup = view.findViewById(R.id.aeps_support_chip_group);
        filterChipGroup.setSingleSelection(true);

        // setting the to date to be current date
        toDate.setText(AppUtils.toDdMmmYyyyFromMmDdYyyy(AppUtils.getCurrentDate()));

        // setting the from date to be date from current date minus 7
        fromDate.setText(AppUtils.toDdMmmYyyyFromMmDdYyyy(AppUtils.getDateSevenDaysAgo(AppUtils.getCurrentDate())));

        raiseComplaintFab = view.findViewById(R.id.fabRaiseComplaint);

        searchView = view.findViewById(R.id.aeps_support_search_view);
        // Setting text unselectable also turns off the long-press text selection on the search
        // box.
        searchView.setTextIsSelectable(false);

        // Each listener receives this fragment, so it can read the fields and call back into
        // searchReports and pickDate.
        searchView.addTextChangedListener(new ClearIconWatcher4(this));
        searchView.setOnTouchListener(new ClearTouchListener3(this, view));
        searchView.setOnEditorActionListener(new SearchEditorActionListener2(this, view));
        fromDate.setOnClickListener(new DatePickerClickListener9(this));
        toDate.setOnClickListener(new DatePickerClickListener7(this));
        fromDate.addTextChangedListener(new FormFieldWatcher2(this));
        toDate.addTextChangedListener(new FormTextWatcher(this));

        // The error image and texts are looked up inside errorLayout, so they belong to that panel
        // and not to some other view with the same id.
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        shimmerLayout.startShimmer();

        // swipe refresh
        swipeRefresh = view.findViewById(R.id.swipe_refresh_support);
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark)
        );
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        // recycler view
        reportsRecycler = view.findViewById(R.id.rv_aeps_support_complaints);
        // setHasFixedSize tells the recycler that item changes do not alter its own size; up to 20
        // off-screen item views are kept for reuse.
        reportsRecycler.setHasFixedSize(true);
        reportsRecycler.setItemViewCacheSize(20);
        layoutManager = new LinearLayoutManager(reportsRecycler.getContext(), LinearLayoutManager.VERTICAL, false);
        reportsRecycler.setLayoutManager(layoutManager);
        reportsRecycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares the reports list, which is why searchReports only mutates it.
        adapter = new ComplaintAdapter(context, reports);
        reportsRecycler.setAdapter(adapter);

        // The starting state matches a load in progress until the query started by onResume
        // answers.
        errorLayout.setVisibility(View.GONE);
        reportsRecycler.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        reportsRecycler.addOnScrollListener(new RefreshScrollListener(this));
        RecyclerHelper.addTo(reportsRecycler).onItemClickListener = new ItemClickListener5(this);

        raiseComplaintFab.setOnClickListener(new RaiseComplaintClickListener(this));

        // Attached last, after every view that onCheckedChanged reads has been assigned.
        filterChipGroup.setOnCheckedChangeListener(this);
    }
}
