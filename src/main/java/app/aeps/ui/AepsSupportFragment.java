/*
 * Shows the agent's AEPS support complaints in a list that the user narrows by search text, a
 * from/to date range and a single status chip. onAttach stores the context and activity in static
 * fields, and onCreate reads the bearer token and encrypted credential from PreferenceStore, so
 * both must run before any fetch. onViewCreated wires the views, fills the date fields with today
 * and the day a week earlier, and shows the shimmer placeholder. onResume, pull-to-refresh, a chip
 * change and the search clear icon then all call fetchComplaints with the current filter values.
 * fetchComplaints builds a path-style GET URL, parses the action_data array into ServiceRequest
 * rows in the list the adapter shows, and switches between the shimmer, list and error panes.
 */
package app.aeps.ui;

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
import com.bumptech.glide.Glide;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.bbps.util.BbpsUtils;
import app.aeps.adapter.ComplaintsAdapter;
import app.util2.AppUtils;
import app.aeps.api.ItemClickSupport;
import app.aeps.api.JsonRequestSender;
import app.aeps.api.PreferenceStore;
import app.aeps.api.ResponseCallback;
import app.aeps.api.ResponseUtils;
import app.aeps.config.ApiUrls;
import app.model.ServiceRequest;

/**
 * Acts as its own pull-to-refresh and chip-group listener; the chip group is kept to one checked
 * chip, whose status code goes into every request.
 */
public class AepsSupportFragment extends ListenerFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {

    /**
     * Bearer token read in onCreate and sent in the Authorization header of each complaints
     * request; being static, it is shared by all instances.
     */
    public static String authToken;
    /**
     * Value sent in the x-data-enc-cred header; read from PreferenceStore alongside authToken.
     */
    public static String encCredential;
    /**
     * Recreated on each validateAndSetDate call to turn the shared calendar into MM/dd/yyyy text.
     */
    public SimpleDateFormat dateFormat;

    public FloatingActionButton raiseButton;
    public LinearLayout filterLayout;
    public LinearLayout errorLayout;
    public EditText searchView;
    public EditText fromDateInput, toDateInput;
    public ChipGroup filterChips;
    public ImageView errorImage;
    /**
     * Backing rows for the adapter built in onViewCreated; fetchComplaints clears and refills this
     * same list and then notifies the adapter.
     */
    public ArrayList<Object> complaints = new ArrayList<>();
    public ComplaintsAdapter adapter;
    public RecyclerView complaintList;
    public MaterialTextView errorTitle, errorSubtitle;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ShimmerFrameLayout shimmerLayout;

    public static final String TAG = AepsSupportFragment.class.getSimpleName();

    /**
     * First path segment of the request URL: set true when the clear icon empties the search,
     * reset to false on a chip change, and passed as is by onResume and onRefresh.
     */
    public static Boolean searchCleared = false;
    /**
     * Static copies set in onAttach, read here as well as from SearchTextWatcher and
     * SearchTouchListener.
     */
    public static Context appContext;
    public static Activity activity;
    /**
     * Id of the last chip a real check event selected, and -1 until then; onCheckedChanged
     * re-checks it when the group reports no selection.
     */
    public int lastCheckedChipId = -1;
    /**
     * Shared with FromDatePickerListener and ToDatePickerListener, which write the picked year,
     * month and day here before validateAndSetDate reads it.
     */
    public final Calendar calendar = Calendar.getInstance();

    public DatePickerDialog.OnDateSetListener dateSetListener;

