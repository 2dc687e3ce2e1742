/*
 * Lists complaint reports fetched from the server, filtered by search text, a from/to date range
 * and a single status chip. Resuming the screen, changing the chip and pulling to refresh each
 * call searchReports. It shows the shimmer, sends an authorized GET and refills the reports list
 * that ComplaintAdapter displays, then shows either that list or the error panel. context,
 * activity and searchFlag are static, so all instances share them and each attach replaces
 * context. pickDate and isDateAfter keep a picked from date strictly before the to date.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import app.util2.AppUtils;
import app.api.parse.ApiRequester;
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
import java.util.Map;

public class MicroAtmSupportFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener,
        ChipGroup.OnCheckedChangeListener {

    /**
     * The simple class name, used as the tag for the request and error logs.
     */
    public static final String TAG = MicroAtmSupportFragment.class.getSimpleName();
    public FloatingActionButton raiseComplaintFab;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public static Context context;
    public static Activity activity;
    public ShimmerFrameLayout shimmerLayout;
    public ComplaintAdapter adapter;
    /**
     * Passed by reference to ComplaintAdapter; each successful reply clears and refills it in
     * place, so the adapter shows the new rows after notifyDataSetChanged.
     */
    public ArrayList<Object> reports = new ArrayList<>();
    public EditText searchView, toDate, fromDate;
    public LinearLayout filterLayout;
    public ChipGroup chipGroup;
    /**
     * Id of the chip checked most recently, used to check it again when the selection is cleared;
     * it starts at -1, the value of View.NO_ID.
     */
    public int lastCheckedChip = -1;
    public ImageView errorImage;
    public LinearLayout errorLayout;
    public MaterialTextView errorTitle, errorSubTitle;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored statically, so the context of the most recently attached instance is the one that
        // every instance and every pending callback uses.
        MicroAtmSupportFragment.context = context;
        MicroAtmSupportFragment.activity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_micro_atm_help_support, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);
        toDate = view.findViewById(R.id.aeps_support_to_date);
        fromDate = view.findViewById(R.id.aeps_support_from_date);
        chipGroup = view.findViewById(R.id.aeps_support_chip_group);
        chipGroup.setSingleSelection(true);
        // Only toDate has soft input turned off here; fromDate is filled with a default derived
        // from today's date, while toDate receives no text here.
        AppUtils.disableSoftInput(toDate);
        fromDate.setText(AppUtils.toDdMmmYyyyFromMmDdYyyy(AppUtils.getDefaultFromDate(AppUtils.getCurrentDate())));
        raiseComplaintFab = view.findViewById(R.id.fabRaiseComplaint);
        searchView = view.findViewById(R.id.aeps_support_search_view);
        searchView.setTextIsSelectable(false);
        // The search field, both date fields, the list and the FAB get helper listeners built
        // around this fragment.
        searchView.addTextChangedListener(new ClearIconTextWatcher3(this));
        searchView.setOnTouchListener(new ClearIconTouchListener3(this, view));
        searchView.setOnEditorActionListener(new MicroAtmSearchActionListener(this, view));
        fromDate.setOnClickListener(new DateFieldClickListener3(this));
        toDate.setOnClickListener(new DatePickerClickListener8(this));
        fromDate.addTextChangedListener(new SearchTextWatcher3(this));
        toDate.addTextChangedListener(new AmountChangeWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        shimmerLayout.startShimmer();
        swipeRefresh = view.findViewById(R.id.swipe_refresh_support);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        recyclerView = view.findViewById(R.id.rv_aeps_support_complaints);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLinearLayoutManager(recyclerView,
                20, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ComplaintAdapter(MicroAtmSupportFragment.context, reports);
        recyclerView.setAdapter(adapter);
        // The screen starts with only the shimmer visible, until the first reply or failure swaps
        // it for the list or the error panel.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        recyclerView.addOnScrollListener(new ScrollStateListener(this));
        RecyclerHelper.attach(recyclerView).itemSelectListener = new ItemSelectListener(this);
        raiseComplaintFab.setOnClickListener(new ComplaintClickListener2(this));
        // The fragment itself handles chip changes and refresh gestures, through onCheckedChanged
        // and onRefresh.
        chipGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A search runs only when both date fields hold text; with either one empty, resuming
        // sends nothing and the views keep their current state.
        if (!AppUtils.isEmptyInput(fromDate) && !AppUtils.isEmptyInput(toDate)) {
            TextUtils.isEmpty(searchView.getText().toString().trim());
            searchReports(searchFlag, AppUtils.getText(searchView),
                    AppUtils.getTrimmedText(fromDate), AppUtils.getTrimmedText(toDate), chipToStatus(chipGroup.getCheckedChipId()));
        }
    }


    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        // NO_ID means no chip is checked; checking lastCheckedChip again puts the previous choice
        // back.
        if (checkedId == View.NO_ID) {
            chipGroup.check(lastCheckedChip);
        } else {
            if (!AppUtils.isEmptyInput(fromDate) && !AppUtils.isEmptyInput(toDate)) {
                // searchFlag is static, so this reset applies to every instance.
                searchFlag = false;
                // Like onResume and onRefresh, this path passes the dates as shown in the fields;
                // searchReports sends both as MM-dd-yyyy.
                searchReports(searchFlag, AppUtils.getText(searchView),
                        AppUtils.getTrimmedText(fromDate), AppUtils.getTrimmedText(toDate), chipToStatus(checkedId));
            } else {
                // The chip change is still recorded below even when no search runs.
                Toast.makeText(context, "Fill all fields.", Toast.LENGTH_SHORT).show();
            }
            // Set only for real chip ids, so once any chip has been checked, lastCheckedChip never
            // goes back to View.NO_ID.
            lastCheckedChip = checkedId;
        }
    }

    /**
     * Sent as the first path segment of every search; it starts false, and onCheckedChanged sets
     * it to false again.
     */
    public static Boolean searchFlag = false;

    @Override
    public void onRefresh() {
        // Unlike onResume and onCheckedChanged, a refresh searches even when a date field is
        // empty.
        searchReports(searchFlag, AppUtils.getText(searchView), AppUtils.getTrimmedText(fromDate),
                AppUtils.getTrimmedText(toDate), chipToStatus(chipGroup.getCheckedChipId()));
    }


    /**
     * Builds the path as flag/search/from/to/status. An empty segment becomes the literal text
     * "null". Example: no search text, dates set and chip Open gives
     * ".../false/null/<from>/<to>/5". Dates shown as dd MMM yyyy are sent as MM-dd-yyyy; a date
     * already in that form is sent as given.
     */
    public final void searchReports(Boolean flag, String search, String fromDate, String toDate, int action) {
        try {
            // The shimmer is shown and restarted before the request, so the reply handlers find it
            // running and swap the views.
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            // Only the static getUserToken result is used; the PreferenceManager2 instance is not
            // kept.
            new PreferenceManager2(context);
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            Map<String, String> params = new HashMap<>();
            // Uri.encode percent-escapes the search text, so spaces or slashes cannot add path
            // segments; for example "ab cd" is sent as "ab%20cd".
            String mURL = ApiUrls.complainReportUrl + "/" + flag + "/" + (!search.equalsIgnoreCase("")
                    ? Uri.encode(search) : null) + "/" + (!fromDate.equalsIgnoreCase("") ?
                    AppUtils.toMmDdYyyyFromDdMmmYyyy(fromDate) : null) + "/" + (!toDate.equalsIgnoreCase("") ?
                    AppUtils.toMmDdYyyyFromDdMmmYyyy(toDate) : null) + "/" + action;
            Log.e(TAG, "searchUserSupportReports: " + mURL);

            // params is empty and the body is null for this GET; the anonymous callback below
            // works on the views directly and uses the static context.
            ApiRequester.sendRequest(context, mURL, Request.Method.GET, null,
                    params, headers, new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // The old rows are dropped before the reply is checked, so every
                            // failure path below leaves the list empty.
                            reports.clear();
                            try {
                                if (response != null && !response.equalsIgnoreCase("")) {
                                    Log.e("onSuccessResponse: ", response);
                                    if (JsonResponseParser.isSuccess(response)
                                    ) {
                                        reports.addAll(JsonResponseParser.parseComplaints(response.trim()));
                                        // Only a non-empty result notifies the adapter and shows
                                        // the list; an empty one shows the no-data panel and keeps
                                        // the list hidden.
                                        if (reports.size() > 0) {
                                            adapter.notifyDataSetChanged();
                                            // Each branch swaps views only while the shimmer is
                                            // running, which searchReports started before sending.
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
                                                showErrorState(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.no_data),
                                                        "We can't find anything matching your search.");
                                            }
                                        }
                                        // The refresh spinner stops whether or not any rows came
                                        // back.
                                        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                                    } else {
                                        // When no message can be parsed, neither the views nor the
                                        // refresh spinner change.
                                        String errorMessage = JsonResponseParser.parseErrorMessage(response);
                                        if (errorMessage != null) {
                                            Log.e(TAG, "onSuccess: " + errorMessage);
                                            if (shimmerLayout.isShimmerStarted()) {
                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                                recyclerView.setVisibility(View.GONE);
                                                errorLayout.setVisibility(View.VISIBLE);
                                                showErrorState(context.getResources().getDrawable(R.drawable.ic_warning),
                                                        "Error Occurred", errorMessage);
                                            }
                                            if (swipeRefresh.isRefreshing())
                                                swipeRefresh.setRefreshing(false);
                                        }
                                    }
                                } else {
                                    // A null or empty reply is handled like an empty result.
                                    Log.e(TAG, "onSuccess: null response");
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showErrorState(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.no_data),
                                                "We can't find anything matching your search.");
                                    }
                                    if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                                }
                            } catch (Exception e) {
                                // Parsing or view errors fall back to the generic something_wrong
                                // text.
                                e.printStackTrace();
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showErrorState(context.getResources().getDrawable(R.drawable.ic_warning),
                                            "Error Occurred", context.getResources().getString(R.string.something_wrong));
                                }
                                if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onError(String message) {
                            // A null message leaves the shimmer and the refresh spinner as they
                            // are.
                            AppUtils.logError("onErrorResponse: ", message, TAG);
                            if (message != null) {
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showErrorState(context.getResources().getDrawable(R.drawable.ic_warning),
                                            "Error Occurred", message);
                                }
                                if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                            }
                        }
                    });
        } catch (Exception e) {
            // Reached when building or sending the request throws, for instance with a null search
            // string, which fails at equalsIgnoreCase; the same generic error panel is shown.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showErrorState(context.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred", context.getResources().getString(R.string.something_wrong));
            }
            if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
        }
    }


    /**
     * Loads the drawable into errorImage with Glide and sets both texts; callers make errorLayout
     * visible themselves.
     */
    public final void showErrorState(@NonNull Drawable image,
                                     @NonNull String title,
                                     @NonNull String subTitle) {
        com.bumptech.glide.Glide.with(context).load(image).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }


    /**
     * Maps the checked chip to the status number sent as the last path segment: All 0, Open 5,
     * Closed 6, In progress 7. Any other id, View.NO_ID included, also gives 0.
     */
    public final int chipToStatus(int id) {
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

    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * dateFormat is replaced on every pickDate call; calendar is created once per fragment and
     * holds the date that pickDate tests and writes.
     */
    public SimpleDateFormat dateFormat;
    public final Calendar calendar = Calendar.getInstance();

    /**
     * Checks the date held in calendar for the given field before AppUtils.setDateText writes it.
     * A from date is accepted only if the to date is strictly after it, and a to date only if it
     * is strictly after the current from date. An empty or unreadable other field rejects the pick
     * with a toast. A field other than fromDate or toDate is ignored.
     */
    public final void pickDate(@NonNull EditText editText) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (editText.equals(fromDate)) {
            // The calendar date is formatted as MM/dd/yyyy and converted by AppUtils before it is
            // compared with the field text.
            if (MicroAtmSupportFragment.isDateAfter(AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime())),
                    toDate.getText().toString().trim())) {
                AppUtils.setDateText(calendar, dateFormat, editText);
            } else {
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        } else if (editText.equals(toDate)) {
            if (MicroAtmSupportFragment.isDateAfter(AppUtils.getText(fromDate),
                    AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime())))) {
                AppUtils.setDateText(calendar, dateFormat, editText);
            } else {
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * True only when dateStr2 is strictly later than dateStr1, with both parsed as dd MMM yyyy in
     * Locale.US. For example, two equal dates give false, a first date one day before the second
     * gives true, and null or unparsable text gives false through the catch.
     */
    public static boolean isDateAfter(String dateStr1, String dateStr2) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            if (dateFormat.parse(dateStr2).after(dateFormat.parse(dateStr1))) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    /**
     * These lifecycle overrides only call the superclass and add no behaviour.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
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
    public void onDestroy() {
        super.onDestroy();
    }
}
