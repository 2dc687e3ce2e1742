/*
 * Lists support complaints filtered by a search key, a from date, a to date and a status chip, and
 * reloads them on pull-to-refresh, on a chip change and on resume. Every path leads into
 * searchReports, which builds a slash-separated GET URL with the user's bearer token, shows a
 * shimmer, and then either fills the shared reports list for ComplaintAdapter or shows the error
 * panel. The date fields hold text as dd MMM yyyy, and pickDate keeps from strictly before to.
 * Views are bound in onViewCreated and the static context is set in onAttach, so both must run
 * before any search.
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
import com.bumptech.glide.Glide;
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
import java.util.HashMap;
import java.util.Locale;

public class SupportReportsFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {

    public static final String TAG = SupportReportsFragment.class.getSimpleName();
    /**
     * Static and set in onAttach, so it holds the most recently attached context and is shared by
     * every instance of this fragment.
     */
    public static Context context;
    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout filterLayout;
    public LinearLayout errorLayout;
    /**
     * The same list object is handed to ComplaintAdapter, so this code clears and refills it in
     * place.
     */
    public ArrayList<Object> reports = new ArrayList<>();
    public ChipGroup chipGroup;
    public EditText fromDateView;
    public EditText toDateView;
    public EditText searchView;
    public ComplaintAdapter adapter;
    public static Activity activity;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Static flag sent as the first URL segment; onCheckedChanged sets it to false, while
     * onRefresh and onResume send its current value.
     */
    public static Boolean resetSearch = false;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public SimpleDateFormat dateFormat;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    /**
     * pickDate formats this calendar's time as the candidate date.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Starts at -1, the same value as View.NO_ID, and is updated after every chip change that is
     * not an uncheck.
     */
    public int lastCheckedChip = -1;
    public FloatingActionButton raiseComplaintFab;

    /**
     * Parses both strings as dd MMM yyyy in the US locale and reports whether newerDate is
     * strictly later, so the same day gives false. Any parse failure, including a null or wrongly
     * formatted string, also gives false.
     */
    public static boolean isAfterDate(String olderDate, String newerDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            return sdf.parse(newerDate).after(sdf.parse(olderDate));
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh repeats the search with the current key, both dates, the checked
        // chip's status and the stored resetSearch.
        searchReports(resetSearch, AppUtils.trimmedText(searchView), AppUtils.formattedDateText(fromDateView), AppUtils.formattedDateText(toDateView), chipToStatus(chipGroup.getCheckedChipId()));
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // A checkedId of NO_ID means the user unchecked the only chip; re-checking the last one keeps
        // a status always selected.
        if (checkedId == View.NO_ID) {
            group.check(lastCheckedChip);
            return;
        }

        // A status change searches only when both dates are filled; otherwise it only asks for
        // them, but the chip still becomes the last checked one.
        if (!AppUtils.isBlank(fromDateView) && !AppUtils.isBlank(toDateView)) {
            resetSearch = false;
            // Unlike onRefresh, the to-date here goes through AppUtils.toMmDdYyyyFromDdMmmYyyy
            // instead of formattedDateText.
            searchReports(resetSearch, AppUtils.trimmedText(searchView), AppUtils.formattedDateText(fromDateView), AppUtils.toMmDdYyyyFromDdMmmYyyy(toDateView.getText().toString()).trim(), chipToStatus(checkedId));
        } else
            Toast.makeText(context, "Fill all fields.", Toast.LENGTH_SHORT).show();

        lastCheckedChip = checkedId;
    }

    /**
     * Shows the loading state and sends one GET whose reply decides what replaces it: the list, a
     * no-data panel or an error panel. Each outcome stops the shimmer, swaps panels only if the
     * shimmer was still running, and ends any pull-to-refresh spinner.
     */
    public final void searchReports(Boolean reset, String key, String from, String to, int status) {
        try {
            // Hiding both result views and starting the shimmer lets the callbacks below use
            // isShimmerStarted to tell that this load is still showing.
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            // The manager is built with the context first, then the bearer token is read through
            // the static getUserToken.
            new PreferenceManager2(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> params = new HashMap<>();

            // The segments are reset/key/from/to/status. The key is URI-encoded, and an empty key
            // or date is written as the text "null" by string concatenation. Example: reset false,
            // an empty key and status 0 give the complaint URL followed by
            // "/false/null/<from>/<to>/0". A null key, from or to throws here and lands in the
            // catch below.
            String mURL = ApiUrls.complainReportUrl + "/" + reset + "/" + (key.equalsIgnoreCase("") ? null : Uri.encode(key)) + "/" + (from.equalsIgnoreCase("") ? null : from) + "/" + (to.equalsIgnoreCase("") ? null : to) + "/" + status;
            Log.e(TAG, "searchUserSupportReports: " + mURL);

            ApiRequester.sendRequest(context, mURL, Request.Method.GET, null, params, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String responseString) {
                    // Replies that arrive after the fragment is detached are dropped before any
                    // view is touched.
                    if (!isAdded()) return;
                    // The list is emptied before the reply is examined, whatever the outcome.
                    reports.clear();
                    try {
                        // A null or empty body is treated as no data, not as an error.
                        if (responseString != null && !responseString.equalsIgnoreCase("")) {
                            Log.e("onSuccessResponse: ", responseString);
                            if (JsonResponseParser.isSuccess(responseString)) {
                                reports.addAll(JsonResponseParser.parseComplaints(responseString.trim()));

                                // Zero parsed complaints give the no-data panel, with the same
                                // text as an empty body.
                                if (reports.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                    // The panel swap runs only while this load's shimmer is still
                                    // going, so the views are toggled once per load.
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                    // Stopping the spinner is separate from the shimmer check, so
                                    // a pull-to-refresh ends whenever complaints arrive.
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                } else {
                                    // The list is empty
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.no_data), "We can't find anything matching your search.");
                                    }
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }
                            } else {
                                // For a reply not marked successful, the server's message becomes
                                // the error subtitle; when no message can be parsed, the views are
                                // left as they are.
                                String message = JsonResponseParser.parseErrorMessage(responseString);
                                if (message != null) {
                                    Log.e(TAG, "onSuccess: " + message);

                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", message);
                                    }
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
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
                                showError(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.no_data), "We can't find anything matching your search.");
                            }
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    } catch (Exception exp) {
                        // Parsing or view errors land here and show the generic something-wrong
                        // text.
                        exp.printStackTrace();
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", context.getResources().getString(R.string.something_wrong));
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // Same detach guard as onSuccess; a null error is only logged, and the loading
                    // state stays as it was.
                    if (!isAdded()) return;
                    AppUtils.logError("onErrorResponse: ", error, TAG);
                    if (error != null) {
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", error);
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }
            });
        } catch (Exception exp) {
            // Reached when building or sending the request throws, for example on a null search
            // argument; the same generic error panel is shown.
            exp.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", context.getResources().getString(R.string.something_wrong));
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Glide loads the drawable into the error image, using the static context set in onAttach.
     */
    public final void showError(Drawable icon, String title, String subtitle) {
        Glide.with(context).load(icon).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subtitle);
    }

    /**
     * Accepts the calendar's date for a field only if the range stays ordered: for the from field
     * it must be strictly before the to-date, and for the to field strictly after the from-date.
     * Otherwise a toast is shown and the field keeps its text. Any other field does nothing.
     */
    public final void pickDate(final EditText editText) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (editText.equals(fromDateView)) {
            // The calendar is formatted as MM/dd/yyyy and then converted, so isAfterDate can parse
            // it in the dd MMM yyyy form the fields hold.
            if (isAfterDate(AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime())), toDateView.getText().toString().trim())) {
                AppUtils.setFormattedDate(calendar, dateFormat, editText);
            } else
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
        } else if (editText.equals(toDateView)) {
            if (isAfterDate(AppUtils.trimmedText(fromDateView), AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime())))) {
                AppUtils.setFormattedDate(calendar, dateFormat, editText);
            } else
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored statically for searchReports, showError and the adapter, which all read this
        // field rather than calling getContext.
        SupportReportsFragment.context = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_matm_help_support, container, false);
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

        // Coming back to the screen reloads only when both date fields have text.
        if (!AppUtils.isBlank(fromDateView) && !AppUtils.isBlank(toDateView)) {
            TextUtils.isEmpty(searchView.getText().toString().trim());
            searchReports(resetSearch, AppUtils.trimmedText(searchView), AppUtils.formattedDateText(fromDateView), AppUtils.formattedDateText(toDateView), chipToStatus(chipGroup.getCheckedChipId()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        filterLayout = v.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);
        toDateView = v.findViewById(R.id.aeps_support_to_date);
        fromDateView = v.findViewById(R.id.aeps_support_from_date);
        chipGroup = v.findViewById(R.id.aeps_support_chip_group);
        // Only one status chip can be checked, which chipToStatus relies on to produce a single
        // status.
        chipGroup.setSingleSelection(true);
        AppUtils.prepareDateField(toDateView);
        // The from-date starts seven days before the current date, shown as dd MMM yyyy.
        fromDateView.setText(AppUtils.toDdMmmYyyyFromMmDdYyyy(AppUtils.getDateSevenDaysAgo(AppUtils.getCurrentDate())));
        raiseComplaintFab = v.findViewById(R.id.fabRaiseComplaint);

        searchView = v.findViewById(R.id.aeps_support_search_view);

        searchView.setTextIsSelectable(false);
        // Search-field and date-field behaviour is handed to listener classes that each receive
        // this fragment.
        searchView.addTextChangedListener(new DocumentCloseIconWatcher(this));
        searchView.setOnTouchListener(new AepsClearTouchListener(this, v));
        searchView.setOnEditorActionListener(new EditorActionListener2(this, v));
        fromDateView.setOnClickListener(new FieldDatePickerListener(this));
        toDateView.setOnClickListener(new DatePickerClickListener6(this));
        fromDateView.addTextChangedListener(new SubmitTextWatcher(this));
        toDateView.addTextChangedListener(new ChipFilterWatcher(this));
        errorLayout = v.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = v.findViewById(R.id.aeps_shimmer_support);
        shimmerLayout.startShimmer();

        swipeRefresh = v.findViewById(R.id.swipe_refresh_support);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        recyclerView = v.findViewById(R.id.rv_aeps_support_complaints);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ComplaintAdapter(context, reports);
        recyclerView.setAdapter(adapter);
        // The screen starts in the loading state, with only the shimmer visible until the
        // searchReports callbacks swap in the list or an error panel.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        recyclerView.addOnScrollListener(new PlanScrollListener(this));
        // Item clicks are set on the helper that RecyclerHelper.addTo returns for this list.
        RecyclerHelper.addTo(recyclerView).onItemClickListener = new ItemClickListener2(this);

        raiseComplaintFab.setOnClickListener(new ComplaintClickListener(this));
        // Registered after every view that onCheckedChanged reads has been bound.
        chipGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Maps the checked chip to the status number sent as the last URL segment; any other id, NO_ID
     * included, gives 0, the same as the All chip.
     */
    public final int chipToStatus(int checkedId) {
        int status = 0;
        if (checkedId == R.id.aeps_support_chip_all) {
            status = 0;
        } else if (checkedId == R.id.aeps_support_chip_closed) {
            status = 6;
        } else if (checkedId == R.id.aeps_support_chip_inprogress) {
            status = 7;
        } else if (checkedId == R.id.aeps_support_chip_open) {
            status = 5;
        }
        return status;
    }
}