    public AepsSupportFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        // The base class keeps the host as its FragmentListener when the host implements that
        // interface.
        super.onAttach(context);
        // onCreate builds its PreferenceStore from this, so it has to be set here first.
        appContext = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation of the fragment; nothing here reloads them before later fetches.
        PreferenceStore sharedPrefs = new PreferenceStore(appContext);
        authToken = sharedPrefs.getUserToken();
        encCredential = sharedPrefs.getUserRandom();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_aeps_support, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        raiseButton = view.findViewById(R.id.fabRaiseComplaint);
        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);
        toDateInput = view.findViewById(R.id.aeps_support_to_date);
        fromDateInput = view.findViewById(R.id.aeps_support_from_date);
        filterChips = view.findViewById(R.id.aeps_support_chip_group);
        // Single selection lets chipIdToStatus map one checked id to one status code.
        filterChips.setSingleSelection(true);

        // The to date starts as today, converted by AppUtils.toDisplayDate from the MM/dd/yyyy
        // form that getTodayDate returns.
        toDateInput.setText(AppUtils.toDisplayDate(AppUtils.getTodayDate()));
        String today = AppUtils.getTodayDate();
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        try {
            // Parsing gives midnight of today, so the subtraction lands on midnight seven days
            // earlier.
            Date date = format.parse(today);
            // one week (7 days in milliseconds) before today
            AppUtils.weekAgoDate = new Date(date.getTime() - 604800000L);
        } catch (Exception e) {
            // If parsing fails, AppUtils.weekAgoDate keeps whatever value it already had, and that
            // value is formatted below.
            e.printStackTrace();
        }
        fromDateInput.setText(AppUtils.toDisplayDate(format.format(AppUtils.weekAgoDate)));

        searchView = view.findViewById(R.id.aeps_support_search_view);
        searchView.setLongClickable(false);
        searchView.setTextIsSelectable(false);
        // The watcher shows or hides the clear icon, and the touch listener detects taps on that
        // icon.
        searchView.addTextChangedListener(new SearchTextWatcher(this));
        searchView.setOnTouchListener(new SearchTouchListener(this, view));
        searchView.setOnEditorActionListener(new RecordsEditorActionListener(this, view));

        // The from field gets RecordsToDateClickListener and the to field
        // RecordsFromDateClickListener; edits to either field also reach the filter watchers
        // registered below.
        fromDateInput.setOnClickListener(new RecordsToDateClickListener(this));

        toDateInput.setOnClickListener(new RecordsFromDateClickListener(this));

        fromDateInput.addTextChangedListener(new RecordsFilterWatcher(this));
        toDateInput.addTextChangedListener(new AltFilterWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        // Shimmer starts here and stays until a fetch outcome stops it; each outcome branch checks
        // isShimmerStarted before swapping panes.
        shimmerLayout.startShimmer();

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_support);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefreshLayout.setOnRefreshListener(this);

        complaintList = view.findViewById(R.id.rv_aeps_support_complaints);
        complaintList.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(complaintList, 20, 1, false);
        complaintList.setLayoutManager(layoutManager);
        complaintList.setItemAnimator(new DefaultItemAnimator());
        // The adapter is given the same complaints list that fetchComplaints refills.
        adapter = new ComplaintsAdapter(appContext, complaints);
        complaintList.setAdapter(adapter);

        // Initial state: only the loading placeholder is visible until the fetch started from
        // onResume finishes.
        errorLayout.setVisibility(View.GONE);
        complaintList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        complaintList.addOnScrollListener(new RecordsScrollListener(this));
        // Row taps go through ItemClickSupport to RecordItemClickListener.
        ItemClickSupport.from(complaintList).itemClickCallback = new RecordItemClickListener(this);
        raiseButton.setOnClickListener(new RaiseComplaintClickListener(this));
        // Registered after every view field is assigned, since onCheckedChanged reads the search
        // and date fields.
        filterChips.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, including the first, but only while both date fields hold
        // text; otherwise the shimmer set in onViewCreated stays on.
        if (!AppUtils.isEmpty(fromDateInput) && !AppUtils.isEmpty(toDateInput)) {
            TextUtils.isEmpty(searchView.getText().toString().trim());
            // Dates are turned from the display form back to the dashed form for the URL, and the
            // status comes from the currently checked chip.
            fetchComplaints(searchCleared, AppUtils.getText(searchView), AppUtils.toDashedDate(fromDateInput.getText().toString().trim()), AppUtils.toDashedDate(toDateInput.getText().toString().trim()), chipIdToStatus(filterChips.getCheckedChipId()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Validates the date held in calendar for the given field and writes it only when
     * AppUtils.isDateAfter accepts the pair; otherwise a Toast is shown and the field keeps its
     * text.
     */
    public final void validateAndSetDate(EditText editText) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        // For the from field the pair is (picked date, current to date); for the to field it is
        // (current from date, picked date), so the from date is always the first argument.
        if (editText.equals(fromDateInput)) {
            if (AppUtils.isDateAfter(AppUtils.toDisplayDate(dateFormat.format(calendar.getTime())), toDateInput.getText().toString().trim())) {
                editText.setText(AppUtils.toDisplayDate(dateFormat.format(calendar.getTime())));
            } else {
                Toast.makeText(appContext, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        } else if (editText.equals(toDateInput)) {
            if (AppUtils.isDateAfter(AppUtils.getText(fromDateInput), AppUtils.toDisplayDate(dateFormat.format(calendar.getTime())))) {
                editText.setText(AppUtils.toDisplayDate(dateFormat.format(calendar.getTime())));
            } else {
                Toast.makeText(appContext, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        }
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
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    /**
     * Maps the checked chip id to the server status code: all 0, open 5, closed 6, in progress 7.
     * Any other id, including View.NO_ID (-1), falls through to 0, the same as all.
     */
    public final int chipIdToStatus(int id) {
        int status = 0;
        if (id == R.id.aeps_support_chip_all) {
            status = 0;
        } else if (id == R.id.aeps_support_chip_closed) {
            status = 6;
        } else if (id == R.id.aeps_support_chip_inprogress) {
            status = 7;
        } else if (id == R.id.aeps_support_chip_open) {
            status = 5;
        }
        return status;
    }

    /**
     * Shows the loading state, sends one GET for the given filters, and on each handled outcome
     * stops the shimmer and the pull-to-refresh spinner and shows either the list or the error
     * pane.
     */
    public final void fetchComplaints(Boolean searchCleared, String search, String fromDate, String toDate, int status) {
        try {
            errorLayout.setVisibility(View.GONE);
            complaintList.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            // Headers carry the bearer token and encrypted credential loaded in onCreate; the
            // device params map is sent empty.
            Map<String, String> headerParams = new HashMap<>();
            headerParams.put("Authorization", "Bearer " + authToken);
            headerParams.put("x-data-enc-cred", encCredential);
            Map<String, String> deviceParams = new HashMap<>();
            // Filters go in as path segments, and the search text is URL-encoded. An empty string
            // becomes the literal text null through string concatenation, so a cleared search with
            // the open chip yields complainReportUrl + /true/null/<from>/<to>/5.
            String mURL = ApiUrls.complainReportUrl + "/" + searchCleared + "/" + (search.equalsIgnoreCase("") ? null : Uri.encode(search)) + "/" + (fromDate.equalsIgnoreCase("") ? null : fromDate) + "/" + (toDate.equalsIgnoreCase("") ? null : toDate) + "/" + status;
            Log.e(TAG, "mURL: " + mURL);
            // When offline, no request is sent and the no-internet message replaces the loading
            // view.
            if (BbpsUtils.isNetworkAvailable(appContext)) {
                JsonRequestSender.sendJsonRequest(appContext, mURL, Request.Method.GET, null, deviceParams, headerParams,
                        new ResponseCallback() {
                            @Override
                            public void onSuccess(String response) {
                                // Cleared on each success callback before parsing, so rows from
                                // the previous filters never mix with the new ones.
                                complaints.clear();
                                try {
                                    // A null or empty body is shown the same way as an empty
                                    // result.
                                    if (response != null && !response.equalsIgnoreCase("")) {
                                        Log.e("onSuccessResponse: ", response);
                                        // ResponseUtils decides success and extracts the data
                                        // string, which must be a JSON object holding an
                                        // action_data array; a missing array throws into the outer
                                        // catch.
                                        if (ResponseUtils.isSuccess(response)) {
                                            String mData = ResponseUtils.getResponseData(response);
                                            JSONObject dataObject = new JSONObject(mData);
                                            JSONArray mDataArray = dataObject.getJSONArray("action_data");
                                            // A zero-length array means nothing matched the
                                            // filters, and it shows the no-data message instead of
                                            // an empty list.
                                            if (mDataArray.length() != 0) {
                                                for (int i = 0; i < mDataArray.length(); i++) {
                                                    try {
                                                        // A missing key makes JSONObject.get throw, so one
                                                        // incomplete item is skipped through the catch below
                                                        // while the loop goes on with the rest.
                                                        JSONObject object = mDataArray.getJSONObject(i);
                                                        complaints.add(new ServiceRequest(
                                                                String.valueOf((object.get("inserted_on") != null) ? object.get("inserted_on") : ""),
                                                                String.valueOf((object.get("complain_id") != null) ? object.get("complain_id") : ""),
                                                                String.valueOf((object.get("complain_type_id") != null) ? object.get("complain_type_id") : ""),
                                                                String.valueOf((object.get("complain_type_name") != null) ? object.get("complain_type_name") : ""),
                                                                String.valueOf((object.get("transaction_id") != null) ? object.get("transaction_id") : ""),
                                                                String.valueOf((object.get("issue_id") != null) ? object.get("issue_id") : ""),
                                                                String.valueOf((object.get("issue_name") != null) ? object.get("issue_name") : ""),
                                                                String.valueOf((object.get("comments") != null) ? object.get("comments") : ""),
                                                                String.valueOf((object.get("status_id") != null) ? object.get("status_id") : ""),
                                                                String.valueOf((object.get("status_name") != null) ? object.get("status_name") : ""),
                                                                String.valueOf((object.get("resolution") != null) ? object.get("resolution") : ""),
                                                                String.valueOf((object.get("inserted_by") != null) ? object.get("inserted_by") : "")));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        // Once this stops the shimmer, the isShimmerStarted
                                                        // check after the loop is false, so the error pane
                                                        // stays up even though later items are still added.
                                                        if (shimmerLayout.isShimmerStarted()) {
                                                            shimmerLayout.stopShimmer();
                                                            shimmerLayout.setVisibility(View.GONE);
                                                            complaintList.setVisibility(View.GONE);
                                                            errorLayout.setVisibility(View.VISIBLE);
                                                            showMessage(appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", getResources().getString(R.string.something_wrong));
                                                        }
                                                        if (swipeRefreshLayout.isRefreshing()) {
                                                            swipeRefreshLayout.setRefreshing(false);
                                                        }
                                                    }
                                                }
                                                // The adapter is notified only on this path; the
                                                // other paths hide the list instead.
                                                adapter.notifyDataSetChanged();
                                                if (shimmerLayout.isShimmerStarted()) {
                                                    shimmerLayout.stopShimmer();
                                                    shimmerLayout.setVisibility(View.GONE);
                                                    errorLayout.setVisibility(View.GONE);
                                                    complaintList.setVisibility(View.VISIBLE);
                                                }
                                                if (swipeRefreshLayout.isRefreshing()) {
                                                    swipeRefreshLayout.setRefreshing(false);
                                                }
                                            } else {
                                                Log.e(TAG, "onSuccess: null Array");
                                                if (shimmerLayout.isShimmerStarted()) {
                                                    shimmerLayout.stopShimmer();
                                                    shimmerLayout.setVisibility(View.GONE);
                                                    complaintList.setVisibility(View.GONE);
                                                    errorLayout.setVisibility(View.VISIBLE);
                                                    showMessage(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.no_data), "We can't find anything matching your search.");
                                                }
                                                if (swipeRefreshLayout.isRefreshing()) {
                                                    swipeRefreshLayout.setRefreshing(false);
                                                }
                                            }
                                        } else {
                                            // Only a non-null error message changes the panes;
                                            // otherwise the loading view is left as it is.
                                            String errorMessage = ResponseUtils.getErrorMessage(response);
                                            if (errorMessage != null) {
                                                Log.e(TAG, "onSuccess: " + errorMessage);
                                                if (shimmerLayout.isShimmerStarted()) {
                                                    shimmerLayout.stopShimmer();
                                                    shimmerLayout.setVisibility(View.GONE);
                                                    complaintList.setVisibility(View.GONE);
                                                    errorLayout.setVisibility(View.VISIBLE);
                                                    showMessage(appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", errorMessage);
                                                }
                                                if (swipeRefreshLayout.isRefreshing()) {
                                                    swipeRefreshLayout.setRefreshing(false);
                                                }
                                            }
                                        }
                                    } else {
                                        Log.e(TAG, "onSuccess: null response");
                                        if (shimmerLayout.isShimmerStarted()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            complaintList.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.VISIBLE);
                                            showMessage(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.no_data), "We can't find anything matching your search.");
                                        }
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        complaintList.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showMessage(appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", appContext.getResources().getString(R.string.something_wrong));
                                    }
                                    if (swipeRefreshLayout.isRefreshing()) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }

                            }

                            @Override
                            public void onError(String response) {
                                // As in the non-success branch, a null error body leaves the panes
                                // unchanged; a non-null one is shown verbatim as the subtitle.
                                AppUtils.logWithPrefix("onErrorResponse: ", response, TAG);
                                if (response != null) {
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        complaintList.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showMessage(appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", response);
                                    }
                                    if (swipeRefreshLayout.isRefreshing()) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                            }
                        });
            } else {
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    complaintList.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showMessage(appContext.getResources().getDrawable(R.drawable.ic_no_internet), appContext.getResources().getString(R.string.no_internet), "Please check your internet settings.");
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Reached when building the request fails, for example when a null search, from or to
            // string reaches equalsIgnoreCase.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                complaintList.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showMessage(appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", appContext.getResources().getString(R.string.something_wrong));
            }
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Fills the shared error pane, with Glide loading the drawable into errorImage; callers make
     * the pane visible themselves.
     */
    public final void showMessage(Drawable imageDrawable, String title, String message) {
        Glide.with(appContext).load(imageDrawable).into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(message);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the current filters and searchCleared value; fetchComplaints
        // turns the spinner off when a handled outcome arrives.
        fetchComplaints(searchCleared, AppUtils.getText(searchView), AppUtils.toDashedDate(fromDateInput.getText().toString().trim()), AppUtils.toDashedDate(toDateInput.getText().toString().trim()), chipIdToStatus(filterChips.getCheckedChipId()));
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // The chip group reports NO_ID when the checked chip is unchecked; re-checking the previous
        // one keeps one status always selected.
        if (checkedId == View.NO_ID) {
            // If the user un-checks the current Filter Chip...
            // ...we check it back. (That is, we disable un-checking of single-choice filter chips)
            group.check(lastCheckedChipId);
            return;
        } else {
            // A real selection refetches with the new status and resets searchCleared to false
            // through the assignment inside the call; with either date empty, it only shows a
            // Toast.
            if (!AppUtils.isEmpty(fromDateInput) && !AppUtils.isEmpty(toDateInput))
                fetchComplaints(searchCleared = false, AppUtils.getText(searchView), AppUtils.toDashedDate(fromDateInput.getText().toString().trim()), AppUtils.toDashedDate(toDateInput.getText().toString()).trim(), chipIdToStatus(checkedId));
            else
                Toast.makeText(appContext, "Fill all fields.", Toast.LENGTH_SHORT).show();
        }
        // Reached only for real selections, since the NO_ID branch returns first, so the id stored
        // here is never NO_ID.
        lastCheckedChipId = checkedId;
    }
}
